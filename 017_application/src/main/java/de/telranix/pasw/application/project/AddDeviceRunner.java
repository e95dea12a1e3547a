package de.telranix.pasw.application.project;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runner that saves a Device to the Database
 */
public class AddDeviceRunner implements Runnable {
    private static final Log LOG = LogFactory.getLog(AddDeviceRunner.class);

    private final String m_DeviceString;
    private final String m_ConnectionString;
    private final DeviceInformation m_DeviceInfo;
    private final Project m_Project;
    private final int m_Pos;
    private final List<IDeviceConnectAction> m_ConnectionActions;

    /**
     * Initializes AddDeviceRunner with all the needed data
     *
     * @param deviceString
     *            the name of the device
     * @param connectionString
     *            the connectionstring
     * @param deviceInfo
     *            the deviceinfo object that should be saved to the database
     * @param project
     *            the current project
     * @param pos
     *            the position in the device list at which the deviceInfo object
     *            is to be put when the save operation has been completed
     * @param actions
     *            list of all device connect actions which have to be used after
     *            adding the current device to project
     */
    public AddDeviceRunner(
            final String deviceString,
            final String connectionString,
            final DeviceInformation deviceInfo,
            final Project project,
            final int pos,
            final List<IDeviceConnectAction> actions) {
        m_DeviceString = deviceString;
        m_ConnectionString = connectionString;
        m_DeviceInfo = deviceInfo;
        m_Project = project;
        m_Pos = pos;
        m_ConnectionActions = actions;
    }

    /**
     * Saves the given deviceInfo object into the project's database
     */
    @Override
    public void run() {
        // Only StorageException is reported as a project message; other runtime exceptions leave
        // run() unhandled.
        try {
            IDatabase database = m_Project.getDatabase();
            // Close in the finally block is reached only after open succeeded; if open throws,
            // close is not called.
            database.open();
            try {
                // The record starts with empty strings for the last two arguments. Fields from
                // m_DeviceInfo are copied onto it afterwards.
                final DeviceInformation dinfo = database.addDevice(m_DeviceString, m_ConnectionString, "", "", org.openide.util.Lookup.EMPTY);
                de.telranix.pasw.application.device.CoreDevice.setUp(database, dinfo, de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInfo));
                dinfo.setServerID(m_Project.getServerData().getServerId());
                // Serial number, name and description are copied only when non-null and non-empty;
                // otherwise the values set by addDevice are kept.
                if (m_DeviceInfo.getSerialNumber() != null && !m_DeviceInfo.getSerialNumber().isEmpty()) {
                    dinfo.setSerialNumber(m_DeviceInfo.getSerialNumber());
                }
                if (m_DeviceInfo.getName() != null && !m_DeviceInfo.getName().isEmpty()) {
                    dinfo.setName(m_DeviceInfo.getName());
                }
                if (m_DeviceInfo.getDescription() != null && !m_DeviceInfo.getDescription().isEmpty()) {
                    dinfo.setDescription(m_DeviceInfo.getDescription());
                }
                database.saveDevice(dinfo);

                // Each connect action is bound to the saved record, not to the deviceInfo passed
                // in. The list must not be null.
                for (IDeviceConnectAction action : m_ConnectionActions) {
                    action.setDeviceInformation(dinfo);
                }

                // Writes pending changes before the finally block closes the database.
                database.flush();

                // The device list is changed on the Swing event thread, possibly after the
                // database is closed. The task uses only dinfo.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the entry at m_Pos rather than inserting one. If the list has
                        // shrunk so m_Pos is out of range, set throws IndexOutOfBoundsException.
                        m_Project.getDeviceList().set(m_Pos, dinfo);
                    }
                });
            } finally {
                database.close();
            }
        } catch (StorageException e) {
            LOG.error("Could not save device", e);
            Message message = new Message(MessageType.Error, "Could not save Device", e);
            m_Project.sendMessage(message);
        }
    }
}
