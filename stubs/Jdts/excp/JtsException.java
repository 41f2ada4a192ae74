// Stand-in for the image server's JtsException: only the members AzureClient reads.
package Jdts.excp;

public class JtsException extends Exception
{
    public String errorMsg;
    private final int errorCode;

    public JtsException(int errorCode, String errorMsg)
    {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
