/*
 * Describes the energiewerte.dat online data file, which every device supports, through one shared
 * instance. Set-up appends entries in a fixed sequence: thirteen energy quantities for six types,
 * one binary-input counter per digital input of the device, two runtime values for Types.Overall,
 * and then the tariff 3 and 4 quantities. Four reactive-energy quantities are added for the same
 * six types when the device has the four-quadrant option. All entries are doubles. The two runtime
 * values are also reported as non-public.
 */
package de.telranix.pasw.device.jasic.onlinedatafiles;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.ValueFormatInFile;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Sets up the energy values of the energiewerte.dat online data file.
 */
public class EnergyDataFileCreator implements IDataFileCreator {

   private static final EnergyDataFileCreator INSTANCE = new EnergyDataFileCreator();
   private static final String FILE_VALUES_ENERGY = "/data/online/energiewerte.dat";

   private static final Set<Types> TYPES_ENERGY = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14);

   /**
    * Holds exactly the two runtime entries that setUpValuesInFile adds with Types.Overall.
    */
   private static final List<ValueType> VALUES_NONPUBLIC;
   static {
      List<ValueType> nonPublic = new ArrayList<>(2);
      nonPublic.add(ValueType.valueOf(Values.Runtime_Wh, Types.Overall));
      nonPublic.add(ValueType.valueOf(Values.Runtime_Qh, Types.Overall));

      VALUES_NONPUBLIC = nonPublic;
   }

   private EnergyDataFileCreator() {
      // private constructor to prevent multiple instances (singleton)
   }

   public static IDataFileCreator getInstance() {
      return INSTANCE;
   }

   @Override
   public String getFileName() {
      return FILE_VALUES_ENERGY;
   }

   @Override
   public boolean isSupportedByDevice(IJasicDeviceInformation devInfo, Float fwVersion) {
      // No device or firmware check: every device gets this file.
      return true;
   }

   @Override
   public IOnlineDataFile setUpValuesInFile(IOnlineDataFile onlinedatafile,
                                            IJasicDeviceInformation jasicInfo) {

      List<Values> values = new ArrayList<>(25);

      values.add(Values.ApparentEnergy);
      values.add(Values.ActiveEnergy);
      values.add(Values.ReactiveEnergy);
      values.add(Values.ActiveEnergyConsumed);
      values.add(Values.ActiveEnergySupplied);
      values.add(Values.ActiveEnergyConsumed_Tariff1);
      values.add(Values.ActiveEnergyConsumed_Tariff2);
      values.add(Values.ActiveEnergySupplied_Tariff1);
      values.add(Values.ActiveEnergySupplied_Tariff2);
      values.add(Values.ReactiveEnergyInd);
      values.add(Values.ReactiveEnergyCap);
      values.add(Values.ReactiveEnergyInd_Tariff1);
      values.add(Values.ReactiveEnergyInd_Tariff2);

      // Each of the thirteen quantities expands to its six types in enum order, giving 78 entries.
      for (Values value : values) {
         for (Types type : TYPES_ENERGY) {
            onlinedatafile.addValueType(ValueType.valueOf(value, type), ValueFormatInFile.DoubleValue);
         }
      }
      // The number of counters follows the device. An empty set adds none, and a device with four
      // inputs adds four.
      Set<Types> types = jasicInfo.getDigitalInputs();

      for (Types type : types) {
         onlinedatafile.addValueType(ValueType.valueOf(Values.BinInp_Counter, type), ValueFormatInFile.DoubleValue);
      }

      // Added once each for Types.Overall rather than per phase. These are the same two values
      // that getNonPublicValues returns.
      onlinedatafile.addValueType(ValueType.valueOf(Values.Runtime_Wh, Types.Overall), ValueFormatInFile.DoubleValue);
      onlinedatafile.addValueType(ValueType.valueOf(Values.Runtime_Qh, Types.Overall), ValueFormatInFile.DoubleValue);

      List<Values> values2 = new ArrayList<>(25);

      values2.add(Values.ActiveEnergyConsumed_Tariff3);
      values2.add(Values.ActiveEnergyConsumed_Tariff4);
      values2.add(Values.ActiveEnergySupplied_Tariff3);
      values2.add(Values.ActiveEnergySupplied_Tariff4);
      values2.add(Values.ReactiveEnergyInd_Tariff3);
      values2.add(Values.ReactiveEnergyInd_Tariff4);

      // Without the option, values2 has six quantities and yields 36 entries; with it, values2 has
      // ten and yields 60. For example, a device with four digital inputs and the option gets 78 +
      // 4 + 2 + 60 = 144 entries in total.
      if (jasicInfo.supportsOption(EDeviceOption.ENERGY_FOURQUADRANT)) {
         values2.add(Values.ReactiveEnergyIndConsumed);
         values2.add(Values.ReactiveEnergyCapConsumed);
         values2.add(Values.ReactiveEnergyIndSupplied);
         values2.add(Values.ReactiveEnergyCapSupplied);
      }
      for (Values value : values2) {
         for (Types type : TYPES_ENERGY) {
            onlinedatafile.addValueType(ValueType.valueOf(value, type), ValueFormatInFile.DoubleValue);
         }
      }
      return onlinedatafile;
   }

   @Override
   public List<ValueType> getNonPublicValues() {
      // Read-only view, so callers cannot alter the shared static list.
      return Collections.unmodifiableList(VALUES_NONPUBLIC);
   }
}
