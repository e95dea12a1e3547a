/*
 * Offers a read-only recording configuration with exactly two slots, each built once as a static
 * element: slot 0 with a 900 s timebase and slot 1 with a 3600 s timebase. getRecording chooses
 * between two prepared variants of slot 0 by checking the device firmware version, and takes the
 * newer variant when no device info is present. Saving, loading, presets and new recordings are
 * all empty or return nothing.
 */
package de.telranix.pasw.device.umg806.configuration.recording;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseRecordingConfiguration;
import de.telranix.pasw.device.umg806.RecordedValues;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class RecordingConfiguration extends BaseRecordingConfiguration {

   /**
    * Being static, these elements are created once when the class loads, and every instance of
    * this class hands out the same objects.
    */
   private static final Element<IRecording> RECORDING_15MINS = createRecordingElement(0, 900, false, RecordedValues.FIVETEEN_MINUTE_VALUES);
   private static final Element<IRecording> RECORDING_15MINS_AT_LEAST_FW_2_0_31 = createRecordingElement(0, 900, false,
         RecordedValues.FIFTEEN_MINUTE_VALUES_AT_LEAST_FW_2_0_31);
   /**
    * Slot 1 passes sampleValues true, so it records Smp values, while both slot 0 variants record
    * Avg.
    */
   private static final Element<IRecording> RECORDING_60MINS = createRecordingElement(1, 3600, true, RecordedValues.ENERGY_PARAMETER_VALUE_TYPES);
   
   private IDeviceInfo m_deviceInfo;

   public RecordingConfiguration() {
      // Leaves device info null, which the firmware check treats as passing, so slot 0 then
      // resolves to the newer variant.
      this(null);
   }

   public RecordingConfiguration(IDeviceInfo deviceInfo) {
      m_deviceInfo = deviceInfo;
   }

   private static Element<IRecording> createRecordingElement(final int index,final int timebase, final boolean sampleValues, final List<ValueType> recordValues) {
      // Every slot element uses the same key RECORDING; slots differ only by the Recording inside.
      Element<IRecording> recordingElement = new Element<>("RECORDING");
      recordingElement.setInitialValue(new Recording(index,timebase,sampleValues,recordValues));
      return recordingElement;
   }

   @Override
   public boolean validate() {
      return true;
   }

   @Override
   public void saveConfig(final IConfigWriter writer) {
      // Nothing to do here
   }

   @Override
   public void loadConfig(final IConfigReader reader, final List<Message> errList) {
      // Nothing to do here
   }

   @Override
   public int getAvailableRecordingCount() {
      // The count of 2 matches the indices getRecording accepts, 0 and 1; any other index returns
      // null.
      return 2;
   }

   @Override
   public Element<IRecording> getRecording(final int recNr) {
      if (recNr == 0) {
         if (isAtLeastFw2_0_31OrNoneConnection(m_deviceInfo)) {
            return RECORDING_15MINS_AT_LEAST_FW_2_0_31;
         } else {
            return RECORDING_15MINS;
         }
      }
      if (recNr == 1) {
         return RECORDING_60MINS;
      }
      return null;
   }

   @Override
   public IRecording createNewRecording() {
      return null;
   }

   @Override
   public Set<IRecordingPresets> getSupportedPresets() {
      return Collections.emptySet();
   }

   @Override
   public void presetRecordings(final IRecordingPresets preset) {

   }

   @Override
   public IProhibitedValuesChecker getValuesChecker() {
      return null;
   }

   @Override
   public boolean getIsReadOnly() {
      return true;
   }

   @Override
   public String getSaveID() {
      return "Device_Recording";
   }
   
   
   public static boolean isAtLeastFw2_0_31OrNoneConnection(IDeviceInfo deviceInfo) {
      if (deviceInfo == null) {
         return true;
      }
      // Major 2, minor 1 and patch 0 become the string 2.1.0; the method returns true when the
      // constant compares as equal to or lower than that device version.
      return DeviceInfoReader.FIRMWARE_VERSION_2_0_31
            .compareTo(new Semver(String.format("%d.%d.%d", deviceInfo.getFirmwareVersionMajor(), deviceInfo.getFirmwareVersionMinor(),
                  deviceInfo.getFirmwareVersionPatch()))) <= 0;
   }
}
