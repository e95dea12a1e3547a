package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.analogueout;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.analogueout.AnalogueOutDeclare;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.BaseValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

/**
 * Utility to handle setting for ValueType, ValueSubType and ModbusAddress
 * which are clustered in a similar way for {@link IAnalogueOutputSettings}.
 * This utility provide methods to decode half-known-state of a ValueType.
 */
public final class AnalogueOutValueTypeTools {

    private AnalogueOutValueTypeTools()
    {
        // intentionally left black
    }

    /**
     * Inspects the Modbus AnalogueOut-Item for a valueId which will be interpreted as the
     * id of a {@link IValueSpec}-entry within the {@link IValueSpecList}.
     * Based on that code returned IValueSpecList-Entry will be decoded and
     * valueType with its valueSubType will be set to its config.
     * When valueId not exists, valueType and subtype will get a UNKNOWN-valueType with no subType.
     * @param anlgOutSettings The AnalogueOut-item
     * @param valueSpecHelper The ValueSpecHelper of the Device-Config
     * @param analogValueIndex Index to a value, 0 = disabled
     */
    public static void decodeValueTypeSettings(final IAnalogueOutputSettings anlgOutSettings,
                                                        final IValueSpecHelper valueSpecHelper,
                                                        final int analogValueIndex)
    {
        // decode the value as ID for IValueSpec
        if(analogValueIndex==0) {
            // Index 0 means no value is assigned, so type, subtype and stored address are all
            // cleared together.
            anlgOutSettings.getValueType().setInitialValue(null);
            anlgOutSettings.getValueSubType().setInitialValue(null);
            anlgOutSettings.getParamAddress().setInitialValue(null);
        } else {
            // normal value param: given address is a key to look up a value (reg->type+subtype)
            // Attention: Null is allowed here
            final Optional<ValueParams> valParams =Optional.ofNullable(valueSpecHelper.getValueParams(analogValueIndex));

            // set valueType to parameter or unknown if param is null/not set
            anlgOutSettings.getValueType().setInitialValue(valParams
                    .map(BaseValueParams::getValueType)
                    .orElse(AnalogueOutDeclare.getValueTypeUnknown()));

            // set possible subType or clear it when unknown is set
            anlgOutSettings.getValueSubType().setInitialValue(valParams
                    .map(BaseValueParams::getValueSubType)
                    .orElse(null));
                    
            // The raw index is kept even when the lookup found nothing, so an id missing from the
            // spec list still has an address that calcValueId can hand back unchanged.
            anlgOutSettings.getParamAddress().setInitialValue(analogValueIndex);
        }
    }

    /**
     * Calculates a modbus value-id from an analog out,
     * based on the analogue out's valueType/valueSubType. In case of AnalogueOutputSettings
     * in "on" state and the valueType is valid this method provides the related Modbus address which represent the value.
     * Chooses the correct id-setting depending on the ValueType of the item (explicitly or unknown)
     * @param anlgOutSettings The AnalogOut-item beeing used as source
     * @param valueSpecHelper SpecHelper to provide the mapping to get Modbus-Value-IDs
     * @return Empty when this analog has no valueId (currently disabled/not set or valueType not found in valueSpecHelper).
     */
    public static Optional<Integer> calcValueId(final IAnalogueOutputSettings anlgOutSettings,
            final IValueSpecHelper valueSpecHelper)
    {
        // if analog out is currently off, there is no current value to return
        if( anlgOutSettings.getAnalogueOutEnabled().getValue().booleanValue() == true)
        {
            // Only reached for an enabled output. A type that is set and known is turned into an
            // address by the spec helper, which may find none; otherwise the stored param address
            // is used, such as the raw index kept by decodeValueTypeSettings for an unknown id.
            final ValueType vType = anlgOutSettings.getValueType().getValue();
            final ValueSubType vSubType = anlgOutSettings.getValueSubType().getValue();

            // send the ParamAddress only if enabled and explicitly set to "unknown" state, otherwise send ModbusAddress from spec-helper.
            final Integer valueId = AnalogueOutDeclare.isVTypeSetAndKnown(anlgOutSettings)
                    ? valueSpecHelper.findModbusAddress(vType, vSubType) : anlgOutSettings.getParamAddress().getValue();
            // Empty when the chosen source holds null, for example a param address cleared after
            // index 0 was decoded.
            return Optional.ofNullable(valueId);
        } else {
            // A disabled output yields empty even if a type or param address is still stored.
            return Optional.empty();
        }
    }
}
