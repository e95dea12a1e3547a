/*
 * Rebuilds a list of Event objects from a configuration tree for an EventAreaPainter, and writes
 * them back into a tree of the same layout whenever the painter is requested. loadFromConfig reads
 * each child of the "Events" node, and getConfigurationNode writes "event-i" children with the
 * same attribute names, so a saved graph set can be loaded again. The events come either from the
 * constructor or from loadFromConfig, and both replace m_Events. run does nothing, so the list
 * changes only through those two paths. The X axis comes from the first event's value and the Y
 * axis is time.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.EventAreaPainter;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration.Node;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

/**
 * The Class EventListLoader which loads the EventList from a configuration and creates an EventAreaPainter.
 */
public class EventListLoader implements IPainterLoader {

    /** The Project Lookup. */
    private Lookup m_ProjLookup = Lookup.EMPTY;

    /** The events. */
    private List<Event> m_Events;

    /**
     * Instantiates a new event list loader.
     */
    public EventListLoader() {
    }

    /**
     * Instantiates a new event list loader.
     * 
     * @param events
     *        the events
     */
    public EventListLoader(final List<Event> events) {
        m_Events = events;
    }

    @Override
    public void setProjectLookup(final Lookup lookup) {
        m_ProjLookup = lookup;
    }

    @Override
    public void loadFromConfig(final IDBDeviceManager devMgr, final IOnlineDataServiceManager onlineMgr, final ConfigurationNode confignode) {

        // With no "Events" node the loader ends up with an empty list rather than null.
        List<Event> events = Collections.emptyList();
        final ConfigurationNode eventsNode = ConfigurationTools.getChildrenNode(confignode, "Events");
        // The reload type is resolved once for the whole events node and applied to every event
        // built below.
        final GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive(eventsNode);
        if (eventsNode != null) {
            events = new ArrayList<>(eventsNode.getChildrenCount());
            for (int i = 0; i < eventsNode.getChildrenCount(); i++) {
                final ConfigurationNode node = eventsNode.getChild(i);
                DeviceInformation devInfo = null;

                // Children with a missing or negative DeviceID are skipped, so the list can be
                // shorter than the child count.
                final int deviceId = ConfigurationTools.getInteger(node, "DeviceID", -1);
                if (deviceId >= 0) {
                    devInfo = devMgr.getDevice(deviceId);
                    final Event event = new Event(devInfo, devInfo.getValueFetcher());
                    event.setInput(ConfigurationTools.getEnumValue(node, "Input", Input.class));
                    event.setEventType(ConfigurationTools.getEnumValue(node, "EventType", EventType.class));
                    // NaN marks an absent threshold or statistic; getConfigurationNode writes
                    // these attributes only when they are not NaN, so absent values stay absent
                    // across a save and load.
                    event.setLimit(ConfigurationTools.getFloat(node, "Limit", Float.NaN));
                    event.setAvg(ConfigurationTools.getFloat(node, "Avg", Float.NaN));
                    event.setMin(ConfigurationTools.getFloat(node, "Min", Float.NaN));
                    event.setMax(ConfigurationTools.getFloat(node, "Max", Float.NaN));
                    // The defaults 0 and Long.MAX_VALUE give an unbounded time window when no
                    // times are stored.
                    event.setStartTime(ConfigurationTools.getLong(node, "StartTime", 0));
                    event.setEndTime(ConfigurationTools.getLong(node, "EndTime", Long.MAX_VALUE));

                    // Any reload type other than NO_RELOAD replaces both stored times with the
                    // reload's window.
                    if (reload != GraphSetReloadType.NO_RELOAD) {
                        event.setStartTime(reload.getStartTime());
                        event.setEndTime(reload.getEndTime());
                    }

                    events.add(event);
                }

            }
        }
        m_Events = events;
    }

    public IAxisConfig getXAxisConfig() {
        // The axis is taken from the first event's value, so this needs at least one event.
        final IValue value = m_Events.get(0).getValue();
        return AxisConfigFactory.createConfigForValueAxis(value, m_ProjLookup);
    }

    public IAxisConfig getYAxisConfig() {
        return AxisConfigFactory.createConfigForTimeAxis();
    }

    @Override
    public IPainter getPainter() {
        // A new painter wrapping the current list is built on every call.
        final EventAreaPainter painter = new EventAreaPainter(m_Events);
        painter.setLoaderClass(this.getClass().getName());
        painter.setConfigurationNode(getConfigurationNode());
        return painter;
    }

    @Override
    public void run() {
        // nothing todo...
    }

    public boolean isDoubleColorAllowed() {
        return true;
    }

    /**
     * Gets the ConfigurationNode of the Loader to be saved in a GraphSet.
     * 
     * @return the configuration node
     */
    private ConfigurationNode getConfigurationNode() {
        // The result is an unnamed root with a single "Events" child holding one child per event.
        final ConfigurationNode result = new Node();

        final ConfigurationNode eventsnode = new Node("Events");

        for (int i = 0; i < m_Events.size(); i++) {
            final Event e = m_Events.get(i);
            // Children are named event-0, event-1 and so on; loadFromConfig reads them by
            // position, not by name.
            final ConfigurationNode eventnode = new Node("event-" + i);
            eventnode.addAttribute(new Node("DeviceID", e.getDeviceInformation().getDeviceId()));
            // Input and EventType are stored by enum name, which getEnumValue reads back on load.
            eventnode.addAttribute(new Node("Input", e.getInput().name()));
            eventnode.addAttribute(new Node("EventType", e.getEventType().name()));
            if (!Float.isNaN(e.getLimit())) {
                eventnode.addAttribute(new Node("Limit", e.getLimit()));
            }
            if (!Float.isNaN(e.getAvg())) {
                eventnode.addAttribute(new Node("Avg", e.getAvg()));
            }
            if (!Float.isNaN(e.getMin())) {
                eventnode.addAttribute(new Node("Min", e.getMin()));
            }
            if (!Float.isNaN(e.getMax())) {
                eventnode.addAttribute(new Node("Max", e.getMax()));
            }
            // The times are always written; after a reload they hold the reload window rather than
            // the originally stored times.
            eventnode.addAttribute(new Node("StartTime", e.getStartTime()));
            eventnode.addAttribute(new Node("EndTime", e.getEndTime()));
            eventsnode.addChild(eventnode);
        }
        result.addChild(eventsnode);

        return result;
    }

}
