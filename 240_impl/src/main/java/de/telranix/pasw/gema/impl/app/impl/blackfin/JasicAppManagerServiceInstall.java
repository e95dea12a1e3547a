/*
 * Installs an app package from a stream onto the device. The package is wrapped in a FileContent,
 * and its content is fetched as a new stream three times. The first pass goes to a pre-install
 * processor that fills and checks the app XML. The second goes to a file check against the
 * installation folder. The third unpacks the zip entries, and each entry is handed in turn to an
 * HTML-folder copier, a JASIC file setter and an icon collector. When all entries are done, the
 * icon count is checked, the egg file is updated and the app is written to the registry with its
 * sorted slots and embedded icons.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;
import de.telranix.pasw.gema.core.app.api.model.ISlot;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.impl.app.impl.appfiletools.AppXMLParser;
import de.telranix.pasw.gema.impl.app.impl.blackfin.appregistry.AppRegistry;
import de.telranix.pasw.gema.impl.app.impl.blackfin.eggjs.EggJsUpdater;
import de.telranix.pasw.gema.impl.app.impl.blackfin.filecheck.PreInstallFileCheck;
import de.telranix.pasw.gema.impl.app.impl.blackfin.filepath.FilePathHelper;
import de.telranix.pasw.gema.impl.app.impl.blackfin.files.FilePathFactory;
import de.telranix.pasw.gema.impl.app.impl.blackfin.filetools.FileTools;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jasicfiles.JasicFileSetter;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.StringWithLangAttr;
import de.telranix.pasw.gema.impl.app.impl.installfile.InstallTools;
import de.telranix.pasw.gema.impl.app.impl.preinstall.PreInstallProcessor;
import de.telranix.pasw.gema.impl.app.impl.zip.FileContent;
import de.telranix.pasw.gema.impl.app.impl.zip.FileEntry;
import de.telranix.pasw.gema.impl.app.model.SlotFilter;
import de.telranix.pasw.gema.impl.app.model.SlotListBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *
 * Class to handle installation of an app into the JASIC environment.
 *
 */
public class JasicAppManagerServiceInstall {

    /**
     * Upper limit compared against each icon entry's file size: 20 * 1024 = 20480, so a
     * 20481-sized icon file aborts the installation.
     */
    private final static int MAX_ICON_SIZE = 20 * 1024;

    private final IDevice m_Device;

    public JasicAppManagerServiceInstall(final IDevice Device) {

        m_Device = Device;
    }

    private IDevice getDevice() {
        return m_Device;
    }

    /**
     * Installs an application on the device.
     *
     * @param is
     * The input stream providing the content of the application package.
     * @param slotListBuilder
     * The slot list of the device. This will help to identify unused slots.
     * @throws AppManagerException
     * Is thrown if an exception occurred during installation.
     */

    public void install(final InputStream is, final SlotListBuilder slotListBuilder) throws AppManagerException {

        // Every later pass calls getFileContentAsInputStream again instead of reusing the original
        // stream.
        FileContent       zipContent     = new FileContent(is);
        AppXMLParser      appXMLParser   = new AppXMLParser();
        PreInstallProcessor preProc = new PreInstallProcessor(Collections.singletonList(appXMLParser));
        preProc.process(zipContent.getFileContentAsInputStream());
        // Valid only after preProc.process has fed the entries to appXMLParser.
        App               appDescription = appXMLParser.checkAndGetAppXml();

        var               preInstallFileCheck = new PreInstallFileCheck();
        var appDirName = appDescription.getInstallationFolder();
        // Runs before the file service is obtained, so an exception raised here ends the install
        // before anything is written to the device.
        preInstallFileCheck.processZipFile(appDirName, zipContent.getFileContentAsInputStream());

        IFileService fileService = getDevice().getService(IFileService.class);

        try {

            installIntern(appDescription, zipContent.getFileContentAsInputStream(), fileService, slotListBuilder);

        } finally {

            // Closed whether installIntern succeeds or throws.
            fileService.closeService();

        }
    }

    /**
     * Unpacks the zip, collects embedded icons and JASIC slot usage, and then updates the egg file
     * and the registry. Those two updates happen only after every entry has been processed and the
     * icon check has passed.
     */
    private void installIntern(final App appXml, final InputStream is, final IFileService fileService,
                               final SlotListBuilder slotListBuilder) throws AppManagerException {

        // Calculate list of unused slots!
        IJasicRuntimeInfoList slotInfoList = slotListBuilder.doCalculation(appXml);

        // Calculate the slot list that was used by older versions of the same app! They will also be used for the
        // new installation.
        List<Integer> slotList = slotInfoList.slots().stream().filter(slot -> SlotFilter.isUsedBySameApp(slot,
                        appXml.getId())).map(ISlot::slotNr).collect(Collectors.toList());

        // Only slots already used by earlier installs of the same app id are listed.
        // JasicFileSetter draws its slot numbers from this iterator.
        Iterator<Integer> jasicIter = slotList.iterator();

        List<App.Icon> iconList = appXml.getIcon();
        // Grouped by file path, so one file referenced by several icons yields one embedded entry
        // per icon. For example, icons "a.svg"/en and "a.svg"/de give key "a.svg" with two icons.
        Map<String, List<App.Icon>> iconListByValue = iconList.stream().collect(Collectors.groupingBy(App.Icon::getValue));

        List<StringWithLangAttr> iconListEmbedded = new ArrayList<>(iconList.size());

        List<Integer> jasicList = new ArrayList<>();

        // The setter is closed when this block ends, and an IOException from closing is wrapped
        // below like any other.
        try (JasicFileSetter jasicFileSetter = new JasicFileSetter(getDevice(), jasicIter);) {

            List<String> htmlFiles = new ArrayList<>();

            String          appDirName     = appXml.getInstallationFolder();
            String          installDirHtml = FilePathFactory.getDirForApp(appDirName);

            // The root install directory is created before the app directory, which lies beneath
            // it.
            FileTools.createDirectory(fileService, FilePathFactory.getRootDirForInstall(),
                                      FilePathFactory.getRootDirForAppInstallRelative());
            FileTools.createDirectory(fileService, FilePathFactory.getRootDirForAppInstall(),
                                      FilePathFactory.getDirForAppRelative(appDirName));

            // Shared by all entries, so each parent directory is created at most once per install.
            Set<String> dirsCreated = new HashSet<>();

            try (ZipInputStream zipIs = new ZipInputStream(is);) {

                ZipEntry zipEntry;

                while ((zipEntry = zipIs.getNextEntry()) != null) {
                    // The same FileEntry goes to all three consumers. It is passed as a
                    // FileContent to copyNonJasicFile, so it is that type.
                    FileEntry fileEntry = new FileEntry(zipEntry.getName(), zipIs);

                    copyNonJasicFile(fileEntry, zipEntry, installDirHtml, fileService, htmlFiles, dirsCreated);
                    jasicFileSetter.setJasicFile(fileEntry, zipEntry);
                    fillIconListEmbedded(iconListByValue, fileEntry, iconListEmbedded);
                }

                // Only after processing all files, the result can be fetched as the array of used slots can
                // be reduced!
                jasicList.addAll(jasicFileSetter.getUsedJasics());
                // Slots are stored in ascending order, for example setter results 5, 2 become 2,
                // 5.
                Collections.sort(jasicList);
            }

        } catch (IOException ioExc) {

            // Every IOException from unpacking, copying or closing becomes an AppManagerException
            // carrying the same message.
            throw new AppManagerException(ioExc.getLocalizedMessage(), ioExc);
        }


        // Fail if an icon file does not exist.
        if (iconListEmbedded.size() != iconList.size()) {
            // For example, if two icons are declared and only one file matched, 1 != 2, and the
            // message lists the expected and the embedded values.
            String expected = iconList.stream().map(App.Icon::getValue).collect(Collectors.joining(","));
            String embedded = iconListEmbedded.stream().map(StringWithLangAttr::getValue).collect(Collectors.joining(
                                ","));
            throw new AppManagerException(Bundle.ICON_DOES_NOT_EXIST(expected, embedded));
        }

        // Egg file and registry are touched only after all files are copied and the icons are
        // verified.
        new EggJsUpdater(fileService, appXml).updateEggFile();
        AppRegistry.addAppToRegistryFile(fileService, appXml, jasicList, iconListEmbedded);
    }

    /**
     * Looks up the entry name among the declared icon paths. For each matching icon it adds the
     * file content as a string with that icon's language. Entries that are not icons are ignored.
     */
    private void fillIconListEmbedded(final Map<String, List<App.Icon>> iconListByValue, final FileEntry fileEntry,
                                      final List<StringWithLangAttr> iconListEmbedded) throws
        AppManagerException {

        List<App.Icon> iconListByPath = iconListByValue.get(fileEntry.getFileName());

        if (iconListByPath != null) {

            for (App.Icon icon : iconListByPath) {
                // Checked per matching icon, so an oversized file fails on its first match before
                // anything is added.
                if (fileEntry.getFileSize() > MAX_ICON_SIZE) {
                    throw new AppManagerException(Bundle.ICON_FILE_TOO_BIG());
                }
                // Each icon in the group gets its own content object built from the same entry
                // data.
                String svgString = new String(fileEntry.getStreamContent());

                var content = new StringWithLangAttr();
                content.setLang(icon.getLang());
                content.setValue(svgString);
                iconListEmbedded.add(content);
            }
        }
    }

    /**
     * Copies only entries inside the HTML folder, using paths relative to that folder. Directory
     * entries become directories, and file entries are written after their parent path exists.
     */
    private void copyNonJasicFile(final FileContent fileContent, final ZipEntry zipEntry, final String installDirHtml,
                                  final IFileService fileService, final List<String> htmlFiles,
                                  final Set<String> dirsCreated) throws IOException {

        String entryName = zipEntry.getName();

        if (InstallTools.filterForFilesInHTMLFolder(entryName)) {
            String installName = InstallTools.getFilePathRelativeToHTMLFolder(entryName);

            if (zipEntry.isDirectory()) {
                // Recorded so createDirectoryForFile can skip a directory that was already
                // created.
                dirsCreated.add(installName);
                FileTools.createDirectory(fileService, installDirHtml, installName);
            } else {
                htmlFiles.add(installName);
                createDirectoryForFile(installDirHtml, fileService, installName, dirsCreated);

                // The stream for this entry is closed after each file write.
                try (InputStream iStream = fileContent.getFileContentAsInputStream();) {
                    FileTools.putFileStream(fileService, installDirHtml, installName, iStream);
                }
            }
        }
    }

    /**
     * Creates the whole parent path of a file in one call. With "/" as the separator,
     * "/css/main/a.css" becomes parts css, main, a.css, and totalDir is "css/main".
     */
    private void createDirectoryForFile(final String installDirHtml, final IFileService fileService,
                                        final String installName, final Set<String> dirsCreated) throws IOException {

        String[] pathParts = FilePathHelper.removeLeadingPathSeparator(installName).split(FilePathHelper
                                                                                         .getPathSeparator());

        // A file at the top of the HTML folder has a single part, so there is no directory to
        // create.
        if (pathParts.length > 1) {
            String totalDir = Arrays.stream(pathParts, 0,
                                            pathParts.length - 1).collect(Collectors.joining(FilePathHelper
                                                                                             .getPathSeparator()));

            if (!dirsCreated.contains(totalDir)) {
                FileTools.createDirectory(fileService, installDirHtml, totalDir);
                dirsCreated.add(totalDir);
            }
        }
    }
}
