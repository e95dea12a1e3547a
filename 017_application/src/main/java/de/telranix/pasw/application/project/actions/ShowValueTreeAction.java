/*
 * Opens a non-modal dialog with a tree of the database values of the project's devices, built by
 * DatabaseNodeGenerator with no device filter, unlike the online tree.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.valuetree.DatabaseNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.ValueTreePanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Action that shows a {@link ValueTreePanel} of the database values.
 */

public class ShowValueTreeAction extends TelranixAction
{
    private final Project m_Project;

    public ShowValueTreeAction(Project project)
    {
        m_Project = project;
        updateLanguage();
        URL iconUrl = getClass().getResource("/de/telranix/pasw/application/images/value_tree.png");
        putValue(SMALL_ICON, new ImageIcon(iconUrl));
    }

    @Override
    public void updateLanguage()
    {
        // Shares the GraphFramesPanel resource prefix with the online tree action but uses a
        // separate key.
        putValue(NAME, ResourceTool.getResource("GraphFramesPanel.ShowValuesTree"));
    }

    @Override
    public void run()
    {
        // The tree is rebuilt from the current device list on every run.
        ValueTreePanel panel = new ValueTreePanel(m_Project.getDeviceList(), new DatabaseNodeGenerator());
        panel.setTitle(ResourceTool.getResource("DBValueTreePanel.Title"));
        // Non-modal, so the main frame stays usable while the tree is open.
        new TelranixDialog(m_Project.getMainFrame(), false, panel).setVisible(true);
    }
}
