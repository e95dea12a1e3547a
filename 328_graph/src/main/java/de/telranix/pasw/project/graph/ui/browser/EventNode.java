/*
 * Shows one event as a read-only row of the browser outline; the children-only constructor builds
 * the root that holds those rows. Each row's lookup merges the project lookup passed in with its
 * own content: a LoaderCookie that turns the event and its start sequences into painter loaders,
 * and the node itself. createSheet first picks a nominal type and base value from the event type,
 * then builds the start time, duration, min/max, deviation, event type and value-name properties.
 * The deviation property divides the base value by a nominal value taken from the device map that
 * EventBrowserTable's worker fills, and re-fires its value when that worker signals on the shared
 * change support.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.valuetree.events.EventsTransferable;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.cookie.IPainterLoaderCookie;
import de.telranix.pasw.project.graph.loader.EventListLoader;
import de.telranix.pasw.project.graph.loader.SequenceLoader;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

public class EventNode extends AbstractNode implements ISequenceNode, Serializable {

    /**
     * Attribute keys set to true on every property of this node, asking the property views to keep
     * the value on one line and not to offer a custom editor.
     */
    public static final String ONELINE = "oneline";
    public static final String SUPPRESSCUSTOMEDITOR = "suppressCustomEditor";

    /**
     * Map for this event's device, shared with the table and other nodes of that device; entries
     * appear once the table's worker finishes. Null for the root.
     */
    private final Map<NominalType, Map<Input, Double>> m_NominalValues;
    /**
     * Null for the root, in which case DeviationProperty registers no listener.
     */
    private final PropertyChangeSupport m_ChgSupport;
    private final Event m_Event;

    /**
     * Written only by createSheet; until then these stay null and 0, so min/max and deviation show
     * their placeholders.
     */
    private NominalType m_NominalType;
    private float m_BaseValue;

    private IValueNameFormatter m_ValueNameFormatter;

    /**
     * Root constructor: a placeholder event with null fields, no nominal map and no change
     * support.
     */
    public EventNode(Children children) {
        super(children);
        m_Event = new Event(null, null);
        m_NominalValues = null;
        m_ChgSupport = null;
    }

    public EventNode(Event event, Lookup lookup, Map<NominalType, Map<Input, Double>> nomVals, PropertyChangeSupport pcs) {
        this(event, lookup, nomVals, pcs, new InstanceContent());
    }

    /**
     * The InstanceContent is taken as a parameter so the same content can back the lookup given to
     * super and still be filled afterwards; adding this makes the node itself findable in its own
     * lookup.
     */
    @SuppressWarnings({"LeakingThisInConstructor", "OverridableMethodCallInConstructor"})
    private EventNode(Event event, Lookup lookup, Map<NominalType, Map<Input, Double>> nomVals, PropertyChangeSupport pcs, InstanceContent content) {
        super(Children.LEAF, new ProxyLookup(lookup, new AbstractLookup(content)));
        m_Event = event;

        // EventBrowserTable passes Lookups.fixed(project), so the project is found here; it must
        // be present, since its lookup is used below.
        Project project = lookup.lookup(Project.class);
        content.add(new LoaderCookie(project));
        content.add(this);

        m_NominalValues = nomVals;
        m_ChgSupport = pcs;

        IValueNameFormatterFactory valueNameFormatterFactory = project.getLookup().lookup(IValueNameFormatterFactory.class);
        // The assertion is checked only when assertions are enabled; the factory is used on the
        // next line either way.
        assert valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";
        m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();
    }

    private void createMinMaxProperty(Sheet.Set propSet) {
        // Shows the extreme value that createSheet chose as the base; for example, a base of 253.4
        // shows as "253.40". Events without a nominal type have a null value and show " - ".
        PropertySupport.ReadOnly<Float> type = new PropertySupport.ReadOnly<Float>("MinMax", Float.class, ResourceTool.getResource("Event.Max"), "") {

            @Override
            public Float getValue() throws IllegalAccessException, InvocationTargetException {
                return m_NominalType != null ? m_BaseValue : null;
            }

            @Override
            public Object getValue(String attributeName) {
                if ("htmlDisplayValue".equals(attributeName)) {
                    return getHTMLName();
                }
                return super.getValue(attributeName);
            }

            public String getHTMLName() {
                return m_NominalType != null ? String.format("%.2f", m_BaseValue) : " - ";
            }
        };
        type.setValue(ONELINE, Boolean.TRUE);
        type.setValue(SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
        propSet.put(type);
    }

    private void createEventTypeProperty(Sheet.Set propSet) {

        PropertySupport.ReadOnly<String> type = new PropertySupport.ReadOnly<String>("type", String.class, ResourceTool.getResource("Event.Type"), "") {

            @Override
            public String getValue() throws IllegalAccessException, InvocationTargetException {
                return m_Event.getEventType().getTranslation();
            }
        };
        type.setValue(ONELINE, Boolean.TRUE);
        type.setValue(SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
        propSet.put(type);
    }

    private void createValueTypeProperty(Sheet.Set propSet) {
        PropertySupport.ReadOnly<String> input = new PropertySupport.ReadOnly<String>("input", String.class, ResourceTool.getResource("Event.Input"), "") {
            @Override
            public String getValue() throws IllegalAccessException, InvocationTargetException {
                // Appends the device's display name in brackets when device information is
                // present, giving "name [device]"; otherwise only the formatted value name is
                // shown.
                String format = m_ValueNameFormatter.format(m_Event.getValue());
                return Optional.ofNullable(m_Event.getDeviceInformation())
                        .map(devInfo -> String.format("%s [%s]", format, devInfo.getDisplayName()))
                        .orElse(format);
            }
        };
        input.setValue(ONELINE, Boolean.TRUE);
        input.setValue(SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
        propSet.put(input);
    }

    @Override
    public Action[] getActions(boolean context) {
        // Lists the actions registered under the NodeActions/EventNode path; getPreferredAction
        // takes the first one, so at least one must be registered there.
        List<? extends Action> actions = Utilities.actionsForPath("NodeActions/EventNode");
        return actions.toArray(new Action[actions.size()]);
    }

    @Override
    public Action getPreferredAction() {
        return getActions(true)[0];
    }

    @Override
    public Transferable drag() throws IOException {
        // A drag carries only this event, in a single-element list.
        return new EventsTransferable(Collections.singletonList(m_Event));
    }

    public Event getEvent() {
        return m_Event;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Sheet createSheet() {
        Sheet result = super.createSheet();

        // Reuses the default properties set from super when it exists and adds one otherwise.
        Sheet.Set propSet = result.get(Sheet.PROPERTIES);
        if (propSet == null) {
            propSet = Sheet.createPropertiesSet();
            result.put(propSet);
        }

        propSet.put(new StarttimeProperty());
        propSet.put(new DurationProperty());

        // VoltageOver takes the maximum, VoltageUnder the minimum and CurrentOver the maximum as
        // the base value; any other type gets no nominal type and a base of 0. This must run
        // before the min/max and deviation properties are read. If the event or its type is null,
        // both fields keep their earlier values.
        if (m_Event != null && m_Event.getEventType() != null) {
            switch (m_Event.getEventType()) {
                case VoltageOver:
                    m_NominalType = NominalType.Voltage;
                    m_BaseValue = m_Event.getMax();
                    break;
                case VoltageUnder:
                    m_NominalType = NominalType.Voltage;
                    m_BaseValue = m_Event.getMin();
                    break;
                case CurrentOver:
                    m_NominalType = NominalType.Current;
                    m_BaseValue = m_Event.getMax();
                    break;
                default:
                    m_NominalType = null;
                    m_BaseValue = 0;
                    break;
            }
        }

        createMinMaxProperty(propSet);
        propSet.put(new DeviationProperty());
        createEventTypeProperty(propSet);
        createValueTypeProperty(propSet);

        return result;
    }

    @Override
    public String getTitle() {
        // Combines the translated event type, the translated input and the start time formatted by
        // DateScaleEnum.Milli.
        return String.format("%s %s(%s)", m_Event.getEventType().getTranslation(), m_Event.getInput().getTranslation(), DateScaleEnum.Milli.formatRemainigValue(m_Event.getStartTime()));
    }

    private class DurationProperty extends PropertySupport.ReadOnly<Long> {

        private static final String PROP_DURATION = "duration";

        public DurationProperty() {
            super(PROP_DURATION, Long.class, ResourceTool.getResource("Event.Durration"), "");
            setValue(ONELINE, Boolean.TRUE);
            setValue(SUPPRESSCUSTOMEDITOR, Boolean.TRUE);
        }

        @Override
        public Long getValue() throws IllegalAccessException, InvocationTargetException {
            // End time minus start time; the HTML display turns it into text with
            // formatlengthString and shows "--" if the value cannot be read.
            return m_Event.getEndTime() - m_Event.getStartTime();
        }

        @Override
        public Object getValue(String attributeName) {
            if ("htmlDisplayValue".equals(attributeName)) {
                return getHTMLName();
            }
            return super.getValue(attributeName);
        }

        public String getHTMLName() {
            String result = "--";
            try {
                Long value = getValue();
                if (value != null) {
                    result = DateScaleEnum.formatlengthString(value);
                }
            } catch (IllegalAccessException | InvocationTargetException ex) {
                result = "--";
            }
            return result;
        }
    }

    private class DeviationProperty extends PropertySupport.ReadOnly<Double> {

        private static final String PROP_DEVIATION = "deviation";

        /**
         * Held in a field because WeakListeners keeps only a weak reference: this field ties the
         * listener's life to the property, and the shared change support does not keep the
         * property alive.
         */
        private final PropertyChangeListener m_Listener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The change support is shared by all nodes of the table, so any device's worker
                // finishing makes every node re-fire its deviation. It fires on the enclosing node
                // with a null old value, so the new value is always passed on.
                if (EventBrowserTable.PROP_NOMINALSLOADED.equals(evt.getPropertyName())) {
                    try {
                        firePropertyChange(PROP_DEVIATION, null, getValue());
                    } catch (IllegalAccessException | InvocationTargetException ex) {
                        Logger.getLogger(DeviationProperty.class.getName()).log(Level.WARNING, "Firing property change failed!", ex);
                    }
                }
            }
        };

        public DeviationProperty() {
            super(PROP_DEVIATION, Double.class, ResourceTool.getResource("Event.Deviation"), "");
            setValue(ONELINE, Boolean.TRUE);
            setValue(SUPPRESSCUSTOMEDITOR, Boolean.TRUE);

            if (m_ChgSupport != null) {
                m_ChgSupport.addPropertyChangeListener(WeakListeners.propertyChange(m_Listener, m_ChgSupport));
            }
        }

        @Override
        public Double getValue() throws IllegalAccessException, InvocationTargetException {
            Double result;
            // Percent of nominal: base divided by nominal times 100; for example, a VoltageUnder
            // minimum of 207 with a nominal of 230 on the event's input gives 90.0, shown as
            // "90.00%". The result is null when there is no nominal type, no map for that type
            // yet, no input, or no nominal for that input. containsKey is checked before the
            // unboxing get, and a nominal of 0 gives Infinity or NaN through double arithmetic.
            if (m_NominalType == null) {
                result = null;
            } else {
                Map<Input, Double> values = m_NominalValues.get(m_NominalType);
                Input input = m_Event.getInput();
                if (values != null && input != null && values.containsKey(input)) {
                    double nomVal = values.get(input);
                    result = m_BaseValue / nomVal * 100;
                } else {
                    result = null;
                }
            }
            return result;
        }

        @Override
        public Object getValue(String attributeName) {
            if ("htmlDisplayValue".equals(attributeName)) {
                return getHTMLName();
            }
            return super.getValue(attributeName);
        }

        public String getHTMLName() {
            String result = "-";
            try {
                Double value = getValue();
                if (value != null) {
                    result = String.format("%.2f%%", value);
                }
            } catch (IllegalAccessException | InvocationTargetException ex) {
                result = "-";
            }
            return result;
        }
    }

    /**
     * getLoader returns an EventListLoader for this event first, then one SequenceLoader for each
     * start sequence cached by the last loadData call, and gives the project lookup to every
     * loader.
     */
    private class LoaderCookie implements IPainterLoaderCookie {

        /**
         * Starts empty and is held weakly, so until loadData runs, or after the list is
         * garbage-collected, getLoader returns only the event loader.
         */
        private WeakReference<List<Sequence>> m_Sequences = new WeakReference<>(null);
        private final Project m_Project;

        private LoaderCookie(Project project) {
            m_Project = project;
        }

        @Override
        public List<IPainterLoader> getLoader() {
            Lookup projLookup = m_Project.getLookup();
            List<IPainterLoader> result = new ArrayList<>(9);
            EventListLoader evtLoader = new EventListLoader(Collections.singletonList(m_Event));
            result.add(evtLoader);
            List<Sequence> sequences = m_Sequences.get();
            if (sequences != null) {
                for (Sequence sequence : sequences) {
                    result.add(new SequenceLoader(sequence));
                }
            }
            result.forEach(t -> t.setProjectLookup(projLookup));
            return result;
        }

        @Override
        public void loadData() {
            // Replaces the cache on every call; call it before getLoader to have the sequences
            // included.
            m_Sequences = new WeakReference<>(m_Event.getStartSequences());
        }
    }

    private class StarttimeProperty extends AbstractStarttimeProperty {

        public StarttimeProperty() {
        }

        @Override
        public Long getValue() throws IllegalAccessException, InvocationTargetException {
            // The row's start time is the event's start time.
            return m_Event.getStartTime();
        }
    }
}
