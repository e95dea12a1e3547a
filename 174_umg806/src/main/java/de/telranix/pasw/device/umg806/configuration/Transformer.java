/*
 * Sets defaults and range checks for primary and secondary voltage and current elements on the
 * inputs OVERALL, L4 and L5. L5 is the only RCM input. Its values are created with an unknown
 * value type, read again with that type after the base load, and validated without a unit.
 * setDefaults resolves the legacy Types of each input through a bridge service found via Lookup.
 * validate checks every element against its limits and rejects values that are not whole numbers.
 */
package de.telranix.pasw.device.umg806.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Voltage, Current and RCM limits for UMG806 Device
 */
public class Transformer extends BaseTransformer {
    /**
     * Input keys built from the value-type enum, used for the per-input element getters and the
     * input sets below.
     */
    public final static IType OVERALL = TypeBuilder.of(Type.Overall).build();
    public final static IType L4 = TypeBuilder.of(Type.L4).build();
    public final static IType L5 = TypeBuilder.of(Type.L5).build();

    private final static Double DEFAULT_VOLTAGE = 400.0;
    private final static Double DEFAULT_CURRENT = 5.0;
    private final static Double DEFAULT_PRIMARY_RCM = 700.0;
    private final static Double DEFAULT_SECONDARY_RCM = 1.0;

    /**
     * Each lower/upper pair is passed to CheckTools.validateNumericRange through validateElement.
     * L4 has a smaller primary current limit (9999) than OVERALL (9999999).
     */
    private final static Double VOLTAGE_PRIMARY_LOWER_LIMIT = 1d;
    private final static Double VOLTAGE_PRIMARY_UPPER_LIMIT = 9999999d;
    private final static Double VOLTAGE_SECONDARY_LOWER_LIMIT = 1d;
    private final static Double VOLTAGE_SECONDARY_UPPER_LIMIT = 690d;

    private final static Double CURRENT_PRIMARY_LOWER_LIMIT_L1_TO_L3 = 1d;
    private final static Double CURRENT_PRIMARY_UPPER_LIMIT_L1_TO_L3 = 9999999d;
    private final static Double CURRENT_SECONDARY_LOWER_LIMIT_L1_TO_L3 = 1d;
    private final static Double CURRENT_SECONDARY_UPPER_LIMIT_L1_TO_L3 = 6d;

    private final static Double CURRENT_PRIMARY_LOWER_LIMIT_L4 = 1d;
    private final static Double CURRENT_PRIMARY_UPPER_LIMIT_L4 = 9999d;
    private final static Double CURRENT_SECONDARY_LOWER_LIMIT_L4 = 1d;
    private final static Double CURRENT_SECONDARY_UPPER_LIMIT_L4 = 6d;

    protected final static Double CURRENT_LOWER_LIMIT_L5 = 1d;
    protected final static Double CURRENT_UPPER_LIMIT_L5 = 9999d;

    /**
     * L5 is both a current input and the RCM input, and this set decides where it gets RCM
     * treatment.
     */
    private final static Set<IType> RCM_INPUTS = ImmutableSet.of(L5);
    private final static Set<IType> CURRENT_INPUTS = ImmutableSet.of(OVERALL, L4, L5);

    public void setDefaults() {
        final IBridgeIValueToLegacyValues bridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        getVoltageInputs().forEach(input -> {
            // An input without mapped Types stops setDefaults with an IllegalStateException
            // instead of leaving that input without defaults.
            Types types = bridgeIValueToLegacyValues.getTypes(input).orElseThrow(
                    () -> new IllegalStateException("Developer is trying to access non existing Types for IType " + input.toString()));
            // One value object serves as both the primary and the secondary default, so both start
            // at 400.
            ISingleValue defaultVoltage = SingleValueFactory.createVoltageSV(DEFAULT_VOLTAGE, types);
            getVoltagePrimary(input).setDefaultValue(defaultVoltage);
            getVoltageSecondary(input).setDefaultValue(defaultVoltage);
        });

        getCurrentInputs().forEach(input -> {
            Types types = bridgeIValueToLegacyValues.getTypes(input).orElseThrow(
                    () -> new IllegalStateException("Developer is trying to access non existing Types for IType " + input.toString()));
            // Primary and secondary defaults differ only for RCM inputs: L5 gets 700 and 1, while
            // OVERALL and L4 get 5 and 5.
            ISingleValue defaultCurrent = getDefaultISingleValue(types, input, true);
            getCurrentPrimary(input).setDefaultValue(defaultCurrent);
            defaultCurrent = getDefaultISingleValue(types, input, false);
            getCurrentSecondary(input).setDefaultValue(defaultCurrent);
        });

        // The overall voltage-active flag defaults to true and is made non-editable.
        getVoltageActive(OVERALL).setDefaultValue(true);
        getVoltageActive(OVERALL).setEnabled(false);
    }

    /**
     * For an RCM input, builds an unknown-type value with Types mapped from the IType by
     * InputHelper, ignoring the passed types. Other inputs get a current value of 5.0 with the
     * passed types.
     */
    private static ISingleValue getDefaultISingleValue(Types types, IType input, boolean isPrimary) {
        if (RCM_INPUTS.contains(input)) {
            return SingleValueFactory.createUnknownVTypeSV(isPrimary ? DEFAULT_PRIMARY_RCM : DEFAULT_SECONDARY_RCM, InputHelper.mapITypeToTypes(input));
        } else {
            return SingleValueFactory.createCurrentSV(DEFAULT_CURRENT, types);
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // After the base load, the RCM primary and secondary elements are read again under this
        // save ID with a Values.Unknown ValueType. This matches how their defaults are created.
        super.loadConfig(reader, errList);
        getCurrentInputs().forEach(input -> {
            if (RCM_INPUTS.contains(input)) {
                ValueType vt = ValueType.valueOf(Values.Unknown, InputHelper.mapITypeToTypes(input));
                reader.loadSingleValueElement(getSaveID(), getCurrentPrimary(input), vt);
                reader.loadSingleValueElement(getSaveID(), getCurrentSecondary(input), vt);
            }
        });
    }

    public Set<IType> getCurrentInputs() {
        return CURRENT_INPUTS;
    }

    /**
     * Each check runs even after an earlier failure because &= is used. Voltage is checked only
     * for OVERALL, and current for all three inputs.
     */
    public boolean validate() {
        boolean valid = true;
        valid &= validateElement(getVoltagePrimary(OVERALL), VOLTAGE_PRIMARY_LOWER_LIMIT, VOLTAGE_PRIMARY_UPPER_LIMIT, "V");
        valid &= validateElement(getVoltageSecondary(OVERALL), VOLTAGE_SECONDARY_LOWER_LIMIT, VOLTAGE_SECONDARY_UPPER_LIMIT, "V");

        valid &= validateElement(getCurrentPrimary(OVERALL), CURRENT_PRIMARY_LOWER_LIMIT_L1_TO_L3, CURRENT_PRIMARY_UPPER_LIMIT_L1_TO_L3, "A");
        valid &= validateElement(getCurrentPrimary(L4), CURRENT_PRIMARY_LOWER_LIMIT_L4, CURRENT_PRIMARY_UPPER_LIMIT_L4, "A");
        valid &= validateElement(getCurrentPrimary(L5), CURRENT_LOWER_LIMIT_L5, CURRENT_UPPER_LIMIT_L5, "");

        valid &= validateCurrentSecondary();

        return valid;
    }

    /**
     * Checks the three secondary currents. L5 uses the same 1 to 9999 range and empty unit as its
     * primary value.
     */
    protected boolean validateCurrentSecondary() {
        boolean valid = true;
        valid &= validateElement(getCurrentSecondary(OVERALL), CURRENT_SECONDARY_LOWER_LIMIT_L1_TO_L3, CURRENT_SECONDARY_UPPER_LIMIT_L1_TO_L3, "A");
        valid &= validateElement(getCurrentSecondary(L4), CURRENT_SECONDARY_LOWER_LIMIT_L4, CURRENT_SECONDARY_UPPER_LIMIT_L4, "A");
        valid &= validateElement(getCurrentSecondary(L5), CURRENT_LOWER_LIMIT_L5, CURRENT_UPPER_LIMIT_L5, "");
        return valid;
    }

    protected boolean validateElement(Element<ISingleValue> element, Double lowerValueLimit,
            Double upperValueLimit, String unit) {
        boolean valid = true;
        valid &= CheckTools.validateNumericRange(element, lowerValueLimit, upperValueLimit, unit);
        // Rejects a fractional part. 5.5 minus intValue 5 leaves 0.5, so it is flagged. 5.0 leaves
        // 0 and passes. A null value skips this test, and only the range check decides.
        if (element.getValue() != null && (element.getValue().getValue().doubleValue() - element.getValue().getValue().intValue()) != 0) {
            element.setFailure(true, Bundle.DeviceConfiguration_UMG806_Transformer_ValueIsFloatingPoint());
            valid = false;
        }
        return valid;
    }

    @Override
    public String getSaveID() {
        return "Device_Transformer";
    }
}
