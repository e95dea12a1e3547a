/*
 * Open cookie whose top component comes from the alarm overview top component's factory.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.project.alarm.ui.views.AlarmOverviewTopComponent;

import org.netbeans.api.project.Project;

public class OpenAlarmOverviewCookie extends BaseAlarmTCOpenCookie {

    public OpenAlarmOverviewCookie(Project project) {
        super(project, new AlarmOverviewTopComponent.AlarmOverviewTcFactory());
    }

}
