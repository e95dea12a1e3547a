/*
 * Supplies a graph with a painter that draws a list of events as areas, plus the axis setup for
 * it, and saves and restores that list as an Apache Commons Configuration node tree. getPainter
 * attaches a node built from the current events. loadFromConfig reads the same layout back: an
 * "Events" child with one "event-i" node per event, holding device id, input, event type, time
 * range and any non-NaN limit, average, minimum and maximum. Axis and painter setup read only the
 * first event, so they expect a non-empty list. The lookup set beforehand decides which colour
 * manager is used.
 */
package de.telranix.pasw.graph.adder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.DefaultGraphColorManager;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.core.api.axis.IAxisConfig;
import de.telranix.pasw.graph.impl.axisconfig.AxisConfigFactory;
import de.telranix.pasw.graph.painter.EventAreaPainter;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.openide.util.Lookup;

public class EventsAdder implements IPainterAdder {

    /**
     * With the empty lookup no colour manager is found, so the default manager applies until
     * setProjectLookup is called.
     */
    private Lookup m_Lookup = Lookup.EMPTY;
    /**
     * Replaced as a whole by loadFromConfig. The no-argument constructor starts it as an immutable
     * empty list.
     */
    private List<Event> m_Events;

    public EventsAdder() {
        m_Events = Collections.emptyList();
    }

    public EventsAdder(List<Event> events) {
        m_Events = events;
    }

    @Override
    public void setProjectLookup(Lookup lookup) {
        m_Lookup = lookup;
    }

    @Override
    public IAxisConfig getXAxisConfig() {
        // The value axis follows the first event only. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        IValue value = m_Events.get( 0 ).getValue();
        return AxisConfigFactory.createConfigForValueAxis(value, m_Lookup);
    }

    @Override
    public IAxisConfig getYAxisConfig() {
        return AxisConfigFactory.createConfigForTimeAxis();
    }

    @Override
    public IPainter getPainter() {
        // One colour is chosen for the whole painter from the first event's value type, using the
        // manager's transient colour.
        ValueType valueType = m_Events.get( 0 ).getValueType();

        EventAreaPainter painter = new EventAreaPainter(m_Events);
        // A colour manager registered in the project lookup takes precedence; otherwise the shared
        // default instance is used.
        IGraphColorManager colorManager = Optional.ofNullable( m_Lookup.lookup( IGraphColorManager.class ))
                                                  .orElse( DefaultGraphColorManager.singleton() );

        Color color = colorManager.getTransientColor( valueType );

        painter.setColor(color);
        painter.setLoaderClass(getClass().getName());
        // The node is a snapshot built now, so replacing or extending the event list after
        // getPainter does not change the painter's saved configuration.
        painter.setConfigurationNode(getConfigurationNode());

        return painter;
    }

    @Override
    public boolean isDoubleColorAllowed() {
        return true;
    }

    private ConfigurationNode getConfigurationNode(){
        ConfigurationNode result = new HierarchicalConfiguration.Node();
        ConfigurationNode eventsnode = new HierarchicalConfiguration.Node("Events");

        for (int i=0;i<m_Events.size();i++){
            Event event = m_Events.get(i);

            // Children are named by list position, e.g. the third event becomes "event-2". Loading
            // walks children by index and ignores these names.
            ConfigurationNode eventnode = new HierarchicalConfiguration.Node("event-" + i);
            eventnode.addAttribute(new HierarchicalConfiguration.Node("DeviceID", event.getDeviceInformation().getDeviceId()));
            eventnode.addAttribute(new HierarchicalConfiguration.Node("Input", event.getInput().name()));
            eventnode.addAttribute(new HierarchicalConfiguration.Node("EventType", event.getEventType().name()));
            // NaN marks an unset measure and is left out. On load a missing attribute defaults
            // back to Float.NaN, so the value stays unset across a save and load.
            if(!Float.isNaN( event.getLimit() )) {
                eventnode.addAttribute(new HierarchicalConfiguration.Node("Limit", event.getLimit()));
            }
            if(!Float.isNaN( event.getAvg() )) {
                eventnode.addAttribute(new HierarchicalConfiguration.Node("Avg", event.getAvg()));
            }
            if(!Float.isNaN( event.getMin() )) {
                eventnode.addAttribute(new HierarchicalConfiguration.Node("Min", event.getMin()));
            }
            if(!Float.isNaN( event.getMax() )) {
                eventnode.addAttribute(new HierarchicalConfiguration.Node("Max", event.getMax()));
            }
            eventnode.addAttribute(new HierarchicalConfiguration.Node("StartTime", event.getStartTime()));
            eventnode.addAttribute(new HierarchicalConfiguration.Node("EndTime", event.getEndTime()));


            eventsnode.addChild(eventnode);
                                
        }

        result.addChild(eventsnode);

        return result;
    }

    @Override
    public void loadFromConfig(IDBDeviceManager devMgr, IOnlineDataServiceManager onlineMgr, ConfigurationNode confignode) {
        // Stays an immutable empty list when the node has no "Events" child, and the adder then
        // holds no events.
        List<Event> events = Collections.emptyList();
            ConfigurationNode eventsNode = ConfigurationTools.getChildrenNode(confignode, "Events");
            if (eventsNode != null){
                events =  new ArrayList<>( eventsNode.getChildrenCount() );
                for (int i=0; i<eventsNode.getChildrenCount();i++){
                    ConfigurationNode node = eventsNode.getChild(i);
                     DeviceInformation devInfo = null;
                    // A missing DeviceID reads as -1, and such an entry is skipped rather than
                    // restored.
                    int deviceId = ConfigurationTools.getInteger(node, "DeviceID", -1);
                    if(deviceId >= 0) {
                        devInfo = devMgr.getDevice(deviceId);
                        final Event event = new Event(devInfo, devInfo.getValueFetcher());
                        event.setInput(ConfigurationTools.getEnumValue(node, "Input", Input.class));
                        event.setEventType(ConfigurationTools.getEnumValue(node, "EventType", EventType.class));
                        event.setLimit(ConfigurationTools.getFloat(node, "Limit", Float.NaN));
                        event.setAvg(ConfigurationTools.getFloat(node, "Avg", Float.NaN));
                        event.setMin(ConfigurationTools.getFloat(node, "Min", Float.NaN));
                        event.setMax(ConfigurationTools.getFloat(node, "Max", Float.NaN));
                        // Missing times default to 0 and Long.MAX_VALUE, which leaves the range
                        // open on both ends.
                        event.setStartTime(ConfigurationTools.getLong(node, "StartTime", 0));
                        event.setEndTime(ConfigurationTools.getLong(node, "EndTime", Long.MAX_VALUE));
                        events.add(event);
                    }
                }
            }
        // The previous events are discarded even when nothing was read.
        m_Events = events;
    }
}
