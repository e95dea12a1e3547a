/*
 * Describes a configurable harmonics data file. Unlike the singleton creators, each instance is
 * built with its own file name, first and last value constants, and set of types. Set-up adds
 * every value constant from the first to the last, inclusive, for each type, using the data file's
 * default format. Every device is treated as supported, and no values are non-public.
 */
package de.telranix.pasw.device.jasic.onlinedatafiles;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Sets up a data file with every value from start to end for each of the given types.
 */
public class HarmonicsDataFileCreator implements IDataFileCreator {

   private final String m_Name;
   private final Values m_Start;
   private final Values m_End;
   private final Set<Types> m_Types;

   public HarmonicsDataFileCreator(String name, Values start, Values end,
                                   Set<Types> types) {
      m_Name = name;
      m_Start = start;
      m_End = end;
      // Wraps the set rather than copying it, so later changes the caller makes to the passed set
      // still show through.
      m_Types = Collections.unmodifiableSet(types);
   }

   @Override
   public IOnlineDataFile setUpValuesInFile(IOnlineDataFile onlineDataFile,
                                            IJasicDeviceInformation jasicInfo) {
      // The range includes both ends in enum declaration order. If start equals end it holds one
      // value. If start is declared after end, EnumSet.range throws IllegalArgumentException.
      Set<Values> harmonic = EnumSet.range(m_Start, m_End);

      // The outer loop runs over types, so entries are grouped per type: all harmonic values for
      // the first type, then all for the next.
      for (Types type : m_Types) {
         for (Values value : harmonic) {
            onlineDataFile.addValueType(ValueType.valueOf(value, type));
         }
      }

      return onlineDataFile;
   }

   @Override
   public List<ValueType> getNonPublicValues() {
      return Collections.emptyList();
   }

   @Override
   public String getFileName() {
      return m_Name;
   }

   @Override
   public boolean isSupportedByDevice(IJasicDeviceInformation devInfo, Float fwVersion) {
      // General support for harmonics
      return true;
   }
}
