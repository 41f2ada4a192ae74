// Stand-in for the image server's JtsImgSrvr: it hands back the storage client details that it
// reads from stubs/smsclients.properties.
package Jdts.Client;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;
import Jdts.excp.JtsException;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class JtsImgSrvr
{
    private final Properties clients = new Properties();

    public JtsImgSrvr() throws IOException
    {
        try (Reader reader = new FileReader("stubs/smsclients.properties"))
        {
            clients.load(reader);
        }
    }

    /** Sets oSMSTypeXML to the UserName, Password and Protocol elements stored for the cabinet and site. */
    public void NGOISGetSMSClientDetails(String cabinetName, short siteId, char lock, JPDBInteger oSQLStat, JPDBString oSMSTypeXML) throws JtsException
    {
        String key = cabinetName + "_" + siteId;
        if (!clients.containsKey(key + ".UserName"))
        {
            throw new JtsException(-1, "No storage client details for cabinet " + cabinetName + " and site " + siteId);
        }
        StringBuilder xml = new StringBuilder();
        for (String tag : new String[] {"UserName", "Password", "Protocol"})
        {
            xml.append("<").append(tag).append(">").append(clients.getProperty(key + "." + tag, "")).append("</").append(tag).append(">");
        }
        oSMSTypeXML.value = xml.toString();
    }
}
