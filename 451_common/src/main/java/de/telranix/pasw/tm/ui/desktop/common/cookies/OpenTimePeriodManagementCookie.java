/*
 * Opens the time period management window for a project. It reuses an open
 * TimePeriodManagementTopComponent bound to that project, or else creates one through its single
 * Project constructor.
 */
package de.telranix.pasw.tm.ui.desktop.common.cookies;

import de.telranix.pasw.tm.ui.desktop.common.components.TimePeriodManagementTopComponent;
import de.telranix.pasw.tm.ui.desktop.common.components.factories.TimeManagementTopComponentFactory;

import org.netbeans.api.project.Project;

/**
 * {@link OpenCookie} for the time period management {@link TopComponent}s
 */
public final class OpenTimePeriodManagementCookie extends AbstractTopComponentOpenCookie {

    public OpenTimePeriodManagementCookie(Project project) {
        super(project, new TimeManagementTopComponentFactory<>(TimePeriodManagementTopComponent.class));
    }
}
