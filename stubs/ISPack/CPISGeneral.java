// Stand-in for the image server's CPISGeneral: only the error log that AzureClient writes to.
package ISPack;

public class CPISGeneral
{
    /** Writes one line to the error log (standard error here). */
    public static void ErrorLog_MT(int errorCode, int jtsCode, String location, String message, boolean fatal, String details, Throwable cause)
    {
        System.err.println("ERROR " + errorCode + "/" + jtsCode + " " + location + ": " + message + (cause == null ? "" : " [" + cause + "]"));
    }
}
