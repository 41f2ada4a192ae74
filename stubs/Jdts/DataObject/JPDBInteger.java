// Stand-in for the image server's JPDBInteger, a holder for an int out parameter.
package Jdts.DataObject;

public class JPDBInteger
{
    public int value;
}
