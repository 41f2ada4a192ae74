// Stand-in for the image server's CImageServer: only the members AzureClient uses.
package ISPack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CImageServer
{
    public static Logger DebugLog = LoggerFactory.getLogger("CImageServer");

    /** Directory where documents are staged; the JVM's temporary directory here. */
    public static String CacheDir = System.getProperty("java.io.tmpdir");
}
