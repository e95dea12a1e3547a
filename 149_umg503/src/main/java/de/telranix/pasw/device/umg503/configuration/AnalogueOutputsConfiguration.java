package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings.AnalogueOutputRange;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAnalogueOutputsConfiguration;
import de.telranix.pasw.device.umg503.commons.EDeviceOption;
import de.telranix.pasw.device.umg503.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteOrder;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the configuration for analog outputs.
 *
 */
public class AnalogueOutputsConfiguration
    extends
    BaseAnalogueOutputsConfiguration
{

  /**
   * Map of output types to their according settings elements.
   */
  private final Map<Types, IAnalogueOutputSettings> m_AnalogueOutputSettings =
      new EnumMap<>(Types.class);

  /**
   * Valid outputs of the device.
   */
  private final static Set<Types> ANALOGUEOUTPUTS;

  static {

/**
 * Not assigned value id for each analogue output.
 */
    Map<Types, Integer> mymap = new EnumMap<>(Types.class);
    // The not assigned id is written for a disabled output, and reading it back marks the output
    // as disabled. The block assigns MAP_OUTPUT2NOTASSVALID before its declaration; this is legal
    // because the static final is assigned exactly once in the initializer.
    mymap.put(Types.AnalogueOut_Intern, 5302);
    mymap.put(Types.AnalogueOut_Extern1, 5310);
    mymap.put(Types.AnalogueOut_Extern2, 5311);
    mymap.put(Types.AnalogueOut_Extern3, 5312);
    mymap.put(Types.AnalogueOut_Extern4, 5313);
    mymap.put(Types.AnalogueOut_Extern5, 5314);
    mymap.put(Types.AnalogueOut_Extern6, 5315);
    MAP_OUTPUT2NOTASSVALID = Collections.unmodifiableMap(mymap);

    // EnumSet iterates in enum declaration order, so settings are created in order from Intern to
    // Extern6.
    Set<Types> myset = EnumSet.of(Types.AnalogueOut_Intern,
        Types.AnalogueOut_Extern1, Types.AnalogueOut_Extern2, Types.AnalogueOut_Extern3,
        Types.AnalogueOut_Extern4, Types.AnalogueOut_Extern5, Types.AnalogueOut_Extern6);
    ANALOGUEOUTPUTS = Collections.unmodifiableSet(myset);
  }

  /**
   * Not assigned value id for each analogue output.
   */
  private static final Map<Types, Integer> MAP_OUTPUT2NOTASSVALID;

  /**
   * Constructor creates instance for each analog output.
   */
  public AnalogueOutputsConfiguration() {

    // Exactly one settings instance per output. getAnalogueOutputSettings returns null for any
    // Types value outside ANALOGUEOUTPUTS.
    for (Types output : ANALOGUEOUTPUTS) {
      AnalogueOutputSettingsUMG503 analogueoutimpl = new AnalogueOutputSettingsUMG503(output);
      m_AnalogueOutputSettings.put(output, analogueoutimpl);
    }
  }

  public Set<Types> getOutputs() {

    return Collections.unmodifiableSet(ANALOGUEOUTPUTS);
  }

  public IAnalogueOutputSettings getAnalogueOutputSettings(Types output) {

    return m_AnalogueOutputSettings.get(output);
  }

  /**
   * Reset analogue outputs configuration to factory defaults.
   */
  void setDefaults() {

    // Only defaults are reset, through the static helper of the settings class.
    for (Types type : getOutputs()) {
      IAnalogueOutputSettings analogueoutsettings = m_AnalogueOutputSettings.get(type);
      AnalogueOutputSettingsUMG503.setDefaults(analogueoutsettings);
    }
  }

  /**
   * Save analogue outputs configuration from <code>config</code> to device memory.
   *
   * @param config Configuration to save.
   * @param configreader Abstraction of device memory to work on.
   */
  public static void saveAnalogueOutputsConfiguration(IConfiguration config,
      ConfigReader configreader) {

    // Nothing is written when the configuration has no analogue outputs item.
    if (config.hasConfigurationItem(IAnalogueOutputsConfiguration.class)) {

      IAnalogueOutputsConfiguration analogueOutputsConfig =
          config.getConfigurationItem(IAnalogueOutputsConfiguration.class);

/*
 * Internal
 */
      Types output = Types.AnalogueOut_Intern;
      IAnalogueOutputSettings analogueoutputsettings =
          analogueOutputsConfig.getAnalogueOutputSettings(output);

      // For the internal output, start and end are stored as floats at offsets 24 and 28 of block
      // 1370, and the value id as a short at offset 4 of block 10190.
      putStartEndValueToBuffer(configreader, 1370, 24, analogueoutputsettings);
      putVtypeToBuffer(configreader, 10190, 4, output, analogueoutputsettings);

/*
 * External value types
 */
      for (int i = 0; i < 6; i++) {
        // This relies on Extern1 to Extern6 being declared consecutively in Types, so i from 0 to
        // 5 maps to Extern1 to Extern6. Value ids use a 12 byte stride: offsets 52, 64, 76, 88,
        // 100, 112.
        output = Types.values()[Types.AnalogueOut_Extern1.ordinal() + i];
        analogueoutputsettings = analogueOutputsConfig.getAnalogueOutputSettings(output);
        putVtypeToBuffer(configreader, 10286, ((i * 12) + 52), output, analogueoutputsettings);
      }

/*
 * External
 */
      for (int i = 0; i < 6; i++) {
        output = Types.values()[Types.AnalogueOut_Extern1.ordinal() + i];
        analogueoutputsettings = analogueOutputsConfig.getAnalogueOutputSettings(output);
        // Start is at i*8 and end at i*8+4, so Extern1 uses 0 and 4, and Extern6 uses 40 and 44.
        putStartEndValueToBuffer(configreader, 1650, (i * 8), analogueoutputsettings);
      }

/*
 * Special treatment for internal analog output
 */
      analogueoutputsettings = analogueOutputsConfig.getAnalogueOutputSettings(Types.AnalogueOut_Intern);
      // Only the internal output has a range. It is stored as one byte: 1 for 0-20 mA, 0 for
      // anything else.
      AnalogueOutputRange range = analogueoutputsettings.getOutputRange().getValue();
      Integer bytevalue = AnalogueOutputRange.RANGE_0_20mA.equals(range) ? 1 : 0;
      configreader.putByte(5000, 4, bytevalue.byteValue());

    }
  }

  private DeviceVersionInfo m_DeviceVersionInfo;

  public void setDeviceVersionInfo(DeviceVersionInfo devversinfo) {

    m_DeviceVersionInfo = devversinfo;
  }

  public static void setDeviceVersionInfo(IConfiguration config, DeviceVersionInfo devversinfo) {

    if (config.hasConfigurationItem(IAnalogueOutputsConfiguration.class)) {
      IAnalogueOutputsConfiguration analogueOutputsConfig =
          config.getConfigurationItem(IAnalogueOutputsConfiguration.class);

      // Any other implementation of the interface is left untouched; the version info is kept only
      // by this class.
      if (analogueOutputsConfig instanceof AnalogueOutputsConfiguration) {
        // Ok, we have an instance of AnalogueOutputsConfiguration => update version info.
        AnalogueOutputsConfiguration analogueoutconfigimpl =
            ((AnalogueOutputsConfiguration) analogueOutputsConfig);
        analogueoutconfigimpl.setDeviceVersionInfo(devversinfo);
      }
    }
  }

  public static void loadAnalogueOutputsConfiguration(IConfiguration config,
      ConfigReader configreader) {

    if (config.hasConfigurationItem(IAnalogueOutputsConfiguration.class)) {

      IAnalogueOutputsConfiguration analogueOutputsConfig =
          config.getConfigurationItem(IAnalogueOutputsConfiguration.class);

/*
 * Internal
 */
      Types output = Types.AnalogueOut_Intern;
      IAnalogueOutputSettings analogueoutputsettings =
          analogueOutputsConfig.getAnalogueOutputSettings(output);

      // Addresses, offsets and order mirror saveAnalogueOutputsConfiguration, so a saved
      // configuration reads back into the same outputs.
      getStartEndValueFromBuffer(configreader, 1370, 24, analogueoutputsettings);
      getVtypeFromBuffer(configreader, 10190, 4, output, analogueoutputsettings);

/*
 * External value types
 */
      for (int i = 0; i < 6; i++) {
        output = Types.values()[Types.AnalogueOut_Extern1.ordinal() + i];
        analogueoutputsettings = analogueOutputsConfig.getAnalogueOutputSettings(output);
        getVtypeFromBuffer(configreader, 10286, ((i * 12) + 52), output, analogueoutputsettings);
      }

/*
 * External
 */
      for (int i = 0; i < 6; i++) {
        output = Types.values()[Types.AnalogueOut_Extern1.ordinal() + i];
        analogueoutputsettings = analogueOutputsConfig.getAnalogueOutputSettings(output);
        getStartEndValueFromBuffer(configreader, 1650, (i * 8), analogueoutputsettings);
      }

/*
 * Special treatment for internal analog output
 */
      analogueoutputsettings = analogueOutputsConfig.getAnalogueOutputSettings(Types.AnalogueOut_Intern);
      // Any byte other than 1 is read as 4-20 mA, so both allowed ranges survive a save and load.
      Byte bytevalue = configreader.getByte(5000, 4);
      AnalogueOutputRange range =
          (bytevalue == 1) ? AnalogueOutputRange.RANGE_0_20mA : AnalogueOutputRange.RANGE_4_20mA;
      // Loaded values become initial values, the same as for the other loaded elements.
      analogueoutputsettings.getOutputRange().setInitialValue(range);

    }
  }

  /**
   * Read start and end value from device's memory in <i>configreader</i>.
   *
   * @param configreader Abstraction of device's memory.
   * @param address Start address
   * @param offset Start offset
   * @param analogueoutputsettings Current settings
   */
  private static void getStartEndValueFromBuffer(ConfigReader configreader, int address, int offset,
      IAnalogueOutputSettings analogueoutputsettings) {

    float scalestart = configreader.getFloat(address, offset, ByteOrder.LITTLE_ENDIAN);
    // Values within 0.0001 of zero are set to exactly 0. For example, 0.000001 read from memory
    // becomes 0.0.
    if (Math.abs(scalestart) < 0.0001) {
      scalestart = 0f;
    }

    float scaleend = configreader.getFloat(address, (offset + 4), ByteOrder.LITTLE_ENDIAN);
    if (Math.abs(scaleend) < 0.0001) {
      scaleend = 0f;
    }

    analogueoutputsettings.getStartValue().setInitialValue((double) scalestart);
    analogueoutputsettings.getEndValue().setInitialValue((double) scaleend);

  }

  /**
   * Put start and end values <i>start</i> and <i>end</i> to device's memory <i>configreader</i>.
   * 
   * @param configreader Abstraction of device's memory.
   * @param address Start address
   * @param offset Start offset
   * @param analogueoutputsettings Current settings
   */
  private static void putStartEndValueToBuffer(ConfigReader configreader, int address, int offset,
      IAnalogueOutputSettings analogueoutputsettings) {

    Double scalestart = analogueoutputsettings.getStartValue().getValue();
    Double scaleend = analogueoutputsettings.getEndValue().getValue();
    // The doubles are narrowed to float, so a value such as 0.1 is stored as the nearest float.
    configreader.putFloat(address, offset, scalestart.floatValue());
    configreader.putFloat(address, (offset + 4), scaleend.floatValue());
  }

  /**
   * Get ValueType and ValueSubType from device's memory <i>configreader</i>.
   *
   * @param configreader Abstraction of device's memory.
   * @param address Start address
   * @param offset Start offset
   * @param output Type of analogue output
   * @param analogueoutputsettings Current settings
   */
  private static void getVtypeFromBuffer(ConfigReader configreader, int address, int offset, Types output,
      IAnalogueOutputSettings analogueoutputsettings) {

    // An id equal to this output's not assigned id leaves type and sub type null. The enabled
    // state is derived from the type alone, so a conversion that yields null also reads back as
    // disabled.
    int valueid = configreader.getShort(address, offset);
    ValueType valuetype = null;
    ValueSubType valuesubtype = null;
    if (valueid != MAP_OUTPUT2NOTASSVALID.get(output)) {
      valuetype = ValueIdMap.convertValueId2ValueType(valueid);
      valuesubtype = ValueIdMap.convertValueId2ValueSubType(valueid);
    }
    analogueoutputsettings.getValueType().setInitialValue(valuetype);
    analogueoutputsettings.getValueSubType().setInitialValue(valuesubtype);

    boolean analogueoutenabled = (valuetype != null);
    analogueoutputsettings.getAnalogueOutEnabled().setInitialValue(analogueoutenabled);
  }

  /**
   * Put ValueType and ValueSubType to device's memory <i>configreader</i>.
   * 
   * @param configreader Abstraction of device's memory.
   * @param address Start address
   * @param offset Start offset
   * @param output Type of analogue output
   * @param analogueoutputsettings Current settings
   */
  private static void putVtypeToBuffer(ConfigReader configreader, int address, int offset, Types output,
      IAnalogueOutputSettings analogueoutputsettings) {

    ValueType vtype = null;
    ValueSubType vsubtype = null;
    // A disabled output writes the not assigned id, whatever type it still holds.
    if (analogueoutputsettings.getAnalogueOutEnabled().getValue()) {
      vtype = analogueoutputsettings.getValueType().getValue();
      vsubtype = analogueoutputsettings.getValueSubType().getValue();
    }
/*
 * Only valid value ids will be proceeded now. If value type is null for what ever reason, the
 * default value id (not assigned) will be written.
 */
    Integer valueid = MAP_OUTPUT2NOTASSVALID.get(output);
    if (vtype != null) {
      valueid = ValueIdMap.convertVType2ValueId(vtype, vsubtype);
    }
    configreader.putShort(address, offset, valueid.shortValue());
  }

  public String getSpecialHint() {

    String result = null;
    // Without version info the hint is HTML with two messages. A device lacking the ANALOGAUS
    // option gets a warning. Otherwise null is returned, meaning no hint.
    if (m_DeviceVersionInfo == null) {
      // We have no version or device information!
      result = String.format("<html>%s<br>%s", Bundle.Configuration_UMG503_MaybeNotThisDevice(),
          Bundle.Configuration_UMG503_NoInfoAnalogueOutAvail());
    } else {
      Set<EDeviceOption> deviceoptions = m_DeviceVersionInfo.getDeviceOptions();
      if (!deviceoptions.contains(EDeviceOption.ANALOGAUS)) {
        result = Bundle.AnalogueOutputsConfig_UMG503_NoAnalogueOutWarn();
      }
    }

    return result;
  }

}
