/*
 * Builds the detail nodes for one alarm: after a READ permission check on the project, it loads
 * the alarm's details for a stored list version and turns each into an AlarmDetailNode, or into an
 * InfoNode when loading failed. The alarm and alarm system are read through the cookie on each
 * call, not copied. The list version comes from the alarm at construction unless passed in, and
 * setListVersion can replace it later. A listener on the alarm requests a refresh when
 * "alarmDetailsListVersion" changes, and reloadChildren does the same on demand.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.alarm.ui.cookies.IGetAdditionalAlarmInfoCookie;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmDetailNode;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.InfoNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

/**
 * The child factory to generate the alarm details nodes.
 *
 */
public class AlarmDetailsChildFactory
    extends ExceptionHandlingChildFactory<IAlarmDetails>
{

    /**
     * See {@link PropertyChangeListenerImpl}
     */
    private PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
    private final IGetAdditionalAlarmInfoCookie m_Cookie;
    private final Project m_Project;
    /**
     * Version handed to IAlarm.getAlarmDetails on every load; not final because setListVersion may
     * replace it, and a new value only shows after the next refresh.
     */
    private long m_ListVersion;

    public AlarmDetailsChildFactory(final IGetAdditionalAlarmInfoCookie cookie, final Project project)
    {
        // Without an explicit version, the version the alarm reports at this moment is used, so
        // the first fill shows the alarm's current details list.
        this(cookie, project, cookie.getAlarm().getAlarmDetailsListVersion());
    }

    /**
     * @param listVersion if specified the current alarm details version specified in
     * cookie's alarm is dismissed (for initial filling {@link #getAlarmDetails()
     * this list version} has to be used instead of the cookies original one)
     */
    public AlarmDetailsChildFactory(final IGetAdditionalAlarmInfoCookie cookie,
                                    final Project project, final long listVersion)
    {
        super(project);
        this.m_Cookie = cookie;
        // Kept for the READ permission check and passed on to each AlarmDetailNode.
        this.m_Project = project;
        this.m_ListVersion = listVersion;
        final IAlarm alarm = cookie.getAlarm();
        // The alarm holds only a weak reference, so it does not keep this factory alive; the field
        // holding the listener keeps it reachable as long as the factory is, since the weak
        // wrapper alone would let it be collected.
        alarm.addPropertyChangeListener(
                WeakListeners.propertyChange(m_PropertyChangeListenerImpl, alarm));
    }

    public IAlarmSystem getAlarmSystem()
    {
        return this.m_Cookie.getAlarmSystem();
    }

    public IAlarm getAlarm()
    {
        return this.m_Cookie.getAlarm();
    }

    /**
     * Does not refresh by itself; call reloadChildren afterwards, or wait for a version event, to
     * load with the new value.
     */
    public void setListVersion(long listVersion)
    {
        this.m_ListVersion = listVersion;
    }

    @Override
    protected Node createWaitNode()
    {
        return new InfoNode(Bundle.AlarmDetailsChildFactory_Load(),
                                                 "alarm details");
    }

    @Override
    protected boolean createKeysExceptionEnabled(List<IAlarmDetails> toPopulate)
            throws Exception
    {
        // Throws AuthorizationException when READ is missing, before any details are loaded.
        ProjectSecurity.of(m_Project).
                checkPermission(AlarmSystemPermission.READ);
        final Collection<IAlarmDetails> alarmDetails = getAlarmDetails();
        toPopulate.addAll(alarmDetails);
        return true;
    }

    /**
     * Fetches a list of {@link IAlarmDetails}s from the corresponding cookie's
     * alarm with the set
     * {@link IAlarm#getAlarmDetailsListVersion() list version}
     *
     * @return the fetched alarm details list
     * @throws AlarmException If an error during the fetching process of the
     * {@link IAlarmDetails}s occurs
     */
    public Collection<IAlarmDetails> getAlarmDetails()
            throws AlarmException
    {
        // Assertions run only with -ea, so in normal runs an EDT call goes ahead and blocks the
        // UI.
        assert !SwingUtilities.isEventDispatchThread() : "Long running db op, sure to do this in EDT?";
        final IAlarm alarm = getAlarm();
        return alarm.
                getAlarmDetails(this.m_ListVersion);
    }

    @Override
    protected Node createNodeForKey(final ChildFactoryExceptionTransporter<IAlarmDetails> key)
    {
        final Node ret;
        if (null != key.getObj()) {
            ret = new AlarmDetailNode(key.getObj(), getAlarm(), this.m_Project);
        } else {
            final Exception ex = key.getException();
            // Authorization failures get a no-permission node and are written to the failsafe
            // security log; any other exception, or a key with neither object nor exception, gets
            // the generic error node.
            if (null != ex && ex instanceof AuthorizationException) {
                ret = new InfoNode(Bundle.ChildFactory_NoPermission(), "alarm details");
                SecurityUtils.getFailsafeLog().log((AuthorizationException) ex);
            } else {
                ret = new InfoNode(Bundle.AlarmDetailsChildFactoryErrorInfo(), "alarm details");
            }
        }
        return ret;
    }

    public void reloadChildren()
    {
        requestRefresh();
    }

    private class PropertyChangeListenerImpl
            implements PropertyChangeListener
    {

        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            // Other alarm properties are ignored; the refresh reloads with m_ListVersion, and the
            // event's new value is not read.
            if ("alarmDetailsListVersion".equals(evt.getPropertyName())) {
                AlarmDetailsChildFactory.this.requestRefresh();
            }
        }

    }

}
