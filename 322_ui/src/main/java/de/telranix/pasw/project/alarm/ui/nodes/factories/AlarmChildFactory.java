package de.telranix.pasw.project.alarm.ui.nodes.factories;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.IRangedFetcher;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.project.alarm.security.AlarmSystemPermission;
import de.telranix.pasw.project.alarm.ui.EAlarmFilter;
import de.telranix.pasw.project.alarm.ui.IFilterable;
import de.telranix.pasw.project.alarm.ui.IReloader;
import de.telranix.pasw.project.alarm.ui.nodes.AlarmNode;
import de.telranix.pasw.project.alarm.ui.views.IPaginationCookie;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.ui.InfoNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

/**
 * The child factory to generate the alarm nodes.
 *
 */
public class AlarmChildFactory
    extends ExceptionHandlingChildFactory<IAlarm>
    implements IReloader
{

    /**
     * Property change name for registering new and deregistering old "filter actions
     * changed" listeners if filter in this {@link AlarmChildFactory} has changed
     */
    public static final String PROP_FILTERACTIONS_CHG = "filter actions changed";
    /**
     * See {@link PropertyChangeListenerImpl}
     */
    private final PropertyChangeListenerImpl m_ListChangeListenerImpl = new PropertyChangeListenerImpl();
    /**
     * The alarmfilter of this {@link AlarmChildFactory}
     */
    private EAlarmFilter m_Filter;
    /**
     * Contains {@link IFilterable}s the user may {@link IFilterable#containsActivateAction()
     * activate} in the corresponding {@link AlarmRootNode}
     */
    private final Set<IFilterable> m_ActivateFilterActions = new HashSet<>();
    /**
     * Property change support to register feature for property changes
     */
    private final PropertyChangeSupport m_ChgSupport
            = new PropertyChangeSupport(this);
    private final IAlarmSystem m_AlarmSystem;
    private final IAlarmManager m_AlarmMgr;
    private final IPaginationCookie m_PagingCookie;
    /**
     * Will prevent {@link #getAlarms()} from reading the count value from the
     * database every time the children of this factory are rebuild, because it is sure
     * that the count value can only change if {@link #m_Filter} has changed or a new
     * alarm element has entered or left since last creation (see
     * {@link #getAlarms()} and {@link PropertyChangeListenerImpl})
     */
    private final AtomicBoolean m_CountNeedsRefresh = new AtomicBoolean(true);

    // Both listeners are registered weakly, so the cookie and the manager do not keep this factory
    // alive. The strong reference to the listener is the m_ListChangeListenerImpl field, which
    // lives exactly as long as the factory.
    public AlarmChildFactory(IAlarmManager alarms, IAlarmSystem as,
                             IPaginationCookie pagingCookie)
    {
        // The project comes from the alarm system's lookup. The same lookup is repeated in
        // createKeysExceptionEnabled for the permission check.
        super(as.getLookup().lookup(Project.class));
        this.m_AlarmMgr = alarms;
        this.m_AlarmSystem = as;
        this.m_PagingCookie = pagingCookie;

        //register this factory for changes in the alarm list
        m_PagingCookie.addPropertyChangeListener(WeakListeners.propertyChange(
                m_ListChangeListenerImpl, m_PagingCookie));
        m_AlarmMgr.addPropertyChangeListener(WeakListeners.propertyChange(
                m_ListChangeListenerImpl, m_AlarmMgr));
    }

    @Override
    protected Node createWaitNode()
    {
        return new InfoNode(Bundle.AlarmChildFactory_LoadAlarms(), "name");
    }

    /**
     * Updates the {@link #m_ActivateFilterActions list of filterables to activate} and
     * fires the change in this ChildFactory
     */
    private void updateFilterActionsToActivate()
    {
        // Every filter except the active one becomes an action the user can switch to. If no
        // filter is set yet, remove(null) does nothing and all filters are offered.
        Set<EAlarmFilter> inactiveFilters = EnumSet.allOf(EAlarmFilter.class);
        //remove filter of this alarm list
        inactiveFilters.remove(getFilter());
        // The set is cleared and refilled in place because getFilterActionsToActivate hands out
        // this same instance, not a copy.
        m_ActivateFilterActions.clear();
        inactiveFilters.stream()
                .map(EAlarmFilter::getFilterable)
                .map((IFilterable filterable) -> {
                    // Each filterable is bound to this factory, so activating it acts on this
                    // alarm list.
                    filterable.setChildFactory(this); //let the filterable act on this alarm list
                    return filterable;
                })
                .forEach(m_ActivateFilterActions::add);
        // The old value is null, so PropertyChangeSupport always fires, even though the new value
        // is the same set instance every time.
        m_ChgSupport.firePropertyChange(PROP_FILTERACTIONS_CHG, null,
                                        m_ActivateFilterActions);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_ChgSupport.addPropertyChangeListener(listener);
    }

    /**
     * Sets the given filter for this alarm child factory {@link #createKeys(java.util.List)
     * influencing} the constructed alarm nodes
     *
     * @param filter the alarm list's filter
     */
    public void setFilter(EAlarmFilter filter)
    {
        this.m_Filter = filter;
        updateFilterActionsToActivate();
        reload();
        // In both cases this leaves the flag true, so the next load re-reads the total count for
        // the paging.
        m_CountNeedsRefresh.compareAndSet(false, true); //force set true, alarm list may has switched from unacknowledge'd to all again -> a new count value has to be read from the database for the paging
    }

    public EAlarmFilter getFilter()
    {
        return m_Filter;
    }

    /**
     * Using this set in the current {@link AlarmRootNode} the user may change the
     * {@link #m_Filter} of this alarm child factory during runtime
     *
     * @return the alarm filters the user may activate
     */
    public Set<IFilterable> getFilterActionsToActivate()
    {
        // This is the live set, which is cleared and refilled on every setFilter call.
        return m_ActivateFilterActions;
    }

    /**
     * Creates the keys of from the next page of the current alarms.
     *
     * @param toPopulate will be filled with the loaded alarm entries
     * @return true: there were no errors while loading the keys (see abstract
     * super class documentation)
     */
    @Override
    protected boolean createKeysExceptionEnabled(List<IAlarm> toPopulate)
            throws Exception
    {
        // Loading queries the database, so it must run off the EDT. This is only checked when
        // assertions are enabled.
        assert !SwingUtilities.isEventDispatchThread() : "No EDT needed";
        final IAlarmSystem alarmSys = this.m_AlarmSystem;
        final Project alarmSysPrj = alarmSys.getLookup().lookup(Project.class);
        // Throws AuthorizationException before any database access if READ is missing.
        // createNodeForKey shows that case as the no-permission node.
        ProjectSecurity.of(alarmSysPrj).checkPermission(AlarmSystemPermission.READ);

        final Collection<IAlarm> alarms = getAlarms();
        toPopulate.addAll(alarms);
        return true;

    }

    /**
     * This {@link AlarmChildFactory} needs to be {@link #setFilter(de.telranix.pasw.project.alarm.ui.EAlarmFilter)
     * set} from its creator.
     *
     * @see #createKeys(java.util.List)
     */
    public void updateAlarmCount()
            throws CriteriaException
    {
        // Without a fetcher the cookie receives 0, which gives empty paging.
        Long count = 0l;
        final Optional<IRangedFetcher<IAlarm>> rangedFetcher = getAlarmFetcher();
        if (rangedFetcher.isPresent()) {
            final IRangedFetcher<IAlarm> fetcher = rangedFetcher.get();
            count = fetcher.count();
        }
        // Unlike getAlarms, this always reads the count and leaves m_CountNeedsRefresh untouched.
        this.m_PagingCookie.setCount(count);
    }

    /**
     * Fetches a list of {@link IAlarm}s from the corresponding alarm system with the
     * given {@link #m_Filter} attributes
     *
     * @return the fetched and filtered alarm list with the maximum of
     * {@link IPaginationCookie#getPageSize()} entries
     * @throws CriteriaException If an error during the fetching process of the
     * {@link IAlarm}s occurs
     */
    private Collection<IAlarm> getAlarms()
            throws CriteriaException
    {
        Collection<IAlarm> alarms;
        final Optional<IRangedFetcher<IAlarm>> rangedFetcher = getAlarmFetcher();
        if (rangedFetcher.isPresent()) {
            final IRangedFetcher<IAlarm> fetcher = rangedFetcher.get();
            // Atomically clears the flag, so only the first load after a filter or list change
            // pays for count(). Page changes reuse the count already stored in the cookie.
            if (m_CountNeedsRefresh.compareAndSet(true, false)) {
                final Long count = fetcher.count();
                this.m_PagingCookie.setCount(count);
            }
            // Returns at most getPageSize() alarms, starting at the cookie's current offset.
            alarms = fetcher.fetch(this.m_PagingCookie.getOffset(),
                                   this.m_PagingCookie.getPageSize());
        } else {
            alarms = Collections.emptyList();
        }
        return alarms;
    }

    /**
     * This method will be used by {@link #updateAlarmCount()} and {@link #getAlarms()}.
     *
     * @return an optional fetcher instance with the instances
     * {@link #m_Filter}-attributes
     */
    public Optional<IRangedFetcher<IAlarm>> getAlarmFetcher()
    {
        final Optional<IRangedFetcher<IAlarm>> rangedFetcher;
        // Switching on a null enum throws NullPointerException, so setFilter must be called before
        // keys or counts are requested.
        switch (this.m_Filter) {
            case UNACKNOWLEDGED:
                rangedFetcher = this.m_AlarmMgr.getCriteriaBuilder()
                        .andAcknowledge(false)
                        .rangedFetcher();
                break;
            // Every filter other than UNACKNOWLEDGED fetches the unrestricted alarm list.
            default:
                rangedFetcher = this.m_AlarmMgr.getCriteriaBuilder().rangedFetcher();
        }
        return rangedFetcher;
    }

    @Override
    protected Node createNodeForKey(final ChildFactoryExceptionTransporter<IAlarm> key)
    {
        final Node ret;
        // A key carries either a loaded alarm or the exception that stopped loading. A null object
        // means loading failed.
        if (null != key.getObj()) {
            ret = new AlarmNode(this.m_AlarmSystem, key.getObj());
        } else {
            final Exception ex = key.getException();
            if (null != ex && ex instanceof AuthorizationException) {
                ret = new InfoNode(Bundle.ChildFactory_NoPermission(), "name");
                // Authorization failures go to the failsafe security log. Other errors only show
                // the generic text node.
                SecurityUtils.getFailsafeLog().log((AuthorizationException) ex);
            } else {
                ret = new InfoNode(Bundle.AlarmChildFactoryLoadErrorInfo(), "name");
            }
        }
        return ret;
    }

    @Override
    public void reload()
    {
        requestRefresh();
    }

    /**
     * Refreshes the nodes if the alarm list or the page has changed
     *
     */
    private class PropertyChangeListenerImpl
            implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Alarms entered or left, so the total may differ. The flag is set before the refresh
            // so that load re-reads the count.
            if ("alarm_list".equals(evt.getPropertyName())) {
                m_CountNeedsRefresh.set(true);
                AlarmChildFactory.this.requestRefresh();
            }
            // A page change only moves the offset, so the stored count stays valid.
            if ("page changed".equals(evt.getPropertyName())) {
                AlarmChildFactory.this.requestRefresh();
            }
        }

    }

}
