/*
 * Opens a non-modal upgrade dialog whose UpgradePanel gets the project's device list and the
 * project itself.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.MainFrame;
import de.telranix.pasw.application.ui.device.upgrade.UpgradePanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

public class UpgradeDeviceAction extends TelranixAction
{
    private final Project m_Project;

    public UpgradeDeviceAction(Project project)
    {
        m_Project = project;
        updateLanguage();
    }
    
    @Override
    public void updateLanguage()
    {
        putValue(NAME, ResourceTool.getResource("UpgradeDeviceAction.Title"));
    }

    @Override
    public void run()
    {
        MainFrame mainFrame = m_Project.getMainFrame();
        DeviceList deviceList = m_Project.getDeviceList();
        // The panel is built again on every run, so it uses the device list as it is at that
        // moment.
        UpgradePanel panel = new UpgradePanel(deviceList, m_Project);
        
        // Non-modal, owned by the main frame, so run returns as soon as the dialog is shown.
        TelranixDialog upgradeDialog = new TelranixDialog(mainFrame, false, panel);
        upgradeDialog.setVisible(true);
    }

}
