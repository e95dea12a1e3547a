/*
 * Reads a device upgrade archive and sends its parts to the device through the device's file
 * service. setUpgradeFile scans the zip once and records what it holds: the update file header,
 * the German and English release notes, and the html, sys and display folders. These values back
 * the contains, version and changelog getters. upgrade resets the system info service, asks for
 * the serial number, then runs the enabled parts in a fixed order: firmware, system files,
 * homepage (a delete pass, then an upload pass) and display files. Each step reopens the archive
 * from m_UpgradeFile, so setUpgradeFile must run before upgrade, and every step reports progress
 * through its own Task.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.modbus.AbstractModbusFileServiceException;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Upgrades a device from a <tt>*.zip</tt> archive. First the upgrade file is
 * uploaded to folder <tt>/sys</tt>, after that the system files, the homepage
 * and the display files are uploaded.
 * <p/>
 * Which parts are upgraded is controlled by {@link #isUpdateFirmware(boolean)},
 * {@link #isUpdateHomepage(boolean)}, {@link #isUpdateSystemfiles(boolean)}
 * and {@link #isUpdateDisplayfiles(boolean)}.
 */
public abstract class AbstractUpgradeService extends BaseService
        implements IUpgradeService {

    /**
     * Interface to define an operation on a file.
     */
    private interface IFileOperation {
        /**
         * Operate on a file.
         * 
         * @param a_FileDescription
         *            is the file description.
         * @param a_ZipEntry
         *            is the zip entry to operate on.
         * @param a_File
         *            is the zip file which contains the zip entry.
         * @param a_FileService
         *            is a file service for operation on files to the target
         *            system.
         * @param a_TargetDirectory
         *            is the directory on the target system.
         * @param a_TargetName
         *            is the file name of zip entry.
         * @throws IOException
         */
        void operate(String a_FileDescription,
                final ZipEntry a_ZipEntry,
                final ZipFile a_File,
                IFileService a_FileService,
                String a_TargetDirectory,
                String a_TargetName) throws IOException;
    }


    /**
     * Directory of the homepage files in the archive.
     */
    private static final String HTML    = "html";

    /**
     * Directory of the display files in the archive.
     */
    private static final String DISPLAY = "display";

    /**
     * Archive entry name of the firmware update file, taken once from the device information in
     * the constructor. The same name is used as the target file name when the update file is
     * written to /sys/.
     */
    private final String        m_UpdateFileName;

    /**
     * Is firmware part of the update?
     */
    private boolean             m_ContainsFirmware     = false;

    /**
     * Set by setUpgradeFile only when the archive has an explicit "html/" directory entry and at
     * least one non-empty file whose name starts with "html".
     */
    private boolean             m_ContainsHomepage     = false;

    /**
     * Set by setUpgradeFile when a "sys/" directory entry exists and countSysUploadFilesDirs finds
     * at least one non-empty file.
     */
    private boolean             m_ContainsSystemfiles  = false;

    /**
     * Set by setUpgradeFile when a "display/" directory entry exists and at least one non-empty
     * display file is counted.
     */
    private boolean             m_ContainsDisplayfiles = false;

    /**
     * User choice whether upgradeInt transfers the firmware; it starts as true and is independent
     * of what the archive contains.
     */
    private boolean             m_UpdateFirmware       = true;

    /**
     * User choice for system files; upgradeInt also needs supportsSystemfilesUpgrade to return
     * true before it uploads them.
     */
    private boolean             m_UpdateSystemfiles    = true;

    /**
     * User choice for display files; upgradeInt also needs supportsDisplayfilesUpgrade to return
     * true before it uploads them.
     */
    private boolean             m_UpdateDisplayfiles   = true;
    /**
     * Upgrade file.
     */
    private File                m_UpgradeFile          = null;

    /**
     * Holds "release date" from findFirmware, or "" when the update file is missing or its header
     * is empty.
     */
    private String              m_FirmwareVersion      = "";

    /**
     * Whole content of the "relnotes.de" entry, one char per byte, reset to "" on each
     * setUpgradeFile call.
     */
    private String              m_ChangeLogDE          = "";

    /**
     * Whole content of the "relnotes.en" entry, filled the same way as the German text.
     */
    private String              m_ChangeLogEN          = "";


    /**
     * Constructor.
     * 
     * @param a_Device
     */
    public AbstractUpgradeService(IDevice a_Device) {
        // The base class has to store the device first, because getDevice is used on the next
        // line.
        super(a_Device);
        // The device information must be an IJasicDeviceInformation, or the cast throws
        // ClassCastException during construction.
        m_UpdateFileName = ((IJasicDeviceInformation) getDevice()
                .getDeviceInformation()).getUpdateFileName();
    }
    @Override
    public boolean acceptsUpgrade(final File a_UpgradeFile) throws IOException {
        // Scanning replaces all state from any earlier file, but only firmware presence decides
        // acceptance; an archive with just html or display files is rejected.
        setUpgradeFile(a_UpgradeFile);
        return containsUpgrade();
    }
    @Override
    public boolean supportsSystemfilesUpgrade() {
        // Reports support unconditionally; in upgradeInt the system-files step is then controlled
        // only by isUpdateSystemfiles.
        return true;
    }


    @Override
    public boolean containsHomepage() {
        // Valid only after setUpgradeFile; before that it is false.
        return m_ContainsHomepage;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean containsDisplayfiles() {
        // Valid only after setUpgradeFile; before that it is false.
        return m_ContainsDisplayfiles;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean containsUpgrade() {
        // True once setUpgradeFile has found the update file entry, even when its header is empty.
        return m_ContainsFirmware;
    }
    @Override
    public String getChangelog(final Locale a_Locale) {
        // Only an exact match with Locale.GERMANY (de_DE) selects German, so a plain "de" locale
        // without a country gets the English notes.
        return Locale.GERMANY.equals(a_Locale) ? m_ChangeLogDE : m_ChangeLogEN;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String getVersionInformation() {
        // With no release or date lines in the header this is a single space; with no update file
        // it is "".
        return m_FirmwareVersion;
    }
    @Override
    public boolean isUpdateFirmware() {
        return m_UpdateFirmware;
    }
    @Override
    public void isUpdateFirmware(final boolean a_UpdateFirmware) {
        m_UpdateFirmware = a_UpdateFirmware;
    }
    /**
     * Subclasses keep the homepage flag themselves, because this class declares no field for it.
     */
    @Override
    public abstract boolean isUpdateHomepage();
    @Override
    public abstract void isUpdateHomepage(boolean a_UpdateHomepage);
    @SuppressWarnings("unchecked")
    @Override
    public void setUpgradeFile(final File a_UpgradeFile) throws IOException {
        // Every flag and text is cleared first, so an archive missing some part does not keep
        // values from a previously set file.
        m_UpgradeFile = a_UpgradeFile;
        m_ContainsFirmware = false;
        m_ContainsSystemfiles = false;
        m_ContainsHomepage = false;
        m_ContainsDisplayfiles = false;
        m_FirmwareVersion = "";
        m_ChangeLogDE = "";
        m_ChangeLogEN = "";


        // Opening fails with an IOException for a missing or non-zip file, and in that case the
        // flags stay cleared.
        ZipFile file = new ZipFile(m_UpgradeFile);
        try {
            // The unchecked cast is needed because ZipFile.entries returns an Enumeration of a
            // wildcard subtype of ZipEntry.
            Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) file
                    .entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                // Matches are on exact entry names; folder markers such as "html/" only count if
                // the archive stores explicit directory entries.
                if (getUpdateFileName().equals(entry.getName())) {
                    StringBuilder builder = new StringBuilder();
                    final InputStream inputStream = file.getInputStream(entry);

                    // read the header up to the first empty line
                    int read;
                    // The builder check comes before read, so reading stops right after the first
                    // blank line and the rest of the update file is never read; each byte becomes
                    // one char.
                    while (builder.indexOf("\n\n") < 0
                            && (read = inputStream.read()) != -1) {
                        builder.append((char) read);
                    }

                    // A header with no bytes skips parsing, which leaves the version as "".
                    if (builder.length() > 0) {
                        findFirmware(builder.toString());
                    }

                    // Firmware counts as present whenever the entry exists, whether or not a
                    // version was parsed.
                    m_ContainsFirmware = true;
                } else if ((HTML + "/").equals(entry.getName())) {
                    // Index 0 of the count is the number of non-empty html files, so a folder
                    // holding only subfolders gives false.
                    m_ContainsHomepage = countUploadFilesDirs()[0] > 0;
                } else if ("sys/".equals(entry.getName())) {
                    // Each count method opens the archive a second time with its own ZipFile while
                    // this one stays open.
                    m_ContainsSystemfiles = countSysUploadFilesDirs() > 0;
                } else if ((DISPLAY + "/").equals(entry.getName())) {
                    m_ContainsDisplayfiles = countDisplayUploadFilesDirs()[0] > 0;
                } else if (entry.getName().matches("relnotes.de")) {
                    m_ChangeLogDE = readEntry(file.getInputStream(entry));
                } else if (entry.getName().matches("relnotes.en")) {
                    m_ChangeLogEN = readEntry(file.getInputStream(entry));
                }

            }
        } finally {
            file.close();
        }
    }
    /**
     * This method searches for the release and date entries in the header of
     * the update file and stores them in
     * {@link AbstractUpgradeService#m_FirmwareVersion}.
     * 
     * @param a_UpdateFileContent
     *            This parameter is the header of the update file.
     */
    private void findFirmware(final String a_UpdateFileContent) {
        // Both parts start empty, so a missing key gives an empty half in the formatted version.
        String release = "";
        String date = "";

        // The pattern needs a newline after the value, so the last header line still matches
        // because the header ends with the blank-line "\n\n"; the key is matched
        // case-insensitively.
        Matcher matcher = Pattern.compile(
                String.format("\\s*%s\\s*=\\s*(.*)\\s*\\n", "Release"),
                Pattern.MULTILINE | Pattern.CASE_INSENSITIVE).matcher(
                a_UpdateFileContent);

        // The loop keeps the last match, so for a header with two Release lines the second value
        // wins.
        while (matcher.find()) {
            release = matcher.group(1);
        }

        // Same pattern for the Date key; (.*) stops at the line end, so the value stays on one
        // line.
        matcher = Pattern.compile(
                String.format("\\s*%s\\s*=\\s*(.*)\\s*\\n", "Date"),
                Pattern.MULTILINE | Pattern.CASE_INSENSITIVE).matcher(
                a_UpdateFileContent);

        while (matcher.find()) {
            date = matcher.group(1);
        }

        // For a header "Release = 2.1\nDate = d\n\n" the result is "2.1 d".
        m_FirmwareVersion = String.format("%s %s", release, date);
    }
    /**
     * @return the name of the update file
     */
    private String getUpdateFileName() {
        // Used both to find the entry in the archive and as the file name on the device.
        return m_UpdateFileName;
    }
    /**
     * read the file contents from input stream.
     * 
     * @param a_InputStream
     * @return the contents
     * @throws IOException
     */
    private String readEntry(final InputStream a_InputStream)
            throws IOException {
        // Reads until end of stream, so the whole entry is held in memory; each byte is mapped to
        // one char.
        StringBuilder builder = new StringBuilder();
        int i;
        while ((i = a_InputStream.read()) != -1) {
            builder.append((char) i);
        }

        return builder.toString();
    }
    @Override
    public abstract boolean supportsHomepageUpgrade();
    @Override
    public void upgrade() throws IOException {
        // The same service instance is reset, queried and closed, and closing happens whatever the
        // outcome.
        ISystemInfoService systemInfoService = getDevice()
                .getService(ISystemInfoService.class);
        try {
            // Reset comes before the serial number query so the query runs on a freshly reset
            // service.
            systemInfoService.reset();
            try {
                // The returned serial number is not used; the call acts as a check, and a
                // WrongFirmwareException from it does not stop the upgrade.
                systemInfoService.getSerialNumber();
            } catch (WrongFirmwareException a_Exception) {
                // ignored, the upgrade goes on
            }
            upgradeInt();
        } catch (WrongSerialNumberException a_Exception) {
            // A WrongSerialNumberException from this block ends the upgrade as an error message
            // instead of an exception; other IOExceptions still reach the caller.
            final String string = ResourceTool
                    .getResource("Device.CouldNotUpgrage");
            sendMessage(new Message(MessageType.Error, string, a_Exception));
        } finally {
            systemInfoService.closeService();
        }
    }
    /**
     * This method submit a file <code>a_TargetName</code> to
     * <code>a_TargetDirectory</code> using the <code>a_FileService</code>.<br>
     * The <code>a_FileDescription</code> is used to create and submit a progress
     * task.
     * 
     * @param a_FileDescription
     * @param a_ZipEntry
     * @param a_File
     * @param a_FileService
     * @param a_TargetDirectory
     * @param a_TargetName
     * @throws IOException
     */
    private void submitFile(final String a_FileDescription,
            final ZipEntry a_ZipEntry,
            final ZipFile a_File,
            IFileService a_FileService,
            String a_TargetDirectory,
            String a_TargetName) throws IOException {
        // One Task per file, with the byte size as workload, so TaskUpdateStream can advance it
        // while putFileStream reads.
        Task task = new Task(a_FileDescription, null);
        // Callers pass only entries with size above zero, so the workload is never the -1 that
        // ZipEntry gives for an unknown size.
        task.setWorkload((int) a_ZipEntry.getSize());
        task.setAction(a_ZipEntry.getName());
        try {
            submitTask(task);
            final InputStream inputStream = a_File.getInputStream(a_ZipEntry);
            TaskUpdateStream taskUpdateStream = new TaskUpdateStream(
                    inputStream, task);

            a_FileService.putFileStream(a_TargetDirectory, a_TargetName,
                    taskUpdateStream);
            // The wrapper is closed only after a successful transfer.
            taskUpdateStream.close();
        } finally {
            // The task is marked complete even when the transfer throws, so progress never stays
            // partly done.
            task.setWorkDone(task.getWorkload());
        }
    }
    /**
     * Delete the file specified by <code>a_Directory</code> and
     * <code>a_FileName</code> using the <code>a_FileService</code>.
     * 
     * @param a_FileService
     * @param a_Directory
     * @param a_FileName
     * @throws IOException 
     */
    private void deleteFile(IFileService a_FileService,
            final String a_Directory, final String a_FileName) throws IOException {
        // Adds a slash only when needed: ("html", "a.css") gives "html/a.css", ("html/", "a.css")
        // stays "html/a.css", and ("", "a.css") gives "a.css". With the callers' "/" and
        // "html/a.css" the result is "/html/a.css".
        String path = a_Directory.isEmpty() ? "" : a_Directory
                .endsWith("/") ? a_Directory : a_Directory + '/';
        a_FileService.deleteFile(path + a_FileName);
    }
    /**
     * Upgrades firmware, upload system files, upload'n replace homepage, upload
     * display files.
     * 
     * @throws IOException
     */
    private void upgradeInt() throws IOException {
        // calculate amount of workload
        int workLoad = 0;

        // The workload counts the outer steps, not bytes. With all four parts enabled it becomes 1
        // + 1 + 2 + 1 = 5.
        if (isUpdateFirmware()) {
            workLoad++;
        }

        if (isUpdateSystemfiles() && supportsSystemfilesUpgrade()) {
            workLoad++;
        }

        // Needs both the subclass flag and subclass support.
        if (isUpdateHomepage() && supportsHomepageUpgrade()) { // count twice to
            // cover the delete and the upload pass
            workLoad += 2;
        }

        if (isUpdateDisplayfiles() && supportsDisplayfilesUpgrade()) {
            workLoad++;
        }

        // With nothing enabled no task is created and the method returns without touching the
        // device.
        if (workLoad > 0) {
            String message = ResourceTool.getResource("Device.Upgrade");
            // The resource text is a format string; its placeholder is filled with an empty string
            // here.
            final Task task = new Task(String.format(message, ""), null);

            try {
                task.setWorkload(workLoad);
                submitTask(task);

                // upgrade firmware
                if (isUpdateFirmware()) {
                    task.setAction(ResourceTool
                            .getResource("Device.TransferUpgrade"));
                    // This call also waits about 50 seconds after the transfer before the next
                    // part starts.
                    upgradeFirmware();

                    // Each finished part adds one to the outer task; a failure here ends
                    // upgradeInt through the outer finally.
                    task.setWorkDone(task.getWorkDone() + 1);
                }

                if (isUpdateSystemfiles() && supportsSystemfilesUpgrade()) {
                    task.setAction(ResourceTool
                            .getResource("Device.TransferSystemfiles"));
                    // Errors from the system file upload are not caught here, so they abort the
                    // remaining parts.
                    uploadSystemfiles();

                    task.setWorkDone(task.getWorkDone() + 1);
                }

                if (isUpdateHomepage() && supportsHomepageUpgrade()) {
                    try {
                        // delete old homepage
                        task.setAction(ResourceTool
                                .getResource("Device.DeleteHomepage"));

                        // First pass: the same traversal as the upload, with an operation that
                        // deletes each homepage file on the device.
                        processHomepage(new IFileOperation() {

                            @Override
                            public void operate(final String a_FileDescription,
                                    final ZipEntry a_ZipEntry,
                                    final ZipFile a_File,
                                    final IFileService a_FileService,
                                    final String a_TargetDirectory,
                                    final String a_TargetName)
                                    throws IOException {
                                // Errors on a single delete are swallowed, so a file that does not
                                // exist on the device does not stop the pass.
                                try {
                                    deleteFile(a_FileService, a_TargetDirectory,
                                            a_TargetName);
                                } catch (IOException a_Exception) {
                                    // Do not handle errors here.
                                }
                            }
                        });

                        // This increment is the first of the two workload units for the homepage.
                        task.setWorkDone(task.getWorkDone() + 1);

                        // upload/store/overwrite homepage
                        task.setAction(ResourceTool
                                .getResource("Device.TransferHomepage"));

                        // Second pass: the same entries are uploaded to their archive paths under
                        // the root.
                        processHomepage(new IFileOperation() {

                            @Override
                            public void operate(final String a_FileDescription,
                                    final ZipEntry a_ZipEntry,
                                    final ZipFile a_File,
                                    final IFileService a_FileService,
                                    final String a_TargetDirectory,
                                    final String a_TargetName)
                                    throws IOException {
                                submitFile(a_FileDescription, a_ZipEntry,
                                        a_File, a_FileService,
                                        a_TargetDirectory, a_TargetName);
                            }
                        });
                    } catch (final AbstractModbusFileServiceException a_Exception) {
                        // A file service error during the homepage step is reported as an error
                        // message, and the display step still runs.
                        final String string = a_Exception.getDescription();
                        sendMessage(new Message(MessageType.Error, string,
                                a_Exception));
                    } catch (IOException a_Exception) {
                        // An IOException counts as a file service error only when it wraps one;
                        // any other IOException is rethrown and ends the upgrade.
                        if (!(a_Exception.getCause() instanceof AbstractModbusFileServiceException)) {
                            throw a_Exception;
                        }
                        AbstractModbusFileServiceException exception = (AbstractModbusFileServiceException) a_Exception
                                .getCause();
                        final String string = exception.getDescription();
                        sendMessage(new Message(MessageType.Error, string,
                                exception));
                    } finally {
                        // This is the second homepage unit and runs whether or not the passes
                        // succeeded.
                        task.setWorkDone(task.getWorkDone() + 1);
                    }
                }

                // upload display files
                if (isUpdateDisplayfiles() && supportsDisplayfilesUpgrade()) {
                    // The display step catches only AbstractModbusFileServiceException; other
                    // IOExceptions propagate.
                    task.setAction(ResourceTool
                            .getResource("Device.TransferDisplayfiles"));

                    try {
                        uploadDisplayfiles();
                    } catch (final AbstractModbusFileServiceException a_Exception) {
                        final String string = a_Exception.getDescription();
                        sendMessage(new Message(MessageType.Error, string,
                                a_Exception));
                    } finally {
                        task.setWorkDone(task.getWorkDone() + 1);
                    }
                }
            } finally {
                // Marks the outer task complete on every exit path, including exceptions thrown
                // above.
                task.setWorkDone(task.getWorkload());
            }
        }
    }
    /**
     * This method uploads the update file to <tt>/sys/</tt> and then waits
     * for the device to process it.
     * 
     * @throws IOException
     * 
     */
    private void upgradeFirmware() throws IOException {
        // The service is closed in the finally below together with the archive.
        IFileService fileService = getDevice().getService(IFileService.class);

        @SuppressWarnings("unchecked")
        ZipFile file = new ZipFile(m_UpgradeFile);
        try {
            // upgrade firmware
            for (Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) file
                    .entries(); entries.hasMoreElements();) {
                ZipEntry entry = entries.nextElement();

                // Only the first entry with the update file name is handled, because of the break
                // after the wait.
                if (getUpdateFileName().equals(entry.getName())) {
                    String message = ResourceTool
                            .getResource("Device.TransferUpgrade");
                    Task task = new Task(message, null);
                    // The workload is the entry's byte size, which TaskUpdateStream advances as
                    // putFileStream reads the data.
                    task.setWorkload((int) entry.getSize());
                    submitTask(task);
                    try {
                        TaskUpdateStream taskUpdateStream = new TaskUpdateStream(
                                file.getInputStream(entry), task);
                        // The update file keeps its archive name on the device, inside /sys/.
                        fileService.putFileStream("/sys/", getUpdateFileName(),
                                taskUpdateStream);
                    } finally {
                        task.setWorkDone(task.getWorkload());
                    }

                    // The wait is 100 steps of 500 ms, which gives the 50 seconds shown in the
                    // task text.
                    final int seconds = 50;
                    message = ResourceTool.getResource("Device.WaitForXSec");
                    task = new Task(String.format(message, seconds), null);
                    task.setWorkload(100);
                    submitTask(task);

                    // Progress moves by one percent per step, so the task shows the remaining wait
                    // time.
                    for (int i = 0; i < 100; i++) {
                        task.setWorkDone(i);

                        try {
                            Thread.sleep(500L);
                        } catch (Exception exception) {
                            // Do nothing
                        }
                    }

                    // The wait task is marked complete before leaving the loop.
                    task.setWorkDone(task.getWorkload());
                    break;
                }
            }
        } finally {
            fileService.closeService();
            file.close();
        }
    }
   
    /**
     * Uploads every non-empty archive file whose name starts with "sys", keeping its archive path,
     * and counts each one in its own task.
     */
    private void uploadSystemfiles() throws IOException {
        // Counting uses the same filter as the loop below, so the number of files matches the task
        // workload.
        int sysFiles = countSysUploadFilesDirs();

        // With no matching files, no archive is opened and no task appears.
        if (sysFiles > 0) {
            @SuppressWarnings("unchecked")
            ZipFile zipFile = new ZipFile(m_UpgradeFile);
            Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                    .entries();
            String message = ResourceTool
                    .getResource("Device.TransferSystemfiles");
            Task task = new Task(message, null);
            task.setWorkload(sysFiles);
            submitTask(task);

            int ready = 0;
            IFileService fileService = getDevice()
                    .getService(IFileService.class);

            try {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // The prefix test is on the raw name, so any top-level name beginning with
                    // "sys" passes, not only entries inside "sys/".
                    if (entry.getName().startsWith("sys")
                            && !entry.getName().endsWith("/")
                            && entry.getSize() > 0) {
                        final String targetName = entry.getName();
                        // The target is the root plus the full entry name, for example
                        // "sys/boot.cfg" under "/".
                        submitFile(message, entry, zipFile, fileService, "/",
                                targetName);
                        // ready counts finished files; if a file fails, the finally block still
                        // completes the task.
                        task.setWorkDone(++ready);
                    }
                }
            } finally {
                fileService.closeService();
                task.setWorkDone(task.getWorkload());
                zipFile.close();
            }
        }
    }
    /**
     * This method search for system files in the <tt>*.zip</tt> file.
     * 
     * @return It returns how many files are found for upgrade
     * @throws IOException 
     */
    @SuppressWarnings("unchecked")
    private int countSysUploadFilesDirs() throws IOException {
        // Counts files only: directory entries ending in "/" and entries with size zero or unknown
        // (-1) are skipped.
        int sysfiles = 0;

        // Opens its own ZipFile and closes it after the scan.
        ZipFile zipFile = new ZipFile(m_UpgradeFile);
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                .entries();

        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();

            if (entry.getName().startsWith("sys")
                    && !entry.getName().endsWith("/") && entry.getSize() > 0) {
                sysfiles++;
            }
        }

        zipFile.close();

        return sysfiles;
    }
    /**
     * This method search for display files in the <tt>*.zip</tt> file and
     * upgrades it.
     * 
     * @throws IOException
     * 
     */
    private void uploadDisplayfiles() throws IOException {
        // Both counts come from one scan, with files at index 0 and directories at index 1.
        int[] displays = countDisplayUploadFilesDirs();

        if (displays[1] > 0) {
            // Directories are created before the uploads so that every target folder exists on the
            // device.
            createDirsDisplays(displays[1]);
        }

        if (displays[0] > 0) {
            @SuppressWarnings("unchecked")
            ZipFile zipFile = new ZipFile(m_UpgradeFile);
            Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                    .entries();
            String message = ResourceTool
                    .getResource("Device.TransferDisplayfiles");
            Task task = new Task(message, null);
            task.setWorkload(displays[0]);
            submitTask(task);

            int ready = 0;
            IFileService fileService = getDevice()
                    .getService(IFileService.class);

            try {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();

                    // Same filter as countDisplayUploadFilesDirs, so ready ends at the workload
                    // when every file succeeds.
                    if (entry.getName().startsWith(DISPLAY)
                            && !entry.getName().endsWith("/")
                            && entry.getSize() > 0) {
                        // Strips "display/" so the path is kept below the target:
                        // "display/fonts/a.bin" becomes "fonts/a.bin" under "/sys/config".
                        final String targetName = entry.getName().substring(
                                DISPLAY.length() + 1);
                        submitFile(message, entry, zipFile, fileService,
                                "/sys/config", targetName);
                        // Each finished file adds one; the finally block completes the task even
                        // after a failure.
                        task.setWorkDone(++ready);
                    }
                }
            } finally {
                fileService.closeService();
                task.setWorkDone(task.getWorkload());
                zipFile.close();
            }
        }
    }
    /**
     * This method search for display files in the <tt>*.zip</tt> file.
     * 
     * @return There are two entries in the array. The first entry (index 0),
     *         refer to the number of files. The second entry (index 1) refer to
     *         the number of directories.
     * @throws IOException 
     */
    @SuppressWarnings("unchecked")
    private int[] countDisplayUploadFilesDirs() throws IOException {
        // Index 0 counts non-empty files and index 1 counts directory entries under the "display"
        // prefix.
        int[] displays = new int[] { 0, 0 };

        ZipFile zipFile = new ZipFile(m_UpgradeFile);
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                .entries();

        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();

            if (entry.getName().startsWith(DISPLAY)
                    && !entry.getName().endsWith("/") && entry.getSize() > 0) {
                displays[0]++;
            }

            // A directory entry ends in "/". "display/" itself counts too, so an archive with
            // "display/" and "display/fonts/" gives 2.
            if (entry.getName().startsWith(DISPLAY)
                    && entry.getName().endsWith("/")) {
                displays[1]++;
            }
        }

        zipFile.close();

        return displays;
    }
    /**
     * This method create the directories for the display files.
     * 
     * @param a_Count
     * @throws IOException
     */
    private void createDirsDisplays(int a_Count) throws IOException {
        // The task label is a fixed text, not a resource string.
        Task task = new Task("Create dirs", null);
        task.setWorkload(a_Count);
        submitTask(task);

        @SuppressWarnings("unchecked")
        ZipFile zipFile = new ZipFile(m_UpgradeFile);
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                .entries();

        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                // Uses the same directory filter as countDisplayUploadFilesDirs, so the work done
                // reaches a_Count when every call succeeds.
                if (entry.getName().startsWith(DISPLAY)
                        && entry.getName().endsWith("/")) {
                    task.setAction('/' + entry.getName());

                    // For "display/" the name becomes "", and for "display/fonts/" it becomes
                    // "fonts/", created under /sys/config.
                    String name = entry.getName().substring(
                            DISPLAY.length() + 1);
                    fileService.createDirectory("/sys/config", name);

                    task.setWorkDone(task.getWorkDone() + 1);
                }
            }

        } finally {
            // The service and archive are closed and the task is completed even if creating a
            // directory fails.
            fileService.closeService();
            task.setWorkDone(task.getWorkload());
            zipFile.close();
        }
    }
    /**
     * This method process the homepage files in the <tt>*.zip</tt> file.
     * 
     * @param a_Operation
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    private void processHomepage(final IFileOperation a_Operation)
            throws IOException {
        // The counts are recomputed on each call, so both the delete and the upload pass scan the
        // archive again.
        int[] homepage = countUploadFilesDirs();
        // Runs on both passes and before the file check, so homepage directories are created even
        // in the delete pass and even when there are no files.
        createDirs(homepage[1]);

        if (homepage[0] > 0) {
            ZipFile zipFile = new ZipFile(m_UpgradeFile);
            Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                    .entries();
            String message = ResourceTool
                    .getResource("Device.TransferHomepage");
            Task task = new Task(message, null);
            task.setWorkload(homepage[0]);
            submitTask(task);

            int ready = 0;
            IFileService fileService = getDevice()
                    .getService(IFileService.class);

            try {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();

                    // Same file filter as countUploadFilesDirs, so ready ends at homepage[0].
                    if (entry.getName().startsWith(HTML)
                            && !entry.getName().endsWith("/")
                            && entry.getSize() > 0) {
                        // egg.js is only uploaded if the device has none yet
                        if (entry.getName().endsWith("egg.js")) {
                            // egg.js bypasses the given operation: it is never deleted, and it is
                            // uploaded only when the device returns no file information for
                            // /html/egg.js. This check runs in both passes, so the delete pass can
                            // already upload it.
                            if (fileService.getFileInformation(
                                    "/" + HTML + "/egg.js") == null) {
                                submitFile(message, entry, zipFile,
                                        fileService, "/", entry.getName());
                                System.err.println("Submit egg.js");
                            } else {
                                System.err.println("Ignore egg.js");
                            }
                        } else {
                            // Every other file goes to the operation with its full archive path
                            // below "/", for example "html/index.htm".
                            a_Operation.operate(message, entry, zipFile,
                                    fileService, "/", entry.getName());
                        }

                        // Counts egg.js too, even when it was skipped, so the work done ends at
                        // the file count.
                        task.setWorkDone(++ready);
                    }
                }
            } finally {
                fileService.closeService();
                task.setWorkDone(task.getWorkload());
                zipFile.close();
            }
        }
    }
    /**
     * This method search for homepage files in the <tt>*.zip</tt> file.
     * 
     * @return There are two entries in the array. The first entry (index 0),
     *         refer to the number of files. The second entry (index 1) refer to
     *         the number of directories.
     * @throws IOException 
     */
    @SuppressWarnings("unchecked")
    private int[] countUploadFilesDirs() throws IOException {
        // Index 0 counts non-empty files and index 1 counts directory entries under the "html"
        // prefix.
        int[] homepage = new int[] { 0, 0 };

        ZipFile zipFile = new ZipFile(m_UpgradeFile);
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                .entries();

        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();

            // Size zero or unknown (-1) files are left out, matching the upload filter.
            if (entry.getName().startsWith(HTML)
                    && !entry.getName().endsWith("/") && entry.getSize() > 0) {
                homepage[0]++;
            }

            if (entry.getName().startsWith(HTML)
                    && entry.getName().endsWith("/")) {
                homepage[1]++;
            }
        }

        // This ZipFile is only closed once the scan has finished.
        zipFile.close();

        return homepage;
    }
    /**
     * This method create the directories for a homepage.
     * 
     * @param a_Count
     * @throws IOException 
     */
    private void createDirs(int a_Count) throws IOException {
        // The task workload is the directory count computed by the caller.
        Task task = new Task("Create dirs", null);
        task.setWorkload(a_Count);
        submitTask(task);

        @SuppressWarnings("unchecked")
        ZipFile zipFile = new ZipFile(m_UpgradeFile);
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zipFile
                .entries();

        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                if (entry.getName().startsWith(HTML)
                        && entry.getName().endsWith("/")) {
                    task.setAction('/' + entry.getName());

                    // The full entry name is used, so "html/img/" is created below "/" as
                    // "html/img/".
                    fileService.createDirectory("/", entry.getName());

                    // Each created directory adds one unit of progress.
                    task.setWorkDone(task.getWorkDone() + 1);
                }
            }

        } finally {
            // The service is closed and the task completed whether or not a directory call throws.
            fileService.closeService();
            task.setWorkDone(task.getWorkload());
            zipFile.close();
        }
    }
    @Override
    public boolean containsSystemfiles() {
        // Valid only after setUpgradeFile.
        return m_ContainsSystemfiles;
    }
    @Override
    public boolean isUpdateSystemfiles() {
        return m_UpdateSystemfiles;
    }
    @Override
    public void isUpdateSystemfiles(final boolean a_UpdateSystemfiles) {
        // Takes effect on the next upgrade call, when upgradeInt computes its workload and decides
        // which steps to run.
        m_UpdateSystemfiles = a_UpdateSystemfiles;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean supportsDisplayfilesUpgrade() {
        // Always reports support, so the display step depends only on isUpdateDisplayfiles.
        return true;
    }
    @Override
    public void isUpdateDisplayfiles(final boolean a_UpgradeDisplayfiles) {
        // Read by upgradeInt both when it sizes the workload and when it runs the display step.
        m_UpdateDisplayfiles = a_UpgradeDisplayfiles;
    }
    @Override
    public boolean isUpdateDisplayfiles() {
        return m_UpdateDisplayfiles;
    }
}
