/*
 * Each test drives a real AzureClient call and then checks the result through another call.
 * createContainers makes two uniquely named containers once before any test, and every store,
 * fetch and delete then works in LABEL. assertFailsWith runs a lambda and compares the
 * JPISException code, which pins the failures at -6071, -1000 and -6026. The static server and
 * AzureClient's static azureMap are shared by every test, so the cache test removes and rebuilds
 * the Cab1_1 entry.
 */
package azure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ISPack.ISUtil.JPISException;
import Jdts.Client.JtsImgSrvr;
import Jdts.DataObject.JPDBShort;
import NSMS.SMSVolumeInfo;

import com.microsoft.azure.storage.blob.CloudBlobClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Runs AzureClient's jobs against Azurite, with the cabinet and site that stubs/smsclients.properties holds. */
public class AzureClientTest
{
    private static final String CABINET = "Cab1";
    private static final short SITE = 1;
    /**
     * The nanoTime suffix gives each run new container names, because create() in the Azure
     * storage library throws when the container already exists on the emulator.
     */
    private static final String LABEL = "docs-" + System.nanoTime();
    private static final String OTHER_LABEL = "other-" + System.nanoTime();

    private static JtsImgSrvr server;
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets a fresh AzureClient.
     */
    private final AzureClient client = new AzureClient();

    @BeforeClass
    public static void createContainers() throws Exception
    {
        server = new JtsImgSrvr();
        // AzureClient never creates a container: the image server does when it makes a volume.
        CloudBlobClient blobClient = AzureClient.JPISGetAzureServiceClient(CABINET, SITE, server);
        blobClient.getContainerReference(LABEL).create();
        blobClient.getContainerReference(OTHER_LABEL).create();
    }

    private byte[] fetch(String name) throws JPISException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every fetch reads from LABEL, so a name stored in OTHER_LABEL would not be found here.
        client.getDocument(name, out, SITE, LABEL, CABINET, server, 1, 1, 1, 0);
        return out.toByteArray();
    }

    private static void assertFailsWith(int code, ThrowingRunnable job)
    {
        try
        {
            job.run();
            // fail throws AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail("expected JPISException " + code);
        }
        catch (JPISException e)
        {
            // The server's message is the assertion message, so a wrong code shows what actually
            // went wrong.
            assertEquals(e.getMessage(), code, e.getErrorCode());
        }
    }

    /**
     * Needed because Runnable.run cannot throw the checked JPISException.
     */
    private interface ThrowingRunnable
    {
        void run() throws JPISException;
    }

    @Test
    public void fileStoredWithAddDocumentComesBackWithItsHeader() throws Exception
    {
        byte[] image = "image bytes from a file".getBytes("UTF-8");
        byte[] header = "header of file.tif".getBytes("UTF-8");
        File source = File.createTempFile("doc", ".tif");
        source.deleteOnExit();
        Files.write(source.toPath(), image);

        // image.length is 23 here, the byte count of the ASCII string in UTF-8.
        client.addDocument(source.getPath(), SITE, header, "file.tif", "file.hdr", LABEL, CABINET, server, (short) 1, 1, image.length, 1);

        // The image and the header are stored as two blobs under their own names and are fetched
        // apart.
        assertArrayEquals(image, fetch("file.tif"));
        assertArrayEquals(header, fetch("file.hdr"));
    }

    @Test
    public void bytesStoredWithAddDocumentComeBackWithTheirHeader() throws Exception
    {
        byte[] image = "image bytes held in memory".getBytes("UTF-8");
        byte[] header = "header of bytes.tif".getBytes("UTF-8");

        client.addDocument(image, SITE, header, "bytes.tif", "bytes.hdr", LABEL, CABINET, server, (short) 1, 1, image.length, 1);

        assertArrayEquals(image, fetch("bytes.tif"));
        assertArrayEquals(header, fetch("bytes.hdr"));
    }

    @Test
    public void nullSourceFileStoresTheHeaderAlone() throws Exception
    {
        byte[] header = "header alone".getBytes("UTF-8");

        // The cast picks the file-path overload, since a bare null would be ambiguous between the
        // String and byte[] versions.
        client.addDocument((String) null, SITE, header, "alone.tif", "alone.hdr", LABEL, CABINET, server, (short) 1, 1, 0, 1);

        assertArrayEquals(header, fetch("alone.hdr"));
        // The image name was never stored, so its fetch is expected to fail with -6071.
        assertFailsWith(-6071, () -> fetch("alone.tif"));
    }

    @Test
    public void missingSourceFileFailsWithMinus1000()
    {
        // The nanoTime name makes sure no such file exists in the temp folder.
        String missing = new File(System.getProperty("java.io.tmpdir"), "no-such-" + System.nanoTime() + ".tif").getPath();
        assertFailsWith(-1000, () -> client.addDocument(missing, SITE, new byte[] {1}, "missing.tif", "missing.hdr", LABEL, CABINET, server, (short) 1, 1, 0, 1));
    }

    @Test
    public void getSMSLabelListsEveryContainerAndCountsThem() throws Exception
    {
        JPDBShort count = new JPDBShort();
        Vector<SMSVolumeInfo> volumes = new Vector<SMSVolumeInfo>();

        client.getSMSLabel(SITE, CABINET, server, count, volumes);

        // The emulator may hold containers from earlier runs, so the test checks only that both
        // labels appear, not an exact total.
        assertEquals(volumes.size(), count.value);
        assertTrue(volumes.stream().anyMatch(v -> v.label.equals(LABEL)));
        assertTrue(volumes.stream().anyMatch(v -> v.label.equals(OTHER_LABEL)));
    }

    @Test
    public void deletedDocumentIsGoneAndASecondDeleteSucceeds() throws Exception
    {
        File source = File.createTempFile("del", ".tif");
        source.deleteOnExit();
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        client.addDocument(source.getPath(), SITE, new byte[] {9}, "del.tif", "del.hdr", LABEL, CABINET, server, (short) 1, 1, 3, 1);

        client.deleteDocument("del.tif", LABEL, CABINET, SITE, server, (short) 1, 1);

        assertFailsWith(-6071, () -> fetch("del.tif"));
        // A second delete of a blob that is already gone must not throw.
        client.deleteDocument("del.tif", LABEL, CABINET, SITE, server, (short) 1, 1);
    }

    @Test
    public void clientIsBuiltOnceAndServedFromTheCache() throws Exception
    {
        CloudBlobClient before = AzureClient.JPISGetAzureServiceClient(CABINET, SITE, server);
        // The cache key is cabinet, underscore, site, so "Cab1_1" here; removing it forces the
        // next call to build a new client.
        AzureClient.azureMap.remove(CABINET + "_" + SITE);

        CloudBlobClient built = AzureClient.JPISGetAzureServiceClient(CABINET, SITE, server);

        assertNotSame(before, built);
        assertSame(built, AzureClient.azureMap.get("Cab1_1"));
        assertSame(built, AzureClient.JPISGetAzureServiceClient(CABINET, SITE, server));
    }

    @Test
    public void unknownCabinetFailsWithMinus6026AndIsNotCached()
    {
        // The server has no UserName for NoSuchCabinet_1 and throws JtsException, which the client
        // is expected to report as -6026.
        assertFailsWith(-6026, () -> AzureClient.JPISGetAzureServiceClient("NoSuchCabinet", SITE, server));
        // A failed build must leave no cache entry, so a later call tries again.
        assertFalse(AzureClient.azureMap.containsKey("NoSuchCabinet_1"));
    }
}
