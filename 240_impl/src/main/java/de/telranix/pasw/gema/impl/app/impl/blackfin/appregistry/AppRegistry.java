package de.telranix.pasw.gema.impl.app.impl.blackfin.appregistry;

import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.impl.app.impl.blackfin.files.FilePathFactory;
import de.telranix.pasw.gema.impl.app.impl.blackfin.filetools.FileTools;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.ApplicationList;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.ApplicationListLoader;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.ApplicationListTools;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.ApplicationListWriter;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.JaxbTools;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.SingleApp;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.StringWithLangAttr;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

/**
 * The app registry (file 'applicationList.xml') lists the apps installed on the
 * device. Investigate the app registry to find apps.
 */
public final class AppRegistry {
    private AppRegistry() {
        // avoid instantiation
    }
    
    /**
     * Check, if the file 'applicationList.xml' exists on the device.
     * @param fileService Service class to transfer files from and to the device
     * @return true if file 'applicationList.xml' is existing.
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException
     */
    public static boolean isAppManagementActive(IFileService fileService) throws AppManagerException {
        // Presence is judged only by whether the file can be fetched. Its content is not parsed,
        // so a registry that cannot be decoded still counts as active.
        return checkPresenceAppListFile(fileService, () -> "error while checking presence of app registry file");
    }

    /**
     * Writes an empty app registry file to the device.
     * @param fileService Service class to transfer files from and to the device
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException
     */
    public static void activateAppManagement(IFileService fileService) throws AppManagerException {
        // The registry read from the device is ignored, so an existing registry, apps included, is
        // replaced by an empty one.
        Function<Optional<ApplicationList>,AppRegistryOperationResult<Void>> action = appRegistryBefore -> {
            Optional<ApplicationList> appRegistryToCreate = Optional.ofNullable(createEmptyAppRegistry());
            // No operation result is needed, so null fills the Void slot.
            return new AppRegistryOperationResult<>(appRegistryToCreate, null);
        };
        doAppListFile(fileService, action, () -> "error while creating app registry file");
    }

    /**
     * Adds the app to the app registry. The following substeps are performed
     * (if necessary):
     * <ul>
     * <li>Creates 'applicationList.xml', if the file not already exists.</li>
     * <li>Investigates 'applicationList.xml' and checks, if the app to overinstall is
     * a upgrade or the first install.</li>
     * <li>Transfers the content from app manifest to 'applicationList.xml'.</li>
     * <li>Transfers the file 'applicationList.xml' to the device.</li>
     * </ul>
     * 
     * @param fileService Service class to transfer files from and to the device
     * @param appXml Bean model of the file 'manifest.xml'
     * @param usedJasics List with numbers (integer) of all jasic used by this app.
     * @param iconListEmbedded List with icon(s) for the home page of this app.
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException
     */
    public static void addAppToRegistryFile(IFileService fileService, App appXml, List<Integer> usedJasics, List<StringWithLangAttr> iconListEmbedded) throws AppManagerException{
        Function<Optional<ApplicationList>,AppRegistryOperationResult<Void>> action = appRegistryBefore -> {
            // A missing registry file is created here, so a first install works without calling
            // activateAppManagement beforehand.
            ApplicationList appRegistry = appRegistryBefore.orElseGet(AppRegistry::createEmptyAppRegistry);
            // An entry with the same app ID is reused if present, so an upgrade updates that entry
            // in place instead of adding a second one.
            SingleApp app = ApplicationListTools.findAppById(appRegistry, appXml.getId())
                    .orElseGet(() -> ApplicationListTools.addNewAppWithId(appRegistry, appXml.getId()));
            JaxbTools.copyAppAttributes(app, appXml, usedJasics, iconListEmbedded);
            // The registry is always written back, whether the entry was new or already there.
            return new AppRegistryOperationResult<>(Optional.of(appRegistry), null);
        };
        doAppListFile(fileService, action, () -> "error while adding app to registry file");
    }


// -----------------------------------------------------------------------------
//
//                                P r i v a t e  m e t h o d s
//
// -----------------------------------------------------------------------------

    /**
     * Creates an empty bean for the file 'applicationList.xml'.
     * @return the bean for the (new) file 'applicationList.xml'.
     */
    private static ApplicationList createEmptyAppRegistry() {
        return new ApplicationList();
    }
    
    /**
     * Do an operation with the file 'applicationList.xml'. If the operation returns
     * an app registry to transfer, it is written to the device afterwards.
     *
     * @param fileService Service class to transfer files from and to the device
     * @param action The io operation with the file
     * @param errLogMsgSupplier message suppiler for errorLog
     * @return Result of the operation as defined by "action"
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException in case of a transmission error
     */
    private static <T> T doAppListFile(IFileService fileService, Function<Optional<ApplicationList>,AppRegistryOperationResult<T>> action, Supplier<String> errLogMsgSupplier) throws AppManagerException {
        // Read-modify-write: the registry is fetched from the device on every call, the action
        // edits it, and only a present result is uploaded.
        try {
            Optional<ApplicationList> appRegistryDevice = fetchAppRegistryFromDevice(fileService);
            AppRegistryOperationResult<T> operationResult = action.apply(appRegistryDevice);
            Optional<ApplicationList> appRegistryToTransfer = operationResult.getAppRegistryToTransfer();
            if (appRegistryToTransfer.isPresent()) {
                // The registry directory is created before the upload so that a first write does
                // not depend on the directory already existing.
                fileService.createDirectory("",FilePathFactory.getAppRegistryDir());
                ApplicationList appRegistry = appRegistryToTransfer.get();
                String appListString = ApplicationListWriter.storeApplicationList(appRegistry);
                // The loader's charset is used so that fetchAppRegistryFromDevice decodes the
                // bytes with the same charset they were written in.
                fileService.putFileStream(FilePathFactory.getAppRegistryDir(), FilePathFactory.getAppRegistryFile(), IOUtils.toInputStream(appListString, ApplicationListLoader.getCodingCharset().name()));
            } 
            // For the Void actions in this class this is always null.
            return operationResult.getOperationResult();
        } catch (IOException ex) {
            Logger.getLogger(AppRegistry.class.getName()).log(Level.WARNING, errLogMsgSupplier.get(), ex);
            throw new AppManagerException(ex);
        }
    }

    /**
     * Check, if the file 'applicationList.xml' is available on the device.
     * 
     * @param fileService Service class to transfer files from and to the device
     * @param errLogMsgSupplier message suppiler for errorLog
     * @return true if the file is available on the device
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException
     */
    private static boolean checkPresenceAppListFile(IFileService fileService, Supplier<String> errLogMsgSupplier) throws AppManagerException {
        // A null stream means the file is absent. Try-with-resources skips closing a null
        // resource.
        try (InputStream registryFile = FileTools.fetchFile(fileService, FilePathFactory.getAppRegistryDir(), FilePathFactory.getAppRegistryFile())) {
            return registryFile != null;
        } catch (IOException ex) {
            Logger.getLogger(AppRegistry.class.getName()).log(Level.WARNING, errLogMsgSupplier.get(), ex);
            throw new AppManagerException(ex);
        }
    }

    /**
     * Transfer the file "applicationList.xml" from the device.
     * 
     * @param fileService Service class to transfer files from and to the device
     * @return the bean for the file 'applicationList.xml'.
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException when a problem occured.
     */
    public static Optional<ApplicationList> fetchAppRegistryFromDevice(IFileService fileService) throws AppManagerException {
        try (InputStream registryFile = FileTools.fetchFile(fileService, FilePathFactory.getAppRegistryDir(), FilePathFactory.getAppRegistryFile())){
            // An absent file yields an empty Optional, which the actions treat as "no registry
            // yet".
            return registryFile == null ? Optional.empty() : JaxbTools.decodeAppRegistryFromStream(registryFile);
        } catch (IOException ex) {
            throw new AppManagerException(ex);
        }
    }

    /**
     * Removes a specific app with the app ID in 'appId' from the registry. 
     * @param fileService Service class to transfer files from and to the device
     * @param appID Unique App-ID
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException
     */
    public static void removeAppFromRegistryFile(IFileService fileService, String appID) throws AppManagerException {
        Function<Optional<ApplicationList>,AppRegistryOperationResult<Void>> action = appRegistryBefore -> {
            // Without a registry there is nothing to remove. Passing the empty Optional on means
            // nothing is written.
            if (appRegistryBefore.isPresent()) {
                ApplicationListTools.removeAppById(appRegistryBefore.get(), appID);
            }
            // The same instance, edited in place, is returned so that doAppListFile writes it
            // back. This happens even if no app with that ID was found.
            return new AppRegistryOperationResult<>(appRegistryBefore, null);
        };
        doAppListFile(fileService, action, () -> "error while removing app from registry file");
    }

    /**
     * Pairs what doAppListFile must upload with the value handed back to the caller. An empty
     * registry means the device file is left untouched.
     */
    private static class AppRegistryOperationResult<T> {
        private final Optional<ApplicationList> m_AppRegistryToTransfer;
        private final T m_OperationResult;

        private AppRegistryOperationResult(Optional<ApplicationList> appRegistryToWrite, T operationResult) {
            m_AppRegistryToTransfer = appRegistryToWrite;
            m_OperationResult = operationResult;
        }

        private Optional<ApplicationList> getAppRegistryToTransfer() {
            return m_AppRegistryToTransfer;
        }

        private T getOperationResult() {
            return m_OperationResult;
        }
    }

}
