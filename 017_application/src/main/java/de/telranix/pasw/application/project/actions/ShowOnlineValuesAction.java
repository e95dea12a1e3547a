/*
 * Opens a non-modal dialog with a value tree of the project's devices, built by
 * DeviceExtValuesNodeGenerator and limited by OnlineDeviceFilter.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.device.OnlineDeviceFilter;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.valuetree.DeviceExtValuesNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueTreePanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;

import javax.swing.ImageIcon;

public class ShowOnlineValuesAction extends TelranixAction
{
    private final Project m_Project;

    public ShowOnlineValuesAction(Project project)
    {
        m_Project = project;
        updateLanguage();
        URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/value_tree.png");
        putValue(SMALL_ICON, new ImageIcon(iconUrl));
    }

    @Override
    public void updateLanguage()
    {
        putValue(NAME, ResourceTool.getResource("GraphFramesPanel.ShowOnlineValuesTree"));
    }

    @Override
    public void run()
    {
        // The tree is built from the project's current device list each time the action runs.
        ValueTreePanel panel = new ValueTreePanel(m_Project.getDeviceList(), new DeviceExtValuesNodeGenerator(), new OnlineDeviceFilter());
        panel.setTitle(ResourceTool.getResource("OnlineValueTreePanel.Title"));
        // Non-modal (false), so run returns at once and the main frame stays usable.
        new TelranixDialog(m_Project.getMainFrame(), false, panel).setVisible(true);
    }
}
