/*
 * Describes the energiewerte4q.dat online data file through one shared instance. The file is
 * offered only to devices with the second four-quadrant energy option whose firmware is newer than
 * a threshold or unknown. Set-up appends four reactive-energy quantities for six phase and sum
 * types, all stored as doubles. No values are hidden from public view.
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
import java.util.Optional;
import java.util.Set;

/**
 * helps to create a IOnlineDataFile with the fitting parameters
 */
public class EnergyDataFile4qCreator implements IDataFileCreator {

   private static final EnergyDataFile4qCreator INSTANCE = new EnergyDataFile4qCreator();
   private static final String FILE_VALUES_ENERGY4Q = "/data/online/energiewerte4q.dat";
   /**
    * Exclusive lower bound: the firmware must be strictly greater than this value.
    */
   private static final float FIRMWARE_REQUIRED = 4.0655f;
   
   private static final Set<Types> TYPES_ENERGY
           = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14);
      
   private static final List<ValueType> VALUES_NONPUBLIC = Collections.emptyList();

   private EnergyDataFile4qCreator() {
      // private constructor to prevent multiple instances (singleton)
   }

   public static IDataFileCreator getInstance() {
      return INSTANCE;
   }

   @Override
   public String getFileName() {
      return FILE_VALUES_ENERGY4Q;
   }

   @Override
   public boolean isSupportedByDevice(IJasicDeviceInformation devInfo, Float fwVersion) {
      // A missing firmware version counts as supported, so only the option decides. For example,
      // null gives true, 4.07 gives true, and exactly 4.0655 gives false because the comparison is
      // strict.
      return devInfo.supportsOption(EDeviceOption.ENERGY_FOURQUADRANT2)
              && Optional.ofNullable(fwVersion)
              .map(version -> version > FIRMWARE_REQUIRED)
              .orElse(true);
   }

   @Override
   public IOnlineDataFile setUpValuesInFile(IOnlineDataFile onlinedatafile,
                                            IJasicDeviceInformation jasicInfo) {
      List<Values> values = new ArrayList<>(4);

      values.add(Values.ReactiveEnergyIndConsumed);
      values.add(Values.ReactiveEnergyCapConsumed);
      values.add(Values.ReactiveEnergyIndSupplied);
      values.add(Values.ReactiveEnergyCapSupplied);
      // The outer loop runs over quantities and the inner loop over types, so entries are grouped
      // per quantity. Each quantity gets its six types in enum declaration order, since EnumSet
      // iterates that way. That gives 4 × 6 = 24 entries.
      for (Values value : values) {
         for (Types type : TYPES_ENERGY) {
            onlinedatafile.addValueType(ValueType.valueOf(value, type), ValueFormatInFile.DoubleValue);
         }
      }
      return onlinedatafile;
   }

   @Override
   public List<ValueType> getNonPublicValues() {
      // Read-only view over an empty list.
      return Collections.unmodifiableList(VALUES_NONPUBLIC);
   }
}
