/*
 * Window showing the time-period section of a project's time-management page, selected by passing
 * the gve-time-management-periods hash to the base class. Its title and tooltip include the
 * project directory's name. The description marks it never persisted, so it is not restored
 * between sessions.
 */
package de.telranix.pasw.tm.ui.desktop.common.components;

import org.netbeans.api.project.Project;
import org.openide.windows.TopComponent;

@TopComponent.Description (
        preferredID = TimePeriodManagementTopComponent.PREFERRED_ID,
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public class TimePeriodManagementTopComponent extends AbstractTimeManagementTopComponent {

    public static final String PREFERRED_ID = "TimePeriodManagementTopComponent";

    public TimePeriodManagementTopComponent (Project project) {
        super (project, "gve-time-management-periods");
        String projectName = project.getProjectDirectory().getName();
        setName (Bundle.CTL_TMTimePeriodTopComponent (projectName));
        setToolTipText (Bundle.HINT_TMTimePeriodTopComponent (projectName));
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }
}
