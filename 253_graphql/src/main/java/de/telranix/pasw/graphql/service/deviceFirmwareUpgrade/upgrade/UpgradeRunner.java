/*
 * Performs one device's firmware upgrade after checking the project's update permission, writing
 * PROCEED, SUCCESS or ERROR into the shared DeviceInformationHolder as it goes. The upgrade
 * service receives the file and a flag for every upgrade item, and the storage service receives
 * the device's stored values. upgrade() then runs, and the firmware and hardware releases are read
 * back through the holder's DeviceInfoGetter; if that read fails, the upgrade counts as failed.
 * Checked failures leave as a RuntimeException wrapping an IOException, since this is used as a
 * Supplier task.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.upgrade.UpgradeAbortedException;
import de.telranix.pasw.devicesecurity.DeviceUpgradePermission;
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

public class UpgradeRunner implements Supplier<Boolean> {

    private static final Logger LOG = Logger.getLogger(UpgradeRunner.class.getName());

    /**
     * Holds an entry for every EUpgradeItem; an item not set through setUpgradeItems stays false.
     */
    private final Map<EUpgradeItem, Boolean> m_SelectedUpgradeItemMap;
    private final DeviceInformationHolder m_DeviceInformationHolder;
    private final File m_UpgradeFile;


    public UpgradeRunner(final DeviceInformationHolder deviceInformationHolder, final File upgradeFile) {
        m_DeviceInformationHolder = deviceInformationHolder;
        m_UpgradeFile = upgradeFile;
        m_SelectedUpgradeItemMap = new EnumMap<>(EUpgradeItem.class);

        for (EUpgradeItem upgradeItem : EUpgradeItem.values()) {
            m_SelectedUpgradeItemMap.put(upgradeItem, false);
        }
    }

    /**
     * Only the keys present in upgradeItems are overridden; for example, a map with one item set
     * true leaves every other item false. Must be called before get() to take effect.
     */
    public void setUpgradeItems(final Map<EUpgradeItem, Boolean> upgradeItems) {
        m_SelectedUpgradeItemMap.putAll(upgradeItems);
    }


    @Override
    public Boolean get() {
        try {
            try {
                IDevice device = m_DeviceInformationHolder.getDeviceInformation().getDevice();
                Project project = device.getLookup().lookup(Project.class);
                // Throws AuthorizationException when the update permission is missing, in which
                // case the upgrade is never started.
                ProjectSecurity.of(project).checkPermission(DeviceUpgradePermission.UPDATE);
                return doUpgradeSecured(device);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
                // The status is recorded before rethrowing, so the holder shows the reason even
                // though the call fails.
                m_DeviceInformationHolder.setUpdateStatus(EDeviceUpgradeStatus.ERROR, retrieveErrorMessage(ex));
                // wrap the authorization exception in an IOException
                throw new IOException(ex);
            }
        } catch (IOException ioExc) {
            // Both the wrapped authorization failure and any IOException from doUpgradeSecured
            // leave as RuntimeException, because Supplier.get cannot throw checked exceptions.
            throw new RuntimeException(ioExc);
        }
    }

    private Boolean doUpgradeSecured(final IDevice device) throws IOException {
        m_DeviceInformationHolder.setUpdateStatus(EDeviceUpgradeStatus.PROCEED);

        final IUpgradeService upgradeService = device.getService(IUpgradeService.class);

        // A device without an upgrade service gets ERROR with no message and returns false rather
        // than throwing.
        if (upgradeService == null) {
            m_DeviceInformationHolder.setUpdateStatus(EDeviceUpgradeStatus.ERROR);
            return false;
        }

        try {
            upgradeService.setUpgradeFile(m_UpgradeFile);
            // Every item is passed with its flag, false ones included.
            m_SelectedUpgradeItemMap.forEach(upgradeService::selectUpgradeItem);

            DeviceInformation deviceInformation = device.getLookup().lookup(DeviceInformation.class);
            IStorageService storageService = device.getService(IStorageService.class);
            try {
                // Storage values are pushed only when both the storage service and a
                // DeviceInformation in the device lookup exist; the upgrade runs either way.
                if (storageService != null && deviceInformation != null) {
                    storageService.setValueStorage(deviceInformation.getStorageValues());
                }

                upgradeService.upgrade();
            } finally {
                // The storage service is closed even when upgrade() throws.
                if (storageService != null) {
                    storageService.closeService();
                }
            }

            //check if upgrade was successful
            m_DeviceInformationHolder.getDeviceInfoGetter().clear();
            // The getter is cleared first and then called directly, so the result reflects a fresh
            // read after the upgrade; a read failure turns the upgrade into ERROR and false.
            m_DeviceInformationHolder.getDeviceInfoGetter().call();
            if (m_DeviceInformationHolder.getDeviceInfoGetter().isError()) {
                m_DeviceInformationHolder.setUpdateStatus(EDeviceUpgradeStatus.ERROR);
            } else {
                m_DeviceInformationHolder.setUpdateStatus(EDeviceUpgradeStatus.SUCCESS);
            }
            return !m_DeviceInformationHolder.getDeviceInfoGetter().isError();
        } catch (IOException ioExc) {
            // Only IOException is caught here; a runtime exception passes out unchanged, and the
            // executor's completion handler then records the error.
            LOG.log(Level.SEVERE, "failure while device upgrade", ioExc);
            m_DeviceInformationHolder.setUpdateStatus(EDeviceUpgradeStatus.ERROR, retrieveErrorMessage(ioExc));
            throw ioExc;
        } finally {
            // The upgrade service is closed on every path after it was obtained, including the
            // rethrow.
            upgradeService.closeService();
        }
    }

    /**
     * Returns the first UpgradeAbortedException in the cause chain, starting at exc itself, or
     * null if there is none.
     */
    private Throwable findUpgradeAbortedExceptionInStacktrace(final Exception exc) {
        Throwable cause = exc;
        while(cause.getCause() != null && !(cause instanceof UpgradeAbortedException)) {
            cause = cause.getCause();
        }
        if (cause instanceof UpgradeAbortedException) {
            return cause;
        }
        return null;
    }

    /**
     * An abort exception's own message is returned unformatted. Otherwise the innermost Exception
     * cause's message is placed in brackets after the bundle text; for example, an IOException
     * wrapping IOException("disk\nfull") gives the bundle text followed by "[disk full]".
     */
    private String retrieveErrorMessage(final Exception exc) {
        Throwable upgradeAbortedException = findUpgradeAbortedExceptionInStacktrace(exc);
        if (upgradeAbortedException != null) {
            return upgradeAbortedException.getLocalizedMessage();
        }

        Exception ex = exc;
        while(ex.getCause() instanceof Exception) {
            ex = (Exception)ex.getCause();
        }

        String message = Bundle.FirmwareUpgradeRunner_UpgradeFailedMessage();
        String errMsg = "";
        // If both messages are null, the brackets stay empty.
        if(ex.getLocalizedMessage() != null) {
            errMsg = ex.getLocalizedMessage();
        } else if(ex.getMessage() != null) {
            errMsg = ex.getMessage();
        }
        // replace line breaks in the message
        errMsg = errMsg.replace("\n", " ");
        return String.format("%s [%s]", message, errMsg);
    }
}
