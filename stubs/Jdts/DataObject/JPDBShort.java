// Stand-in for the image server's JPDBShort, a holder for a short out parameter.
package Jdts.DataObject;

public class JPDBShort
{
    public short value;
}
