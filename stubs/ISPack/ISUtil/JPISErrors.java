// Stand-in for the image server's JPISErrors interface; AzureClient uses none of its members.
package ISPack.ISUtil;

public interface JPISErrors
{
}
