/*
 * Upgrades the firmware of one device through Modbus register exchanges. A caller first assigns a
 * firmware file with setUpgradeFile or acceptsUpgrade, which loads it through a shared per-path
 * cache into m_UpgradeFile; the version, changelog, validity and upgrade methods then use that
 * field. upgrade() rejects downgrades, opens the storage and Modbus services, asks the device to
 * enter its IAP procedure, sends a metadata package and then the firmware in 232-byte chunks, asks
 * it to enter APP, waits for the reboot and re-reads the firmware version. Each exchange returns a
 * two-byte code that is compared with the fixed correct and error responses.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.impl.cache.systeminfo.ISystemInfoServiceHidden;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Handles the upgrade for a single device. In this case its only the device
 * firmware, but in other cases this could be multiple items like multiple
 * controller, firmware ...
 *
 * the communication is enabled by modbus register reads/writes.
 *
 */
public class UpgradeService extends BaseService implements IUpgradeService
{
    private static final Logger LOGGER = Logger.getLogger(UpgradeService.class.getName());
    /**
     * Shared by every instance, so the same path is parsed once while it stays in use; an entry
     * drops out five minutes after its last access or when more than 100 paths are held.
     */
    private static final LoadingCache<Path, FirmwareUpgradeFile> UPGRADE_FILE_CACHE = CacheBuilder.
            newBuilder().
            maximumSize(100).
            expireAfterAccess(5, TimeUnit.MINUTES).
            build(
                    new CacheLoader<Path, FirmwareUpgradeFile>()
                    {
                        @Override
                        public FirmwareUpgradeFile load(Path path)
                        {
                            return new FirmwareUpgradeFile(path);
                        }
                    });
    /**
     * Null until setUpgradeFile runs; getVersionInformation and upgrade dereference it without a
     * check, so a file must be assigned before they are called.
     */
    private FirmwareUpgradeFile m_UpgradeFile;

    private static final short READ_STARTING_ADDRESS = 0x0000;
    private static final short WRITE_STARTING_ADDRESS = 0x0000;
    private static final int MAX_RETRY = 3;
    /**
     * Both codes are compared as two big-endian bytes, so the device answers 57 80 on error and 57
     * 00 on success.
     */
    private static final short CODE_FOR_INTERNAL_ERROR = (short) 0x5780;
    private static final short CODE_FOR_CORRECT = (short) 0x5700;
    private static final int REBOOT_TIMEOUT_MS = 10000;

    public UpgradeService(IDevice device)
    {
        super(device);
    }

    @Override
    public boolean acceptsUpgrade(File rawUpgradeFile) throws IOException
    {
        // Assigns the file first because the acceptance check below reads m_UpgradeFile, not the
        // looked-up object.
        setUpgradeFile(rawUpgradeFile);
        return acceptsUpgrade(UPGRADE_FILE_CACHE.getUnchecked(rawUpgradeFile.toPath()));
    }

    @Override
    public void setUpgradeFile(File upgradeFile) throws IOException
    {
        m_UpgradeFile = UPGRADE_FILE_CACHE.getUnchecked(upgradeFile.toPath());
        // An invalid file is still kept as the current file; the problem is only logged, and
        // isUpdate then reports false for it.
        if (!acceptsUpgrade(m_UpgradeFile))
        {
            LOGGER.log(Level.SEVERE, "Invalid upgrade file assigned"); // TODO I18N message
        }
    }

    private boolean acceptsUpgrade(FirmwareUpgradeFile upgradeFile) throws IOException
    {
        return isUpdate(EUpgradeItem.FIRMWARE);
    }

    @Override
    public String getVersionInformation()
    {
        return m_UpgradeFile.getFirmwareVersion();
    }

    @Override
    public boolean isSupporting(EUpgradeItem upgradeItem)
    {
        return EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    @Override
    public boolean contains(EUpgradeItem upgradeItem)
    {
        // for every device we now support 1 single item in a single file
        return m_UpgradeFile != null && EUpgradeItem.FIRMWARE.equals(upgradeItem);
    }

    @Override
    public void selectUpgradeItem(EUpgradeItem upgradeItem, boolean state)
    {
        // nothing to do
    }

    @Override
    public boolean isUpdate(EUpgradeItem upgradeItem)
    {
        // True only when a file is assigned, the item is FIRMWARE and the file reports itself
        // valid.
        return contains(upgradeItem) && m_UpgradeFile.isValid();
    }

    @Override
    public boolean hasGeneralTermsText(EUpgradeItem upgradeItem)
    {
        return false;
    }

    @Override
    public String getGeneralTermsText(EUpgradeItem upgradeItem, Locale locale)
    {
        return "";
    }

    @Override
    public String getChangelog(Locale locale)
    {
        // With no file or an invalid one the changelog is an empty string rather than an
        // exception.
        if (m_UpgradeFile == null || !m_UpgradeFile.isValid())
        {
            LOGGER.log(Level.INFO, "Could not extract changelog because upgrade file is invalid");
            return "";
        }
        return m_UpgradeFile.extractChangelog(locale);
    }

    public void upgrade() throws IOException
    {
        // Checked before any service is opened or task submitted, so a refused downgrade leaves
        // the device untouched.
        if (!isFirmwareVersionOfFileAcceptable(m_UpgradeFile))
        {
            throw new IOException(Bundle.Device_DowngradeNotPossible() + " " + getCurrentDeviceFirmwareVersion() + " -> " + m_UpgradeFile.getFirmwareVersion());
        }

        IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);

        // setup and submit upgrade task
        String taskTitle = Bundle.Device_Upgrade();
        // Workload 3 matches the progress steps: entering IAP, sending the file, and the final
        // step set in the outer finally.
        Task task = new Task(String.format(taskTitle, ""), null, getDevice(), ETaskType.UPGRADE_FIRMWARE);
        task.setWorkload(3);
        submitTask(task);
        StorageService storageService = null;
        try
        {
            storageService = (StorageService) getDevice().getService(IStorageService.class);
            task.setAction(Bundle.Device_PrepareUpgrade());

            // Optional step, off unless this system property is set to true: the user is shown an
            // information dialog and all supported storage types are downloaded before the device
            // is touched.
            if (Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg806-download-storage-before-firmware-upgrade", "false")))
            {
                showInfoMessage(Bundle.Device_Upgrade_UMG806_Infomessage_Title(), Bundle.Device_Upgrade_UMG806_Infomessage_Messagetext());
                storageService.downloadStorage(storageService.getSupportedStorageTypes());
                LOGGER.info("Device download was successfully saved before upgrade");
            }
            try
            {
                // Storing starts before the first Modbus exchange; the inner finally ends it
                // whether or not the upgrade steps succeed.
                storageService.getValueStorage().startStoring();

                LOGGER.info("Device upgrade started");
                // The three device steps must run in this order; any refusal or communication
                // error aborts with the same failure message, and later steps are skipped.
                if (!requestEnteringIAPUpdateProcedure(modbusService))
                {
                    LOGGER.log(Level.INFO, "Couldn't enter IAP update procedure");
                    throw new IOException(Bundle.Device_FirmwareUpgradeFailure());
                }
                task.setWorkDone(1);

                task.setAction(Bundle.Device_SubmitFirmware());
                if (!sendUpdateFile(modbusService))
                {
                    LOGGER.log(Level.INFO, "Couldn't send firmware upgrade file");
                    throw new IOException(Bundle.Device_FirmwareUpgradeFailure());
                }
                task.setWorkDone(2);

                if (!requestEnteringAPP(modbusService))
                {
                    LOGGER.log(Level.INFO, "Couldn't enter APP update procedure");
                    throw new IOException(Bundle.Device_FirmwareUpgradeFailure());
                }

                // after this the device gets a reset
                rebootTimeout();
                updateDeviceInfo();
            }
            finally
            {
                // Runs on success and failure, ending the storing started above and then
                // re-reading the firmware version with the cache reset; a read failure here is
                // only logged so it does not hide an earlier exception.
                storageService.getValueStorage().flush();
                LOGGER.info("Device upgrade finished");
                storageService.getValueStorage().finishStoring();

                // re-read the firmware version, bypassing the cache
                try
                {
                    getCurrentDeviceFirmwareVersionWithoutCache();
                }
                catch (IOException ex)
                {
                    LOGGER.log(Level.WARNING, "Couldn't re-read firmware version", ex);
                }
            }
        }
        finally
        {
            // Null when getting the storage service failed, in which case only the Modbus service
            // is closed.
            if (storageService != null)
            {
                storageService.closeService();
            }
            modbusService.closeService();
            // The task is marked fully done even after a failure, so its progress never stays
            // partly complete.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * After a reset the device needs some time to come back and be accessible again
     */
    private void rebootTimeout() throws IOException
    {
        try
        {
            // Blocks the calling thread for 10 seconds; an interrupt ends the wait early and is
            // reported as an IOException.
            Thread.sleep(REBOOT_TIMEOUT_MS);
        }
        catch (InterruptedException ex)
        {
            throw new IOException(ex);
        }
    }

    private boolean isFirmwareVersionOfFileAcceptable(FirmwareUpgradeFile upgradeFile) throws IOException
    {
        // Any value of this property, including an empty one, skips the version comparison and
        // allows a downgrade.
        if (null != System.getProperty("PASW.AllowDownGrade"))
        {
            return true;
        }
        String currentFirmwareVersion = getCurrentDeviceFirmwareVersion();

        return upgradeFile.hasHigherOrEqualFirmwareVersionThan(currentFirmwareVersion);
    }

    private String getCurrentDeviceFirmwareVersion() throws IOException
    {
        String currentFirmwareVersion = null;

        // Gets the service through the hidden system info interface and always closes it, even if
        // the read throws.
        ISystemInfoService sysinfo = (ISystemInfoService) getDevice().getService(ISystemInfoServiceHidden.class);
        try
        {
            currentFirmwareVersion = sysinfo.getFirmwareRelease();
        }
        finally
        {
            sysinfo.closeService();
        }
        return currentFirmwareVersion;
    }

    private String getCurrentDeviceFirmwareVersionWithoutCache() throws IOException
    {
        String currentFirmwareVersion = null;

        ISystemInfoService sysinfo = (ISystemInfoService) getDevice().getService(ISystemInfoService.class);
        try
        {
            // Resetting before the read makes the version come from the device rather than from
            // earlier stored values.
            sysinfo.reset();
            currentFirmwareVersion = sysinfo.getFirmwareRelease();
        }
        finally
        {
            sysinfo.closeService();
        }
        return currentFirmwareVersion;
    }

    //      OFFSET 	     DATA  DIRECTION   DESCRIPTION
    //        0-1      A8 01                     Request
    //        0-1                   0x5700     Communication ok
    //        0-1                   0x5780     Error
    private boolean requestEnteringAPP(IModbusService modbusService)
    {
        int byteSizeOfRequest = 2; // 2 bytes: A8 01
        ByteBuffer requestBuffer = ByteBuffer.allocate(byteSizeOfRequest);
        ByteBuffer responseBuffer = ByteBuffer.allocate(2); // input 2 bytes response code

        requestBuffer.put((byte) 0xA8);
        requestBuffer.put((byte) 0x01);
        requestBuffer.flip();

        try
        {
            // Writes the two request bytes and reads the two-byte code back, with both addresses
            // at 0 and up to MAX_RETRY attempts; a communication error counts as refusal.
            modbusService.readwriteData(READ_STARTING_ADDRESS, requestBuffer, WRITE_STARTING_ADDRESS, responseBuffer, MAX_RETRY);
        }
        catch (IOException e)
        {
            LOGGER.log(Level.WARNING, "modbus communication error", e);
            return false;
        }

        return isResponseAffirmative(responseBuffer);
    }

    //      OFFSET 	     DATA  DIRECTION   DESCRIPTION
    //        0        0xAA                      Request
    //        1-9      0x55                    
    //        0-1                   0x5700     Communication ok
    //        0-1                   0x5780     Error
    private boolean requestEnteringIAPUpdateProcedure(IModbusService modbusService)
    {
        // The same exchange as entering APP, with a ten-byte request AA 55 55 55 55 55 55 55 55 55
        // instead of A8 01.
        int byteSizeOfRequest = 10; // 10 bytes: AA followed by nine times 55
        ByteBuffer requestBuffer = ByteBuffer.allocate(byteSizeOfRequest);
        ByteBuffer responseBuffer = ByteBuffer.allocate(2); // input 2 bytes response code

        requestBuffer.put((byte) 0xAA);
        requestBuffer.put((byte) 0x55);
        requestBuffer.put((byte) 0x55);
        requestBuffer.put((byte) 0x55);
        requestBuffer.put((byte) 0x55);
        requestBuffer.put((byte) 0x55);
        requestBuffer.put((byte) 0x55);
        requestBuffer.put((byte) 0x55);
        requestBuffer.put((byte) 0x55);
        requestBuffer.put((byte) 0x55);

        requestBuffer.flip();

        try
        {
            modbusService.readwriteData(READ_STARTING_ADDRESS, requestBuffer, WRITE_STARTING_ADDRESS, responseBuffer, MAX_RETRY);
        }
        catch (IOException e)
        {
            LOGGER.log(Level.WARNING, "modbus communication error", e);
            return false;
        }

        return isResponseAffirmative(responseBuffer);
    }

    private boolean isResponseAffirmative(ByteBuffer responseBuffer)
    {
        // ByteBuffer.equals compares the remaining bytes of both buffers, so the response matches
        // only when its remaining bytes are exactly 57 00; 57 80 is a known refusal, and any other
        // content is logged with the full backing array and also treated as refusal.
        if (CORRECT_RESPONSE_BUFFER.equals(responseBuffer))
        {
            return true;
        }

        if (ERROR_RESPONSE_BUFFER.equals(responseBuffer))
        {
            return false;
        }

        LOGGER.log(Level.SEVERE, "Unexpected response from device: " + Arrays.toString(responseBuffer.array()));
        return false;
    }

    private boolean sendUpdateFile(IModbusService modbusService) throws IOException
    {
        // Example: a 500-byte firmware gives (500 + 231) / 232 = 3 chunks, the last holding 36
        // firmware bytes and 196 zero bytes, each sent as a 238-byte request.
        final int chunkSize = 232;
        FileSlicer fileSlicer = new FileSlicer(chunkSize, m_UpgradeFile.getFirmwareBinary());
        int numberOfTransmissions = fileSlicer.getTotalNumberOfChunks();

        // Package 0 tells the device how many data packages follow; data packages are then
        // numbered from 1 so they never reuse id 0.
        if (!sendUpdateFileMetaInformation(modbusService, numberOfTransmissions))
        {
            return false;
        }

        // Stops at the first refused chunk; an empty firmware sends only the metadata with count
        // 0.
        for (int i = 0; i < numberOfTransmissions; i++)
        {
            if (!sendUpdateFilePackage(modbusService, i + 1, fileSlicer.getChunk(i)))
            {
                return false;
            }
        }

        return true;
    }

    private boolean sendUpdateFileMetaInformation(IModbusService modbusService, int numberOfTransmissions)
    {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // putInt writes big-endian and leaves the position at 4; the buffer is left unflipped
        // because sendUpdateFilePackage flips it itself.
        buffer.putInt(numberOfTransmissions);
        return sendUpdateFilePackage(modbusService, 0, buffer);
    }

    //      OFFSET 	     DATA  DIRECTION   DESCRIPTION
    //        0-1      00 A7       SEND                Header
    //        2-5                  SEND                Package id, MSB first
    //        6-5+N                SEND                Package data
    //        0-1                   0x5700                   Communication ok
    //        0-1                   0x5780                   Error
    private boolean sendUpdateFilePackage(IModbusService modbusService, int symbolicPackageID, ByteBuffer payload)
    {
        // 6 bytes header: 00 A7 followed by the 4 byte package id
        int byteSizeOfRequest = 6 + payload.capacity();
        // Sized from the payload's capacity, so the payload must be filled to its full capacity
        // for the request to carry no unused bytes.
        ByteBuffer requestBuffer = ByteBuffer.allocate(byteSizeOfRequest);
        ByteBuffer responseBuffer = ByteBuffer.allocate(2);

        requestBuffer.put((byte) 0x00);
        requestBuffer.put((byte) 0xA7);
        // Big-endian, so id 1 is sent as 00 00 00 01, matching the MSB-first layout.
        requestBuffer.putInt(symbolicPackageID); // package id

        // The payload arrives written but not flipped; flipping here limits it to the written
        // bytes. A payload already flipped by the caller would lose its content here, and only the
        // header would be sent.
        payload.flip();
        requestBuffer.put(payload);

        requestBuffer.flip();

        try
        {
            modbusService.readwriteData(READ_STARTING_ADDRESS, requestBuffer, WRITE_STARTING_ADDRESS, responseBuffer, MAX_RETRY);
        }
        catch (IOException e)
        {
            LOGGER.log(Level.WARNING, "modbus communication error", e);
            return false;
        }

        return isResponseAffirmative(responseBuffer);
    }

    private void updateDeviceInfo() throws IOException
    {
        // Resets only this uncached service and reads the firmware release once; the returned
        // value is discarded.
        ISystemInfoServiceUncached sysinfo = (ISystemInfoServiceUncached) getDevice().getService(ISystemInfoServiceUncached.class);
        try
        {
            sysinfo.resetOnlyThisService();
            sysinfo.getFirmwareRelease();
        }
        finally
        {
            sysinfo.closeService();
        }
    }

    /**
     * Shows a NetBeans information dialog with the given title and text through the default
     * DialogDisplayer.
     */
    public static void showInfoMessage(String title, String message)
    {
        NotifyDescriptor.Message desc = new NotifyDescriptor.Message(message);
        desc.setTitle(title);
        desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
        DialogDisplayer.getDefault().notify(desc);
    }

    /**
     * Splits a firmware byte array into fixed-size chunks without copying it up front; each chunk
     * is built on request.
     */
    static class FileSlicer
    {
        int m_ChunkSize;
        byte[] m_firmwareBinary;

        FileSlicer(int chunkSize, byte[] firmwareBinary)
        {
            m_ChunkSize = chunkSize;
            m_firmwareBinary = firmwareBinary;
        }

        int getTotalNumberOfChunks()
        {
            // Ceiling division: 464 bytes with chunk size 232 gives 2 chunks, 465 gives 3. A chunk
            // size of 0 throws ArithmeticException.
            return ((m_firmwareBinary.length + m_ChunkSize - 1) / m_ChunkSize);
        }

        // the last chunk is padded with zeros up to the chunk size
        ByteBuffer getChunk(int chunkIndex)
        {
            // Every chunk is exactly m_ChunkSize bytes; the returned buffer is left with its
            // position at the end, as sendUpdateFilePackage expects.
            ByteBuffer result = ByteBuffer.allocate(m_ChunkSize);
            for (int firmwareBinaryIndex = chunkIndex * m_ChunkSize; firmwareBinaryIndex < (chunkIndex + 1) * m_ChunkSize; firmwareBinaryIndex++)
            {
                if (firmwareBinaryIndex < m_firmwareBinary.length)
                {
                    result.put(m_firmwareBinary[firmwareBinaryIndex]);
                }
                else
                {
                    result.put((byte) 0);
                }
            }
            return result;
        }
    }

    private static final int RESPONSE_SIZE = 2;
    /**
     * Initialised in the static block below; after the flip each holds two readable bytes at
     * position 0, which equals relies on.
     */
    private static ByteBuffer CORRECT_RESPONSE_BUFFER = ByteBuffer.allocate(RESPONSE_SIZE);
    private static ByteBuffer ERROR_RESPONSE_BUFFER = ByteBuffer.allocate(RESPONSE_SIZE);

    static
    {
        CORRECT_RESPONSE_BUFFER.putShort(CODE_FOR_CORRECT);
        ERROR_RESPONSE_BUFFER.putShort(CODE_FOR_INTERNAL_ERROR);
        CORRECT_RESPONSE_BUFFER.flip();
        ERROR_RESPONSE_BUFFER.flip();
    }
}
