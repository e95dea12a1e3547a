/*
 * Opens the time instant management window for a project. It uses the same component class as
 * OpenTimeInstantManagementCookie, so both cookies find and reuse the same open window.
 */
package de.telranix.pasw.tm.ui.desktop.common.cookies;

import de.telranix.pasw.tm.ui.desktop.common.components.TimeInstantManagementTopComponent;
import de.telranix.pasw.tm.ui.desktop.common.components.factories.TimeManagementTopComponentFactory;

import org.netbeans.api.project.Project;

public final class OpenTimeManagementCookie extends AbstractTopComponentOpenCookie {

    public OpenTimeManagementCookie(Project project) {
        super(project, new TimeManagementTopComponentFactory<>(TimeInstantManagementTopComponent.class));
    }
}
