/*
 * Maps the L4 measurement values to Modbus registers: the effective current at 0x4e55 and 40
 * current harmonics starting at 0x4e5f. addValueTypes puts the single current directly. It then
 * walks the harmonic indexes, and for each one builds a new-style value, turns it into a legacy
 * value/type pair through a bridge found via the NetBeans Lookup, and puts that pair at its
 * computed register. addAddressRanges declares the matching spans. The harmonic spans are built
 * from the same constants, so the constants must stay in step with the loop.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.l4;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Provides measurement values for lineL4 at address 0x4e55 - 0x4e56
 */
public class ValueSupplierMeasValuesL4 implements IAdditionalValuesSupplier {

  private static final int NUMBER_HARM_CURR_L4 = 40;

  /**
   * The register of harmonic order 1. Each later order follows at one float width further on.
   */
  private static final int MODBUS_BASEREG_HARMONICS_CURRENT_L4 = 0x4e5f;

  private static final int MODBUS_REG_I_L4 = 0x4e55;

  private static final int REGS_PER_FLOAT = 2;

  @Override
  public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
    maps.putValue(Values.I_Effective, Types.L4, MODBUS_REG_I_L4);

    // Looked up once and reused for all 40 harmonics rather than once per loop pass.
    IBridgeIValueToLegacyValues legacyBridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    for (int valueIndex=0; valueIndex<NUMBER_HARM_CURR_L4; valueIndex++) {
      addCurrentHarmonic(maps, valueIndex, Type.L4, MODBUS_BASEREG_HARMONICS_CURRENT_L4, legacyBridge);
    }
  }

  private void addCurrentHarmonic(MapsCreatorSubTyped<ValueParams> maps, int harmIndex, Type inputType, int baseModbusAddress, IBridgeIValueToLegacyValues legacyBridge) {
    // Each harmonic takes one float, so index 0 lands on the base register and index 1 lands one
    // float width higher.
    int modbusAddress = baseModbusAddress + (harmIndex * ValueFormat.Float.getSizeInWords());
    // Harmonic orders count from 1 while the loop index counts from 0, hence the + 1.
    IValue iValue = ValueBuilder.of(Current.HarmonicCurrent).index(harmIndex + 1).type(inputType).build();
    Optional<ValueType> valueType = legacyBridge.getValueType(iValue);
    // The assertion only fires with assertions enabled. Without them, ifPresent below silently
    // skips a harmonic that has no legacy value type.
    assert valueType.isPresent() : "No valuetype found for harmonics="+ inputType.name() + " " + harmIndex;
    valueType.ifPresent(vType -> maps.putValue(vType.getValue(), vType.getType(), modbusAddress));
  }

  @Override
  public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
    maps.addAddressRange(new AddressRange(MODBUS_REG_I_L4, MODBUS_REG_I_L4 + REGS_PER_FLOAT - 1));

    //harmonics L4
    maps.addAddressRange(new AddressRange(MODBUS_BASEREG_HARMONICS_CURRENT_L4, MODBUS_BASEREG_HARMONICS_CURRENT_L4 + NUMBER_HARM_CURR_L4 - 1));
    // Together with the line above, this covers 2 × 40 registers as two halves: 0x4e5f to 0x4e86
    // and 0x4e87 to 0x4eae.
    maps.addAddressRange(new AddressRange(MODBUS_BASEREG_HARMONICS_CURRENT_L4 + NUMBER_HARM_CURR_L4, MODBUS_BASEREG_HARMONICS_CURRENT_L4 + (REGS_PER_FLOAT * NUMBER_HARM_CURR_L4)-1));

  }

}
