/*
 * Wraps one device row for the upgrade wizard: the device record, its project, an update status
 * and a DeviceInfoGetter for firmware data. updateInformation clears the getter, marks the row
 * PROCEED and starts a SwingWorker. The worker runs the getter off the event thread and sets
 * SUCCESS or ERROR. When the worker ends, change listeners and a SWINGWORKERACTIVE change from
 * true to false are fired on the event thread. Readers such as the table model poll getFirmware
 * and getUpdateStatus.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingWorker;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.util.ChangeSupport;

public class DeviceInformationHolder {

    /**
     * Fired with old value true and new value false when a background info read ends.
     */
    public static final String PROP_SWINGWORKERACTIVE = "SWINGWORKERACTIVE";

    /**
     * Stays UNKNOWN until the first updateInformation call.
     */
    private DeviceUpdateStatus m_UpdateStatus = DeviceUpdateStatus.UNKNOWN;
    /**
     * Set only by the two-argument setUpdateStatus. The worker uses the one-argument form, which
     * leaves this field unchanged.
     */
    private String m_UpdateError = null;

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private final PropertyChangeSupport m_PropChangeSupport = new PropertyChangeSupport(this);
    private final DeviceInformation m_DeviceInformation;
    private final DeviceInfoGetter m_DeviceInfoGetter;

    private final Project m_Project;

    public DeviceInformationHolder(DeviceInformation devCont, Project project) {
        m_DeviceInformation = devCont;
        m_Project = project;
        m_DeviceInfoGetter = new DeviceInfoGetter(devCont.getDevice());
    }

    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Clearing first makes getFirmware return the in-progress text until the new read is done.
     * Each call starts a fresh worker.
     */
    public void updateInformation() {
        m_DeviceInfoGetter.clear();
        this.setUpdateStatus(DeviceUpdateStatus.PROCEED);
        SystemInfoWorker systemInfoWorker = new SystemInfoWorker(this);
        systemInfoWorker.execute();
    }

    public String getName() {
        return m_DeviceInformation.getDisplayName();
    }

    public String getType() {
        return m_DeviceInformation.getDevice().getDeviceInformation().getDisplayName();
    }

    public DeviceInformation getDevice() {
        return m_DeviceInformation;
    }

    public DeviceInfoGetter getDeviceInfoGetter() {
        return m_DeviceInfoGetter;
    }

    /**
     * The text returned is the firmware release, or the error message when the read failed,
     * because the getter stores that message in slot 0.
     */
    public String getFirmware() {
        String result = "";
        if ((m_DeviceInfoGetter != null) && m_DeviceInfoGetter.isDone()) {
            result = m_DeviceInfoGetter.get()[0];
        } else {
            result = ResourceTool.getResource("UpgradePanel.InProgress");
        }
        return result;
    }

    public String getProjectName() {
        return m_Project.getProjectDirectory().getName();
    }

    /**
     * Setzt den Update-Status auf einen bestimmten Wert
     *
     * @param status der neue Status
     */
    public void setUpdateStatus(DeviceUpdateStatus status) {
        m_UpdateStatus = status;
    }

    /**
     * Setzt den Update-Status auf einen bestimmten Wert
     *
     * @param status der neue Status
     * @param errMsg eine evtl. Fehlermeldung
     */
    public void setUpdateStatus(DeviceUpdateStatus status, String errMsg) {
        m_UpdateStatus = status;
        m_UpdateError = errMsg;
    }

    /**
     * Holt den letzten Upgrade-Status
     *
     * @return der letzte Status
     */
    public DeviceUpdateStatus getUpdateStatus() {
        return m_UpdateStatus;
    }

    /**
     * Holt die Fehlermeldung für die Darstellung
     *
     * @return die Fehlermeldung
     */
    public String getUpdateErrorMsg() {
        return m_UpdateError;
    }

    /**
     * Background reader for the holder: doInBackground runs on a worker thread and done runs on
     * the Swing event thread.
     */
    private class SystemInfoWorker extends SwingWorker<String, String[]> {

        private final DeviceInformationHolder m_DevInfo;

        SystemInfoWorker(DeviceInformationHolder devInfo) {
            m_DevInfo = devInfo;
        }

        @Override
        protected String doInBackground() throws Exception {
            DeviceInfoGetter devInfoGetter = m_DevInfo.getDeviceInfoGetter();
            // Slot 0 becomes the worker's result. The status is chosen from the getter's error
            // flag, not from this value.
            final String result = devInfoGetter.call()[0];

            if (devInfoGetter.isError()) {
                m_DevInfo.setUpdateStatus(DeviceUpdateStatus.ERROR);
            } else {
                m_DevInfo.setUpdateStatus(DeviceUpdateStatus.SUCCESS);
            }
            return result;
        }

        @Override
        protected void done() {
            // done runs even when doInBackground threw, so listeners are notified in that case
            // too, and the status then stays PROCEED.
            m_ChangeSupport.fireChange();
            m_PropChangeSupport.firePropertyChange(PROP_SWINGWORKERACTIVE, true, false);
        }
    }

}
