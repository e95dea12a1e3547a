/*
 * Shows a desktop notification balloon for alarm-reload events of a project whose notification
 * action is Balloon. oneInstancePerProject is registered as the project's state-change listener
 * and asks the static helper, keyed by project, for the instance. The inherited listener adds each
 * event's count, and handleListEvent then posts a balloon with that total and clears it. Each
 * balloon therefore reports only the alarms since the previous balloon. Clicking the balloon opens
 * the alarm overview of the same project.
 */
package de.telranix.pasw.alarm.ui.notification.provider;

import de.telranix.pasw.alarm.ui.notification.AlarmNotificationConfigurationPerProject;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;
import de.telranix.pasw.project.alarm.ui.actions.ShowAlarmOverviewAction;
import de.telranix.pasw.project.alarm.ui.cookies.OpenAlarmOverviewCookie;
import de.telranix.pasw.project.api.state.IProjectStateChangeListener;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.awt.NotificationDisplayer;
import org.openide.util.ImageUtilities;
import org.netbeans.spi.project.ProjectServiceProvider;

public class BalloonProvider extends AbstractProvider {

    private static final One2OneInstanceHelper<Project, IProjectStateChangeListener> HELPER = new One2OneInstanceHelper<>();

    /**
     * Constructor
     *
     * @param project
     */
    private BalloonProvider(final Project project) {
        super(project);
    }

    /**
     * Returns one instance per project that shows a desktop balloon whenever
     * one or more alarm events arrive; clicking it calls the ShowAlarmOverviewAction
     *
     * @return the provider of the project
     */
    @ProjectServiceProvider(service = IProjectStateChangeListener.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IProjectStateChangeListener oneInstancePerProject(final Project project) {
        // The constructor is private, so instances come only from this factory through HELPER.
        return HELPER.get(project, new Callable<IProjectStateChangeListener>() {
            @Override
            public IProjectStateChangeListener call() throws Exception {
                return new BalloonProvider(project);
            }
        });
    }

    @Override
    PropertyChangeListener createPropChgListener() {
        return new PropertyChangeListenerImpl();
    }

    private class PropertyChangeListenerImpl extends AbstractListenerImpl {

        public PropertyChangeListenerImpl() {
            super(EnumSet.of(ENotificationAction.Balloon));
        }

        @Override
        void handleListEvent(final AlarmNotificationConfigurationPerProject config) {
            // The count is read before the reset. With no other event in between, a balloon shows
            // just the count of the event that triggered it, for example 3 for an event carrying
            // 3.
            showBalloon(getCount());
            resetCount();
        }

        private void showBalloon(final int count) {
            // Built fresh for each balloon; a click opens the alarm overview of this provider's
            // project.
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    OpenAlarmOverviewCookie cookie = new OpenAlarmOverviewCookie(getProject());
                    ShowAlarmOverviewAction action = new ShowAlarmOverviewAction(cookie);
                    action.actionPerformed(e);
                }
            };
            final ActionListener finalListener = actionListener;

            // The balloon is posted on the Swing event thread. count is a copied int captured by
            // the task, so the reset that follows does not change the text shown.
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    NotificationDisplayer displayer = NotificationDisplayer.getDefault();
                    String projName = getProject().getProjectDirectory().getName();
                    // The title is prefixed with the project directory name in brackets, so
                    // balloons from several open projects can be told apart.
                    displayer.notify(
                            String.format("[%s] %s", projName, Bundle.Statusbar_alarms_occured((Integer) count)),
                            ImageUtilities.loadImageIcon("de/telranix/pasw/project/alarm/ui/images/alarm.png", false),
                            Bundle.Statusbar_alarms_overview(),
                            finalListener,
                            NotificationDisplayer.Priority.NORMAL
                    );
                }
            };
            SwingUtilities.invokeLater(runner);
        }

    }
}
