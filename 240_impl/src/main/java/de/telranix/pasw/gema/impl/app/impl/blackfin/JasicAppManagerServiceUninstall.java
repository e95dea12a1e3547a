/*
 * Removes an installed app from the device in a fixed order. First the app is removed from the egg
 * file. Then its registry entry is looked up, and the app is removed from the registry file. If
 * the entry names an installation folder that exists under the install root, that folder is
 * deleted recursively. Last, the JASIC slots recorded in the entry are cleared. The entry is read
 * before the registry removal because the folder and the slots are needed afterwards.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.impl.app.impl.blackfin.appregistry.AppRegistry;
import de.telranix.pasw.gema.impl.app.impl.blackfin.eggjs.EggJsRemover;
import de.telranix.pasw.gema.impl.app.impl.blackfin.filepath.FilePathHelper;
import de.telranix.pasw.gema.impl.app.impl.blackfin.files.FilePathFactory;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jasicfiles.JasicFileClearer;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.ApplicationList;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.ApplicationListTools;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.SingleApp;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.BinaryOperator;

public class JasicAppManagerServiceUninstall {

    private final IDevice m_Device;

    public JasicAppManagerServiceUninstall(final IDevice Device) {

        m_Device = Device;
    }

    private IDevice getDevice() {
        return m_Device;
    }

    public void uninstall(final String appID) throws AppManagerException {

        IFileService fileService = getDevice().getService(IFileService.class);

        try {

            new EggJsRemover(fileService, appID).updateEggFile();

            // A device without a registry is treated as an empty list, so the lookup below yields
            // an empty Optional.
            ApplicationList appListOpt =
                AppRegistry.fetchAppRegistryFromDevice(fileService).orElseGet(() ->
                        new ApplicationList());
            final var appObject = ApplicationListTools.findAppById(appListOpt, appID);
            // Removal comes after the lookup, so appObject still holds the folder and slots.
            AppRegistry.removeAppFromRegistryFile(fileService, appID);

            if (appObject.isPresent()) {

                final var installationFolder = appObject.get().getInstallationFolder();
                final var appDirOpt = findAppDirInfo(installationFolder, fileService);

                if (appDirOpt.isPresent()) {
                    removeAppDir(fileService, appDirOpt.get());
                }
            }

            // Runs even when the app was not found. An empty Optional gives an empty slot list, so
            // nothing is cleared.
            clearJasicFiles(appObject);

        } catch (IOException ioExc) {

            // Only IOException is wrapped. The IllegalArgumentException from findAppDirInfo passes
            // through unchanged.
            throw new AppManagerException(ioExc.getLocalizedMessage(), ioExc);

        } finally {

            fileService.closeService();
        }
    }

    /**
     * Lists the install root and keeps entries whose path matches the app directory, ignoring case
     * and a trailing separator. No match gives an empty Optional, and two matches make the reduce
     * throw.
     */
    private Optional<FileInformation> findAppDirInfo(final String installFolder, final IFileService fileService) throws
        IOException {

        String parentDirName = FilePathHelper.removeLeadingPathSeparator(FilePathFactory.getRootDirForAppInstall());
        String appDirName = normalizeDirName(FilePathFactory.getDirForApp(installFolder));

        FileInformation[] parentDirInfos = fileService.getFileList(new FileInformation(fileService, null, parentDirName,
                      true, 0L, 0L));

        return Arrays.asList(parentDirInfos).
               stream().
               filter(finfo -> normalizeDirName(finfo.getFullPath()).
                      equalsIgnoreCase(appDirName)).
               reduce(toOnlyElementThrowing(appDirName));
    }

    /**
     * reduce calls the combiner only when a second element arrives, so a single match passes
     * through untouched.
     */
    private BinaryOperator<FileInformation> toOnlyElementThrowing(final String dirName) {
        return (element, otherElement) -> {
                   throw new IllegalArgumentException(String.format("There should be only one directory '%s'", dirName));
               };
    }

    private String normalizeDirName(final String dirPath) {
        return FilePathHelper.removeTrailingPathSeparator(dirPath);
    }

    /**
     * Deletes depth-first: files and subdirectories first, then the directory itself, so it is
     * already emptied when deleted.
     */
    private void removeAppDir(final IFileService fileService, final FileInformation fileInfo) throws IOException {

        FileInformation[] fileList = fileService.getFileList(fileInfo);

        for (FileInformation fileInfoFile : fileList) {

            if (!fileInfoFile.isDirectory()) {
                fileService.deleteFile(fileInfoFile.getFullPath());
            } else {
                removeAppDir(fileService, fileInfoFile);
            }
        }

        // The trailing separator is stripped before the directory itself is deleted.
        fileService.deleteFile(normalizeDirName(fileInfo.getFullPath()));
    }

    private void clearJasicFiles(final Optional<SingleApp> appObject) throws AppManagerException {

        final List<Integer> usedSlots = appObject.map(SingleApp::getUsedJasicSlots).orElseGet(Collections::emptyList);

        // The clearer is closed once, after all slots have been cleared.
        try (JasicFileClearer jasicFileClearer = new JasicFileClearer(getDevice());) {

            for (int slotNr : usedSlots) {
                jasicFileClearer.clearJasicFile(slotNr);
            }
        }
    }
}
