/*
 * Lists every alarm plan of one alarm system as nodes. The project and the plan manager are both
 * taken from the alarm system's lookup; each load checks READ permission on that project and then
 * fetches all plans through the manager's criteria builder, without paging. Each plan becomes an
 * AlarmPlanNode sharing the alarm system, and failures become an InfoNode. Refreshes come from two
 * sides: a weak listener on the plan manager reacting to "alarmplan_list", and reload() from
 * IReloader, and both only call requestRefresh.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.alarm.ui.IReloader;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmPlanNode;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.InfoNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

/**
 * The child factory to generate the alarm plans nodes.
 *
 */
public class AlarmPlanChildFactory
    extends ExceptionHandlingChildFactory<IAlarmPlan>
    implements IReloader
{

    /**
     * See {@link PropertyChangeListenerImpl}
     */
    private PropertyChangeListenerImpl m_ListChangeListenerImpl = new PropertyChangeListenerImpl();
    /**
     * Looked up once in the constructor, so a manager added to the lookup later is not seen.
     */
    private final IAlarmPlanManager m_AlarmPlanMgr;

    private final IAlarmSystem m_AlarmSystem;

    public AlarmPlanChildFactory(final IAlarmSystem as)
    {
        // The project for the base class comes from the alarm system's lookup;
        // createKeysExceptionEnabled looks it up again for its permission check.
        super(as.getLookup().lookup(Project.class));
        this.m_AlarmSystem = as;
        this.m_AlarmPlanMgr = as.getLookup().lookup(IAlarmPlanManager.class);

        //register this factory for changes in the alarm plan list
        this.m_AlarmPlanMgr.
                addPropertyChangeListener(WeakListeners.propertyChange(
                        m_ListChangeListenerImpl, this.m_AlarmPlanMgr));
    }

    @Override
    protected Node createWaitNode()
    {
        return new InfoNode(Bundle.AlarmPlansChildFactory_LoadAlarmPlans(), "name");
    }

    /**
     * Creates the keys from the current alarm plans.
     *
     * @param toPopulate will be filled with the loaded alarm plans entries
     * @return true: there were no errors while loading the keys (see abstract
     * super class documentation)
     */
    @Override
    protected boolean createKeysExceptionEnabled(final List<IAlarmPlan> toPopulate)
            throws Exception
    {
        // Assertions run only with -ea; the plan fetch below is a blocking call.
        assert !SwingUtilities.isEventDispatchThread() : "No EDT needed";
        final IAlarmSystem alarmSys = this.m_AlarmSystem;
        final Project alarmSysPrj = alarmSys.getLookup().lookup(Project.class);
        // A missing READ permission throws here, so no plans are fetched.
        ProjectSecurity.of(alarmSysPrj).checkPermission(AlarmSystemPermission.READ);

        // An unfiltered fetcher with no range loads every plan at once, unlike the paged alarm
        // list.
        toPopulate.addAll(this.m_AlarmPlanMgr.getCriteriaBuilder().fetcher().fetch());
        return true;
    }

    @Override
    protected Node createNodeForKey(final ChildFactoryExceptionTransporter<IAlarmPlan> key)
    {
        final Node ret;
        if (null != key.getObj()) {
            ret = new AlarmPlanNode(this.m_AlarmSystem, key.getObj());
        } else {
            final Exception ex = key.getException();
            // Authorization failures are logged to the failsafe security log and get a
            // no-permission node; other failures, or a key with neither object nor exception, get
            // the load error node.
            if (null != ex && ex instanceof AuthorizationException) {
                ret = new InfoNode(Bundle.ChildFactory_NoPermission(), "name");
                SecurityUtils.getFailsafeLog().log((AuthorizationException) ex);
            } else {
                ret = new InfoNode(Bundle.AlarmPlanChildFactoryLoadErrorInfo(), "name");
            }
        }
        return ret;
    }

    @Override
    public void reload()
    {
        // Outside callers use this to reload on demand, for example after editing a plan.
        requestRefresh();
    }

    /**
     * Refreshes the nodes if the alarm plan list has changed
     *
     */
    private class PropertyChangeListenerImpl
            implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Any other property fired by the plan manager leaves the nodes unchanged.
            if ("alarmplan_list".equals(evt.getPropertyName())) {
                AlarmPlanChildFactory.this.requestRefresh();
            }
        }
    }

}
