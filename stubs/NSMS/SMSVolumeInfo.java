// Stand-in for the image server's SMSVolumeInfo: only the label that AzureClient sets.
package NSMS;

public class SMSVolumeInfo
{
    public String label;
}
