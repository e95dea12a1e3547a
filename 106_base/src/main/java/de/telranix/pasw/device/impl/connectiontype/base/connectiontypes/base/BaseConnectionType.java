/*
 * Abstract base for connection types that keeps named configuration elements, turns them into and
 * out of a connection string, and passes changes on to property change listeners. Subclasses
 * register their elements and supply getParameterListForConnectionString and setConnParameters,
 * and setConnectionString wraps the second in the beforeSetConnParameters and
 * afterSetConnParameters hooks. One listener is attached to each registered element, so a value
 * change reruns validateSettings and fires a "ConnectionParameter" event. Events received through
 * propertyChange are sent again with this object as source, and a "ConnectionState" event also
 * updates the state that getConnectionState returns.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.base;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ElementInit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class BaseConnectionType implements IConnectionType {

    private static final PredicateElementValueChange PREDICATE_ELEMENT_VALUE_CHANGE = new PredicateElementValueChange();

    /**
     * Starts as ConnectionUnknown and changes only in propertyChange when a "ConnectionState"
     * event arrives.
     */
    private ConnectionState m_ConnectionState = ConnectionState.ConnectionUnknown;

    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * A single listener shared by every registered element; the field initializer builds it before
     * any subclass constructor can call registerElement.
     */
    private final PropertyChangeListener m_SettingsLstnr = createSettingsListener(this::onSettingsChange);
    /**
     * Keyed by element name: registering a second element with the same name replaces the map
     * entry, but the earlier element keeps its listener attached.
     */
    private final Map<String, Element> m_ElementsMap = new HashMap<>();

    protected void registerElement(Element ele) {
        m_ElementsMap.put(ele.getName(), ele);
        registerElementChangeListener(ele);
    }

    protected Element getElement(String name) {
        return m_ElementsMap.get(name);
    }

    public void commit() {

        m_ElementsMap.values().stream().forEach(Element::commit);
    }

    public void assign(IConnectionType other) {
        if (other instanceof BaseConnectionType) {
            final var otherItem = (BaseConnectionType) other;
            // Copies values by name for every element registered here, so other must hold an
            // element under each of those names; an argument that is not a BaseConnectionType is
            // ignored.
            m_ElementsMap.keySet().stream().forEach(eleName -> getElement(eleName).setValue(otherItem.getElement(eleName).getValue()));
        }
    }

    private void registerElementChangeListener(Element configEle) {
        configEle.addPropertyChangeListener(m_SettingsLstnr);
    }

    private void onSettingsChange(PropertyChangeEvent evt) {
        // Validation runs with a fresh error list before listeners hear of the change, and the
        // event carries the element's old and new values.
        validateSettings(new ArrayList<>());
        fireSettingsChange(evt.getOldValue(), evt.getNewValue());
    }

    protected static <T> Element<T> createElement(String propName, T defaultValue) {
        // The default must be set before initWithDefault so that the element starts at that value.
        Element<T> ele = new Element(propName);
        ele.setDefaultValue(defaultValue);
        ele.initWithDefault();
        return ele;
    }

    public String getConnectionString() {
        List<String> list = getParameterListForConnectionString();
        return SettingTools.buildConnectionString(list);
    }

    protected abstract List<String> getParameterListForConnectionString();

    public void setConnectionString(String connString) {

        // Taken before parsing so the fired event carries the string as it was.
        String oldconnstring = getConnectionString();
        Iterator<String> componentIterator = SettingTools
                .splitSettings(connString);

        beforeSetConnParameters();
        try {
            // afterSetConnParameters runs even if parsing throws, for example on a string with too
            // few components, and in that case no change event is fired.
            setConnParameters(componentIterator, new ElementInit());
        } finally {
            afterSetConnParameters();
        }

        // The new value is the argument string itself, not one rebuilt from the parsed elements.
        fireSettingsChange(oldconnstring, connString);
    }

    protected void beforeSetConnParameters() {
        // template method
    }

    protected void afterSetConnParameters() {
        // template method
    }

    protected abstract void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter);

    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PropertyChangeSupport;
    }

    protected <T> void fireSettingsChange(T oldValue, T newValue) {
        // PropertyChangeSupport sends nothing when old and new values are equal and non-null.
        getPropertyChangeSupport().firePropertyChange("ConnectionParameter", oldValue, newValue);
    }

    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public void close() throws IOException {
        // just a stub
    }

    /**
     * Forwards every property of the argument event with this object as source.
     * A "ConnectionState" change also updates the stored connection state.
     *
     * @param evt
     *            to be passed
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the source is replaced; the property name and both values are kept.
        final var forwardedEvt = new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());

        if ("ConnectionState".equals(evt.getPropertyName())) {
            // Stored before firing, so listeners that call getConnectionState see the new state; a
            // new value that is not a ConnectionState throws ClassCastException.
            m_ConnectionState = (ConnectionState) evt.getNewValue();
        }
        m_PropertyChangeSupport.firePropertyChange(forwardedEvt);
    }

    /**
     * Creates a listener that invokes the action only for element value changes.
     *
     * @param action
     * @return listener which does the check before action is invoked
     */
    protected final static PropertyChangeListener createSettingsListener(Consumer<PropertyChangeEvent> action) {
        return evt -> {
            // Events the predicate rejects are dropped without calling the action.
            if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt)) {
                action.accept(evt);
            }
        };
    }
}
