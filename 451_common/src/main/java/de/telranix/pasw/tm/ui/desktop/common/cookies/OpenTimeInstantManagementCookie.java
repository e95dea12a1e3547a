/*
 * Opens the time instant management window for one project. It reuses an open
 * TimeInstantManagementTopComponent whose lookup holds the same project, or else builds one
 * through its Project constructor.
 */
package de.telranix.pasw.tm.ui.desktop.common.cookies;

import de.telranix.pasw.tm.ui.desktop.common.components.TimeInstantManagementTopComponent;
import de.telranix.pasw.tm.ui.desktop.common.components.factories.TimeManagementTopComponentFactory;

import org.netbeans.api.project.Project;

public final class OpenTimeInstantManagementCookie
        extends AbstractTopComponentOpenCookie {

    public OpenTimeInstantManagementCookie(Project project) {
        super(project, new TimeManagementTopComponentFactory<>(TimeInstantManagementTopComponent.class));
    }
}
