/*
 * Builds the property-sheet set that edits a boundary's minimum and maximum and a hysteresis
 * value, each backed by a configuration Element. Each of the three property objects reads its
 * Element in getValue and wraps it with a value type derived from the shared IValue into a
 * SingleValueGroupByValues. In setValue it writes the Element back and reports the property name
 * through the consumer given at construction. Min and max share one Element<Boundary>, so each
 * setter rebuilds the whole Boundary from the other end's current value. Every editor also gets a
 * label taken from the current date-scale element.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary.nodes;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.boundary.Boundary;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.beans.PropertyEditor;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Optional;
import java.util.function.Consumer;

import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;

public class BaseBoundaryPropertiesSetBuilder {
    /**
     * Assigned in the static block together with the other property names; it is the same for
     * every instance.
     */
    private static final String g_PropSheetName;
    private static final String BASEPROPNAME = "boundary";
    private static final String g_MinName;
    private static final String g_MaxName;
    private static final String g_HystConfName;
    private final IValue m_ValueType;
    private final Consumer<String> m_ParentNotifier;
    private final Element<DateScaleEnum> m_DateScaleEnum;

    /**
     * Uses the IValue-to-legacy bridge from the global Lookup; when the bridge has no ValueType,
     * it falls back to an Unknown/Overall type that carries the unit from ILegacyInfo if there is
     * one. Called on every getValue, so the type follows the current IValue.
     */
    private ValueType toVt(IValue ival) {
        IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        Optional<ValueType> optIval = bridge.getValueType(ival);
        return optIval.orElseGet(() -> {
            ValueType vt = ValueType.valueOf(Values.Unknown, Types.Overall);
            // When ILegacyInfo is present but its unit is empty, the unit becomes "?"; when
            // ILegacyInfo is absent, no unit is set at all.
            ival.lookup(ILegacyInfo.class).map(ILegacyInfo::getUnit).ifPresent(u -> vt.setUnit(u.orElse("?")));
            return vt;
        });
    }

    public BaseBoundaryPropertiesSetBuilder(IValue valueType, Consumer<String> parent, Element<DateScaleEnum> dateScaleEnum) {
        m_ValueType = valueType;
        m_ParentNotifier = parent;
        m_DateScaleEnum = dateScaleEnum;
    }

    /**
     * Properties are added in the order min, max, hysteresis; min and max get the same boundsEle.
     */
    public Sheet.Set buildPropertiesSet(Element<Boundary> boundsEle, Element<Double> hystEle) {
        Sheet.Set set = Sheet.createPropertiesSet();
        set.setName(getPropertySheetName());
        set.put(new MinProperty(getMinPropertyName(), Bundle.BoundsProp_DisplayNameMin(), Bundle.BoundsProp_ShortDescriptionMin(), boundsEle));
        set.put(new MaxProperty(getMaxPropertyName(), Bundle.BoundsProp_DisplayNameMax(), Bundle.BoundsProp_ShortDescriptionMax(), boundsEle));
        set.put(new HystCfgProperty(getHystPropertyName(), Bundle.BoundsProp_DisplayNameHyst(), Bundle.BoundsProp_ShortDescriptionHyst(), hystEle));
        return set;
    }

    /**
     * The single path by which every setter in this builder and in subclasses reports a change; it
     * runs only after the Element has been written.
     */
    protected void firePropChange(final String propName) {
        m_ParentNotifier.accept(propName);
    }


    public static String getPropertySheetName() {
        return g_PropSheetName;
    }

    public static String getPropMinDispName() {
        return Bundle.BoundsProp_DisplayNameMin();
    }

    public static String getPropMaxDispName() {
        return Bundle.BoundsProp_DisplayNameMax();
    }

    public static String getPropHystDispName() {
        return Bundle.BoundsProp_DisplayNameHyst();
    }

    public static String getMinPropertyName() {
        return g_MinName;
    }

    public static String getMaxPropertyName() {
        return g_MaxName;
    }

    public static String getHystPropertyName() {
        return g_HystConfName;
    }


    /**
     * Evaluated each time an editor is created, so the label follows whatever time frame the
     * date-scale element holds at that moment.
     */
    private String getLabel() {
        return PropertyEditorDateScaleEnum.getTranslationForDateScaleEnum(m_DateScaleEnum.getValue());
    }

    static {
        g_PropSheetName = "ValueTypePropertySheet";
        // Yields "boundary_min"; max and hysteresis follow the same pattern, giving "boundary_max"
        // and "boundary_hystConf".
        g_MinName = String.format("%s_min", BASEPROPNAME);
        g_MaxName = String.format("%s_max", BASEPROPNAME);
        g_HystConfName = String.format("%s_hystConf", BASEPROPNAME);
    }

    class HystCfgProperty extends BaseValueProperty<SingleValueGroupByValues> {
        public static final double DEFAULT_VALUE = 0;
        final Element<Double> m_HystEle;

        public HystCfgProperty(String name, String displayName, String shortDescription, Element<Double> hystEle) {
            super(name, SingleValueGroupByValues.class, displayName, shortDescription);
            m_HystEle = hystEle;
            // The NetBeans hint "canEditAsText" set to false keeps the property sheet from
            // offering plain text editing, so values go through the custom editor.
            this.setValue("canEditAsText", false);
        }
        
        @Override
        public SingleValueGroupByValues getValue() throws IllegalAccessException, InvocationTargetException {
            // Built fresh from the Element on every call; DEFAULT_VALUE (0) is passed along with
            // the stored value and the derived value type.
            final ISingleValue singleValue = new SingleValue(m_HystEle.getValue(), DEFAULT_VALUE, toVt(m_ValueType));
            return new SingleValueGroupByValues(singleValue, m_HystEle);
        }

        @Override
        public void setValue(SingleValueGroupByValues val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            Double value = val.getValue().getValue();
            // NaN is stored as 0, so clearing the field resets the hysteresis to zero instead of
            // keeping NaN.
            m_HystEle.setValue(Double.isNaN(value) ? DEFAULT_VALUE : value);
            firePropChange(g_HystConfName);
        }
    }


    class MaxProperty extends BaseValueProperty<SingleValueGroupByValues> {
        public static final double DEFAULT_VALUE = Double.POSITIVE_INFINITY;
        final Element<Boundary> m_Bounds;

        public MaxProperty(String propName, String displayName, String shortDescription, Element<Boundary> bounds) {
            super(propName, SingleValueGroupByValues.class, displayName, shortDescription);
            m_Bounds = bounds;
            this.setValue("canEditAsText", false);
        }


        @Override
        public SingleValueGroupByValues getValue() throws IllegalAccessException, InvocationTargetException {
            // Positive infinity here equals MaxProperty.DEFAULT_VALUE and stands for the open
            // upper end.
            final ISingleValue sv = new SingleValue(m_Bounds.getValue().getMax(), Double.POSITIVE_INFINITY, toVt(m_ValueType));
            return new SingleValueGroupByValues(sv, m_Bounds);
        }

        @Override
        public void setValue(SingleValueGroupByValues val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            // The current minimum is read first so that writing the new maximum keeps it, e.g.
            // bounds (0, 10) with a new value of 25 become (0, 25).
            final Double min = m_Bounds.getValue().getMin();
            final Double value = val.getValue().getValue();
            // NaN becomes positive infinity, so bounds (0, 10) with a NaN input become (0, +∞), an
            // open upper end.
            final Boundary newBounds = new Boundary(min, Double.isNaN(value) ? Double.POSITIVE_INFINITY : value);
            m_Bounds.setValue(newBounds);
            firePropChange(g_MaxName);
        }

    }

    class MinProperty extends BaseValueProperty<SingleValueGroupByValues> {
        public static final double DEFAULT_VALUE = Double.NEGATIVE_INFINITY;
        final Element<Boundary> m_Bounds;

        public MinProperty(String propName, String displayName, String shortDescription, Element<Boundary> bounds) {
            super(propName, SingleValueGroupByValues.class, displayName, shortDescription);
            m_Bounds = bounds;
            this.setValue("canEditAsText", false);
        }


        @Override
        public SingleValueGroupByValues getValue() throws IllegalAccessException, InvocationTargetException {
            // Negative infinity equals MinProperty.DEFAULT_VALUE and stands for the open lower
            // end.
            final ISingleValue sv = new SingleValue(m_Bounds.getValue().getMin(), Double.NEGATIVE_INFINITY, toVt(m_ValueType));
            return new SingleValueGroupByValues(sv, m_Bounds);
        }

        @Override
        public void setValue(SingleValueGroupByValues val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            // Keeps the stored maximum; bounds (0, 10) with a new minimum of -5 become (-5, 10).
            final Double max = m_Bounds.getValue().getMax();
            final Double value = val.getValue().getValue();
            // NaN turns into negative infinity, so a NaN input opens the lower end: (0, 10)
            // becomes (-∞, 10).
            final Boundary newBounds = new Boundary(Double.isNaN(value) ? Double.NEGATIVE_INFINITY : value, max);
            m_Bounds.setValue(newBounds);
            firePropChange(g_MinName);
        }

    }

    /**
     * Base Implementierung für eine Eigenschaft, die einen konfigurierbaren Wert liefert.
     *
     * @param <T> Datentyp, der verwendet wird um den Wert zu halten.
     */
    abstract class BaseValueProperty<T> extends PropertySupport.ReadWrite<T> {
        /**
         * Holds only the editor made last, weakly, so the property does not keep it alive; it
         * starts empty.
         */
        private WeakReference<PropertyEditorSingleValue> m_PropEditor = new WeakReference<>(null);

        public BaseValueProperty(String name, Class<T> type, String displayName, String shortDescription) {
            super(name, type, displayName, shortDescription);
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            // A new editor is made on every request and replaces the one remembered for toString.
            PropertyEditorSingleValue pESV = new PropertyEditorSingleValue(this, getLabel());
            m_PropEditor = new WeakReference<>(pESV);
            return pESV;
        }

        @Override
        public String toString() {
            // While the last editor is still reachable, its formatted text is used; after it has
            // been collected, the default property text is returned.
            PropertyEditorSingleValue get = m_PropEditor.get();
            String ret;
            if (get != null) {
				ret = get.getAsText();
            } else {
				ret = super.toString();
            }
            return ret;
        }

    }
}
