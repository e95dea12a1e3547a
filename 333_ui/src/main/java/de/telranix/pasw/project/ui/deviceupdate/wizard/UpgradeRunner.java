package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.upgrade.UpgradeAbortedException;
import de.telranix.pasw.devicesecurity.DeviceUpgradePermission;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Upgrades one device. It returns true only if the device information can be read without error
 * after the upgrade.
 */
public class UpgradeRunner implements Supplier<Boolean> {

    private static final Logger LOG = Logger.getLogger(UpgradeRunner.class.getName());

    private final Map<EUpgradeItem, Boolean> m_ItemSelect;
    private final DeviceInformationHolder m_DevCont;
    private final File m_UpgradeFile;

    /**
     * Creates a new instance of this upgrade runner. It upgrades a single device after checking
     * the upgrade permission of the device's project.
     * @param devCont target device container
     * @param upgradeFile file to upgrade the target with
     */
    public UpgradeRunner(DeviceInformationHolder devCont, File upgradeFile) {
        m_DevCont = devCont;
        m_UpgradeFile = upgradeFile;
        
        // Every item starts deselected, so the map always holds all keys. setUpgradeItems replaces
        // only the keys it is given.
        m_ItemSelect = new EnumMap<>(EUpgradeItem.class);
        for (EUpgradeItem upgradeItem : EUpgradeItem.values()) {
            m_ItemSelect.put(upgradeItem, Boolean.FALSE);
        }
    }
    
    public void setUpgradeItems(Map<EUpgradeItem, Boolean> upgradeItems) {
        for (Map.Entry<EUpgradeItem, Boolean> entry : upgradeItems.entrySet()) {
            m_ItemSelect.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Boolean get() {
        try {
            try {
                    IDevice device = m_DevCont.getDevice().getDevice();
                    Project project = device.getLookup().lookup(Project.class);

                    // Throws AuthorizationException when the project lacks the update permission,
                    // and then no upgrade is attempted.
                    ProjectSecurity.of(project).checkPermission(DeviceUpgradePermission.UPDATE);

                    return doUpgradeSecured(device);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);

                // The status is set to ERROR before rethrowing, so the device row shows the reason
                // for the failure.
                m_DevCont.setUpdateStatus(DeviceUpdateStatus.ERROR, retrieveErrorMessage(ex));
                throw new IOException(ex);
            }
        } catch (IOException ioExc) {
            // Supplier.get cannot throw checked exceptions. Every failure, including
            // authorization, therefore leaves as a RuntimeException wrapping an IOException.
            throw new RuntimeException(ioExc);
        }
    }

    /**
     * Runs the upgrade with the device's stored values handed to its storage service, for services
     * that store or flush values around the upgrade. Storage values are passed only when both the
     * storage service and the device information exist. The storage service is closed even if
     * upgrade() throws.
     */
    static void upgradeWithStoredValues(IDevice device, IUpgradeService upgradeService) throws IOException {
        DeviceInformation deviceInformation = device.getLookup().lookup(DeviceInformation.class);
        IStorageService storageService = device.getService(IStorageService.class);
        try {
            if (storageService != null && deviceInformation != null) {
                // set stored storage values
                storageService.setValueStorage(deviceInformation.getStorageValues());
            }
            upgradeService.upgrade();
        } finally {
            if (storageService != null) {
                storageService.closeService();
            }
        }
    }

    private Boolean doUpgradeSecured(IDevice device) throws IOException {
        m_DevCont.setUpdateStatus(DeviceUpdateStatus.PROCEED);
        IUpgradeService upgradeService = device.getService(IUpgradeService.class);
        // Without an upgrade service the device is marked ERROR with no message, and false is
        // returned without an exception.
        if (upgradeService == null) {
            m_DevCont.setUpdateStatus(DeviceUpdateStatus.ERROR);
            return false;
        }

        try {
            // The file and the item selection must be set before upgrade() runs.
            upgradeService.setUpgradeFile(m_UpgradeFile);
            m_ItemSelect.forEach(upgradeService::selectUpgradeItem);
            upgradeWithStoredValues(device, upgradeService);

            // Device information is cleared and read again after the upgrade. Its error state
            // decides between SUCCESS and ERROR and also sets the return value.
            m_DevCont.getDeviceInfoGetter().clear();
            m_DevCont.getDeviceInfoGetter().call();

            if (m_DevCont.getDeviceInfoGetter().isError()) {
                m_DevCont.setUpdateStatus(DeviceUpdateStatus.ERROR);
            } else {
                m_DevCont.setUpdateStatus(DeviceUpdateStatus.SUCCESS);
            }
            return !m_DevCont.getDeviceInfoGetter().isError();
        } catch (IOException ioExc) {
            LOG.log(Level.SEVERE, "failure while device upgrade", ioExc);
            m_DevCont.setUpdateStatus(DeviceUpdateStatus.ERROR, retrieveErrorMessage(ioExc));
            throw ioExc;
        } finally {
            // The upgrade service is closed on both success and failure.
            upgradeService.closeService();
        }
    }

    private Throwable findUpgradeAbortedExceptionInStacktrace(Exception exc) {
        Throwable cause = exc;
        // Walks the cause chain and stops at the first UpgradeAbortedException. It returns null if
        // the chain ends without one.
        while (cause.getCause() != null && !(cause instanceof UpgradeAbortedException)) {
            cause = cause.getCause();
        }
        if (cause instanceof UpgradeAbortedException) {
            return cause;
        }
        return null;
    }

    /**
     * returns a proper error message containing a UpgradeAbortedException if found, else the deeply found cause message
     * @param exc Exception
     * @return the error message, for normal errors prefixed with a general failure text
     */
    private String retrieveErrorMessage(Exception exc) {
        Throwable upgradeAbortedException = findUpgradeAbortedExceptionInStacktrace(exc);
        if (upgradeAbortedException != null) {
            // An abort message is returned as it is, without the general failure text.
            return upgradeAbortedException.getLocalizedMessage();
        } else {
            Exception ex = exc;
            // Uses the deepest cause that is an Exception. A cause that is an Error ends the walk.
            while (ex.getCause() instanceof Exception) {
                ex = (Exception) ex.getCause();
            }
            String message = ResourceTool.getResource("UpgradePanel.Failed");
            String errMsg = "";
            if (ex.getLocalizedMessage() != null) {
                errMsg = ex.getLocalizedMessage();
            } else if (ex.getMessage() != null) {
                errMsg = ex.getMessage();
            }

            // an exception message normally can have many lines, related to the stack trace, but for our needs
            // the error message shall only be one line!
            errMsg = errMsg.replace("\n", " ");
            // Example: a cause with message "disk\nfull" gives the UpgradePanel.Failed text
            // followed by " [disk full]". The brackets stay empty when no message exists.
            return String.format("%s [%s]", message, errMsg);
        }
    }
}
