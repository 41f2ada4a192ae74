// Example host: does the image server's part for AzureClient from the command line, and no more.

import ISPack.ISUtil.JPISException;
import Jdts.Client.JtsImgSrvr;
import Jdts.DataObject.JPDBShort;
import NSMS.SMSVolumeInfo;

import azure.AzureClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

public class AzureExample
{
    /**
     * CABINET SITE newlabel LABEL | labels | add LABEL IMAGEFILE HEADERFILE |
     * addbytes LABEL IMAGEFILE HEADERFILE | get LABEL NAME OUTFILE | delete LABEL NAME.
     * "-" as IMAGEFILE stores the header alone.
     */
    public static void main(String[] args) throws Exception
    {
        // Every command reads the cabinet, site and command first, so each needs at least these
        // three arguments.
        String cabinet = args[0];
        // A site outside -32768 to 32767 or not a number throws NumberFormatException. The catch
        // below does not handle it, so it ends main with a stack trace.
        short site = Short.parseShort(args[1]);
        String command = args[2];
        JtsImgSrvr server = new JtsImgSrvr();
        AzureClient client = new AzureClient();
        try
        {
            if (command.equals("newlabel"))
            {
                // The image server creates the container when it makes a volume; AzureClient has no call for it.
                AzureClient.JPISGetAzureServiceClient(cabinet, site, server).getContainerReference(args[3]).create();
            }
            else if (command.equals("labels"))
            {
                JPDBShort count = new JPDBShort();
                Vector<SMSVolumeInfo> volumes = new Vector<SMSVolumeInfo>();
                client.getSMSLabel(site, cabinet, server, count, volumes);
                for (SMSVolumeInfo volume : volumes)
                {
                    System.out.println(volume.label);
                }
                System.out.println(count.value + " labels");
            }
            else if (command.equals("add") || command.equals("addbytes"))
            {
                // With "-", both the image path and its name are null. The test shows that the
                // file form of addDocument then stores the header alone.
                String image = args[4].equals("-") ? null : args[4];
                String imageName = image == null ? null : new File(image).getName();
                // The header is stored under its file name without the folder, and a later get
                // must use that name.
                String headerName = new File(args[5]).getName();
                byte[] header = Files.readAllBytes(Paths.get(args[5]));
                if (command.equals("add"))
                {
                    client.addDocument(image, site, header, imageName, headerName, args[3], cabinet, server, (short) 0, 0, 0, 0);
                }
                else
                {
                    byte[] bytes = image == null ? null : Files.readAllBytes(Paths.get(image));
                    client.addDocument(bytes, site, header, imageName, headerName, args[3], cabinet, server, (short) 0, 0, 0, 0);
                }
            }
            else if (command.equals("get"))
            {
                // FileOutputStream creates or empties OUTFILE before the fetch, so a failed get
                // leaves it empty or partial. The stream is closed either way.
                try (OutputStream out = new FileOutputStream(args[5]))
                {
                    client.getDocument(args[4], out, site, args[3], cabinet, server, 0, 0, 0, 0);
                }
            }
            else if (command.equals("delete"))
            {
                client.deleteDocument(args[4], args[3], cabinet, site, server, (short) 0, 0);
            }
            else
            {
                System.err.println("Unknown command: " + command);
                // Exit codes are 2 for an unknown command, 1 for a JPISException and 0 on success.
                // Other exceptions leave main as they are.
                System.exit(2);
            }
        }
        catch (JPISException e)
        {
            System.err.println("JPISException " + e.getErrorCode() + ": " + e.getMessage());
            System.exit(1);
        }
    }
}
