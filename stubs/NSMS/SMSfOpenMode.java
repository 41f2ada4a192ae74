// Stand-in for the image server's SMSfOpenMode interface; AzureClient uses none of its members.
package NSMS;

public interface SMSfOpenMode
{
}
