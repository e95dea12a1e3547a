/*
 * Base for per-project alarm notifiers. It listens for the project's alarm-reload events only
 * while the project is in the Ready state: it attaches one listener when the project enters that
 * state and detaches the same listener when it leaves. Each subclass supplies that listener
 * through createPropChgListener, normally as an AbstractListenerImpl subclass. That listener adds
 * up the reported alarm counts and calls handleListEvent when the project's configured
 * notification action is one it serves.
 */
package de.telranix.pasw.alarm.ui.notification.provider;

import de.telranix.pasw.alarm.project.api.IAlarmReloadedNotification;
import de.telranix.pasw.alarm.ui.notification.AlarmNotificationConfigurationPerProject;
import de.telranix.pasw.configurationitems.spi.ENotificationAction;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateChangeListener;
import de.telranix.pasw.project.api.state.ProjectState;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.netbeans.api.project.Project;

abstract class AbstractProvider implements IProjectStateChangeListener {

    /**
     * Created once in the constructor and reused, so the removal in onLeave drops exactly the
     * instance that onEnter added.
     */
    private final PropertyChangeListener m_PropertyChangeListenerImpl;
    private final Project                m_Project;

    /**
     * Constructor
     *
     * @param project
     */
    public AbstractProvider(final Project project) {
        m_Project = project;
        m_PropertyChangeListenerImpl = createPropChgListener();
    }

    @Override
    public void onEnter(final ProjectState s) {
        // States are matched by name, not by identity, and any state other than Ready is ignored.
        if (s.getName().equals(BaseProjectState.Ready.getName())) {
            getAlarmReloadedNotification().addPropertyChangeListener(m_PropertyChangeListenerImpl);
        }
    }

    @Override
    public void onLeave(final ProjectState s) {
        if (s.getName().equals(BaseProjectState.Ready.getName())) {
            getAlarmReloadedNotification().removePropertyChangeListener(m_PropertyChangeListenerImpl);
        }
    }

    private IAlarmReloadedNotification getAlarmReloadedNotification() {
        return m_Project.getLookup().lookup(IAlarmReloadedNotification.class);
    }

    /**
     * Returns the project
     *
     * @return the project
     */
    public Project getProject() {
        return m_Project;
    }

    abstract PropertyChangeListener createPropChgListener();

    protected abstract class AbstractListenerImpl implements PropertyChangeListener {

        /**
         * Running total of alarms reported since the last resetCount; each subclass decides when
         * to clear it.
         */
        private final AtomicInteger              m_Count = new AtomicInteger(0);
        private final EnumSet<ENotificationAction> m_Actions;

        public AbstractListenerImpl(final EnumSet<ENotificationAction> actions) {
            m_Actions = actions;
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // The configuration is fetched on every event, so a changed notification action
            // applies to the next event without registering the listener again.
            final AlarmNotificationConfigurationPerProject config
                    = AlarmNotificationConfigurationPerProject.oneInstancePerProject(AbstractProvider.this.getProject());
            if (m_Actions.contains(config.getNotification())) {
                switch (evt.getPropertyName()) {
                    case "alarms_reloaded":
                        // The new value must be an Integer count. For example, events carrying 2
                        // and then 3 with no reset in between leave getCount() at 5.
                        final int count = (int) evt.getNewValue();
                        m_Count.addAndGet(count);
                        handleListEvent(config);
                        break;
                }
            }
        }

        abstract void handleListEvent(final AlarmNotificationConfigurationPerProject config);

        protected int getCount() {
            return m_Count.get();
        }

        protected void resetCount() {
            m_Count.set(0);
        }

    }
}
