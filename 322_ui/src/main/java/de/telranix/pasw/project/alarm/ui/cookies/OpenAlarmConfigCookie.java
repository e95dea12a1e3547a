/*
 * Open cookie whose top component comes from the alarm configuration multiview factory.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.project.alarm.ui.views.multiview.AlarmConfigMultiViewFactory;

import org.netbeans.api.project.Project;

public class OpenAlarmConfigCookie extends BaseAlarmTCOpenCookie {

    public OpenAlarmConfigCookie(Project project) {
        super(project, new AlarmConfigMultiViewFactory());
    }
}
