package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import com.google.common.base.Optional;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.MappedValueTextBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base implementation of the {@link IValueAdjustment} Interface. Defines the ValueAdustment based
 * on the given {@link AdjustValueDescription#getValue()} for the {@link Types}.
 * 
 * The implementation uses abstract methods that have to be overwritten by subclasses. Validation
 * is executed when one of the measured value elements is changed.
 * 
 */
public abstract class BaseValueAdjustment extends AbstractConfigurationItem implements IValueAdjustment {

    /**
     * Outer key is the input type and inner key is the value. Both are EnumMaps, so iteration
     * follows enum order.
     */
    private final Map<Types, Map<Values, DoubleElement>> m_CounterValueMap;
    private final Map<Types, Map<Values, Element<String>>> m_MappedTextMap;
    private final Set<MappedValueTextBuilder> m_MappedValueTextBuilder;

    /**
     * Creates and initializes the elements.
     * 
     * @param inputValues the input values to take into account
     */
    public BaseValueAdjustment(Map<Types, Collection<AdjustValueDescription>> inputValues) {
        // With an empty map, every input gets null S0 settings in createMappedValueTextElement.
        this(inputValues, Collections.<Types, IS0InSettings> emptyMap());
    }

    /**
     * Creates and initializes the elements.
     * 
     * @param inputValues the input values to take into account
     * @param s0InSettingsMap the scaling settings for the impulse inputs
     */
    public BaseValueAdjustment(Map<Types, Collection<AdjustValueDescription>> inputValues,
            Map<Types, IS0InSettings> s0InSettingsMap) {
        m_CounterValueMap = new EnumMap<>(Types.class);
        m_MappedTextMap = new EnumMap<>(Types.class);
        m_MappedValueTextBuilder = new HashSet<>();
        // Every input gets its own inner maps, even when its collection is empty.
        for (Map.Entry<Types, Collection<AdjustValueDescription>> entries : inputValues.entrySet()) {
            Types conn = entries.getKey();
            IS0InSettings s0InSettings = s0InSettingsMap.get(conn);
            Map<Values, DoubleElement> valueMap = new EnumMap<>(Values.class);
            Map<Values, Element<String>> mappedTextMap = new EnumMap<>(Values.class);
            for (AdjustValueDescription adjustValue : entries.getValue()) {
                // Named VALUEADJUST_MEASVALUE_<input name>_<value name>, so names stay unique per
                // input and value pair.
                DoubleElement counterValueEle = new DoubleElement(String.format("%s_%s_%s",//$NON-NLS-1$
                        "VALUEADJUST_MEASVALUE", conn.name(), adjustValue.getValue().name()), 3); //$NON-NLS-1$
                putElement(counterValueEle);
                // Each element gets a listener bound to its input. A change revalidates every
                // value of that input, not just the changed one.
                counterValueEle.addPropertyChangeListener(new ValidationListener(this, conn));
                valueMap.put(adjustValue.getValue(), counterValueEle);

                // Only values with a consumption value get a text element. For the others,
                // getTextConsumptionValue returns null.
                if (adjustValue.hasConsumptionValue()) {
                    Element<String> textEle =
                            createMappedValueTextElement(conn, adjustValue, s0InSettings, counterValueEle);
                    mappedTextMap.put(adjustValue.getValue(), textEle);
                }
            }
            m_CounterValueMap.put(conn, valueMap);
            m_MappedTextMap.put(conn, mappedTextMap);
        }
    }

    private Element<String> createMappedValueTextElement(final Types conn, final AdjustValueDescription adjustValue,
            final IS0InSettings s0InSettings, final Element<Double> counterValueEle) {
        Element<String> mappedTextEle = new Element<>(String.format("%s_%s_%s",//$NON-NLS-1$ 
                "VALUEADJUST_MAPPEDVALUETEXT", conn.name(), adjustValue.getValue().name())); //$NON-NLS-1$ 
        // The text element is disabled because its content is set through the builder, not entered
        // directly.
        mappedTextEle.setEnabled(false);
        MappedValueTextBuilder mappedTextBuild =
                new MappedValueTextBuilder(s0InSettings, counterValueEle, mappedTextEle,
                        adjustValue.hasToUseS0Scaling());
        m_MappedValueTextBuilder.add(mappedTextBuild);
        mappedTextBuild.setMappedValueText();
        return mappedTextEle;
    }

    /**
     * {@inheritDoc}<br>
     * <b>By default 0 is chosen for all values.</b>
     */
    public void setDefaults() {
        for (Types input : getInputs()) {
            for (Values value : getInputsValues(input)) {
                // getInputs and getInputsValues must list only pairs created in the constructor.
                // For any other pair, getMeasValue returns null and this call throws.
                getMeasValue(input, value).setDefaultValue(0.0);
            }
        }
    }

    @Override
    public DoubleElement getMeasValue(Types input, Values value) {
        return getDoubleElementFromMap(m_CounterValueMap, input, value);
    }

    private DoubleElement getDoubleElementFromMap(Map<Types, Map<Values, DoubleElement>> valueMap, Types type,
            Values value) {
        // An unknown input falls back to an empty map, so a missing input or value yields null
        // instead of throwing.
        return valueMap == null ? null : Optional.fromNullable(valueMap.get(type))
                .or(Collections.<Values, DoubleElement> emptyMap()).get(value);
    }

    @Override
    public Element<String> getTextConsumptionValue(Types input, Values value) {
        return getElementFromMap(m_MappedTextMap, input, value);
    }

    private <T> Element<T> getElementFromMap(Map<Types, Map<Values, Element<T>>> valueMap, Types type, Values value) {
        return valueMap == null ? null : Optional.fromNullable(valueMap.get(type))
                .or(Collections.<Values, Element<T>> emptyMap()).get(value);
    }

    @Override
    public boolean validate() {
        // &= is used instead of && so every input is checked and every element's failure state is
        // updated. Checking does not stop at the first invalid input.
        boolean result = true;
        for (Types input : getInputs()) {
            result &= validateSettings(this, input);
        }
        return result;
    }

    private boolean validateSettings(IValueAdjustment valueAdjust, Types input) {
        boolean result = true;
        for (Values value : valueAdjust.getInputsValues(input)) {
            // &= again, so all values of the input are checked and flagged.
            result &=
                    checkValueEle(getMeasValue(input, value), getMinValue(input, value), getMaxValue(input, value),
                            allowsDecimalPlaces(input, value));
        }
        return result;
    }

    /**
     * Returns the minimal value internally allowed.
     * 
     * @param input the connection input to check for
     * @param value the value pair to check for
     * @return the minimal internally allowed value
     */
    protected abstract long getMinValue(Types input, Values value);

    /**
     * Returns the maximal value internally allowed.
     * 
     * @param input the connection input to check for
     * @param value the value pair to check for
     * @return the maximal internally allowed value
     */
    protected abstract long getMaxValue(Types input, Values value);

    /**
     * Checks if given the element contains a valid measins value.
     * 
     * @param valueEle
     *            the element that contains the measins value
     * @return true if element contains a valid measins value
     */
    protected boolean checkValueEle(DoubleElement valueEle, long minValue, long maxValue, boolean allowsDecimalPlaces) {
        boolean result;
        // The null check must come first, because the following comparisons unbox getValue and
        // would throw on null.
        if (valueEle.getValue() == null) {
            result = false;
            String errtext = Bundle.Device_Config_ValueNotSet();
            valueEle.setFailure(true, errtext);
        } else if (valueEle.getValue() < minValue || valueEle.getValue() > maxValue) {
            result = false;
            // With minValue 0 and maxValue 100, the message ends in "(0...100)".
            String errtext = String.format("%s (%d...%d)", Bundle.Configuration_ValueOutOfRange(), minValue, maxValue);
            valueEle.setFailure(true, errtext);
        } else if (!allowsDecimalPlaces && hasFraction(valueEle.getValue())) {
            result = false;
            String errtext = Bundle.Configuration_OnlyInteger();
            valueEle.setFailure(true, errtext);
        } else {
            result = true;
            valueEle.resetFailure();
        }
        return result;
    }

    private boolean hasFraction(double value) {
        // rint rounds to the nearest integer. 3.0 gives false, while 2.5 (rint 2.0) and NaN (never
        // equal to itself) give true.
        return value != Math.rint(value);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_ValueAdjustment();
    }

    /**
     * Nothing is loaded from a configuration file.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {}

    @Override
    public void saveConfig(IConfigWriter writer) {}

    /**
     * add into the config file. Overwrite if necessary.
     */
    @Override
    public String getSaveID() {
        return "Device_ValueAdjustment";//$NON-NLS-1$
    }

    /**
     * Static, so it holds the item explicitly in order to call the private validateSettings.
     */
    private static class ValidationListener implements PropertyChangeListener {

        private final Types m_Conn;
        private final BaseValueAdjustment m_ValueAdjust;

        private ValidationListener(BaseValueAdjustment valueAdjust, Types conn) {
            m_ValueAdjust = valueAdjust;
            m_Conn = conn;
        }

        @Override
        public void propertyChange(PropertyChangeEvent pce) {
            String propName = pce.getPropertyName();
            // Failure, enabled and hint-text changes are ignored, so only value changes
            // revalidate. Validation itself changes the failure state through setFailure.
            if (!propName.endsWith(":Failure") && !propName.endsWith(":Enabled") && !propName.endsWith(":HintText")) {
                m_ValueAdjust.validateSettings(m_ValueAdjust, m_Conn);
            }

        }
    }
}
