// Stand-in for the image server's JPISConstants interface; AzureClient uses none of its members.
package ISPack.ISUtil;

public interface JPISConstants
{
}
