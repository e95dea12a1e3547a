/*
 * Gives alarm-system nodes a leaf node whose lookup is fed through a shared InstanceContent, a
 * helper for read-only reflective properties, and a listener that turns model changes into node
 * property changes. Subclasses record their sheet's property names through updatePropertyNameSet.
 * The listener then fires a change only for recorded names, with null old and new values, so
 * property sheets re-read the current value.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import de.telranix.pasw.alarm.api.IAlarmSystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class BaseAlarmSystemNode extends AbstractNode {

    /**
     * Stays empty until updatePropertyNameSet runs, so model events that arrive before the sheet
     * is first built are ignored.
     */
    private HashSet<String> m_OwnProps = new HashSet<>();
    private final StatePropertyChangeListener m_PropChgListener = new StatePropertyChangeListener();
    private final InstanceContent m_IC;

    public BaseAlarmSystemNode(IAlarmSystem as) {
        this(as, new InstanceContent());
    }

    /**
     * The lookup is backed by ic, so anything later added through getIC becomes visible to lookup
     * clients.
     */
    public BaseAlarmSystemNode(IAlarmSystem as, InstanceContent ic) {
        super(Children.LEAF, new AbstractLookup(ic));
        m_IC = ic;
    }

    public InstanceContent getIC() {
        return m_IC;
    }

    public StatePropertyChangeListener getPropDispathingChgListener() {
        return m_PropChgListener;
    }

    /**
     * The raw Class parameter lets callers pass primitive types such as int.class; the returned
     * property never allows writing.
     */
    protected <T> PropertySupport.Reflection<T> buildProperty(T o, String prop, Class c) throws NoSuchMethodException {
        return new ReflectionImpl<>(o, c, prop);
    }

    public boolean hasOwnPropertyWithName(String propName) {
        return m_OwnProps.contains(propName);
    }

    protected void updatePropertyNameSet(Sheet s) {
        NodeTools.buildProperyNameSet(m_OwnProps, s);
    }

    private static class ReflectionImpl<T> extends PropertySupport.Reflection<T> {

        public ReflectionImpl(Object instance, Class<T> valueType, String property) throws NoSuchMethodException {
            super(instance, valueType, property);
        }

        @Override
        public boolean canWrite() {
            return false;
        }
    }

    class StatePropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (m_OwnProps.contains(evt.getPropertyName())) {
                // Null old and new values only signal that the named property changed; listeners
                // fetch its current value themselves.
                firePropertyChange(evt.getPropertyName(), null, null);
            }
        }
    }
}
