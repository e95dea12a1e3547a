/*
 * Upgrades a UMG96RM device and its Ethernet extension over Modbus, reporting progress on a
 * submitted Task. performUpgrade first sums the workload over the images in the image map. Any
 * selected extension images are handled before the base firmware. For the extension, the image
 * device strings are checked, the bootloader version is checked, and the device is put into
 * bootloader mode. Each selected image then gets its partition info and is streamed in
 * offset-prefixed chunks, and the device is reset into the application. After that,
 * FirmwareWriterBase writes the base image if firmware was selected. Checked update and reset
 * exceptions are turned into IOException at the performUpgradeExtension boundary.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.FirmwareWriterBase;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.exceptions.UpdateBootloaderVersionException;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.exceptions.UpdateDeviceStateException;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.reset.IReset;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.reset.ResetUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.responsestatus.ChunkResponseHandler;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateIOException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateUMG96RME {

    private static final Logger LOG = Logger.getLogger(UpdateUMG96RME.class.getName());
    /**
     * Modbus register addresses used by the extension steps: partition info is written to the
     * first, the bootloader version is read from the second, and image chunks are written to and
     * answered from the third.
     */
    private static final int ADDR_EXT_PARTITION = 25450;
    private static final int ADDR_EXT_VERSION_BOOTLOADER = 21257;
    private static final int ADDR_EXT_UPDATE = 29000;
    private static final String MOD_IMAGE_DEVTYPE = "UMG96Rm-Ethernet";
    /**
     * Extension upgrade aborts when the device bootloader reports less than this; for example 109
     * fails and 110 passes.
     */
    private static final int MOD_BOOTLOADER_MINVERSION = 110;
    private static final int MOD_MODBUS_SET_PARTITION_TIMEOUT = 3000;
    /**
     * The transfer timeout is used for every chunk except the last, which gets the longer
     * processing timeout; the partition timeout applies to the partition write.
     */
    private static final int MOD_MODBUS_IMAGE_TRANSFER_TIMEOUT = 500;
    private static final int MOD_MODBUS_IMAGE_PROC_TIMEOUT = 3000;
    private static final int MOD_MODBUS_CHUNK_FULL_SIZE = 200;
    /**
     * Each chunk frame starts with a 4-byte image offset, so 200 - 4 = 196 bytes of image data fit
     * per chunk.
     */
    private static final int MOD_MODBUS_CHUNK_DATA_SIZE = MOD_MODBUS_CHUNK_FULL_SIZE - 4;
    /**
     * These mode strings only appear in log messages written by extReset.
     */
    private static final String MODESTRING_UPDATE = "bootloader/update-mode";
    private static final String MODESTRIONG_APPLICATION = "application";
    private final ResetUMG96RME m_Reset;
    private final IDevice m_Device;
    private final String m_DeviceName;
    private final UpgradeLog m_UpgradeLog;
    /**
     * Retry count is only handed to FirmwareWriterBase for the base image; extension chunks are
     * sent once each.
     */
    private final int m_MaxRetries;
    private final ImageMapUMG m_ImageMap;

    public UpdateUMG96RME(IDevice device, String deviceName, int maxRetries, ImageMapUMG imageMap) {
        m_Device = device;
        m_DeviceName = deviceName;
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_MaxRetries = maxRetries;
        m_Reset = new ResetUMG96RME(device, deviceName);
        m_ImageMap = imageMap;
    }

    /**
     * The service fetched here is passed only to the base-image writer and is closed in finally
     * even when the upgrade throws; the extension steps fetch and close their own service
     * instances.
     */
    public void performUpgrade(Set<EImageType> upgradeOptions) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            performUpgradeIntern(upgradeOptions, modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    private void performUpgradeIntern(Set<EImageType> upgradeOptions, IModbusService modbusService) throws IOException {
        final String taskTitle = Bundle.Device_Upgrade();
        // The title is formatted with an empty argument, so any placeholder in the bundle text is
        // blanked.
        final Task task = new Task(String.format(taskTitle, ""), null);
        submitTask(task);
        try {
            task.setAction(Bundle.Device_CheckConnection());

            // Each image present in the map adds its data size plus 300 to the workload; for
            // example, images of 1000 and 5000 bytes give 6600.
            int workload = 0;
            int extfiles = 0;
            for (IImagefileType type : FiletypeUMG96RME.getAll()) {
                if (m_ImageMap.hasImage(type)) {
                    IUpdateImage image = m_ImageMap.getImage(type);
                    workload += (image.getDataSize() + 300);
                    // Counts only extension images chosen by the options, so with a count of zero
                    // the device is never switched to bootloader mode.
                    if (needExtToUpgrade(type, image, upgradeOptions)) {
                        extfiles += 1;
                    }
                }
            }
            task.setWorkload(workload);

            if (extfiles != 0) {
                performUpgradeExtension(task, upgradeOptions);
            }

            IUpdateImage baseImage = findBaseImage();

            // The base image is written only if firmware was selected, and only after any
            // extension upgrade has finished and reset the device into the application.
            if (baseImage != null && upgradeOptions.contains(EImageType.IMAGEFIRMWARE)) {
                performUpgradeBaseDevice(baseImage, task, modbusService);
            }
        } finally {
            // Marks the full workload as done even when a step threw, so the task's progress
            // always reaches its end.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Restores the interrupt flag before wrapping InterruptedException, so callers can still see
     * that the thread was interrupted.
     */
    private void performUpgradeExtension(final Task task, Set<EImageType> upgradeOptions) throws IOException {
        try {
            specUpdateExtensions(task, upgradeOptions);
        } catch (InterruptedException ex) {
            Logger.getLogger(UpdateUMG96RME.class.getName()).log(Level.WARNING, ex.getMessage(), ex);
            Thread.currentThread().interrupt();
            throw new IOException(ex.getLocalizedMessage(), ex);
        } catch (UpdateIOException | UpdateDataException | UpdateDeviceStateException | UpdateBootloaderVersionException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
    }

    private void performUpgradeBaseDevice(IUpdateImage baseImage, final Task task, IModbusService modbusService) throws IOException {
        logMessage(String.format("%s [%s, %d]", "Upgrading base device", baseImage.getFileName(), baseImage.getVersion()));

        // Send and receive buffers of 300 bytes each are lent to FirmwareWriterBase for its Modbus
        // frames.
        ByteBuffer sendBuffer = ByteBuffer.allocate(300);
        ByteBuffer recvBuffer = ByteBuffer.allocate(300);

        FirmwareWriterBase fwWriter = new FirmwareWriterBase(m_MaxRetries, m_DeviceName);
        fwWriter.doUpdate(task, modbusService, sendBuffer, recvBuffer, baseImage);

        logMessage(String.format("%s [%s]", "Upgraded base device", baseImage.getFileName()));
    }

    /**
     * Returns the first BASE-type image present in the map, in the order of
     * FiletypeUMG96RME.getAll(), or null if there is none.
     */
    private IUpdateImage findBaseImage() {
        IUpdateImage result = null;
        for (IImagefileType type : FiletypeUMG96RME.getAll()) {
            if (type.getAggregationType() == EAggregationType.BASE) {
                if (m_ImageMap.hasImage(type)) {
                    result = m_ImageMap.getImage(type);
                    break;
                }
            }
        }
        return result;
    }

    private void specUpdateExtensions(final Task task, Set<EImageType> upgradeOptions) throws InterruptedException, UpdateIOException, UpdateDataException, UpdateDeviceStateException, UpdateBootloaderVersionException {
        // Validation runs before any device traffic, so a mismatched image aborts without touching
        // the device mode.
        checkParsedImages();

        task.setAction(Bundle.Device_UMG96RM_SwitchToUpdateMode());
        extEnterUpdateMode();

        for (IImagefileType type : FiletypeUMG96RME.getAll()) {
            // getImage is called for every known type; for a type with no image, the instanceof
            // check below is false and the type is skipped.
            IUpdateImage image = m_ImageMap.getImage(type);

            if (image instanceof ImageUMG96RMEExtension) {
                if (needExtToUpgrade(type, image, upgradeOptions)) {
                    extTransferImage((ImageUMG96RMEExtension) image, task);
                }
            }
        }

        task.setAction(Bundle.Device_UMG96RM_RestartDevice());
        extReset(IReset.Target.APP);
    }

    /**
     * Checks only extension images whose type is in the UMG96RME list. The device string must
     * equal MOD_IMAGE_DEVTYPE exactly, and the first mismatch stops the loop. The log gets an
     * English message, while the exception carries the bundle text formatted with the same four
     * quoted values.
     */
    private void checkParsedImages() throws UpdateDataException {
        for (IUpdateImage updateImage : m_ImageMap.getImages()) {
            if (updateImage.getType().getAggregationType() == EAggregationType.EXTENSION) {
                if (FiletypeUMG96RME.getAll().contains(updateImage.getType())) {
                    if (!updateImage.getDeviceName().equals(MOD_IMAGE_DEVTYPE)) {
                        logError(String.format(
                                "File %s in zip-file %s is invalid. Announces device string %s instead of %s!",
                                formatStringDisplay(updateImage.getFileName()),
                                formatStringDisplay(m_ImageMap.getUpdateFile().getName()),
                                formatStringDisplay(updateImage.getDeviceName()),
                                formatStringDisplay(MOD_IMAGE_DEVTYPE)
                        ));
                        String resMsg = Bundle.Upgrade_UMG96RME_WrongDeviceTypeInFile();
                        String msg = String.format(resMsg,
                                formatStringDisplay(updateImage.getFileName()),
                                formatStringDisplay(m_ImageMap.getUpdateFile().getName()),
                                formatStringDisplay(updateImage.getDeviceName()),
                                formatStringDisplay(MOD_IMAGE_DEVTYPE));
                        throw (new UpdateDataException(msg));
                    }
                }
            }
        }
    }

    private void extEnterUpdateMode() throws InterruptedException, UpdateIOException, UpdateDeviceStateException, UpdateBootloaderVersionException {
        // The version is read as a signed short and compared before the device state is queried.
        short bootloaderVersion = extGetBootloaderVersion();
        if (bootloaderVersion < MOD_BOOTLOADER_MINVERSION) {
            logError(String.format("Device has bootloader with version %d, but at least %d is needed!",
                    bootloaderVersion,
                    MOD_BOOTLOADER_MINVERSION
            ));
            String resMsg = Bundle.Upgrade_UMG96RME_WrongBootloader();
            String msg = String.format(resMsg,
                    bootloaderVersion,
                    MOD_BOOTLOADER_MINVERSION);
            throw (new UpdateBootloaderVersionException(msg, bootloaderVersion, MOD_BOOTLOADER_MINVERSION));
        }

        IReset.State resultGetState;
        try {
            resultGetState = m_Reset.getDeviceState();
        } catch (ResetDeviceStateException | ResetIOException e) {
            logError("Getting reset state of device failed!", e);
            String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
            throw new UpdateIOException(resMsg, e);
        }

        // A device already in bootloader mode needs nothing, one in the application is reset into
        // the bootloader, and any other reported state aborts the upgrade.
        switch (resultGetState) {
            case BOOTLOADER:
                break;
            case APP:
                extReset(IReset.Target.BOOTLOADER);
                break;
            default:
                logError(String.format("Device is in reset state %s, which is not supported! Bring device to valid state before starting update.",
                        resultGetState));
                String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
                throw new UpdateDeviceStateException(resMsg);
        }
    }

    /**
     * Types that are not extensions return false without consulting the options.
     */
    private boolean needExtToUpgrade(IImagefileType type, IUpdateImage image, Set<EImageType> upgradeOptions) {
        return EAggregationType.EXTENSION.equals(type.getAggregationType())
                ? needToUpgrade(type, image, upgradeOptions) : false;
    }

    /**
     * Maps the image's kind to the matching option: firmware images follow IMAGEFIRMWARE and
     * homepage images follow IMAGEHOMEPAGE. Null options or any other kind give false.
     */
    private boolean needToUpgrade(IImagefileType type, IUpdateImage image, Set<EImageType> upgradeOptions) {
        // When the type is a known UMG96RME type and the image or its type is null, imageType
        // becomes null and the result is false.
        EImageType imageType =
                FiletypeUMG96RME.getAll().contains(type) && (image == null || image.getType() == null)
                ? null : image.getType().getImageType();
        final boolean result;

        if (EImageType.IMAGEFIRMWARE.equals(imageType) && upgradeOptions != null) {
            result = upgradeOptions.contains(EImageType.IMAGEFIRMWARE);
        } else if (EImageType.IMAGEHOMEPAGE.equals(imageType) && upgradeOptions != null) {
            result = upgradeOptions.contains(EImageType.IMAGEHOMEPAGE);
        } else {
            result = false;
        }
        return result;
    }

    private void extTransferImage(ImageUMG96RMEExtension image, final Task task) throws InterruptedException, UpdateIOException, UpdateDataException, UpdateDeviceStateException {
        logMessage(String.format("Transferring image \"%s\" to device.", image));

        final String msg = Bundle.Upgrade_UMG96RME_TransferringFile();
        task.setAction(String.format("%s - %s [%s]", getLogDeviceName(), msg, image.getFileName()));

        // Logs the partition offset and size before they are written, so a failing write can be
        // traced to those values.
        logMessage(String.format("Setting partition information (offset:%d, size:%d) for device.",
                image.getPartitionOffset(),
                image.getPartitionSize()));

        // This method uses its own service instance, closed in finally after the partition write
        // and chunk transfer.
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            setPartitionOffsetAndSize(image, modbusService);

            ByteBuffer imageData = image.getData();
            // The chunk count comes from the buffer limit; for example, 1000 bytes gives 1000 /
            // 196 = 5 with remainder 20, so 6 chunks.
            int imageSize = imageData.limit();
            int maxChunks = calcNumberMaxChunks(imageSize);

            transmitImage(image, maxChunks, modbusService, task);
            logMessage(String.format("Transferred image \"%s\" (%d chunks) to device finished.", image.getFileName(), maxChunks));
        } finally {
            modbusService.closeService();
        }
    }

    private void setPartitionOffsetAndSize(ImageUMG96RMEExtension image, IModbusService modbusService) throws UpdateIOException {
        // Eight-byte payload holding offset then size as 32-bit integers in ByteBuffer's default
        // big-endian order; the mask keeps the low 32 bits of each value.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putInt((int) (image.getPartitionOffset() & 0xFFFFFFFFL));
        buffer.putInt((int) (image.getPartitionSize() & 0xFFFFFFFFL));
        // flip sets the limit to 8 and the position to 0, so exactly the two integers are sent.
        buffer.flip();

        try {
            modbusService.sendData((short) ADDR_EXT_PARTITION, buffer, MOD_MODBUS_SET_PARTITION_TIMEOUT, null);
        } catch (IOException exc) {
            logError("Setting partition information for NAND flash in device failed!", exc);
            throw (new UpdateIOException(Bundle.Upgrade_UMG96RME_UpgradeFailed(), exc));
        }
    }

    /**
     * Transfers bin-image-data to device. Returns the number of chunks.
     */
    private int transmitImage(ImageUMG96RMEExtension image, int maxChunks, IModbusService modbusService, final Task task) throws UpdateDataException, UpdateDeviceStateException {
        ByteBuffer imageData = image.getData();

        ByteBuffer sendData = ByteBuffer.allocate(MOD_MODBUS_CHUNK_FULL_SIZE);
        ByteBuffer readData = ByteBuffer.allocate(MOD_MODBUS_CHUNK_FULL_SIZE);

        // Loops while the image buffer has bytes left; each chunk advances its position. Progress
        // grows by the data bytes sent, and the supplied maxChunks is returned rather than the
        // counted chunkNum.
        int chunkNum = 0;
        while (imageData.hasRemaining()) {
            chunkNum++;
            logMessage(String.format("Sending chunk %d/%d of \"%s\" for device.", chunkNum, maxChunks, image.getFileName()));
            int imageChunkSize = transmitImageChunk(sendData, imageData, readData, modbusService, image, chunkNum, maxChunks);
            task.progress(imageChunkSize);
        }
        return maxChunks;
    }

    /**
     * Ceiling division by the 196-byte payload: 392 gives 2, 393 gives 3, and 0 gives 0.
     */
    private int calcNumberMaxChunks(int imageSize) {
        int maxChunksTemp = imageSize / MOD_MODBUS_CHUNK_DATA_SIZE;
        return imageSize % MOD_MODBUS_CHUNK_DATA_SIZE == 0 ? maxChunksTemp : maxChunksTemp + 1;
    }

    /**
     * Transmit one chunk of data. One chunk has a size of at most MOD_MODBUS_CHUNK_FULL_SIZE.
     */
    private int transmitImageChunk(ByteBuffer sendData, ByteBuffer imageData, ByteBuffer readData, IModbusService modbusService, ImageUMG96RMEExtension image, int chunkNum, int maxChunks) throws UpdateDataException, UpdateDeviceStateException {
        // The offset is taken before the data is read, so it marks where this chunk starts in the
        // image; for a 1000-byte image the sixth chunk has offset 980 and 20 data bytes.
        sendData.clear();
        sendData.putInt(imageData.position());
        int imageChunkSize = Math.min(imageData.remaining(), MOD_MODBUS_CHUNK_DATA_SIZE);
        byte[] temparray = new byte[imageChunkSize];
        imageData.get(temparray);
        sendData.put(temparray);
        // flip limits the frame to 4 plus the chunk size, so a short last chunk does not send
        // stale bytes from the previous one.
        sendData.flip();

        try {
            readData.clear();
            // Only a 2-byte status is read back into the reply buffer.
            readData.limit(2);

            // Called after the data has been consumed, so an empty buffer means this is the last
            // chunk and the longer processing timeout applies.
            int timeout = getTimeOutForChunk(imageData);
            modbusService.readwriteData((short) ADDR_EXT_UPDATE, sendData, (short) ADDR_EXT_UPDATE, readData, timeout, null);

            // Absolute getShort ignores the buffer position, and the signed short is widened to
            // int before the handler checks it.
            int responseVal = readData.getShort(0);
            // A new response handler is built for each chunk, logging to the shared upgrade log.
            ChunkResponseHandler chunkResponseHandler = new ChunkResponseHandler(m_UpgradeLog);
            chunkResponseHandler.checkChunkError(responseVal, image.getFileName(), chunkNum, maxChunks);

            return imageChunkSize;
        } catch (IOException exc) {
            logError(String.format("Sending chunk %d/%d of update image \"%s\" to device failed!",
                    chunkNum, maxChunks, image.getFileName()), exc);
            String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
            throw (new UpdateDataException(resMsg, exc));
        }
    }

    private int getTimeOutForChunk(ByteBuffer imageData) {
        int timeout;
        // Returns the processing timeout once no image data remains, and the transfer timeout
        // otherwise.
        if (!imageData.hasRemaining()) {
            timeout = MOD_MODBUS_IMAGE_PROC_TIMEOUT;
        } else {
            timeout = MOD_MODBUS_IMAGE_TRANSFER_TIMEOUT;
        }
        return timeout;
    }

    /**
     * Waits until the device is back up in the requested mode; reset failures become
     * UpdateIOException, while InterruptedException is passed through unchanged.
     */
    private void extReset(IReset.Target target) throws InterruptedException, UpdateIOException {
        final String modeString = IReset.Target.BOOTLOADER.equals(target)
                ? MODESTRING_UPDATE : MODESTRIONG_APPLICATION;
        logMessage(String.format("Restarting device into %s.", modeString));
        try {
            m_Reset.resetDeviceAndWaitUp(target);
        } catch (ResetIOException | ResetDeviceStateException e) {
            logError(String.format("Reset of device into state %s failed!", modeString), e);
            String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
            throw new UpdateIOException(resMsg, e);
        }
        logMessage(String.format("Restarted device into %s.", modeString));
    }

    private short extGetBootloaderVersion() throws UpdateIOException {
        logMessage("Retrieving bootlader version of device.");

        IModbusService modbusService = getDevice().getService(IModbusService.class);
        short version;

        try {
            // The buffer is 20 bytes, but its limit of 2 makes the read fetch just the one version
            // word; the service is closed in finally.
            ByteBuffer bBuffer = ByteBuffer.allocate(20);
            bBuffer.limit(2);
            modbusService.readData((short) ADDR_EXT_VERSION_BOOTLOADER, bBuffer, null);
            version = bBuffer.getShort(0);
        } catch (IOException ioexc) {
            logError("Reading bootloader version failed!", ioexc);
            String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
            throw (new UpdateIOException(resMsg, ioexc));
        } finally {
            modbusService.closeService();
        }
        logMessage(String.format("Bootloader of device is of version %d.", version));
        return version;
    }

    private IDevice getDevice() {
        return m_Device;
    }

    /**
     * The source is set only for a non-empty device name. Without a task service the task is still
     * used locally for progress but is never submitted.
     */
    protected void submitTask(final Task task) {
        IDevice dev = getDevice();
        ITaskService taskService = dev.getService(ITaskService.class);

        String devName = m_DeviceName;
        if (!devName.isEmpty()) {
            task.setSource(devName);
        }
        if (taskService != null) {
            try {
                taskService.submitTask(task);
            } finally {
                taskService.closeService();
            }
        }
    }

    /**
     * Gives "name - " as a prefix for the task action text, or an empty string when no device name
     * is set.
     */
    private String getLogDeviceName() {
        return Strings.isNullOrEmpty(m_DeviceName) ? "" : String.format("%s - ", m_DeviceName);
    }

    /**
     * Messages go through the upgrade log at debug level on this class's logger.
     */
    private void logMessage(String message) {
        m_UpgradeLog.logDebug(LOG, message);
    }

    private void logError(String message) {
        m_UpgradeLog.logError(LOG, message);
    }

    private void logError(String message, Exception exc) {
        m_UpgradeLog.logError(LOG, message, exc);
    }

    /**
     * Wraps the value in double quotes; a null value is shown as "null" in quotes by
     * String.format.
     */
    private String formatStringDisplay(String string) {
        return String.format("\"%s\"", string);
    }
}
