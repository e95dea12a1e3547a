/*
 * Window showing a project's time-management page with no hash fragment, so the base page is
 * loaded as is. Its title and tooltip include the project directory's name, and the window is
 * declared never persisted.
 */
package de.telranix.pasw.tm.ui.desktop.common.components;

import org.netbeans.api.project.Project;
import org.openide.windows.TopComponent;

@TopComponent.Description (preferredID = TimeManagementTopComponent.PREFERRED_ID, persistenceType = TopComponent.PERSISTENCE_NEVER)
public class TimeManagementTopComponent extends AbstractTimeManagementTopComponent {

    public static final String PREFERRED_ID = "TimeManagementTopComponent";

    public TimeManagementTopComponent (Project project) {
        super (project, null);
        String projectName = project.getProjectDirectory().getName();
        setName (Bundle.CTL_TMTopComponent (projectName));
        setToolTipText (Bundle.HINT_TMTopComponent (projectName));
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }
}
