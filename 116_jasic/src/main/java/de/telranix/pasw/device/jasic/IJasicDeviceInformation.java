package de.telranix.pasw.device.jasic;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.jasic.configuration.IRecordingDeviceInfo;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.device.jasic.valuedeclarations.BitCodedValueParams;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * DEVICE_CHARSET is ISO-8859-1, which uses one byte per character, so text exchanged with the
 * device holds one byte per char. Characters outside Latin-1 cannot be encoded in it and are
 * replaced when encoded with String.getBytes. The input queries come as overload pairs: without an
 * EConfigItem they cover all device inputs, and with one they cover the given configuration item.
 * Each pair returns the same inputs once as a Set and once as an array. Transformer limits are
 * asked per input as separate lower and upper bounds for the primary and secondary side of both CT
 * and VT. A lower limit of 0 is a legal bound and does not mean the limit is missing.
 */
public interface IJasicDeviceInformation {

  /** The Charset for the jasic devices. */
  Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");  //NOI18N

  /**
   * @return List of files inside messwerte dir
   */
  List<OnlineDataFileValueParam>  getMesswerteDateiValueTypes();

  /**
   * @return The bit coded input value types
   */
  Collection<BitCodedValueParams> getBitCodedMeasValues();

  /**
   * @return The value type used in min/max
   */
  ValueType getMinMaxMesswerteStopType();

  /**
   * @return size of online waveform arrays, not for Aartesys-devices
   */
  int getOnlineWaveformSize();

  /**
   * @return description of online harmonics files from online dir
   */
  Collection<OnlineHarmonicInfo> getOnlineHarmonics();

    /**
     * @param configItem the config item to get inputs for
     * @return list of device inputs
     */
    Set<Input> getConfigInputs(EConfigItem configItem);

    /**
     * @param configItem the config item to get inputs for
     * @return list of device inputs
     */
    Input[]    getInputArray(EConfigItem configItem);

    /**
     * @return list of device inputs
     */
  Set<Input> getConfigInputs();

 /**
   * @return list of device inputs
   */
  Input[]    getInputArray();

  boolean  hasEventPrePost();

  /**
   * @return sample rate as Hz value, e.g. 3200f
   */
  float      getSampleRate();

  /**
   * @return event detection resolution
   */
  IEventConfiguration.EventDetectionResolution getEventResolution();

  /**
   * @return true if external temperature recording is supported, EDeviceOption.T0
   */
  boolean hasExternalTemperature();

  /**
   * @return digital input types, Q0..Q7
   */
  Set<Types> getDigitalInputs();

  /**
   * @return digital output types, R0..R3
   */
  Set<Types> getDigitalOutputs();

  /**
   * @return set of supported recorded values
   */
  Set<RecordedValues> getSupportedRecordedValues();

  /**
   * @param transient_type
   * @param val_no
   * @return file name and path for a transient configured in a recording group, the file name is the same as for configuration tree in vcs with addPathPrefix
   */
  String getTransientConfigName(TransientType transient_type, Values val_no);

  /**
   * @return firmware update file name, without path, e.g. "Jag502.elf"
   */
  String getUpdateFileName();

  /**
   * @return firmware version to use with getVXX calls
   */
  String getRequiredFirmware();

  /**
   * @param deviceSerialNo
   * @return true if unit serial number is supported for device
   */
  boolean checkSerialNumber(String deviceSerialNo);

  /**
   * @param deviceFw firmware to compare
   * @param reqFw firmware to compare
   * @return true if deviceFw is in allowed range of required firmware version
   */
  boolean checkFirmware(String deviceFw, String reqFw);

  /**
   * @return list of available RS232 / RS485 com ports
   */
  Set<ISerialPortConfiguration.ComPort> getComPorts();

  /**
   * Get supported com port modes of given port
   * @param comPort the requested com port
   * @return list of supported com port modes
   */
  Set<ISerialPortConfiguration.ComPortMode> getSupportedComPortModes(ISerialPortConfiguration.ComPort comPort);

  /**
   * @return collection of avg value groups
   */
  Collection<IAverageTimesConfiguration.ValueGroup> getAvgValueGroups();

  /**
   * Get information about recording device.
   * @return the recording device info object
   */
  IRecordingDeviceInfo getRecordingDeviceInfo();


  /**
   * Get lower limit of CT-prim. The lower limit can be set to 0.
   * @param i CT for which the limit is requested
   * @return the lower limit of CT-prim value
   */
  double getCTPrimLowerLimit(Input i);

  
  /**
   * Get upper limit of CT-prim. 
   * @param i CT for which the limit is requested
   * @return the upper limit of CT-prim value
   */
  double getCTPrimUpperLimit(Input i);


  /**
   * Get lower limit of CT-sec. The lower limit can be set to 0.
   * @param i CT for which the limit is requested
   * @return the lower limit of CT-sec value
   */
  double getCTSecLowerLimit(Input i);

  
  /**
   * Get upper limit of CT-sec. 
   * @param i CT for which the limit is requested
   * @return the upper limit of CT-sec value
   */
  double getCTSecUpperLimit(Input i);


  /**
   * Get lower limit of VT-prim. The lower limit can be set to 0.
   * @param i VT for which the limit is requested
   * @return the lower limit of VT-prim value
   */
  double getVTPrimLowerLimit(Input i);

  
  /**
   * Get upper limit of VT-prim. 
   * @param i VT for which the limit is requested
   * @return the upper limit of VT-prim value
   */
  double getVTPrimUpperLimit(Input i);


  /**
   * Get lower limit of VT-sec. The lower limit can be set to 0.
   * @param i VT for which the limit is requested
   * @return the lower limit of VT-sec value
   */
  double getVTSecLowerLimit(Input i);

  
  /**
   * Get upper limit of VT-sec. 
   * @param i VT for which the limit is requested
   * @return the upper limit of VT-sec value
   */
  double getVTSecUpperLimit(Input i);
  
  
  /**
   * Check if option is supported.
   * @param option requested option
   * @return  true if the option is supported else false
   */
  boolean supportsOption(EDeviceOption option);
  
  /**
   * Check if option is supported.
   * @param option requested option
   * @param ratedCurrent rated current in kA (only for LFF recorders)
   * @return  true if the option is supported else false
   */
  boolean supportsOption(EDeviceOption option, Float ratedCurrent);
  
  /**
   * Return event types used for phase-related separator  
   * @param phase requested voltage or current input
   * @return    *EventType.VOLTAGE_PHASE_RELATED
   * @return    *EventType.CURRENT_PHASE_RELATED
   */  
  Set<EventType> getEventTypesInput(Input phase);

  /**
   * Get all available event types for device
   * @return event types related to device inputs
   */  
  Set<EventType> getEventTypes();

  /**
   * Selects which configuration getConfigInputs(EConfigItem) and getInputArray(EConfigItem) answer
   * for: the event configuration or the digital output event configuration.
   */
  enum EConfigItem {
      EVENTCONFIG
      ,DIGOUT_EVENT_CONFIG
  }
}
