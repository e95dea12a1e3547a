/*
 * Shows a modal alarm dialog for a project whose notification action is Dialog, with at most one
 * dialog open per listener. The inherited listener adds each event's count and calls
 * handleListEvent. Unless the user chose to suppress dialogs within the last five minutes,
 * handleListEvent schedules an update on the Swing event thread. The first update creates the
 * panel and shows the dialog; later updates while it is open only rewrite its message with the
 * growing total. Closing the dialog clears the count and the panel.
 */
package de.telranix.pasw.alarm.ui.notification.provider;

import de.telranix.pasw.alarm.ui.notification.AlarmNotificationConfigurationPerProject;
import de.telranix.pasw.alarm.ui.notification.panels.AlarmDialogPanel;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;
import de.telranix.pasw.project.api.state.IProjectStateChangeListener;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.netbeans.spi.project.ProjectServiceProvider;

public class DialogProvider extends AbstractProvider {

    private static final One2OneInstanceHelper<Project, IProjectStateChangeListener> HELPER = new One2OneInstanceHelper<>();

    /**
     * Constructor
     *
     * @param project
     */
    private DialogProvider(final Project project) {
        super(project);
    }

    /**
     * Returns one instance per project that shows an alarm dialog whenever
     * one or more alarm events arrive
     *
     * @return the provider of the project
     */
    @ProjectServiceProvider(service = IProjectStateChangeListener.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IProjectStateChangeListener oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<IProjectStateChangeListener>() {
            @Override
            public IProjectStateChangeListener call() throws Exception {
                return new DialogProvider(project);
            }
        });
    }

    @Override
    PropertyChangeListener createPropChgListener() {
        return new PropertyChangeListenerImpl();
    }

    private class PropertyChangeListenerImpl extends AbstractListenerImpl {

        /**
         * Set from the moment a panel is created until its dialog closes; it decides between
         * opening a new dialog and updating the open one.
         */
        private final AtomicReference<AlarmDialogPanel> m_RefPanel = new AtomicReference<>();
        /**
         * End of the suppression window in nanoseconds, derived from currentTimeMillis; the
         * initial 0 means no suppression.
         */
        private final AtomicLong                        m_SuppressEndTime = new AtomicLong(0);

        public PropertyChangeListenerImpl() {
            super(EnumSet.of(ENotificationAction.Dialog));
        }

        @Override
        void handleListEvent(final AlarmNotificationConfigurationPerProject config) {
            // While dialogs are suppressed the count is not reset, so alarms keep adding up and
            // the first dialog after the window shows the whole total.
            if (!isDialogSuppressed(m_SuppressEndTime.get())) { // suppressing toplevel dialogs for 5min
                updateAlarmDialog(getCount());
            }
        }

        private void updateAlarmDialog(final int count) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The check and the set are one atomic step. Only the run that installs a new
                    // panel shows the dialog; a run that finds a panel already set just updates
                    // the text of the open one.
                    if (m_RefPanel.compareAndSet(null, new AlarmDialogPanel())) {
                        setAlarmTopic(count);
                        showDialog();
                    } else {
                        setAlarmTopic(count);
                    }
                }
            });
        }

        private void setAlarmTopic(final int count) {
            AlarmDialogPanel get = m_RefPanel.get();
            if (get != null) {
                get.setAlarmTopic(Bundle.Dialog_alarms_message((Integer) count));
            }
        }

        private void showDialog() {
            // Must run on the event thread. DialogDisplayer.notify returns only after the user
            // closes the dialog, and the steps after it rely on that.
            assert SwingUtilities.isEventDispatchThread() : "not EDT";
            AlarmDialogPanel panel = m_RefPanel.get();
            if (panel != null) {
                String projName = getProject().getProjectDirectory().getName();
                NotifyDescriptor nd
                        = new NotifyDescriptor.Confirmation(
                                panel,
                                String.format("[%s] %s", projName, Bundle.Dialog_alarms_occured()),
                                NotifyDescriptor.DEFAULT_OPTION,
                                NotifyDescriptor.PLAIN_MESSAGE
                        );
                DialogDisplayer.getDefault().notify(nd);
                if (panel.isSuppressed()) {
                    // Milliseconds times 1,000,000 give nanoseconds, and 5 * 60 * 10^9 ns is five
                    // minutes. For example, 1,000 ms becomes 1,000,000,000 ns, and the end is
                    // 301,000,000,000 ns.
                    m_SuppressEndTime.set(System.currentTimeMillis() * 1000000L + 5 * 60 * 1000000000L); // suppressing toplevel dialogs for 5min
                }
                // Clearing the count and the panel after the close lets the next event open a
                // fresh dialog that counts from zero.
                resetCount();
                m_RefPanel.set(null);
            }
        }

        private boolean isDialogSuppressed(final long suppress) {
            // Uses the same nanosecond units as the stored end time; with the initial 0 it returns
            // false.
            return System.currentTimeMillis() * 1000000L < suppress;
        }
    }
}
