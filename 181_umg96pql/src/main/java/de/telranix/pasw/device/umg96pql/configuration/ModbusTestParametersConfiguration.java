/*
 * Holds the Modbus test-parameter settings of a device configuration: a fixed name and unit for
 * each parameter, plus one editable value. The constructor builds four parallel lists indexed by
 * parameter number from a table chosen by software variant. For each index, exactly one of the
 * float or integer lists holds an element and the other holds null. Value elements are registered
 * through putElement and watched by one shared validation listener, while name and unit elements
 * are disabled and only carry table text. validate, saveConfig and loadConfig walk indices 0 to
 * 14, and setDefaults reaches the float or integer slot through overload resolution.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModbusTestParametersConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Serves as its own factory product: getItem hands back this instance, registered under the
 * IModbusTestParametersConfiguration interface.
 */
public class ModbusTestParametersConfiguration extends AbstractConfigurationItem
        implements IModbusTestParametersConfiguration, IConfigItemDefaultSetter, IConfigItemFactory<IModbusTestParametersConfiguration> {

    /**
     * Number of available test parameters
     */
    private static final int COUNT_VALUES = 15;
    /**
     * Parameter name
     */
    private final List<Element<String>> m_ParameterNames = new ArrayList<>();
    /**
     * Parameter value as a float
     */
    private final List<Element<Double>> m_ParameterValuesFloat = new ArrayList<>();
    /**
     * Parameter value as an int
     */
    private final List<Element<Integer>> m_ParameterValuesInteger = new ArrayList<>();
    /**
     * Parameter unit
     */
    private final List<Element<String>> m_ParameterValuesUnit = new ArrayList<>();

    /**
     * One listener instance, built with this configuration and shared by every value element the
     * constructor adds.
     */
    private final ValidationListener m_ValidationLstnr;

    /**
     * Modbus test parameters
     *
     * @param softwareVariant software variant that determines the available parameters
     */
    public ModbusTestParametersConfiguration(final SoftwareVariant softwareVariant) {

        // Must exist before the loop below, because each value element registers this listener as
        // soon as it is added.
        m_ValidationLstnr = new ValidationListener(this);

        int index = 0;

        // index matches with index for value and unit
        final List<Pair<String, String>> paramNames = getCustomerSpecificParameterNamesAndUnit(softwareVariant);

        // Builds one entry per name/unit pair, so every list gets paramNames.size() entries: 15
        // for EON, 0 otherwise. Calling add and then get(index) relies on each list growing by
        // exactly one per pass, which keeps all four lists aligned by position.
        for (index = 0; index < paramNames.size(); index++) {
            // name
            m_ParameterNames.add(new Element<>("MODBUS_PARAMETER_NAME_" + index));
            // Names are disabled and take the table text as both default and initial value, so
            // they start unchanged; unlike the value elements, they are not passed to putElement.
            m_ParameterNames.get(index).setEnabled(false);
            m_ParameterNames.get(index).setDefaultValue(paramNames.get(index).getLeft());
            m_ParameterNames.get(index).setInitialValue(paramNames.get(index).getLeft());

            // value: the first nine parameters are floats, the rest integers
            if (index < 9) {
                // Example: index 3 gets MODBUS_PARAMETER_VALUE_FLOAT_3 here while the integer list
                // gets null at 3; index 9 is the first to take the integer branch.
                m_ParameterValuesFloat.add(new Element<>("MODBUS_PARAMETER_VALUE_FLOAT_" + index));
                // Registers the value element with the base item; get(index) finds it because the
                // add above placed it at that position.
                putElement(m_ParameterValuesFloat.get(index));
                m_ParameterValuesFloat.get(index).addPropertyChangeListener(m_ValidationLstnr);
                // The null placeholder keeps the integer list the same length, so
                // getModbusParameterIntegerValue(index) lines up with
                // getModbusParameterFloatValue(index).
                m_ParameterValuesInteger.add(null);
            } else {
                // Indices 9 to 14 are the table entries with unit I/O and hold integer elements.
                m_ParameterValuesInteger.add(new Element<>("MODBUS_PARAMETER_VALUE_INT_" + index));
                putElement(m_ParameterValuesInteger.get(index));
                m_ParameterValuesInteger.get(index).addPropertyChangeListener(m_ValidationLstnr);
                m_ParameterValuesFloat.add(null);
            }

            // unit
            m_ParameterValuesUnit.add(new Element<>("MODBUS_PARAMETER_VALUE_UNIT_" + index));
            // Units behave like names: disabled, with the table unit as both default and initial
            // value.
            m_ParameterValuesUnit.get(index).setEnabled(false);
            m_ParameterValuesUnit.get(index).setDefaultValue(paramNames.get(index).getRight());
            m_ParameterValuesUnit.get(index).setInitialValue(paramNames.get(index).getRight());
        }
    }

    /**
     * Returns the list of additional modbus test parameters, which differ from customer to customer.
     * <br>Important: the index in the list will also be used later for the Nth field on the configuration page!
     *
     * @param softwareVariant software variant of the device
     * @return list of pairs of parameter name and unit, empty for variants without test parameters
     */
    private static List<Pair<String, String>> getCustomerSpecificParameterNamesAndUnit(final SoftwareVariant softwareVariant) {
        // Any variant other than EON, including null, keeps this immutable empty list, so the
        // constructor creates no elements.
        List<Pair<String, String>> nameAndUnitList = Collections.emptyList();

        // Calling equals on the constant tolerates a null variant.
        if (SoftwareVariant.EON.equals(softwareVariant)) {
            final ImmutableList.Builder<Pair<String, String>> nameListBuilder = ImmutableList.builder();
            // Order is significant: position N here is parameter N everywhere else. The nine
            // entries with units V, A, kW and kVar must stay at indices 0 to 8 to match the float
            // split in the constructor, and the six I/O entries must stay at 9 to 14.
            nameListBuilder
                    .add(Pair.of("NS-Spannung L1-E MW", "V"))
                    .add(Pair.of("NS-Spannung L2-E MW", "V"))
                    .add(Pair.of("NS-Spannung L3-E MW", "V"))
                    .add(Pair.of("NS-Strom L1-E MW", "A"))
                    .add(Pair.of("NS-Strom L2-E MW", "A"))
                    .add(Pair.of("NS-Strom L3-E MW", "A"))
                    .add(Pair.of("NS-Nullstrom MW", "A"))
                    .add(Pair.of("NS-Wirkleistung MW", "kW"))
                    .add(Pair.of("NS-Blindleistung MW", "kVar"))
                    .add(Pair.of("NS_U> angesprochen", "I/O"))
                    .add(Pair.of("NS_U>> angesprochen", "I/O"))
                    .add(Pair.of("NS_U< angesprochen", "I/O"))
                    .add(Pair.of("NS_U<< angesprochen", "I/O"))
                    .add(Pair.of("NS_I> angesprochen", "I/O"))
                    .add(Pair.of("NS_I>> angesprochen", "I/O"));
            // The built list is immutable, so the table cannot change after construction.
            nameAndUnitList = nameListBuilder.build();
        }
        return nameAndUnitList;
    }

    /**
     * Verifies, if the current {@link IModbusTestParametersConfiguration} should be activated.
     *
     * @param device the device
     * @param fwRelease firmware release
     * @param softwareVariant software variant of the device
     * @return true, if enabled
     */
    public static boolean isEnabled(final IDevice device, final float fwRelease,
            final SoftwareVariant softwareVariant) {
        // Both conditions must hold: the EON variant and the MODBUS_TEST_PARAMETERS feature check
        // for this firmware release. The variant test short-circuits, so the feature lookup runs
        // only for EON.
        return SoftwareVariant.EON.equals(softwareVariant) &&
                FeatureFWRelCheckUtils.isConditionMetForFeature(device,
                        DeviceFeatures.MODBUS_TEST_PARAMETERS, fwRelease);
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public Class<IModbusTestParametersConfiguration> getConfigClass() {
        return IModbusTestParametersConfiguration.class;
    }

    @Override
    public IModbusTestParametersConfiguration getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        // Overload resolution picks the setter. Double literals such as 210.1 go to the double
        // version and the float elements at indices 0 to 8. The int literal 0 goes to the int
        // version and the integer elements at indices 9 to 14.
        setDefaultForModbusParameter(0, 210.1);
        setDefaultForModbusParameter(1, 220.2);
        setDefaultForModbusParameter(2, 230.3);
        setDefaultForModbusParameter(3, 111.1);
        setDefaultForModbusParameter(4, 122.2);
        setDefaultForModbusParameter(5, 133.3);
        setDefaultForModbusParameter(6, 12.4);
        setDefaultForModbusParameter(7, -35.6);
        setDefaultForModbusParameter(8, 23.4);
        setDefaultForModbusParameter(9, 0);
        setDefaultForModbusParameter(10, 0);
        setDefaultForModbusParameter(11, 0);
        setDefaultForModbusParameter(12, 0);
        setDefaultForModbusParameter(13, 0);
        setDefaultForModbusParameter(14, 0);
    }

    /**
     * Sets only the default, not the current value, of the float element; the element must exist,
     * which means an index below 9 on an EON-built instance.
     */
    private void setDefaultForModbusParameter(final int index, final double paramValue) {
        getModbusParameterFloatValue(index).setDefaultValue(paramValue);
    }

    /**
     * Counterpart for integer elements, which exist only at indices 9 to 14.
     */
    private void setDefaultForModbusParameter(final int index, final int paramValue) {
        getModbusParameterIntegerValue(index).setDefaultValue(paramValue);
    }

    @Override
    public boolean validate() {
        // Uses &= rather than && so that every check still runs after an earlier one fails.
        boolean result = true;
        for (int index = 0; index < getCountAvailableTestParams(); index++) {
                // Float values must lie between -9999.99 and 9999.99; the parameter's unit text is
                // passed along, for example V for index 0.
                result &= CheckTools.validateDoubleRangeWithDoubleLimit(getModbusParameterFloatValue(index),
                        -9999.99, 9999.99, getModbusParameterValueUnit(index).getValue());
                // Integer values are flags limited to 0 or 1 and carry no unit text.
                result &= CheckTools.validateIntegerRange(getModbusParameterIntegerValue(index), 0, 1, "");
        }
        return result;
    }

    @Override
    public void saveConfig(final IConfigWriter cfgPersistence) {
        // Each index writes its float element and then its integer element under the one save ID;
        // loadConfig reads them back in the same order.
        for (int index = 0; index < getCountAvailableTestParams(); index++) {
            cfgPersistence.saveDoubleElement(getSaveID(), getModbusParameterFloatValue(index));
            cfgPersistence.saveIntegerElement(getSaveID(), getModbusParameterIntegerValue(index));
        }
    }

    @Override
    public void loadConfig(final IConfigReader cfgPersistence, final List<Message> errList) {
        for (int index = 0; index < getCountAvailableTestParams(); index++) {
            cfgPersistence.loadDoubleElement(getSaveID(), getModbusParameterFloatValue(index));
            cfgPersistence.loadIntegerElement(getSaveID(), getModbusParameterIntegerValue(index));
        }
    }


    @Override
    public String getSaveID() {
        // Single key under which every element of this item is saved and loaded.
        return "Device_ModbusTestParameters";
    }

    @Override
    public int getCountAvailableTestParams() {
        // Returns the fixed COUNT_VALUES of 15, which matches the length of the EON table.
        return COUNT_VALUES;
    }

    @Override
    public Element<Double> getModbusParameterFloatValue(final int parameterNumber) {
        // For indices 9 to 14 this returns null, because those slots hold integer elements
        // instead.
        return m_ParameterValuesFloat.get(parameterNumber);
    }

    @Override
    public Element<Integer> getModbusParameterIntegerValue(final int parameterNumber) {
        // For indices 0 to 8 this returns null, because those slots hold float elements instead.
        return m_ParameterValuesInteger.get(parameterNumber);
    }

    /**
     * Unit element for the parameter number; its text comes from the variant table.
     */
    public Element<String> getModbusParameterValueUnit(final int parameterNumber) {
        return m_ParameterValuesUnit.get(parameterNumber);
    }

    public Element<String> getModbusParameterName(final int parameterNumber) {
        return m_ParameterNames.get(parameterNumber);
    }
}
