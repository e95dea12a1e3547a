/*
 * Reads a ZIP upgrade package, notes whether it holds a firmware image (an entry matching
 * gc\..*\.flash), the homepage directory entry "sys/http/" and release notes, then installs the
 * selected parts on a device reached over TCP. setUpgradeFile must run before upgrade, because
 * upgrade reopens the stored file and sizes its progress from the entry count found there. A
 * firmware install saves the configuration, stops recordings, restarts the device, streams the
 * image to port 40000, waits for the reboot and restores the recording settings. Homepage files
 * are then copied through the file service. The EUpgradeItem methods map generic upgrade items
 * onto the firmware and homepage flags, and all other items are reported as unsupported.
 */
package de.telranix.pasw.device.umg510.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Device;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.upgrade.EUpgradeItem;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SocketChannel;
import java.util.Enumeration;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UpgradeService extends BaseService implements IUpgradeService {

    /**
     * Set by setUpgradeFile when any entry name fully matches gc\..*\.flash; containsUpgrade
     * reports it.
     */
    private boolean m_ContainsFirmware = false;
    /**
     * Set only for an entry named exactly "sys/http/", the directory entry itself, so an archive
     * with files under sys/http/ but no explicit directory entry leaves this false.
     */
    private boolean m_ContainsHomepage = false;
    /**
     * The selection flags default to true and setUpgradeFile does not reset them, so upgrade
     * installs both parts unless a caller clears them through isUpdate.
     */
    private boolean m_UpdateFirmware = true;
    private boolean m_UpdateHomepage = true;
    /**
     * Counts every entry, directories included; upgrade uses it as the base of its progress
     * workload.
     */
    private int m_FileCounter = 0;
    private File m_UpgradeFile = null;
    private String m_FirmwareVersion = "";
    private String m_ChangeLog_DE = "";
    private String m_ChangeLog_EN = "";

    public UpgradeService(IDevice _Device) {
        super(_Device);
    }


    @Override
    public boolean acceptsUpgrade(File _File) throws IOException {
        // Parsing is a side effect, so an accepted file becomes the one upgrade installs;
        // acceptance depends only on a firmware image, so an archive holding only homepage files
        // returns false.
        this.setUpgradeFile(_File);
        return this.containsUpgrade();
    }

    public boolean supportsHomepageUpgrade() {
        return true;
    }

    @Override
    public void setUpgradeFile(File _UpgradeFile) throws IOException {
        // Parsed state is cleared before reading so nothing from a previous package survives; if
        // opening the ZIP throws, the new file is already stored and all flags stay cleared.
        m_UpgradeFile = _UpgradeFile;
        m_ContainsFirmware = false;
        m_ContainsHomepage = false;
        m_FileCounter = 0;
        m_FirmwareVersion = "";
        m_ChangeLog_DE = "";
        m_ChangeLog_EN = "";
        ZipFile zipFile = new ZipFile(m_UpgradeFile);
        try {
            Enumeration<? extends ZipEntry> enumeration = (Enumeration<? extends ZipEntry>) zipFile.entries();
            while (enumeration.hasMoreElements()) {
                m_FileCounter++;
                ZipEntry zipEntry = enumeration.nextElement();
                // matches needs the whole name to fit, so only an image at the archive root
                // counts, e.g. "gc.x.flash" but not "fw/gc.x.flash"; with several images the last
                // one's version is kept.
                if ( zipEntry.getName().matches("gc\\..*\\.flash")) {
                    StringBuilder firmwareUpgrade = new StringBuilder();
                    InputStream upgradeStream = zipFile.getInputStream(zipEntry);
                    // Reads one byte at a time until a newline is in the buffer or the stream
                    // ends; each byte is cast straight to char, so byte values 0 to 255 map to the
                    // same code points.
                    while (firmwareUpgrade.indexOf("\n") < 0) {
                        int readByte = upgradeStream.read();
                        if (readByte < 0) {
                            break;
                        }
                        firmwareUpgrade.append((char) readByte);
                    }
                    if (firmwareUpgrade.length() > 0) {
                        // Example: a first line "A,B,C" yields "B A", the third field being
                        // dropped; a line without a comma is kept whole as the version.
                        String[] splitted = firmwareUpgrade.toString().split(",");
                        m_FirmwareVersion = splitted.length > 1 ? splitted[1] + " " + splitted[0] : splitted[0];
                    }
                    m_ContainsFirmware = true;
                } else if ("sys/http/".equals(zipEntry.getName())) {
                    m_ContainsHomepage = true;
                } else if (zipEntry.getName().matches("relnotes.de")) {
                    m_ChangeLog_DE = readEntry(zipFile.getInputStream(zipEntry));
                }
                if (zipEntry.getName().matches("relnotes.en")) {
                    m_ChangeLog_EN = readEntry(zipFile.getInputStream(zipEntry));
                }
            }
        } finally {
            // Closing in finally releases the archive even when reading an entry fails.
            zipFile.close();
        }
    }

    /**
     * Returns the configuration read before the restart, or null when loading it threw
     * NoConfigurationFoundException; the caller restores recordings only for a non-null result.
     */
    private IConfiguration cleanAndRestartDevice() throws IOException {
        String taskName = ResourceTool.getResource("Device.PrepareForUpgrade");
        Task task = new Task(taskName, null);
        task.setWorkload(-1);
        this.submitTask(task);

        IConfiguration beforeUpgrade = null;
        IConfigurationService configService = this.getDevice().getService(IConfigurationService.class);
        ICommandExecutor commandExecutor = this.getDevice().getService(ICommandExecutor.class);
        try {
            task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadConfig"));
            // Current config, kept to restore the recordings after the upgrade.
            beforeUpgrade = configService.getConfiguration();
                        
            // If it is running, stop all recordings.
            task.setAction(ResourceTool.getResource("Device.KillRecordings"));
            // After stopping recordings the code pauses three seconds before exiting; an interrupt
            // only ends the pause early and is swallowed.
            commandExecutor.exec("krec all");
            try {
                Thread.sleep(3L * 1000L);
            } catch (InterruptedException ex) {
            }
            task.setWorkDone(task.getWorkload());

            // exit...
            commandExecutor.exec("exit all");
            
            // Waiting for bootup...
            this.waitForBootup();
        } catch (CommandException ex) {
            // Command failures are only logged, so the firmware transfer still follows even if the
            // device did not stop or restart.
            Logger.getLogger(UpgradeService.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoConfigurationFoundException ex) {
            Logger.getLogger(UpgradeService.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on every path, marking the task done and closing both services that were opened
            // above.
            task.setWorkDone(task.getWorkload());
            commandExecutor.closeService();
            configService.closeService();
        }
        return beforeUpgrade;
    }

    /**
     * Reads to the end of the stream, casting each byte to char; the stream is not closed here.
     */
    private String readEntry(InputStream relNotes) throws IOException {
        StringBuilder result = new StringBuilder();
        int readByte;
        while ((readByte = relNotes.read()) != -1) {
            result.append((char) readByte);
        }
        return result.toString();
    }

    @Override
    public String getVersionInformation() {
        return m_FirmwareVersion;
    }

    public boolean containsUpgrade() {
        return this.m_ContainsFirmware;
    }

    public boolean containsHomepage() {
        return this.m_ContainsHomepage;
    }

    public void isUpdateFirmware(boolean _UpdateFirmware) {
        this.m_UpdateFirmware = _UpdateFirmware;
    }

    public void isUpdateHomepage(boolean _UpdateHomepage) {
        this.m_UpdateHomepage = _UpdateHomepage;
    }

    public boolean isUpdateFirmware() {
        return this.m_UpdateFirmware;
    }

    public boolean isUpdateHomepage() {
        return this.m_UpdateHomepage;
    }

    @Override
    public String getChangelog(Locale _Locale) {
        // Locale.equals compares all fields, so only de and de_DE get the German notes; de_AT or
        // de_CH get the English ones.
        return Locale.GERMANY.equals(_Locale) || Locale.GERMAN.equals(_Locale) ? this.m_ChangeLog_DE : this.m_ChangeLog_EN;
    }

    @Override
    public boolean isSupporting(EUpgradeItem item) {
        // The default branch covers display files and any other constant; a null item throws
        // NullPointerException from the switch.
        switch (item) {
            case FIRMWARE: return true;
            case HOMEPAGE: return supportsHomepageUpgrade();
            case SYSTEMFILES: return supportsSystemfilesUpgrade();
            default: return supportsDisplayfilesUpgrade();
        }
    }

    @Override
    public boolean contains(EUpgradeItem item) {
        switch (item) {
            case FIRMWARE: return containsUpgrade();
            case HOMEPAGE: return containsHomepage();
            case SYSTEMFILES: return containsSystemfiles();
            default: return containsDisplayfiles();
        }
    }

    @Override
    public void isUpdate(EUpgradeItem item, boolean update) {
        switch (item) {
            case FIRMWARE: isUpdateFirmware(update); break;
            case HOMEPAGE: isUpdateHomepage(update); break;
            case SYSTEMFILES: isUpdateSystemfiles(update); break;
            default: isUpdateDisplayfiles(update);
        }
    }

    @Override
    public boolean isUpdate(EUpgradeItem item) {
        switch (item) {
            case FIRMWARE: return isUpdateFirmware();
            case HOMEPAGE: return isUpdateHomepage();
            case SYSTEMFILES: return isUpdateSystemfiles();
            default: return isUpdateDisplayfiles();
        }
    }

    /**
     * The upgrade files of this device carry no general terms.
     */
    @Override
    public boolean hasGeneralTermsText(EUpgradeItem item) {
        return false;
    }

    @Override
    public String getGeneralTermsText(EUpgradeItem item, Locale locale) {
        // Returns null because hasGeneralTermsText reports no text for any item.
        return null;
    }

    /**
     * Requires a prior setUpgradeFile. A WrongFirmwareException while reading the serial number is
     * ignored; a WrongSerialNumberException anywhere in the block aborts with an error message
     * instead of throwing.
     */
    public void upgrade() throws IOException {
        ISystemInfoService sysInfo = this.getDevice().getService(ISystemInfoService.class);
        try {
            sysInfo.reset();
            try {
                sysInfo.getSerialNumber();
            } catch (WrongFirmwareException ex) {
                // Ignored, the upgrade goes on anyway.
            }

            String taskName = ResourceTool.getResource("Device.Upgrade");
            String transferActionName = ResourceTool.getResource("Device.TransferUpgrade");
            Task task = new Task(taskName, null);
            // Example: an archive of 10 entries gives a workload of 11; upgradeHomepage adds one
            // per entry and the finally below fills the rest.
            task.setWorkload(this.m_FileCounter + 1);
            task.setAction(transferActionName);
            this.submitTask(task);
           
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(this.m_UpgradeFile);
                // Firmware goes first, so homepage files are copied to the rebooted device; with
                // the flag set but no image in the archive, upgradeFirmware finds nothing and
                // returns.
                if (m_UpdateFirmware) {
                    upgradeFirmware(zipFile);
                }

                if (m_UpdateHomepage) {
                    upgradeHomepage(task, zipFile);
                }
            } finally {
                // Marks the task complete even when a transfer throws, before the archive is
                // closed.
                task.setWorkDone(task.getWorkload());
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Exception e) {
                        // Just recover resources...
                    }
                }
            }
        }  catch (WrongSerialNumberException ex) {
            String errorMessage = ResourceTool.getResource("Device.CouldNotUpgrage");
            this.sendMessage(new Message(MessageType.Error, errorMessage, ex));
            return;
        } finally {
            // Closes the service on every path, the early return included.
            sysInfo.closeService();
        }
    }

    /**
     * Reads the configuration from the rebooted device, copies only the recording item of the
     * backup onto it and sends it back, so other items keep the values just read.
     */
    private void restartRecordings(IConfiguration configBackup) {
        String taskName = ResourceTool.getResource("Device.RestoreAfterUpgrade");
        Task task = new Task(taskName, null);
        task.setWorkload(-1);
        this.submitTask(task);
        IConfigurationService configService = this.getDevice().getService(IConfigurationService.class);
        try {
            task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadConfig"));
            IConfiguration configCurrent = configService.getConfiguration();
            IRecordingConfiguration recordConfigOld = configCurrent.getConfigurationItem(IRecordingConfiguration.class);
            IRecordingConfiguration recordConfigNew = configBackup.getConfigurationItem(IRecordingConfiguration.class);

            recordConfigOld.assign(recordConfigNew);

            task.setAction(ResourceTool.getResource("DeviceConfiguration.SendConfig"));
            configService.saveConfiguration(configCurrent);
        } catch (NoConfigurationFoundException ex) {
            Logger.getLogger(UpgradeService.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            task.setWorkDone(task.getWorkload());
            configService.closeService();
        }
    }

    /**
     * Each entry, skipped or not, advances the shared task by one. A file is sent only if it is
     * not a directory, firmware image or release notes and has a '/' after its first character, so
     * "sys/http/index.html" is sent while root files like "readme.txt" or "/x" are skipped.
     */
    private void upgradeHomepage(Task _Task, ZipFile zipFile) throws IOException {
        Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
        IFileService fileService = this.getDevice().getService(IFileService.class);
        try {
            String transferNameTemplate = ResourceTool.getResource("Device.TransferHomepage");
            _Task.setAction(transferNameTemplate);
            while (enumeration.hasMoreElements()) {
                _Task.setWorkDone(_Task.getWorkDone() + 1);
                ZipEntry zipEntry = enumeration.nextElement();
                if (!zipEntry.isDirectory() &&
                    !zipEntry.getName().matches("gc\\..*\\.flash") &&
                    !zipEntry.getName().matches("relnotes.[den]{2}") &&
                    zipEntry.getName().lastIndexOf('/') > 0) {
                    Task fileTask = new Task(transferNameTemplate, null);
                    // getSize gives -1 when the size is unknown, and the int cast wraps sizes
                    // above Integer.MAX_VALUE.
                    fileTask.setWorkload((int)zipEntry.getSize());
                    fileTask.setAction(zipEntry.getName());
                    try {
                        this.submitTask(fileTask);
                        InputStream inputStream = zipFile.getInputStream(zipEntry);
                        TaskUpdateStream taskUpdateStream = new TaskUpdateStream(inputStream, fileTask);
                        fileService.putFileStream("/", zipEntry.getName(), taskUpdateStream);
                    } finally {
                        // Completes the per-file task even if the copy throws, so the next file
                        // starts from a finished bar.
                        fileTask.setWorkDone(fileTask.getWorkload());
                    }

                }
            }
        } finally {
            fileService.closeService();
        }
    }

    /**
     * Each matching image runs a full cycle of stop, restart, transfer, reboot and restore, so two
     * images mean two reboot cycles.
     */
    private void upgradeFirmware(ZipFile zipFile) throws IOException {
        Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
        while (enumeration.hasMoreElements()) {
            ZipEntry ze = (ZipEntry) enumeration.nextElement();
            if (ze.getName().matches("gc\\..*\\.flash")) {
                InputStream inputStream = zipFile.getInputStream(ze);
                long size = ze.getSize();
                this.upgrade(inputStream, size);
            }
        }
    }

    private void upgrade(InputStream inputStream, long _Size) throws IOException {
        // The backup is taken before the image is sent; if the transfer throws, the restore at the
        // end is skipped because the exception leaves the method.
        IConfiguration _ConfigurationBackup = this.cleanAndRestartDevice();
        // Upgrade
        String taskName = ResourceTool.getResource("Device.TransferUpgrade");
        Task task = new Task(taskName, null);
        task.setWorkload((int) _Size);
        this.submitTask(task);
        SocketChannel socket = null;
        try {
            // The cast requires a TCP host connection type; any other type throws
            // ClassCastException.
            IConnectionTypeTCPHost connectionType = (IConnectionTypeTCPHost) this.getDevice().getConnectionType();
            String deviceHost = connectionType.getHostName();
            InetSocketAddress socketAddress = new InetSocketAddress(deviceHost, 40000);
            ReadableByteChannel fileChannel = Channels.newChannel(inputStream);
            socket = SocketChannel.open(socketAddress);
            // The buffer is sized to the socket's send buffer, so each pass moves at most that
            // many bytes.
            ByteBuffer buffer = ByteBuffer.allocate(socket.socket().getSendBufferSize());
            int totalWriteBytes = 0;
            // A blocking SocketChannel writes all remaining bytes, so clearing after each write
            // loses nothing; the loop ends when the image stream reports end of data.
            while (fileChannel.read(buffer) >= 0) {
                buffer.flip();
                totalWriteBytes += socket.write(buffer);
                task.setWorkDone(totalWriteBytes);
                buffer.clear();
            }
            String bufferContent = "";
            // Waiting for the device's answer line.
            while (!bufferContent.endsWith("\n")) {
                buffer.clear();
                int readCount = socket.read(buffer);
                if (readCount < 0) {
                    break;
                }
                buffer.flip();
                bufferContent += Device.DEVICE_CHARSET.decode(buffer).toString();
            }
            task.setWorkDone(task.getWorkload());
            // The socket stays open until the device answers as booted, and is closed afterwards
            // in the finally.
            this.waitForBootup();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                    // Just recover resources...
                }
            }
        }
        // Restart and restore recordings...
        if (_ConfigurationBackup != null) {
            this.restartRecordings(_ConfigurationBackup);
        }
    }

    /**
     * Polls once per second with a fresh, reset system-info service. IOException and
     * WrongSerialNumberException mean the device is not up yet and keep the loop going with no
     * upper bound, while WrongFirmwareException counts as booted.
     */
    private void waitForBootup() {
        String firmwareReleaseFinal = null;
        // Placeholder used only to make the loop condition non-null when the firmware check fails.
        String firmwareReleaseInit = "xxxx";
        String bootUpTaskName = ResourceTool.getResource("Device.WaitForBoot");
        IDevice device = this.getDevice();
        IIdentityService identityService = device.getService(IIdentityService.class);
        String deviceName = identityService.getName();
        identityService.closeService();
        Task bootUpTask = new Task(String.format(bootUpTaskName, new Object[] { deviceName }), null);
        bootUpTask.setWorkload(-1);
        this.submitTask(bootUpTask);

        do {
            try {
                Thread.sleep(1L * 1000L);
            } catch (Exception e) {
            }
            ISystemInfoService sysInfo = device.getService(ISystemInfoService.class);
            sysInfo.reset();
            try {
                firmwareReleaseFinal = sysInfo.getFirmwareRelease();
            } catch (WrongFirmwareException ex) {
                firmwareReleaseFinal = firmwareReleaseInit;
            } catch (WrongSerialNumberException ex) {
                firmwareReleaseFinal = null;
            } catch (IOException ex) {
                firmwareReleaseFinal = null;
            } finally {
                sysInfo.closeService();
            }
        } while (firmwareReleaseFinal == null);
        // Setting -1 ends the indeterminate boot task, then a fixed grace period follows.
        bootUpTask.setWorkDone(-1);
        int sleepTime = 5;
        String waitForTaskName = ResourceTool.getResource("Device.WaitForXSec");
        Task waitForTask = new Task(String.format(waitForTaskName, new Object[] { sleepTime }), null);
        // Five seconds in half-second steps gives a workload of 10; progress goes 0 to 9 in the
        // loop and is set to 10 at the end.
        waitForTask.setWorkload(sleepTime * 2);
        this.submitTask(waitForTask);

        for (int i = 0; i < sleepTime * 2; i++) {
            waitForTask.setWorkDone(i);
            try {
                Thread.sleep(500L);
            } catch (Exception e) {
            }
        }
        waitForTask.setWorkDone(waitForTask.getWorkload());
    }

    /**
     * System files are not supported: nothing is detected, selected or installed for them.
     */
    public boolean containsSystemfiles() {
        return false;
    }

    public void isUpdateSystemfiles(boolean _UpdateFirmware) {
    }

    public boolean isUpdateSystemfiles() {
        return false;
    }

    public boolean supportsSystemfilesUpgrade() {
        return false;
    }

    /**
     * Display files are handled the same way, so the default branches of the EUpgradeItem switches
     * always report false or do nothing.
     */
    public boolean containsDisplayfiles() {
        return false;
    }

    public void isUpdateDisplayfiles(boolean _UpdateDisplayfiles) {
    }

    public boolean isUpdateDisplayfiles() {
        return false;
    }

    public boolean supportsDisplayfilesUpgrade() {
        return false;
    }
}
