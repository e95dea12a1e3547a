/*
 * Describes the messwerte.dat online data file through one shared instance. Its layout comes
 * entirely from the list of entries the device information supplies. Each entry becomes a start
 * timestamp, a stop timestamp, or a value type. A value type's file format is looked up by its
 * quantity and falls back to float. Every device is supported, and no values are non-public.
 */
package de.telranix.pasw.device.jasic.onlinedatafiles;

import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.onlinevalues.api.ValueFormatInFile;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Creates the messwerte.dat File (MeasValDataFile) and adds all available parameters to
 * the OnlineDataFiles.
 *
 */
public class MeasValDataFileCreator implements IDataFileCreator {

   private static final MeasValDataFileCreator INSTANCE = new MeasValDataFileCreator();
   private static final String FILE_VALUES_MEAS = "/data/online/messwerte.dat";
   /**
    * Keyed by quantity only, so a listed quantity uses the same format for every type it appears
    * with.
    */
   private static final Map<Values, ValueFormatInFile> VALUEFORMATMAP;
   private static final ValueFormatInFile VALUEFORMAT_DEFAULT = ValueFormatInFile.FloatValue;

   private static final List<ValueType> VALUES_NONPUBLIC = Collections.emptyList();

   static {
      // Status and tariff quantities use short integers, and ActivityTime uses an unsigned int;
      // everything else uses VALUEFORMAT_DEFAULT.
      Map<Values, ValueFormatInFile> valueFormatMap = new EnumMap<>(Values.class);
      valueFormatMap.put(Values.BinInp_State, ValueFormatInFile.ShortValue);
      valueFormatMap.put(Values.BinOutput_State, ValueFormatInFile.ShortValue);
      valueFormatMap.put(Values.OutputStatus, ValueFormatInFile.ShortValue);
      valueFormatMap.put(Values.Tariff_W, ValueFormatInFile.ShortValue);
      valueFormatMap.put(Values.Tariff_Q, ValueFormatInFile.ShortValue);
      valueFormatMap.put(Values.OverCurrentState, ValueFormatInFile.ShortValue);
      valueFormatMap.put(Values.BrokenConnectDiffCurrTransf, ValueFormatInFile.ShortValue);
      valueFormatMap.put(Values.ActivityTime, ValueFormatInFile.UnsignedIntValue);

      VALUEFORMATMAP = valueFormatMap;
   }

   private MeasValDataFileCreator() {
      // Private constructor: no other instances allowed
   }

   public static IDataFileCreator getInstance() {
      return INSTANCE;
   }

   @Override
   public String getFileName() {
      return FILE_VALUES_MEAS;
   }

   @Override
   public boolean isSupportedByDevice(IJasicDeviceInformation devInfo, Float fwVersion) {
      return true;
   }

   @Override
   public IOnlineDataFile setUpValuesInFile(IOnlineDataFile onlinedatafile,
                                            IJasicDeviceInformation jasicInfo) {

      List<OnlineDataFileValueParam> valueTypes = jasicInfo
              .getMesswerteDateiValueTypes();
      // Entries are appended in the order the device information lists them.
      for (OnlineDataFileValueParam vTypes : valueTypes) {

         // Timestamp markers go into the file as timestamps, not as value types. The start check
         // runs first, so an entry flagged both ways is added only as a start timestamp.
         if (vTypes.isStartTimeStamp()) {
            onlinedatafile.addStartTimeStamp();
            continue;
         }
         if (vTypes.isStopTimeStamp()) {
            onlinedatafile.addStopTimeStamp();
            continue;
         }
         // adding ValueType to Online Data File with a fitting Formated Type
         ValueFormatInFile valueFormatInFile = Optional
                 .ofNullable(VALUEFORMATMAP.get(vTypes.getValueType().getValue()))
                 .orElse(VALUEFORMAT_DEFAULT);
         // For example, BinInp_State maps to ShortValue. A quantity missing from the map, such as
         // a voltage, gets FloatValue.
         onlinedatafile.addValueType(vTypes.getValueType(), valueFormatInFile);

      }

      return onlinedatafile;
   }

   @Override
   public List<ValueType> getNonPublicValues() {
      // Read-only view over an empty list.
      return Collections.unmodifiableList(VALUES_NONPUBLIC);
   }
}
