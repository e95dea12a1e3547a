package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.analogueout.AnalogueOutDeclare;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.BaseValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

/**
 * Tool class to read and write the value id - value type tuple correctly in context of analog out.
 *
 */
public final class AnalogueOutValueTypeTools {


  /**
   * Static util class so no public constructor is needed.
   */
  private AnalogueOutValueTypeTools() {
    //NOOP
  }


  /**
   * @param anlgOutSettings configuration to load the raw data into
   * @param valueSpecHelper Reference for obtaining value params via modbus address
   * @param analogValueIndex value to decode (modbus register)
   */
  public static void decodeValueTypeSettings(final IAnalogueOutputSettings anlgOutSettings,
                                             final IValueSpecHelper valueSpecHelper, final int analogValueIndex) {
    // Id 0 means the output is disabled, and all three fields are cleared so no stale type or
    // address remains.
    if (analogValueIndex == 0) {
      //no need to decode here as its clear that output is disabled/empty
      anlgOutSettings.getValueType().setInitialValue(null);
      anlgOutSettings.getValueSubType().setInitialValue(null);
      anlgOutSettings.getParamAddress().setInitialValue(null);
    } else {
      // An id the helper does not know still counts as enabled. The type becomes the unknown
      // placeholder, the sub type null, and the raw id is kept below.
      Optional<ValueParams> valParams = Optional
          .ofNullable(valueSpecHelper.getValueParams(analogValueIndex));
      anlgOutSettings.getValueType().setInitialValue(valParams.map(BaseValueParams::getValueType)
          .orElse(AnalogueOutDeclare.getValueTypeUnknown()));
      anlgOutSettings.getValueSubType().setInitialValue(valParams.map(BaseValueParams::getValueSubType)
          .orElse(null));
      // Keeping the raw id lets calcValueId write back the same address when the type is unknown.
      anlgOutSettings.getParamAddress().setInitialValue(analogValueIndex);
    }
  }


  /**
   * Evaluates and returns current saved id for analog out.
   * The current id is saved if the analogue out is enabled.
   * If we have a known value type, we perform the lookup in helper's lists for given type.
   * If we don't have a known value type, we take arbitrary modbus address as-is and store it.
   *
   * @param anlgOutSettings   configuration to load the raw data into
   * @param valueSpecHelper Reference for obtaining value params via modbus address
   * @return extracted value id
   */
  public static Optional<Integer> calcValueId(final IAnalogueOutputSettings anlgOutSettings,
      final IValueSpecHelper valueSpecHelper) {
    // A disabled output yields an empty result, which the encoder writes as 0.
    if (anlgOutSettings.getAnalogueOutEnabled().getValue()) {
      ValueType vType = anlgOutSettings.getValueType().getValue();
      ValueSubType vSubType = anlgOutSettings.getValueSubType().getValue();
      //if we have known value type we can safely find id, else we take unknown parameter address (arbitrary id)
      final Integer valueId = AnalogueOutDeclare.isVTypeSetAndKnown(anlgOutSettings)
          ? valueSpecHelper.findModbusAddress(vType, vSubType)
          : anlgOutSettings.getParamAddress().getValue();
      // Either lookup path may give null, and this too becomes an empty result.
      return Optional.ofNullable(valueId);
    }
    return Optional.empty();
  }
}
