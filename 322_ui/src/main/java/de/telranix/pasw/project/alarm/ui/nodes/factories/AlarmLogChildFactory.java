/*
 * Builds the log nodes of one alarm taken from the cookie: after a READ permission check on the
 * cookie's project, all of the alarm's logs are added as keys in one go, with no paging, and each
 * becomes an AlarmLogNode. If loading fails, an InfoNode is shown instead, marked as no permission
 * for authorization errors. A weak listener on the alarm requests a refresh when "logListVersion"
 * changes.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.alarm.ui.cookies.IGetAdditionalAlarmInfoCookie;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmLogNode;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.InfoNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

/**
 * The child factory to generate the alarm logs nodes.
 *
 */
public class AlarmLogChildFactory
        extends ExceptionHandlingChildFactory<ILog>
{

    /**
     * See {@link PropertyChangeListenerImpl}
     */
    private PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    private final IGetAdditionalAlarmInfoCookie m_AlarmInfoCookie;

    public AlarmLogChildFactory(final IGetAdditionalAlarmInfoCookie alarmCookie)
    {
        super(alarmCookie.getProject());
        this.m_AlarmInfoCookie = alarmCookie;
        final IAlarm alarm = alarmCookie.getAlarm();
        // Weak registration lets the factory be collected while the alarm lives on; the listener
        // field keeps the listener reachable for as long as the factory exists.
        alarm.addPropertyChangeListener(
                WeakListeners.propertyChange(m_PropertyChangeListenerImpl, alarm));
    }

    public IAlarmSystem getAlarmSystem()
    {
        return m_AlarmInfoCookie.getAlarmSystem();
    }

    @Override
    protected Node createWaitNode()
    {
        return new InfoNode(Bundle.AlarmLogChildFactory_Load(), "name");
    }

    @Override
    protected boolean createKeysExceptionEnabled(List<ILog> toPopulate)
            throws Exception
    {
        // The project is read from the cookie on each load, not cached, and an
        // AuthorizationException here stops the logs from being read.
        ProjectSecurity.of(this.m_AlarmInfoCookie.getProject()).
                checkPermission(AlarmSystemPermission.READ);

        // Reads the logs from the cookie's current alarm each time, so a refresh picks up the
        // alarm's present log list.
        toPopulate.addAll(this.m_AlarmInfoCookie.getAlarm().getLogs());
        return true;
    }

    @Override
    protected Node createNodeForKey(final ChildFactoryExceptionTransporter<ILog> key)
    {
        final Node ret;
        if (null != key.getObj()) {
            ret = new AlarmLogNode(key.getObj());
        } else {
            final Exception ex = key.getException();
            // Authorization failures are logged to the failsafe security log and shown as a
            // no-permission node; every other failure shows the generic load error.
            if (null != ex && ex instanceof AuthorizationException) {
                ret = new InfoNode(Bundle.ChildFactory_NoPermission(), "change");
                SecurityUtils.getFailsafeLog().log((AuthorizationException) ex);
            } else {
                ret = new InfoNode(Bundle.AlarmLogChildFactoryLoadErrorInfo(), "change");
            }
        }
        return ret;
    }

    private class PropertyChangeListenerImpl
            implements PropertyChangeListener
    {

        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            // Only the log list version triggers a reload; other alarm changes leave the nodes as
            // they are.
            if ("logListVersion".equals(evt.getPropertyName())) {
                AlarmLogChildFactory.this.requestRefresh();
            }
        }

    }

}
