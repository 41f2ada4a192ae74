// Stand-in for the image server's CImageServer: only the members AzureClient uses.
package ISPack;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CImageServer
{
    public static Logger DebugLog = LoggerFactory.getLogger("CImageServer");

    /** The image server's own folder where documents are staged; target/cache here. */
    public static String CacheDir = "target/cache";

    static
    {
        new File(CacheDir).mkdirs();
    }
}
