/*
 * Maps the RCM module's measurement values to Modbus registers. These cover two UInt16 flags, the
 * effective currents of L4 to L6, a voltage, an external temperature, 40 current harmonics each
 * for L4, L5 and L6, a power and an energy value, and an over-current diagnostic block for L5 and
 * for L6. Harmonics go through a legacy bridge taken from the NetBeans Lookup. Part of the
 * diagnostic block depends on the firmware release. addValueTypes and addAddressRanges make the
 * same VersionConstants.hasRCMDiagnosticAdded check, so any register added to one side must be
 * matched on the other.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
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
 * Provides measurement values for the rcm module at address 0x4e53 - 0x508b
 */
public class ValueSupplierMeasValuesModuleRCM implements IAdditionalValuesSupplier {

  /**
   * The three harmonic blocks are each 80 registers apart: 0x4e5f + 80 = 0x4eaf for L5, and 0x4eaf
   * + 80 = 0x4eff for L6.
   */
  private static final int NUMBER_HARM_CURR_L4 = 40;

  private static final int MODBUS_BASEREG_HARMONICS_CURRENT_L4 = 0x4e5f;

  private static final int NUMBER_HARM_CURR_L5_L6 = 40;

  private static final int MODBUS_BASEREG_HARM_CURR_L5 = 0x4eaf;

  private static final int MODBUS_BASEREG_HARM_CURR_L6 = 0x4eff;


  /**
   * Registers without an explicit format are put through the putValue overload that takes no
   * ValueFormat, while the flags and diagnostics name UInt16, UInt32 or Float explicitly.
   */
  @Override
  public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
    //TODO is Transformer fault flag?
    maps.putValue(Values.TransformerFaultFlag, Types.L5, 0x4e53, ValueFormat.UInt16);

    //TODO is Transformer fault flag?
    maps.putValue(Values.TransformerFaultFlag, Types.L6, 0x4e54, ValueFormat.UInt16);

    // The currents sit 2 registers apart (0x4e55, 0x4e57, 0x4e59), one float each.
    maps.putValue(Values.I_Effective, Types.L4, 0x4e55);
    maps.putValue(Values.I_Effective, Types.L5, 0x4e57);
    maps.putValue(Values.I_Effective, Types.L6, 0x4e59);
    //TODO ActiveValues2F0L6
    maps.putValue(Values.U_Effective, Types.L6, 0x4e5B);
    // Its float ends at 0x4e5e, which is the end of the first range in addAddressRanges.
    maps.putValue(Values.Temperature, Types.Temp_Extern, 0x4e5D);


    // Fetched once and shared by all 120 harmonic registrations.
    IBridgeIValueToLegacyValues legacyBridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    for (int valueIndex=0; valueIndex<NUMBER_HARM_CURR_L4; valueIndex++) {
      addCurrentHarmonic(maps, valueIndex, Type.L4, MODBUS_BASEREG_HARMONICS_CURRENT_L4, legacyBridge);
    }

    // L5 and L6 share one count, so a single loop fills both blocks index by index.
    for (int valueIndex=0; valueIndex<NUMBER_HARM_CURR_L5_L6; valueIndex++) {
      addCurrentHarmonic(maps, valueIndex, Type.L5, MODBUS_BASEREG_HARM_CURR_L5, legacyBridge);
      addCurrentHarmonic(maps, valueIndex, Type.L6, MODBUS_BASEREG_HARM_CURR_L6, legacyBridge);
    }

    //TODO is really active power total??
    maps.putValue(Values.PowerActive, Types.L5, 0x4f4f);

    //TODO is really active energy total??
    maps.putValue(Values.ActiveEnergy, Types.L5, 0x4f87, ValueFormat.Float);

    // With base 0x4f4c, the fixed registers run from 0x4f4c + 0x71 = 0x4fbd to 0x4f4c + 0x77 =
    // 0x4fc3.
    addRCMDiagnostic(maps, fwRelease, Types.L5, 0x4f4c);

    // With base 0x5014, the fixed registers run from 0x5085 to 0x508b, and the versioned ones from
    // 0x5014 + 93 = 0x5071.
    addRCMDiagnostic(maps, fwRelease, Types.L6, 0x5014);
  }

  /**
   * All offsets are relative to the per-line base, so L5 and L6 share one layout. Decimal offsets
   * 93 to 98 are for the versioned block and hex offsets 0x71 to 0x77 for the fixed one.
   */
  private void addRCMDiagnostic(MapsCreatorSubTyped<ValueParams> maps, float fwRelease, Types input, int baseAddress) {
    // Only firmware releases that pass this check get these four values. For L5 they span 0x4fa9
    // to 0x4faf, with the UInt32 duration at offsets 98 to 99 and a factor of 0.001 passed with
    // it.
    if (VersionConstants.hasRCMDiagnosticAdded(fwRelease)) {
      maps.putValue(Values.OverCurrentStateFlag, input, baseAddress+93, ValueFormat.UInt16);
      maps.putValue(Values.OverCurrentStateFlagHistoric, input, baseAddress+94, ValueFormat.UInt16);
      maps.putValue(Values.OverCurrentLimit, input, baseAddress+96, ValueFormat.Float );
      maps.putValue(Values.OverCurrentDuration, input, baseAddress+98, 0.001f, ValueFormat.UInt32);
    }
    // These seven UInt16 registers are put for every firmware release, one register each.
    maps.putValue(Values.OverCurrentState, input, baseAddress+0x71, ValueFormat.UInt16);
    maps.putValue(Values.OverCurrentWarnFlag, input, baseAddress+0x72, ValueFormat.UInt16);
    maps.putValue(Values.OverCurrentWarnFlagHistoric, input, baseAddress+0x73, ValueFormat.UInt16);
    maps.putValue(Values.OverCurrentAlarmFlag, input, baseAddress+0x74, ValueFormat.UInt16);
    maps.putValue(Values.OverCurrentAlarmFlagHistoric, input, baseAddress+0x75, ValueFormat.UInt16);
    maps.putValue(Values.BrokenConnectDiffCurrTransf, input, baseAddress+0x76, ValueFormat.UInt16);
    maps.putValue(Values.BrokenConnectDiffCurrTransfHistoric, input, baseAddress+0x77, ValueFormat.UInt16);
  }

  private void addCurrentHarmonic(MapsCreatorSubTyped<ValueParams> maps, int harmIndex, Type inputType, int baseAddr, IBridgeIValueToLegacyValues legacyBridge) {
    // Index 0 lands on baseAddr, and each later index is one float width further on. The harmonic
    // order given to the builder is harmIndex + 1.
    int modbusAddress = baseAddr + (harmIndex * ValueFormat.Float.getSizeInWords());
    IValue iValue = ValueBuilder.of(Current.HarmonicCurrent).index(harmIndex + 1).type(inputType).build();
    Optional<ValueType> valueType = legacyBridge.getValueType(iValue);
    // Only checked with assertions enabled. Otherwise ifPresent skips any harmonic that the bridge
    // cannot map.
    assert valueType.isPresent() : "No valuetype found for harmonics="+ inputType.name() + " " + harmIndex;
    valueType.ifPresent(vType -> maps.putValue(vType.getValue(), vType.getType(), modbusAddress));
  }

  /**
   * Every range here mirrors a register put in addValueTypes, and the version check must match the
   * one in addRCMDiagnostic.
   */
  @Override
  public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
    //fault flags, currents, voltage and temperature
    maps.addAddressRange(new AddressRange(0x4E53, 0x4E5E));

    //harmonics L4
    maps.addAddressRange(new AddressRange(MODBUS_BASEREG_HARMONICS_CURRENT_L4, MODBUS_BASEREG_HARMONICS_CURRENT_L4 + NUMBER_HARM_CURR_L4-1));
    // The two halves together cover 80 registers: 0x4e5f to 0x4e86 and 0x4e87 to 0x4eae.
    maps.addAddressRange(new AddressRange(MODBUS_BASEREG_HARMONICS_CURRENT_L4+NUMBER_HARM_CURR_L4, MODBUS_BASEREG_HARMONICS_CURRENT_L4 + NUMBER_HARM_CURR_L4+NUMBER_HARM_CURR_L4-1));

    // harm L5 and L6
    maps.addAddressRange(new AddressRange(MODBUS_BASEREG_HARM_CURR_L5, MODBUS_BASEREG_HARM_CURR_L5 + NUMBER_HARM_CURR_L5_L6-1));
    // L5 harmonics span 0x4eaf to 0x4efe as two 40-register halves.
    maps.addAddressRange(new AddressRange(MODBUS_BASEREG_HARM_CURR_L5+NUMBER_HARM_CURR_L5_L6, MODBUS_BASEREG_HARM_CURR_L5 + NUMBER_HARM_CURR_L5_L6+NUMBER_HARM_CURR_L5_L6-1));
    maps.addAddressRange(new AddressRange(MODBUS_BASEREG_HARM_CURR_L6, MODBUS_BASEREG_HARM_CURR_L6 + NUMBER_HARM_CURR_L5_L6-1));
    // L6 harmonics span 0x4eff to 0x4f4e, just below the power register at 0x4f4f.
    maps.addAddressRange(new AddressRange(MODBUS_BASEREG_HARM_CURR_L6+NUMBER_HARM_CURR_L5_L6, MODBUS_BASEREG_HARM_CURR_L6 + NUMBER_HARM_CURR_L5_L6+NUMBER_HARM_CURR_L5_L6-1));

    //actwerte2_umg
    maps.addAddressRange(new AddressRange(0x4f4f, 0x4f50));

    //actwerte1_umg
    maps.addAddressRange(new AddressRange(0x4f87, 0x4f88));

    //ActValues1_UMGProtocol
    if (VersionConstants.hasRCMDiagnosticAdded(fwRelease)) {
      //rcm L5
      maps.addAddressRange(new AddressRange(0x4FA9, 0x4FAF));

      //rcm L6
      maps.addAddressRange(new AddressRange(0x5071, 0x5077));
    }

    //rcm L5
    maps.addAddressRange(new AddressRange(0x4FBD, 0x4FC3));
    //rcm L6
    maps.addAddressRange(new AddressRange(0x5085, 0x508B));


  }

}
