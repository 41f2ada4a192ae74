/*
 * Stores, lists, reads and deletes document blobs in an Azure blob storage account, one account
 * per cabinet and site. Each public operation first gets a CloudBlobClient from
 * JPISGetAzureServiceClient, which returns a cached client from azureMap or has JPISPutAzureObject
 * build one from connection details that JtsIsrvr returns as XML. A volume label names a blob
 * container, and the destination file names name blobs inside it. Failures are logged through
 * CPISGeneral.ErrorLog_MT and rethrown as JPISException with a numeric code chosen by the catching
 * method.
 */
package azure;

import ISPack.CImageServer;
import ISPack.CPISClient;
import ISPack.CPISGeneral;
import ISPack.ISUtil.JPISConstants;
import ISPack.ISUtil.JPISErrors;
import ISPack.ISUtil.JPISException;

import Jdts.Client.JtsImgSrvr;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import NSMS.SMSVolumeInfo;
import NSMS.SMSfOpenMode;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Vector;

/**
 * Every storage call goes through the static client cache, so instances carry no per-call state
 * beyond smsType.
 */
public class AzureClient extends CPISClient implements JPISErrors , JPISConstants, SMSfOpenMode
{
        
	/**
	 * Cache of blob service clients, keyed by "<cabinetName>_<SiteId>" (cabinet "Cab1" with site 3
	 * gives "Cab1_3"). Only JPISPutAzureObject writes to it, and only while holding the class
	 * lock. JPISGetAzureServiceClient reads it without that lock, which a concurrent map allows.
	 */
	public static ConcurrentHashMap<String, Object> azureMap = new ConcurrentHashMap<String, Object>();
    /**
     * getSMSType returns this value, and nothing in this class assigns it again.
     */
    short smsType = 4;
    /**
     * Code thrown by getSMSLabel, and by getDocument and deleteDocument for storage and URI
     * failures.
     */
    private static final int JPIS_ERR_AZURE_ERROR = -6071;
  
	public short getSMSType()
    {
        return smsType;
    }
    /**
     * Uploads a document as up to two blobs in container SMSLabel: the header bytes under
     * strDestDocHeaderFileName, then, if sourceFileName is not null, the file at that path under
     * strDestDocImageFileName. Because the header is written first, a failed image upload leaves
     * the header blob stored. lDocSize, DocIndex, VolumeId and VolBlockId appear only in log text.
     */
    public void addDocument(String sourceFileName, short HomeSite, byte[] docHeaderData, String strDestDocImageFileName, String strDestDocHeaderFileName,String SMSLabel, String cabinetName, JtsImgSrvr JtsIsrvr, short VolumeId,int VolBlockId,int lDocSize,int DocIndex) throws JPISException
    {
        File imageFile = null;
        String message = null;
        try
        {
              if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("AzureClient/addDocument = start:\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <HomeSite>" + HomeSite + "</HomeSite> <FileName>" + sourceFileName + "</FileName>");
            }
            // The client is fetched before any local file is created, so a failure here leaves
            // nothing in the cache directory to clean up.
            CloudBlobClient serviceClient  = JPISGetAzureServiceClient(cabinetName,HomeSite,JtsIsrvr);
            if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("AzureClient/addDocument = After fetching Azure client:\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <HomeSite>" + HomeSite + "</HomeSite> <FileName>" + sourceFileName + "</FileName>");
            }
            // The temporary header file sits in CImageServer.CacheDir under the same name as the
            // destination header blob.
            File headerFile = new File(CImageServer.CacheDir, strDestDocHeaderFileName);
            // write the byte[] array data to local disk as a file
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(headerFile);
                fos.write(docHeaderData);
                fos.flush();
                // getContainerReference only builds a reference, so a missing container shows up
                // as a failure of the upload call below.
                CloudBlobContainer container = serviceClient.getContainerReference(SMSLabel);
                CloudBlockBlob blob = container.getBlockBlobReference(strDestDocHeaderFileName);
                // The upload length is read from the file after fos.flush(), so it matches the
                // bytes of docHeaderData that were just written.
                try (FileInputStream headerStream = new FileInputStream(headerFile))
                {
                    blob.upload(headerStream, headerFile.length());
                }
                if (CImageServer.DebugLog.isDebugEnabled())
                {
                    CImageServer.DebugLog.debug("AzureClient/addDocument = After adding document header:\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <HomeSite>" + HomeSite + "</HomeSite> <FileName>" + sourceFileName + "</FileName>");
                }
                // With a null sourceFileName only the header blob is written and the method still
                // returns normally.
                if (sourceFileName != null)
                {
                      imageFile = new File(sourceFileName);
                    // The label is unchanged, so this reference points at the same container that
                    // received the header.
                    container = serviceClient.getContainerReference(SMSLabel);
                    blob = container.getBlockBlobReference(strDestDocImageFileName);
                    try (FileInputStream imageStream = new FileInputStream(imageFile))
                    {
                        blob.upload(imageStream, imageFile.length());
                    }
                    if (CImageServer.DebugLog.isDebugEnabled())
                    {
                        CImageServer.DebugLog.debug("AzureClient/addDocument = After adding document :\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <HomeSite>" + HomeSite + "</HomeSite> <FileName>" + sourceFileName + "</FileName>");
                    }
                }
            }
            finally
            {
                // delete the header temp file and close the stream
                if (fos != null)
                {
                    fos.close();
                }
                // The temporary header file is removed whether or not the uploads succeeded, and
                // only after fos has been closed, since some platforms will not delete a file that
                // is still open.
                if (headerFile.exists())
                {
                    headerFile.delete();
                }
                if (CImageServer.DebugLog.isDebugEnabled())
                {
                    CImageServer.DebugLog.debug("AzureClient/addDocument = before leaving the finally block:\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <HomeSite>" + HomeSite + "</HomeSite> <FileName>" + sourceFileName + "</FileName>");
                }
            }
        }
        catch (Exception e)
        {
            // Every Exception raised above, including a JPISException from the client lookup, is
            // rethrown with code -1000, so the caller sees one code for all upload failures.
            int JtsCode = -1000;
            CPISGeneral.ErrorLog_MT(-1000, JtsCode, "AzureClient/addDocument/Exception", e.getMessage(), false, null, e);
            message = "AzureClient/addDocument/Exception : " + e.getMessage();
            throw new JPISException(JtsCode, message);
        }
        catch (Error er)
        {
            // Errors are converted the same way, so the caller receives a JPISException instead of
            // an Error.
            int JtsCode = -1000;
            CPISGeneral.ErrorLog_MT(-1000, JtsCode, "AzureClient/addDocument/Error", er.getMessage(), false, null, er);
            message = "AzureClient/addDocument/Error : " + er.getMessage();
            throw new JPISException(JtsCode, message);
        }
    }

/**
 * Appends one SMSVolumeInfo per container in the account to VolList, filling in only its label,
 * and sets NoOfVol to the number appended by this call. VolList is not cleared first, so entries
 * already in it stay ahead of the new ones.
 */
public void getSMSLabel(short SiteId, String CabinetName, JtsImgSrvr JtsIsrvr, JPDBShort NoOfVol, Vector VolList) throws JPISException
{
    if (CImageServer.DebugLog.isDebugEnabled())
    {
        CImageServer.DebugLog.debug("AzureClient/getSMSLabel = start:\r\n\t<SiteId>" + SiteId + "</SiteId>");
    }
    
     String message = null;
    // The client is fetched outside the try, so its JPISException reaches the caller with its own
    // code rather than being rewrapped with JPIS_ERR_AZURE_ERROR.
    CloudBlobClient azureClient  = JPISGetAzureServiceClient(CabinetName,SiteId,JtsIsrvr);
    int count = 0;
    try
    {
       // Any failure raised while the loop walks the container listing is caught below.
       for (CloudBlobContainer item : azureClient.listContainers()) 
       {
           SMSVolumeInfo smsinfo = new SMSVolumeInfo();
           smsinfo.label = item.getName();
           VolList.addElement(smsinfo);
           count++;
        }
        // NoOfVol is set only after the whole listing succeeds; on a failure VolList may already
        // hold some new entries while NoOfVol keeps its old value. The short cast keeps the low 16
        // bits, so 40000 containers would read as -25536.
        NoOfVol.value = (short)count;
    }
   catch (Exception e)        
   {
      CPISGeneral.ErrorLog_MT(JPIS_ERR_AZURE_ERROR, JPIS_ERR_AZURE_ERROR, "ISGetSMSLabels_MT/Azure", " Exception occured while fetching list from Azure : " + e.getMessage(), false, null, e);        
      message = "ISGetSMSLabels_MT/Azure" + " : Exception occured while fetching list from Azure : " + e.getMessage(); 
      throw new JPISException(JPIS_ERR_AZURE_ERROR, message);
   }         
    if (CImageServer.DebugLog.isDebugEnabled())
    {
        CImageServer.DebugLog.debug("AzureClient/getSMSLabel = end:\r\n\t<SiteId>" + SiteId + "</SiteId>");
    }
}
 /**
  * Lock-free fast path of the two-step client lookup: a cache hit returns at once, and only a miss
  * takes the class lock in JPISPutAzureObject. Callers passing a short site id widen it to int, so
  * site 3 builds the same key either way.
  */
 public static CloudBlobClient JPISGetAzureServiceClient(String cabinetName,int SiteId, JtsImgSrvr JtsIsrvr) throws JPISException
    {        
        try
        {
            String Key = new StringBuilder(cabinetName).append("_").append(SiteId).toString();
            CloudBlobClient serviceClient  = (CloudBlobClient) azureMap.get(Key);
            if(null != serviceClient)
            {
                return serviceClient;
            }
            // On a miss the synchronized method checks the map again before building anything.
            return JPISPutAzureObject(cabinetName,SiteId,JtsIsrvr); 
        }
        catch (Exception e)
        {
            String message = "CImageServer/JPISGetAzureServiceClient Error : " + "Exception in fetching Azure serviceClient." + e.getMessage();
            // Both catch blocks log and throw code -6026.
            CPISGeneral.ErrorLog_MT(-6026, -6026, "CImageServer/JPISGetAzureServiceClient", message, false, null, e);
            throw new JPISException(-6026, message);
        }
        catch (Error e)
        {
            String message = "CImageServer/JPISGetAzureServiceClient : " + "Error in fetching Azure serviceClient." + e.getMessage();
            CPISGeneral.ErrorLog_MT(-6026, -6026, "CImageServer/JPISGetAzureServiceClient", message, false, null, e);
            throw new JPISException(-6026, message);
        }
    }
    
 /**
  * Builds and caches the blob client for a cabinet and site if none is cached yet. Being static
  * and synchronized, it holds the class lock, so only one thread at a time can reach the put into
  * azureMap.
  */
 public synchronized static CloudBlobClient JPISPutAzureObject(String cabinetName,int SiteId, JtsImgSrvr JtsIsrvr) throws JPISException
    {        
        try
        {
            String Key = new StringBuilder(cabinetName).append("_").append(SiteId).toString();
            // Read again under the lock: two threads that both missed in JPISGetAzureServiceClient
            // would otherwise each build a client, and the second put would replace the first.
            CloudBlobClient serviceClient =(CloudBlobClient) azureMap.get(Key);
            if(null == serviceClient)
            {
                String oAccountName = "";
                String oAccountKey = "";
                String oProtocol = "";
                JPDBInteger oSQLStat = new JPDBInteger();
                JPDBString oSMSTypeXML = new JPDBString();
                // Connection details come back as an XML string in oSMSTypeXML.
                JtsIsrvr.NGOISGetSMSClientDetails(cabinetName, (short) SiteId, 'Y', oSQLStat, oSMSTypeXML);
                XMLParser ParseThis = new XMLParser(oSMSTypeXML.value);
                // The UserName element supplies the account name, Password the account key and
                // Protocol the endpoint protocol.
                oAccountName = ParseThis.getValueOf("UserName");
                oAccountKey = ParseThis.getValueOf("Password");
                oProtocol = ParseThis.getValueOf("Protocol");
                // For protocol "https", account name "acct" and key "K" this yields
                // "DefaultEndpointsProtocol=https;AccountName=acct;AccountKey=K".
                String storageConnectionString = new StringBuilder().append("DefaultEndpointsProtocol=").append(oProtocol).append(";").append("AccountName=").append(oAccountName).append(";").append("AccountKey=").append(oAccountKey).toString();                
                // A malformed connection string makes parse throw, which the Exception handler
                // below turns into code -6026.
                CloudStorageAccount account = CloudStorageAccount.parse(storageConnectionString);
                serviceClient = account.createCloudBlobClient();
                // The client is cached only after it has been created, so a failed attempt leaves
                // no entry and the next call tries again.
                azureMap.put(Key, serviceClient);                 
            }
            return serviceClient;
        }
        catch (JtsException e)
        {
            // A JtsException from the details lookup keeps its own error code in the rethrown
            // JPISException.
            int JtsCode = e.getErrorCode();
            CPISGeneral.ErrorLog_MT(5, JtsCode, "JPISPutAS3Object", e.errorMsg, false, null, e);
            String message = "JPISPutAS3Object : " + e.errorMsg;
            throw new JPISException(JtsCode, message);
        }
        catch (Exception e)
        {
            // Any other Exception, such as a parse failure, is rethrown with code -6026.
            String message = "CImageServer/JPISPutAS3Object : " + "Exception in fetching Amazon S3 client." + e.getMessage();
            CPISGeneral.ErrorLog_MT(-6026, -6026, "CImageServer/JPISPutAS3Object", message, false, null, e);
            throw new JPISException(-6026, message);
        }
        catch (Error e)
        {
            String message = "CImageServer/JPISPutAS3Object : " + "Error in fetching Amazon S3 client." + e.getMessage();
            // Errors are rethrown with the same -6026 code.
            CPISGeneral.ErrorLog_MT(-6026, -6026, "CImageServer/JPISPutAS3Object", message, false, null, e);
            throw new JPISException(-6026, message);
        }
}


    /**
     * Writes the whole blob named sourceFileName in container SMSLabel into destinationStream and
     * flushes it. The stream belongs to the caller and is not closed here; docIndex, volumeId,
     * volBlockId and ReadSize appear only in log text.
     */
    public void getDocument(String sourceFileName,  OutputStream destinationStream, short siteId,String SMSLabel, String cabinetName, JtsImgSrvr JtsIsrvr,int docIndex,int volumeId,int volBlockId, int ReadSize) throws JPISException
        {
            String message = null;
            try
            {
              if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("AzureClient/getDocument = After entering SMSClient/getDocument:\r\n\t<VolumeId>" + volumeId + "</VolumeId> <VolBlockId>" + volBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId> <DocIndex>" + docIndex + "</DocIndex>");
            }
          
            // A JPISException from the client lookup is not caught by any handler below, so it
            // keeps its -6026 code.
            CloudBlobClient serviceClient  = JPISGetAzureServiceClient(cabinetName,siteId,JtsIsrvr);
            CloudBlobContainer container = serviceClient.getContainerReference(SMSLabel);
            CloudBlockBlob blob = container.getBlockBlobReference(sourceFileName);
            // Fetching the blob's properties first means a missing blob fails with a
            // StorageException here, before any bytes reach destinationStream.
            blob.downloadAttributes();
            // A failure partway through the download can leave part of the blob already written to
            // destinationStream.
            blob.download(destinationStream);
            destinationStream.flush();
            if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("AzureClient/getDocument = After reading from Amazon S3 stream:\r\n\t<VolumeId>" + volumeId + "</VolumeId> <VolBlockId>" + volBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId> <DocIndex>" + docIndex + "</DocIndex>");
            }
             
            }
           catch (FileNotFoundException e)
            {
                CPISGeneral.ErrorLog_MT(JPIS_ERR_AZURE_ERROR, -6004, "AzureClient/getDocument/Amazon S3", "Exception occurred while fetching document from Amazon S3: " + e.getMessage(), false, null, e);
                message = "AzureClient/getDocument/Amazon S3: Exception occurred while fetching document from Amazon S3: " + e.getMessage();
                if (CImageServer.DebugLog.isDebugEnabled())
                {
                    CImageServer.DebugLog.debug("AzureClient/getDocument = " + message + ":\r\n\t<VolumeId>" + volumeId + "</VolumeId> <VolBlockId>" + volBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId> <DocIndex>" + docIndex + "</DocIndex>");
                }
                throw new JPISException(JPIS_ERR_AZURE_ERROR, message);
            }
            catch (IOException e)
            {
                CPISGeneral.ErrorLog_MT(JPIS_ERR_AZURE_ERROR, -6012, "AzureClient/getDocument/Amazon S3", " IOException occurred while fetching document from Amazon S3: " + e.getMessage(), false, null, e);
                message = "AzureClient/getDocument/Amazon S3: IOException occurred while fetching document from Amazon S3: " + e.getMessage();
                if (CImageServer.DebugLog.isDebugEnabled())
                {
                    CImageServer.DebugLog.debug("AzureClient/getDocument = " + message + ":\r\n\t<VolumeId>" + volumeId + "</VolumeId> <VolBlockId>" + volBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId> <DocIndex>" + docIndex + "</DocIndex>");
                }
                // FileNotFoundException is rethrown with JPIS_ERR_AZURE_ERROR, while every other
                // IOException is rethrown with -6012.
                throw new JPISException(-6012, message);
            }
            catch (OutOfMemoryError e)
            {
                CPISGeneral.ErrorLog_MT(JPIS_ERR_AZURE_ERROR, -6018, "AzureClient/getDocument/Amazon S3", " OutOfMemoryError occurred while fetching document from Amazon S3 : " + e.getMessage(), false, null, e);
                message = "AzureClient/getDocument/Amazon S3 : OutOfMemoryError occurred while fetching document from Amazon S3 : " + e.getMessage();
                if (CImageServer.DebugLog.isDebugEnabled())
                {
                    CImageServer.DebugLog.debug("AzureClient/getDocument = " + message + ":\r\n\t<VolumeId>" + volumeId + "</VolumeId> <VolBlockId>" + volBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId> <DocIndex>" + docIndex + "</DocIndex>");
                }
                // OutOfMemoryError is logged with -6018 but thrown with -6012, the same code as an
                // IOException.
                throw new JPISException(-6012, message);
            }
            catch (StorageException e)
            {
            CPISGeneral.ErrorLog_MT(JPIS_ERR_AZURE_ERROR, JPIS_ERR_AZURE_ERROR, "AzureClient/getDocument", " StorageException occurred while fetching document from Azure : " + e.getMessage(), false, null, e);        
            message = "AzureClient/getDocument : " + "StorageException occurred while fetching document from Azure : " + e.getMessage(); 
               if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("ISCreateIntermediateVolBlock_MT = " + message + ":\r\n\t<VolumeId>" + volumeId + "</VolumeId> <VolBlockId>" + volBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId>" + "<DocIndex>" + docIndex + "</DocIndex>" + " <PageNo>");
            }
            throw new JPISException(JPIS_ERR_AZURE_ERROR, message);
            }
            catch (URISyntaxException e)
            {
            CPISGeneral.ErrorLog_MT(JPIS_ERR_AZURE_ERROR, JPIS_ERR_AZURE_ERROR, "AzureClient/getDocument", " URISyntaxException occurred while fetching document from Azure : " + e.getMessage(), false, null, e);        
            message = "AzureClient/getDocument : " + "URISyntaxException occurred while fetching document from Azure : " + e.getMessage(); 
               if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("ISCreateIntermediateVolBlock_MT = " + message + ":\r\n\t<VolumeId>" + volumeId + "</VolumeId> <VolBlockId>" + volBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId>" + "<DocIndex>" + docIndex + "</DocIndex>" + " <PageNo>");
            }
            throw new JPISException(JPIS_ERR_AZURE_ERROR, message);
            }
            finally
            {
                if (CImageServer.DebugLog.isDebugEnabled())
                {
                    CImageServer.DebugLog.debug("AzureClient/getDocument = before leaving the finally block :\r\n\t<VolumeId>" + volumeId + "</VolumeId> <VolBlockId>" + volBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId> <DocIndex>" + docIndex + "</DocIndex>");
                }
            }
        }
    /**
     * Same upload as the file-based addDocument but from memory, so no temporary file is made. A
     * null docHeaderData throws a NullPointerException on .length, which the handler below
     * rethrows with code -1000.
     */
    public void addDocument(byte[] sourceFileByteData, short HomeSite, byte[] docHeaderData, String strDestDocImageFileName, String strDestDocHeaderFileName,String SMSLabel, String cabinetName, JtsImgSrvr JtsIsrvr, short VolumeId,int VolBlockId,int lDocSize,int DocIndex) throws JPISException
    { 
        String message = null;
        try
        {
            if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("AzureClient/addDocument = start:\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <HomeSite>" + HomeSite + "</HomeSite> <FileName>" + strDestDocImageFileName + "</FileName>");
            }
            CloudBlobClient serviceClient  = JPISGetAzureServiceClient(cabinetName,HomeSite,JtsIsrvr);
            // One container reference serves both uploads, since both go to the same label.
            CloudBlobContainer container = serviceClient.getContainerReference(SMSLabel);
            // The bytes are already in memory, so they go straight to the blobs: header first.
            container.getBlockBlobReference(strDestDocHeaderFileName).uploadFromByteArray(docHeaderData, 0, docHeaderData.length);
            if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("AzureClient/addDocument = After adding document header:\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <HomeSite>" + HomeSite + "</HomeSite> <FileName>" + strDestDocImageFileName + "</FileName>");
            }
            // With null image bytes only the header blob is written; a zero-length array still
            // creates an empty image blob.
            if (sourceFileByteData != null)
            {
                container.getBlockBlobReference(strDestDocImageFileName).uploadFromByteArray(sourceFileByteData, 0, sourceFileByteData.length);
                if (CImageServer.DebugLog.isDebugEnabled())
                {
                    CImageServer.DebugLog.debug("AzureClient/addDocument = After adding document :\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <HomeSite>" + HomeSite + "</HomeSite> <FileName>" + strDestDocImageFileName + "</FileName>");
                }
            }
        }
        catch (Exception e)
        {
            int JtsCode = -1000;
            CPISGeneral.ErrorLog_MT(-1000, JtsCode, "AzureClient/addDocument/Exception", e.getMessage(), false, null, e);
            message = "AzureClient/addDocument/Exception : " + e.getMessage();
            throw new JPISException(JtsCode, message);
        }
        catch (Error er)
        {
            int JtsCode = -1000;
            CPISGeneral.ErrorLog_MT(-1000, JtsCode, "AzureClient/addDocument/Error", er.getMessage(), false, null, er);
            message = "AzureClient/addDocument/Error : " + er.getMessage();
            throw new JPISException(JtsCode, message);
        }
    }
    /**
     * Removes one blob from container SMSLabel. A blob that does not exist is not treated as an
     * error, and the boolean that deleteIfExists returns is dropped, so the caller cannot tell
     * whether anything was deleted.
     */
    public void deleteDocument(String sourceFileName, String SMSLabel, String cabinetName,short siteId, JtsImgSrvr JtsIsrvr,  short VolumeId,int VolBlockId) throws JPISException
    {
        try
            {
            // This call is outside the catch list below, so its JPISException reaches the caller
            // with its own code.
            CloudBlobClient serviceClient  = JPISGetAzureServiceClient(cabinetName,siteId,JtsIsrvr);
            CloudBlobContainer container = serviceClient.getContainerReference(SMSLabel);
            CloudBlockBlob blob = container.getBlockBlobReference(sourceFileName);
            // Nothing in this method checks first whether the blob exists.
            blob.deleteIfExists();
        }
            catch (StorageException e)
            {
            // Both storage and URI failures are rethrown with JPIS_ERR_AZURE_ERROR, after logging
            // the volume, block and site.
            CPISGeneral.ErrorLog_MT(JPIS_ERR_AZURE_ERROR, JPIS_ERR_AZURE_ERROR, "AzureClient/deleteDocument", " StorageException occurred while fetching document from Azure : " + e.getMessage(), false, null, e);        
            String message = "AzureClient/deleteDocument : " + "StorageException occurred while fetching document from Azure : " + e.getMessage(); 
               if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("AzureClient/deleteDocument = " + message + ":\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId>");
            }
            throw new JPISException(JPIS_ERR_AZURE_ERROR, message);
            }
            catch (URISyntaxException e)
            {
            // A blob or container name that cannot form a valid URI ends up here rather than as a
            // StorageException.
            CPISGeneral.ErrorLog_MT(JPIS_ERR_AZURE_ERROR, JPIS_ERR_AZURE_ERROR, "AzureClient/deleteDocument", " URISyntaxException occurred while fetching document from Azure : " + e.getMessage(), false, null, e);        
            String message = "AzureClient/deleteDocument : " + "URISyntaxException occurred while fetching document from Azure : " + e.getMessage(); 
               if (CImageServer.DebugLog.isDebugEnabled())
            {
                CImageServer.DebugLog.debug("AzureClient/deleteDocument = " + message + ":\r\n\t<VolumeId>" + VolumeId + "</VolumeId> <VolBlockId>" + VolBlockId + "</VolBlockId> <SiteId>" + siteId + "</SiteId>");
            }
            throw new JPISException(JPIS_ERR_AZURE_ERROR, message);
            }
       
    }
         
}
