/*
 * Holds a growing list of events and exposes them as child nodes of one root, keeping only events
 * that pass every filter. The constructor builds an input filter and an event-type filter, and
 * both report changes to one listener that refreshes the child factory. setEvents appends events
 * and registers their inputs and event types with the filters. The nodes reflect new events only
 * after updateDisplay or a filter change.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events;

import de.telranix.pasw.project.ui.device.ui.overview.events.filter.EventTypeFilter;
import de.telranix.pasw.project.ui.device.ui.overview.events.filter.IEventBrowserFilter;
import de.telranix.pasw.project.ui.device.ui.overview.events.filter.InputFilter;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class EventBrowserTable {
    
    // <editor-fold defaultstate="expanded" desc="instance attributes">
    private final List<IEvent> m_Events;
    /**
     * Holds exactly the input filter and the event-type filter; each event must pass both.
     */
    private final List<IEventBrowserFilter> m_Filter;
    private final InputFilter m_InputFilter;
    private final EventTypeFilter m_EvtTypeFilter;
    private final Node m_RootNode;
    private final EventChildFactory m_ChildFactory;
    //</editor-fold>

    
    // <editor-fold defaultstate="expanded" desc="c'tors">
    public EventBrowserTable() {
        m_Events = new ArrayList<>(0);
        MyFilterListener myFilterListener = new MyFilterListener();
        m_InputFilter = new InputFilter();
        m_InputFilter.addFilterListener(myFilterListener);
        m_EvtTypeFilter = new EventTypeFilter();
        m_EvtTypeFilter.addFilterListener(myFilterListener);
        m_Filter = new ArrayList<>(2);
        m_Filter.add(m_InputFilter);
        m_Filter.add(m_EvtTypeFilter);
        m_ChildFactory = new EventChildFactory();
        // The true flag makes the NetBeans Children compute keys asynchronously, so createKeys
        // reads m_Events off the event thread.
        m_RootNode = new EventNode(Children.create(m_ChildFactory, true));
    }
    // </editor-fold>

    
    // <editor-fold default-state="expanded" desc="getter & setter">
    public Node getRootNode() {
        return m_RootNode;
    }

    public List<? extends IEventBrowserFilter> getFilter() {
        // A read-only view: callers can configure the filters but cannot add or remove them.
        return Collections.unmodifiableList(m_Filter);
    }
    
    public void setEvents(EventParams eventparams) {
        // Appends without clearing, so repeated calls accumulate events, and it does not refresh
        // the nodes itself.
        m_Events.addAll(eventparams.getEvents());
        for (Input input : eventparams.getInputs()) {
            m_InputFilter.addInput(input);
        }
        for (EventType evtType : eventparams.getEventTypes()) {
            m_EvtTypeFilter.addEventType(evtType);
        }
    }
    
    public int getEventCount() {
        return m_Events.size();
    }
    // </editor-fold>
    
    
    // <editor-fold default-state="expanded" desc="public methods">
    public void updateDisplay() {
        m_ChildFactory.update();
    }
    // </editor-fold>
    

    // <editor-fold default-state="expanded" desc="inner classes">
    private final class EventChildFactory extends ChildFactory<IEvent> {

        @Override
        protected boolean createKeys(List<IEvent> toPopulate) {
            for (IEvent trans : m_Events) {
                boolean shouldAdd = true;
                for (IEventBrowserFilter filter : m_Filter) {
                    // &= does not short-circuit, so every filter is asked; one false result drops
                    // the event, e.g. true and false gives false.
                    shouldAdd &= filter.filter(trans);
                }
                if (shouldAdd) {
                    toPopulate.add(trans);
                }
            }
            // Returning true tells the factory the key list is complete in one pass.
            return true;
        }

        @Override
        protected Node createNodeForKey(IEvent key) {
            return new EventNode(key, Lookup.EMPTY);
        }

        /**
         * Update the display.
         */
        private void update() {
            // false asks for a non-immediate refresh, so createKeys is rerun later rather than
            // inside this call.
            refresh(false);
        }
    }
    
    private class MyFilterListener implements IEventBrowserFilter.FilterListener {

        @Override
        public void updateFilter() {
            m_ChildFactory.update();
        }
    }
    // </editor-fold>
    
}
