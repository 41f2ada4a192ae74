// Stand-in for the image server's CPISClient, the base class of its storage clients.
package ISPack;

public class CPISClient
{
}
