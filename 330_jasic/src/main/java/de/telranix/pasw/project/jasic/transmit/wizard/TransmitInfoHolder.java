package de.telranix.pasw.project.jasic.transmit.wizard;

import de.telranix.pasw.database.DeviceInformation;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.util.ChangeSupport;

/**
 * This class holds information about a device and a jasic to be transmitted to
 * the device
 */
public class TransmitInfoHolder {

    /** Transmission status */
    private TransmissionStatus m_TransmitStatus = TransmissionStatus.UNKNOWN;
    /** Support for the registered listeners */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /** Information of the device. */
    private final DeviceInformation m_DeviceInformation;
    /** Number of the program */
    private Integer m_ProgNum;

    /**
     * c'tor
     *
     * @param devCont Device information
     */
    public TransmitInfoHolder(DeviceInformation devCont) {
        // The program number starts as null, meaning no program is chosen.
        this(devCont, null);
    }

    /**
     * c'tor
     *
     * @param devCont Device information
     * @param prognum Number of the program (<code>null</code> if none)
     */
    public TransmitInfoHolder(DeviceInformation devCont, Integer prognum) {
        m_DeviceInformation = devCont;
        m_ProgNum = prognum;
    }

    /**
     * Adds a ChangeListener to the holder. The listener will receive a change
     * event whenever the holder's status changes.
     * <p>
     * To remove the listener from the holder, call removeChangeListener.
     *
     * @param listener A ChangeListener to add
     */
    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    /**
     * Removes a ChangeListener from the holder.
     *
     * @param listener A ChangeListener to remove
     */
    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * @return Name of the device
     */
    public String getDeviceName() {
        return m_DeviceInformation.getDisplayName();
    }

    /**
     * Gets the device information of the device
     * 
     * @return DeviceInformation
     */
    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    /**
     * @return Number of the program (<code>null</code> if none) to be
     * transmitted to the device
     */
    public Integer getProgramNumber() {
        return m_ProgNum;
    }

    /**
     * Sets the program number to be transmitted to the device
     *
     * @param progNum New number of the program (<code>null</code> if none)
     */
    public void setProgramNumber(Integer progNum) {
        m_ProgNum = progNum;
    }

    /**
     * @return Name of the project the device belongs to
     */
    public String getProjectName() {
        // The device must have a Project in its lookup; the returned name is the project directory
        // name.
        Project project = m_DeviceInformation.getDevice().getLookup().lookup(Project.class);
        return project.getProjectDirectory().getName();
    }

    /**
     * Set the new transmission status for the device.
     *
     * @param status New TransmissionStatus
     *
     */
    public void setTransmissionStatus(TransmissionStatus status) {
        TransmissionStatus oldstatus = m_TransmitStatus;
        m_TransmitStatus = status;

        // Listeners are notified only on a real change, so setting the same status twice fires
        // once.
        if (!oldstatus.equals(m_TransmitStatus)) {
            m_ChangeSupport.fireChange();
        }
    }

    /**
     * @return Current transmission status
     */
    public TransmissionStatus getTransmissionStatus() {
        return m_TransmitStatus;
    }
}
