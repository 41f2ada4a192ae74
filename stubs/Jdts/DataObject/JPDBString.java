// Stand-in for the image server's JPDBString, a holder for a String out parameter.
package Jdts.DataObject;

public class JPDBString
{
    public String value;
}
