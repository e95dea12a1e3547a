package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.comparators;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderComparatorsExtended;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ComparatorModbusTools {
    private ComparatorModbusTools() {
    }
    /**
     * @param comptype   Comparator type.
     * @param vType      Devicespec-Value.
     * @param vSubType   Devicespec-SubType.
     * @param iValueSpecHelper Helper for resolving the modbus address.
     * @return DeviceSpec-Paramaddr or {@link Optional#empty()}.
     */
    public static Optional<Integer> calcParamAddr(final ComparatorType comptype,
                                                  final ValueType vType, final ValueSubType vSubType,
                                                  final IValueSpecHelper iValueSpecHelper)
    {
        final Optional<Integer> paramAddr;
        // A disabled comparator or a missing type gives an empty result without asking the helper.
        if (ComparatorType.NOTUSED.equals(comptype) || vType == null || vSubType == null) {
            //Comparator disabled, invalid vType, invalid vSubType.
            paramAddr = Optional.empty();
        }
        else {
            // The helper may return null for an unknown combination, which gives an empty result.
            paramAddr = Optional.ofNullable(iValueSpecHelper.findModbusAddress(vType, vSubType));
        }
        return paramAddr;

    }

    public static boolean isCosPhi(final ValueType vType) {
        return vType != null && Values.CosPhi.equals(vType.getValue());
    }

    /**
     * @param vType ValueType.
     * @param settings Instance of the type {@link IComparatorSettings}
     * @return float, this can be the Threshold-Value,
     * or with a factor multiplied Threshold-Value.
     */
    public static float calcThresholdToTransmit(final ValueType vType, final IComparatorSettings settings) {
        //If it is a COSPhi-Value.
        final double thresholdFactor = isCosPhi(vType) ? 100.0 : 1.0;
        // A CosPhi threshold is sent scaled by 100, e.g. 0.95 becomes 95.0; other values are sent
        // as they are. A missing threshold element or value is sent as 0.0f.
        return Optional.ofNullable(settings.getThreshold()).map(Element::getValue)
                .map(t -> (float)(thresholdFactor * t)).orElse(0.0f);
    }


    /**
     * @param settings : {@link IComparatorSettings}
     * @param comparatorEnabled   Comparator is not active: dont set Type active.
     * @param dirFlag             comparatorType (directional).
     */
    public static void decodeComparatorType(final IComparatorSettings settings,
                                            final boolean comparatorEnabled,
                                            final int dirFlag) {

        final ComparatorType compType;

        // Disabled takes precedence, so dirFlag is ignored then. Only 0 means above; any other
        // flag means below.
        if (!comparatorEnabled) {
            //Comparator is not active: dont set Type active.
            compType = ComparatorType.NOTUSED;
        }
        else if (dirFlag == 0) {
            //config.Comparator.directional: 0=above, 1=below
            compType = ComparatorType.ABOVETHRESHOLD;
        }
        else {
            compType = ComparatorType.BELOWTHRESHOLD;
        }
        settings.getComparatorType().setInitialValue(compType);
    }

    /**
     * Read valueType and valueSubType and write to current comparatordata .
     * @param settings    : {@link IComparatorSettings} - Instance of the type IComparatorSettings.
     * @param entryID     0=disabled or a value id.
     * @param iValueSpecHelper Helper for resolving VHelpSpec.
     */
    public static void decodeValueType(final IComparatorSettings settings,
                                       final int entryID,
                                       final IValueSpecHelper iValueSpecHelper) {
        final Optional<IFloatValueParams> valueParams;
        // 0 means no value is assigned, so there is no lookup and no warning.
        if (entryID == 0) {
            valueParams = Optional.empty();
        }
        else {
            valueParams = Optional.ofNullable(iValueSpecHelper.getValueParams(entryID));
        }

        // Only a non-zero id that the helper cannot resolve is logged. Both fields are then still
        // cleared below.
        if (entryID != 0 && !valueParams.isPresent()) {
            Logger.getLogger(LoaderComparatorsExtended.class.getName()).log(Level.WARNING,
                    () -> String.format("Comparator parameter has invalid value : %d", entryID));
        }

        final ValueType vType = valueParams.map(IValueParams::getValueType).orElse(null);
        final ValueSubType vSubType = valueParams.map(t -> t.getValueSubType(ComparatorHelper.getSubTypeReplacer())).orElse(null);

        // Both fields are always written, even as null, so a value from an earlier load does not
        // survive.
        settings.getValueType().setInitialValue(vType);
        settings.getValueSubType().setInitialValue(vSubType);
    }

    /**
     * Decodes operationType (logical or/and).
     * @param code      (hwOperationType) - A numeric value from the hardware.
     * @return          0=or, other=and
     */
    public static ResultOperationType decodeOperationType(final int code) {
        final ResultOperationType cnfOperationType;
        // Only 0 means OR; every other code, negative ones too, means AND.
        if (code == 0) {
            cnfOperationType = ResultOperationType.LOGIC_OR;
        }
        else {
            cnfOperationType = ResultOperationType.LOGIC_AND;
        }
        return cnfOperationType;
    }

    /**
     * @param code (hwEventOnTriggeringComparatorGroup) - A numeric value from the hardware.
     * @return TRUE/FALSE
     */
    public static Boolean decodeEventOnTriggeringComparatorGroup(final int code) {
        // Any non-zero code counts as true.
        return code != 0;
    }

    /**
     * @param code (hwEventOnTriggeringComparator) - A numeric value from the hardware.
     * @return TRUE/FALSE
     */
    public static Boolean decodeEventOnTriggeringComparator(final int code) {
        return code != 0;
    }

    /**
     * Decodes a polarity<br>
     * 0/!=0  =  false/true.
     * @param code hardware integer value
     * @return true or false.
     */
    public static boolean decodePolarity(final int code) {
        return code != 0;
    }


    //=== HELPER METHODS ===
    /**
     * Checks if a given {@link IComparatorSettings} has default values.
     *
     * @param settings {@link IComparatorSettings} the Type in question
     * @return true if all values are default.
     */
    public static boolean isSettingsWithDefaultValues(final IComparatorSettings settings) {
        // The flag is passed along the chain; once one element differs from its default, the
        // result stays false. The enabled element is not part of this check.
        boolean isSettingsWithDefaultValues = isSettingWithDefaultValue(settings.getHysteresis(), true);
        isSettingsWithDefaultValues = isSettingWithDefaultValue(settings.getThreshold(), isSettingsWithDefaultValues);
        isSettingsWithDefaultValues = isSettingWithDefaultValue(settings.getMinActTime(), isSettingsWithDefaultValues);
        isSettingsWithDefaultValues = isSettingWithDefaultValue(settings.getVorlaufzeit(), isSettingsWithDefaultValues);
        isSettingsWithDefaultValues = isSettingWithDefaultValue(settings.getComparatorType(), isSettingsWithDefaultValues);
        isSettingsWithDefaultValues = isSettingWithDefaultValue(settings.getValueType(), isSettingsWithDefaultValues);
        isSettingsWithDefaultValues = isSettingWithDefaultValue(settings.getValueSubType(), isSettingsWithDefaultValues);
        isSettingsWithDefaultValues = isSettingWithDefaultValue(settings.getName(), isSettingsWithDefaultValues);
        return isSettingsWithDefaultValues;
    }

    public static ISubComparator getSubComparator(final IComparatorConfiguration_SubComparators comparatorConfig,
            final Types compGroup,
            final int subCompIndex)
    {
        // The match is on the one-based sub comparator number. The first match wins, and null is
        // returned when none matches.
        return comparatorConfig.getSubComparators(compGroup).stream()
                .filter(subComp -> subComp.getSubComparator().intValue() == subCompIndex)
                    .findFirst().orElse(null);
    }

    public static IComparatorSettings getSubCompSettings(final IComparatorConfiguration_SubComparators comparatorConfig,
                                                         final Types compGroup, final int subCompIdx)
    {
        // subCompIdx is zero-based, while sub comparators are numbered from 1.
        final ISubComparator subcomp = getSubComparator(comparatorConfig, compGroup, subCompIdx + 1);
        return comparatorConfig.getSubComparatorSettings(subcomp);
    }

    public static void enablesMinimumComparatorNumber(final HashMap<String, Integer> enabledSettingsCount,
                                                      final IComparatorConfiguration_SubComparators compCfg,
                                                      final Types compGroup, final String comparatorName,
                                                      final Types[] subComparators) {
        // comparatorName must already have a count in the map, or unboxing fails. Each pass
        // enables at most one sub comparator until the count reaches 3.
        while (enabledSettingsCount.get(comparatorName) < 3) {
            // subComparators is used only for its length.
            for (int subCompIdx = 0; subCompIdx < subComparators.length; subCompIdx++) {
                final IComparatorSettings settings = getSubCompSettings(compCfg, compGroup, subCompIdx);
                // The enabled initial value must be a non-null Boolean for this cast and unboxing.
                if (!(Boolean) settings.getEnabled().getInitialValue()) {
                    settings.getEnabled().setInitialValue(true);
                    enabledSettingsCount.put(comparatorName, enabledSettingsCount.get(comparatorName) + 1);
                    // Only one sub comparator is enabled per pass, and the next pass starts again
                    // from index 0.
                    break;
                }
            }
        }
    }

    /**
     * Gives true only if the flag passed in is true and this element still holds its default. A
     * null element leaves the flag unchanged.
     */
    public static boolean isSettingWithDefaultValue(final Element element, final boolean currentSettingsEnabled) {
        if (element != null) {
            if (element.getInitialValue() != null) {
                return (currentSettingsEnabled && element.getInitialValue().equals(element.getDefaultValue()));
            }
            else if (element.getDefaultValue() != null) {
                // The initial value is null here, so a non-null default makes this element count
                // as changed. If both are null, the flag is unchanged.
                return (currentSettingsEnabled && element.getDefaultValue().equals(element.getInitialValue()));
            }
        }
        return currentSettingsEnabled;
    }
}
