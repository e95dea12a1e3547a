/*
 * Opens a dialog showing the project's current database type and configuration in a disabled
 * panel. The action's label comes from the resource text and is re-read by updateLanguage.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.MainFrame;
import de.telranix.pasw.application.ui.appconfiguration.DatabaseConfigPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import javax.swing.Action;

public class ViewDatabaseConfigAction extends TelranixAction
{

    private final Project m_Project;

    public ViewDatabaseConfigAction(Project project)
    {

        super();
        // Runs before m_Project is assigned, which works because updateLanguage reads only the
        // resource text.
        updateLanguage();

        m_Project = project;
    }

    @Override
    public void updateLanguage()
    {

        putValue(Action.NAME, ResourceTool.getResource("PASW.ViewDatabaseConfig"));
    }

    @Override
    public void run()
    {

        MainFrame frame = m_Project.getMainFrame();
        String databaseType = m_Project.getDatabaseType();
        // A new panel is built on each run, so it reflects the project's settings at that moment.
        DatabaseConfigPanel panel = new DatabaseConfigPanel(databaseType, m_Project.getDatabaseConfig());
        panel.setEnabled(false);
        TelranixDialog dialog = new TelranixDialog(frame, true, panel);
        dialog.setVisible(true);

    }

}
