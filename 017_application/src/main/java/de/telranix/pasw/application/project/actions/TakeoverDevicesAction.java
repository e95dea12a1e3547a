/*
 * Reassigns every device in the project to the project's current server ID. It first counts the
 * devices whose ID differs and shows that number in a confirmation. After a yes answer, it writes
 * all devices to the database and disables itself. Storage errors are reported in an error dialog.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.JOptionPane;

/**
 * {@link de.telranix.pasw.ui.actions.TelranixAction} to set all devices to the current
 * server id / pasw id.
 */
public class TakeoverDevicesAction extends TelranixAction
{
    private final Project m_Project;

    public TakeoverDevicesAction(Project project)
    {
        m_Project = project;
        updateLanguage();
    }
    
    @Override
    public void updateLanguage()
    {
        putValue(NAME, ResourceTool.getResource("TakeoverDevicesAction.Title") + "...");
    }

    @Override
    public void run()
    {
        int num = 0;
        // Only counts the differing devices for the question text; the save loop below still
        // updates every device.
        for (DeviceInformation device : m_Project.getDeviceList())
        {
            if (device.getServerID() != m_Project.getServerData().getServerId())
            {
                num++;
            }
        }
        String msg = String.format(ResourceTool.getResource("TakeoverDevicesAction.Question"),
            num);
        // 0 is JOptionPane.YES_OPTION; No, Cancel or closing the dialog leaves every device
        // unchanged.
        if (0 == JOptionPane.showConfirmDialog(m_Project.getMainFrame(), msg))
        {
            IDatabase db = m_Project.getDatabase();
            try
            {
                // The saves must happen between open and close; close sits in finally so the
                // database is closed even when a save or flush throws.
                db.open();
                try
                {
                    for (DeviceInformation device : m_Project.getDeviceList())
                    {
                        // Devices in memory are changed before each save, so a StorageException
                        // part-way leaves the earlier devices changed in memory and possibly
                        // saved.
                        device.setServerID(m_Project.getServerData().getServerId());
                        db.saveDevice(device);
                    }
                    db.flush();
                }
                finally
                {
                    db.close();
                }
                // Reached only when all saves and the flush succeeded; the action then stays
                // disabled.
                setEnabled(false);
                JOptionPane.showMessageDialog(
                    m_Project.getMainFrame(),
                    ResourceTool.getResource("TakeoverDevicesAction.Advice"),
                    "Advice",JOptionPane.INFORMATION_MESSAGE);
            }
            catch (StorageException ex)
            {
                JOptionPane.showMessageDialog(m_Project.getMainFrame(),
                                              "Changing Server ID failed: " + ex,
                                              "Error",JOptionPane.ERROR_MESSAGE);
            }
        }
        
    }

}
