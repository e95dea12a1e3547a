/*
 * Collects events handed to the browser, keeps them in time order, and shows those that pass three
 * filters as children of an outline root node. add appends and re-sorts the list under its own
 * lock, passes each new event's device, value type and event type to the filters, then asks the
 * child factory to recompute its keys; any filter change does the same through MyFilterListener.
 * The first node made for a device starts a SwingWorker that reads that device's nominal voltages
 * and currents into a map shared by all nodes of that device. When the worker finishes it fires
 * PROP_NOMINALSLOADED on the change support shared with every EventNode, so nodes can recompute
 * their deviation.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.project.graph.ui.browser.filter.DeviceFilter;
import de.telranix.pasw.project.graph.ui.browser.filter.EventTypeFilter;
import de.telranix.pasw.project.graph.ui.browser.filter.IEventBrowserFilter;
import de.telranix.pasw.project.graph.ui.browser.filter.ValueTypeFilter;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.Lookups;

/**
 * Table showing the events.
 *
 */
public class EventBrowserTable extends AbstractBrowserTable implements BrowserPanel.IBrowserTable<Event> {

    /**
     * Fired with null old and new values; PropertyChangeSupport still delivers a change when both
     * values are null, so each finished worker reaches the listeners.
     */
    public static final String PROP_NOMINALSLOADED = "Nominals Loaded";

    /**
     * Filled in the constructor in the order device, value type, event type; an event is listed
     * only if all of these accept it.
     */
    private final List<IEventBrowserFilter> m_Filter = new ArrayList<>(4);
    /**
     * Guarded by synchronizing on the list itself, because createKeys reads it from the child
     * factory's background thread while add may write to it.
     */
    private final List<Event> m_Events = new ArrayList<>(0);
    /**
     * The inner map for a device is registered empty before its worker runs, so nodes created in
     * the meantime hold the same map and see the values once the worker writes them.
     */
    private final Map<DeviceInformation, Map<NominalType, Map<Input, Double>>> m_DevicesNominalValues = new ConcurrentHashMap<>();
    /**
     * Shared by every EventNode of this table; the only event fired on it is PROP_NOMINALSLOADED.
     */
    private final PropertyChangeSupport m_ChgSupport = new PropertyChangeSupport(this);

    private final DeviceFilter m_DeviceFilter;
    private final ValueTypeFilter m_ValueTypeFilter;
    private final EventTypeFilter m_EvtTypeFilter;

    private final Node m_RootNode;
    private final EventChildFactory m_ChildFactory;
    private final Project m_Project;

    EventBrowserTable(Project project, OutlineView outlineView) {
        super(outlineView);

        m_Project = project;

        m_DeviceFilter = new DeviceFilter();
        // One listener instance serves all three filters, because any filter change leads to the
        // same full refresh.
        MyFilterListener myFilterListener = new MyFilterListener();
        m_DeviceFilter.addFilterListener(myFilterListener);
        m_ValueTypeFilter = new ValueTypeFilter();
        m_ValueTypeFilter.addFilterListener(myFilterListener);
        m_EvtTypeFilter = new EventTypeFilter();
        m_EvtTypeFilter.addFilterListener(myFilterListener);
        m_Filter.add(m_DeviceFilter);
        m_Filter.add(m_ValueTypeFilter);
        m_Filter.add(m_EvtTypeFilter);

        m_ChildFactory = new EventChildFactory();
        // Passing true makes the children asynchronous, so createKeys runs off the event thread;
        // the root uses the children-only EventNode constructor and has no real event.
        m_RootNode = new EventNode(Children.create(m_ChildFactory, true));
    }

    @Override
    public Node getRootNode() {
        return m_RootNode;
    }

    @Override
    public List<? extends IBrowserFilter> getFilter() {
        return m_Filter;
    }

    @Override
    public void add(List<Event> values) {
        // The whole list is re-sorted after each batch; for example, stored start times 5 and 10
        // plus a new event at 7 give the order 5, 7, 10.
        synchronized (m_Events) {
            m_Events.addAll(values);
            Collections.sort(m_Events, new de.telranix.pasw.value.impl.measure.impl.Event.TimeComparator());
        }

        // Only this batch is passed to the filters; events from earlier calls were passed then.
        for (Event evt : values) {
            m_DeviceFilter.addDevice(evt.getDeviceInformation());
            m_ValueTypeFilter.addValueType(evt.getValueType());
            m_EvtTypeFilter.addEventType(evt.getEventType());
        }
        // The refresh runs after both the list and the filters are updated, so the recomputed keys
        // include this batch.
        m_ChildFactory.update();
        hideFirstTableColumn();
    }

    private final class EventChildFactory extends ChildFactory<Event> {

        @Override
        protected boolean createKeys(List<Event> toPopulate) {
            // Copies the list under its lock and filters the copy without holding it, so add is
            // not blocked while the filters run. Because &= does not short-circuit, every filter
            // is asked about every event. Returning true marks the key list as complete.
            List<Event> events;
            synchronized (m_Events) {
                events = new ArrayList<>(m_Events);
            }
            for (Event trans : events) {
                boolean shouldAdd = true;
                for (IEventBrowserFilter filter : m_Filter) {
                    shouldAdd &= filter.filter(trans);
                }
                if (shouldAdd) {
                    toPopulate.add(trans);
                }
            }
            return true;
        }

        @Override
        protected Node createNodeForKey(Event key) {

            // The first node for a device creates that device's nominal map and starts a worker to
            // fill it; later nodes for the same device find the entry and reuse the map, which may
            // still be empty when the node is built.
            if (!m_DevicesNominalValues.containsKey(key.getDeviceInformation())) {
                Map<NominalType, Map<Input, Double>> nomType = new EnumMap<>(NominalType.class);
                m_DevicesNominalValues.put(key.getDeviceInformation(), nomType);
                new NominalWorker(key.getDeviceInformation().getDevice(), nomType).execute();
            }
            return new EventNode(key, Lookups.fixed(m_Project), m_DevicesNominalValues.get(key.getDeviceInformation()), m_ChgSupport);
        }

        private void update() {
            // Passing false schedules the key recomputation instead of running it at once.
            refresh(false);
        }
    }

    /**
     * Fills the given map with one device's nominal voltages and currents in the background; a
     * device without an IConfigurationService leaves it empty, and done still fires the loaded
     * event.
     */
    private class NominalWorker extends SwingWorker<Void, Void> {

        private final IDevice m_Device;
        private final Map<NominalType, Map<Input, Double>> m_NominalValues;

        public NominalWorker(IDevice device, Map<NominalType, Map<Input, Double>> nominalValues) {
            m_Device = device;
            m_NominalValues = nominalValues;
        }

        @Override
        protected Void doInBackground() throws Exception {
            IConfigurationService service = m_Device.getService(IConfigurationService.class);
            if (service != null) {
                collectNominalVoltages(service);
                collectNominalCurrents(service);
            }
            return null;
        }

        @Override
        protected void done() {
            // done runs on the event dispatch thread. get rethrows a failure from doInBackground,
            // such as NoConfigurationFoundException, wrapped in ExecutionException; it is then
            // logged and no loaded event is fired, so deviations stay empty.
            try {
                super.done();
                get();
                m_ChgSupport.firePropertyChange(PROP_NOMINALSLOADED, null, null);
            } catch (InterruptedException | ExecutionException ex) {
                Logger.getLogger(NominalWorker.class.getName()).log(Level.INFO, "Error while fetching nominal values from configuration: ", ex);
            }

        }

        /**
         * For L1 to L4, stores only the inputs whose nominal element and value are both present;
         * deviation stays null for the others. The Voltage entry is stored even when none of the
         * four has a value, but is not stored at all when the configuration has no INominalVoltage
         * item.
         */
        private void collectNominalVoltages(IConfigurationService service) throws NoConfigurationFoundException {
            INominalVoltage nomVoltage = service.getConfiguration().getConfigurationItem(INominalVoltage.class);
            if (nomVoltage != null) {
                Map<Input, Double> nomVals = new EnumMap<>(Input.class);
                for (Input i : EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4)) {
                    Element<ISingleValue> nominalVoltage = nomVoltage.getNominalVoltage(i);
                    if (nominalVoltage != null && nominalVoltage.getValue() != null) {
                        nomVals.put(i, nominalVoltage.getValue().getValue());
                    }
                }
                m_NominalValues.put(NominalType.Voltage, nomVals);
            }
        }

        /**
         * Works like collectNominalVoltages for currents; it runs after the voltage step, so an
         * exception there skips it.
         */
        private void collectNominalCurrents(IConfigurationService service) throws NoConfigurationFoundException {
            INominalCurrent nomCurrent = service.getConfiguration().getConfigurationItem(INominalCurrent.class);
            if (nomCurrent != null) {
                Map<Input, Double> nomVals = new EnumMap<>(Input.class);
                for (Input i : EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4)) {
                    Element<ISingleValue> nominalCurrent = nomCurrent.getNominalCurrent(i);
                    if (nominalCurrent != null && nominalCurrent.getValue() != null) {
                        nomVals.put(i, nominalCurrent.getValue().getValue());
                    }
                }
                m_NominalValues.put(NominalType.Current, nomVals);
            }
        }
    }

    /**
     * Any filter change recomputes the visible events from the full stored list.
     */
    public class MyFilterListener implements IBrowserFilter.FilterListener {

        @Override
        public void updateFilter() {
            m_ChildFactory.update();
        }
    }
}
