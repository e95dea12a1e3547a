/*
 * Window showing the time-instant section of a project's time-management page, selected by passing
 * the gve-time-management-points hash to the base class. Its title and tooltip include the project
 * directory's name. The description marks it never persisted, so it is not restored between
 * sessions.
 */
package de.telranix.pasw.tm.ui.desktop.common.components;

import org.netbeans.api.project.Project;
import org.openide.windows.TopComponent;

@TopComponent.Description (
        preferredID = TimeInstantManagementTopComponent.PREFERRED_ID,
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public class TimeInstantManagementTopComponent extends AbstractTimeManagementTopComponent {

    public static final String PREFERRED_ID = "TimeInstantManagementTopComponent";

    public TimeInstantManagementTopComponent (Project project) {
        super (project, "gve-time-management-points");
        String projectName = project.getProjectDirectory().getName();
        setName (Bundle.CTL_TMTimeInstantTopComponent (projectName));
        setToolTipText (Bundle.HINT_TMTimeInstantTopComponent (projectName));
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }
}
