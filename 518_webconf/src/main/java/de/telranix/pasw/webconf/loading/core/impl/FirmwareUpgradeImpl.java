/*
 * Holds the observable firmware-upgrade state of a DevConfSession's device: a text describing a
 * newly found upgrade version, an active flag and a progress entry. initializeSettings clears the
 * flag and queries the device for an available upgrade. runUpgrade builds a Task that mirrors its
 * changes into PROGRESS entries, checks upgrade permission and hands the run to a new
 * FirmwareUpgradeExecutor. That executor sets the flag and the final entry, and it calls
 * refreshAvailUpgradeInfo again after a successful upgrade.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeDeviceFromFileService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.webconf.loading.core.IFirmwareUpgrade;
import de.telranix.pasw.webconf.session.DevConfSession;
import de.telranix.pasw.webconf.task.ITaskInfo;
import de.telranix.pasw.webconf.task.TaskInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmwareUpgradeImpl implements IFirmwareUpgrade {
    private final PropertyChangeSupport         m_PCS = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener listener) { m_PCS.addPropertyChangeListener(listener); }
    public void removePropertyChangeListener(PropertyChangeListener listener) { m_PCS.removePropertyChangeListener(listener); }

    /**
     * Public key of the upgrade-info element.
     */
    public static final  String                 FW_UPGRADE_INFO        = "Firmware_Upgrade_Info";
    private static final String                 FW_UPGRADE_IS_ACTIVE   = "Firmware_Upgrade_Is_Active";
    private final Element<ITaskInfo>            m_UpgradeProgress;
    private final DevConfSession                m_Session;
    private final Element<String>               m_UpgradeInfo;
    private final Element<Boolean>              m_UpgradeActivityState;

    FirmwareUpgradeImpl(DevConfSession session) {
        m_Session = session;

        m_UpgradeProgress       = new Element<>("PROGRESS");
        m_UpgradeInfo           = new Element<>(FW_UPGRADE_INFO);
        m_UpgradeActivityState  = new Element<>(FW_UPGRADE_IS_ACTIVE);
    }


    /**
     * Queries the device during initialization, so the upgrade-info element is filled in before
     * any upgrade has run.
     */
    public void initializeSettings() {
        m_UpgradeActivityState.setValue(false);
        refreshAvailUpgradeInfo();
    }

    @Override
    public void refreshAvailUpgradeInfo() {
        final IDevice device = m_Session.getDevice();
        final IUpgradeDeviceFromFileService service = device.getService(IUpgradeDeviceFromFileService.class);
        try {
            // An empty Optional, meaning no new version was found, is stored as null.
            Optional<String> infoFoundUpgrade = service.foundNewUpgradeVersion();
            m_UpgradeInfo.setValue(infoFoundUpgrade.orElse(null));
        } finally {
            // The service is closed even if the version query throws.
            service.closeService();
        }
    }

    @Override
    public void runUpgrade() {
        Logger.getLogger(FirmwareUpgradeImpl.class.getName()).log(Level.INFO, "start firmware upgrade");

        // The task name is only the progress text and does not include the version.
        Task task = new Task(Bundle.FirmwareUpgrade_Progress(), null);
        task.addPropertyChangeListener((PropertyChangeEvent pce) -> {
            TaskInfo build = TaskInfo.builder()
                    .workDone(task.getWorkDone())
                    .workLoad(task.getWorkload())
                    .name(task.getName())
                    .status(ITaskInfo.Status.PROGRESS)
                    .build();

            Logger.getLogger(FirmwareUpgradeImpl.class.getName()).log(Level.INFO,"Setting new task{0}", m_UpgradeProgress.toString());
            m_UpgradeProgress.setValue(build);
        });
        // The workload ends at 1, which the executor marks done when the upgrade finishes.
        task.setWorkload(-1);
        task.setWorkload(1);

        Logger.getLogger(FirmwareUpgradeImpl.class.getName()).log(Level.INFO, task.getName());

        final DeviceInformation deviceInfo = m_Session.getDeviceInformation();
        // Upgrade permission is checked before anything is scheduled.
        checkPermission(deviceInfo);
        new FirmwareUpgradeExecutor(this, task).performDeviceUpgradeAndWaitForCompletion(deviceInfo);
    }

    private void checkPermission(DeviceInformation deviceInfo) {
        Security.checkDeviceUpgradePermission(deviceInfo.getDevice());
    }

    @Override
    public String getSaveID() {
        return "Device_FirmwareUpgrade";
    }

    @Override
    public Element<String> getUpgradeInfo() {
        return m_UpgradeInfo;
    }

    @Override
    public Element<Boolean> getUpgradeActive() {
        return m_UpgradeActivityState;
    }

    @Override
    public Element<ITaskInfo> getUpgradeProgress() {
        return m_UpgradeProgress;
    }

    @Override
    public boolean getUserHasPermission() {
        // Asks Security each time it is called, so the result reflects the current device of the
        // session.
        return Security.isDeviceUpgradePermitted(m_Session.getDevice());
    }

}
