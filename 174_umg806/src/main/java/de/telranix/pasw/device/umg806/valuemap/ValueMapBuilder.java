/*
 * Builds the device's register layout for numeric readings as a lookup helper. fillValueList first
 * declares five address ranges, then binds each reading and its phase or channel type to a
 * starting address. Per-phase power and energy entries go through two private helpers, which step
 * the address by the Float word size and add the 1000.0f argument and Float format to each entry.
 */
package de.telranix.pasw.device.umg806.valuemap;

import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueMapBuilder;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueMapBuilder extends BaseValueMapBuilder {

   public ValueMapBuilder() {
      // Float is the format passed to the base builder, and the private helpers below also pass
      // Float explicitly for each power and energy entry.
      super(ValueFormat.Float);
   }

   public ValueMapsHelperExt<ValueParams> fillValueList() {
      // Each call makes a new helper, so every call returns an independent map; the singleton in
      // ValueMapNonGeneric calls this once.
      ValueMapsHelperExt<ValueParams> lValueMap = new ValueMapsHelperExt<>(new ValueParamFactory());
      // Every address bound below falls between the bounds of one of these ranges, for example
      // Frequency at 19050 within 19000 to 19051 and Unbalance_I at 2193 within 2187 to 2194; a
      // new entry outside them needs its range added or widened.
      lValueMap.addAddressRange(new AddressRange(19000, 19051));
      lValueMap.addAddressRange(new AddressRange(19054, 19093));
      lValueMap.addAddressRange(new AddressRange(19110, 19129));
      lValueMap.addAddressRange(new AddressRange(2177, 2184));
      lValueMap.addAddressRange(new AddressRange(2187, 2194));
      
      lValueMap.putValue3(Values.U_Effective,19000);
      lValueMap.putValue3LL(Values.U_Effective, 19006);
      lValueMap.putValue3(Values.I_Effective, 19012);
      lValueMap.putValue(Values.I_Effective, Types.Neutral, 19018);
      // The SUM13 entry follows at 19026, six addresses later, leaving room for the three phase
      // entries at 19020, 19020 plus s and 19020 plus 2s, where s is the Float size in words.
      putValue3PowerAndEnergy(lValueMap, Values.PowerActive, 19020);
      putValuePowerAndEnergy(lValueMap, Values.PowerActive, Types.SUM13, 19026);
      putValue3PowerAndEnergy(lValueMap, Values.PowerApparent, 19028);
      putValuePowerAndEnergy(lValueMap, Values.PowerApparent, Types.SUM13, 19034);
      putValue3PowerAndEnergy(lValueMap, Values.PowerReactivefund, 19036);
      putValuePowerAndEnergy(lValueMap, Values.PowerReactivefund, Types.SUM13, 19042);
      lValueMap.putValue3(Values.CosPhi, 19044);
      lValueMap.putValue(Values.Frequency, Types.Overall, 19050);
      putValue3PowerAndEnergy(lValueMap, Values.ActiveEnergy, 19054);
      putValuePowerAndEnergy(lValueMap, Values.ActiveEnergy, Types.SUM13, 19060);
      putValue3PowerAndEnergy(lValueMap, Values.ActiveEnergyConsumed, 19062);
      putValuePowerAndEnergy(lValueMap, Values.ActiveEnergyConsumed, Types.SUM13, 19068);
      putValue3PowerAndEnergy(lValueMap, Values.ActiveEnergySupplied, 19070);
      putValuePowerAndEnergy(lValueMap, Values.ActiveEnergySupplied, Types.SUM13, 19076);
      putValue3PowerAndEnergy(lValueMap, Values.ApparentEnergy, 19078);
      putValuePowerAndEnergy(lValueMap, Values.ApparentEnergy, Types.SUM13, 19084);
      putValue3PowerAndEnergy(lValueMap, Values.ReactiveEnergy, 19086);
      putValuePowerAndEnergy(lValueMap, Values.ReactiveEnergy, Types.SUM13, 19092);
      lValueMap.putValue3(Values.TotalHarmonicDisturbation_U, 19110);
      lValueMap.putValue3(Values.TotalHarmonicDisturbation_I, 19116);
      lValueMap.putValue(Values.AnalogueIn, Types.AnalogueIn01, 19122);
      lValueMap.putValue(Values.AnalogueIn, Types.AnalogueIn02, 19124);
      lValueMap.putValue(Values.AnalogueIn, Types.AnalogueIn03, 19126);
      lValueMap.putValue(Values.AnalogueIn, Types.AnalogueIn04, 19128);
      lValueMap.putValue(Values.ZeroPhaseSeq, Types.Overall, 2177);
      lValueMap.putValue(Values.PositivePhaseSeq, Types.Overall, 2179);
      lValueMap.putValue(Values.NegativePhaseSeq, Types.Overall, 2181);
      lValueMap.putValue(Values.Unbalance, Types.Overall, 2183);
      lValueMap.putValue(Values.ZeroPhaseSeq_I, Types.Overall, 2187);
      lValueMap.putValue(Values.PositivePhaseSeq_I, Types.Overall, 2189);
      lValueMap.putValue(Values.NegativePhaseSeq_I, Types.Overall, 2191);
      lValueMap.putValue(Values.Unbalance_I, Types.Overall, 2193);

      return lValueMap;
   }

   /**
    * Places L1, L2 and L3 at successive Float-sized steps from lAddress, so the caller passes only
    * the L1 address.
    */
   private static void putValue3PowerAndEnergy(ValueMapsHelperExt<ValueParams> lValueMap, Values lValue, int lAddress) {
      putValuePowerAndEnergy(lValueMap, lValue, Types.L1, lAddress);
      putValuePowerAndEnergy(lValueMap, lValue, Types.L2, lAddress + ValueFormat.Float.getSizeInWords());
      putValuePowerAndEnergy(lValueMap, lValue, Types.L3, lAddress + 2 * ValueFormat.Float.getSizeInWords());
   }

   private static void putValuePowerAndEnergy(ValueMapsHelperExt<ValueParams> lValueMap, Values aValue, Types aType, int lAddress) {
      // Unlike the direct putValue calls in fillValueList, this form adds the 1000.0f argument and
      // the Float format to every power and energy entry.
      lValueMap.putValue(aValue, aType, lAddress, 1000.0f, ValueFormat.Float);
   }
}
