/*
 * Manages the settings for the device's two internal analogue outputs and transfers them to and
 * from the device over Modbus. The constructor creates one AnalogueOutputConfigUMG96S per output,
 * keyed by Types. The static save and load methods exchange a 20-byte block through sendData and
 * readData, both called with 47. The block holds 10 bytes per output in OUTPUTSARRAY order: a
 * parameter address as a short, then end and start scale values as ints. Load also stores the
 * hardware options that getSpecialHint checks. loadConfig clears the sub types before the base
 * load and fills any still-empty ones afterwards.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAnalogueOutputsConfiguration;
import de.telranix.pasw.device.umg96s.HardwareOptions;
import de.telranix.pasw.device.umg96s.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalogueOutputsConfiguration extends BaseAnalogueOutputsConfiguration {

  private static final Set<Types> ANALOGUEOUTPUTS;
  /**
   * Gives each output its slot in the block: Intern1 uses bytes 0–9 and Intern2 uses bytes 10–19.
   */
  private static final Types[] OUTPUTSARRAY;
  /**
   * Stays null until load passes the options in; getSpecialHint treats null as unknown hardware.
   */
  private Set<HardwareOptions> m_HardwareOptions = null;
  private final Map<Types, IAnalogueOutputSettings> m_AnalogueOutSettings = new HashMap<>();
  
  static {
    Set<Types> myset = EnumSet.of(Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern2);
    ANALOGUEOUTPUTS = Collections.unmodifiableSet(myset);
    Types[] outputarray = {Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern2};
    OUTPUTSARRAY = outputarray;
  }
  
  public AnalogueOutputsConfiguration() {
    super();
    for (Types type : getOutputs()) {
      AnalogueOutputConfigUMG96S analogueoutimpl = new AnalogueOutputConfigUMG96S(type);
      m_AnalogueOutSettings.put(type, analogueoutimpl);
    }    
  }

  public Set<Types> getOutputs() {
    return ANALOGUEOUTPUTS;
  }

  public IAnalogueOutputSettings getAnalogueOutputSettings(Types output) {
    return m_AnalogueOutSettings.get(output);
  }

  /**
   * Repeats the defaults the per-output constructor sets, for every output in getOutputs().
   */
  void setDefaults() {
    for (Types type : getOutputs()) {
      IAnalogueOutputSettings analogueoutsettings = m_AnalogueOutSettings.get(type);
      analogueoutsettings.getAnalogueOutEnabled().setDefaultValue(false);
      analogueoutsettings.getValueType().setDefaultValue(null);
      analogueoutsettings.getValueSubType().setDefaultValue(null);
      analogueoutsettings.getStartValue().setDefaultValue(0.0);
      analogueoutsettings.getEndValue().setDefaultValue(100.0);
      analogueoutsettings.getOutputRange().setDefaultValue(IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA);
    }    
  }

  public void setHardwareOptions(Set<HardwareOptions> hardwareoptions) {
    m_HardwareOptions = hardwareoptions;
  }
  
  /**
   * Does nothing if the configuration holds no analogue-outputs item. Otherwise it writes both
   * slots with absolute puts and sends them in one call.
   */
  public static void saveAnalogueOutputsConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
    if (config.hasConfigurationItem(IAnalogueOutputsConfiguration.class)) {
      IAnalogueOutputsConfiguration analogueOutputsConfig = config.getConfigurationItem(IAnalogueOutputsConfiguration.class);
      outbuffer.clear();
      // Twenty bytes is exactly two 10-byte slots.
      outbuffer.limit(20);
      ValueType valuetype;
      ValueSubType valuesubtype;
      double endvalue, startvalue;
      int endvalue_int, startvalue_int;
      endvalue_int = startvalue_int = 0;
      Types output = null;
      for (int i = 0; i < 2; i++) {
        output = OUTPUTSARRAY[i];
        IAnalogueOutputSettings analogueoutputsettings = analogueOutputsConfig.getAnalogueOutputSettings(output);
        // each output occupies 10 bytes: address (short), end value (int), start value (int)
        int index = i * 10;
        valuetype = analogueoutputsettings.getValueType().getValue();
        valuesubtype = analogueoutputsettings.getValueSubType().getValue();
        // The end and start values are unboxed to double here, so they must be non-null.
        endvalue = analogueoutputsettings.getEndValue().getValue();
        startvalue = analogueoutputsettings.getStartValue().getValue();
        // Cos phi is sent in hundredths, e.g. 0.95 becomes 95 and -0.5 becomes -50. Other values
        // are rounded to whole numbers, e.g. 12.6 becomes 13.
        if (valuetype != null && Values.CosPhi_IND_CAP.equals(valuetype.getValue())) {
          endvalue_int = (int) Math.round(endvalue * 100.0);
          startvalue_int = (int) Math.round(startvalue * 100.0);
        } else {
          endvalue_int = (int) Math.round(endvalue);
          startvalue_int = (int) Math.round(startvalue);
        }
        outbuffer.putInt(index + 2, endvalue_int);
        outbuffer.putInt(index + 6, startvalue_int);
        Integer paramaddr = null;
        // A disabled output, a missing type or sub type, or an unmapped pair writes address 0. The
        // scale values are still written in every case.
        if (valuetype != null && valuesubtype != null && Boolean.TRUE.equals(analogueoutputsettings.getAnalogueOutEnabled().getValue())) {
          paramaddr = ValueIdMap.getModbusAddress(valuetype, valuesubtype);
        }
        if (paramaddr == null) {
          paramaddr = 0;
        }
        outbuffer.putShort(index + 0, paramaddr.shortValue());
      }
      modbusService.sendData((short) 47, outbuffer, null);
    }
  }
  
  
  /**
   * Reads the same 20-byte layout that save writes and applies it with setInitialValue rather than
   * setValue.
   */
  public static void loadAnalogueOutputsConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer, Set<HardwareOptions> hardwareoptions) throws IOException {
    if (config.hasConfigurationItem(IAnalogueOutputsConfiguration.class)) {
      IAnalogueOutputsConfiguration analogueOutputsConfig = config.getConfigurationItem(IAnalogueOutputsConfiguration.class);
      
      if (analogueOutputsConfig instanceof AnalogueOutputsConfiguration) {
        ((AnalogueOutputsConfiguration) analogueOutputsConfig).setHardwareOptions(hardwareoptions);  
      }
      
      inbuffer.clear();
      inbuffer.limit(20);
      modbusService.readData((short) 47, inbuffer, null);
      boolean analogueoutenabled = false;
      ValueType valuetype;
      ValueSubType valuesubtype;
      int eintragid = 0;
      int scaleend_int = 0;
      int scalestart_int = 0;
      Types output = null;
      for (int i = 0; i < 2; i++) {
        output = OUTPUTSARRAY[i];
        IAnalogueOutputSettings analogueoutputsettings = analogueOutputsConfig.getAnalogueOutputSettings(output);
        int index = i * 10;
        // Masking treats the short as unsigned, e.g. a stored -1 reads as 65535.
        eintragid = inbuffer.getShort(index) & 0xFFFF;
        // The sub type is decoded first because converting the id to a value type needs it.
        valuesubtype = ValueIdMap.convertValueId2ValueSubType(eintragid);
        valuetype = ValueIdMap.convertValueId2ValueType(eintragid, valuesubtype);

        analogueoutputsettings.getValueType().setInitialValue(valuetype);
        analogueoutputsettings.getValueSubType().setInitialValue(valuesubtype);
        // The enable flag is not stored separately. An id that maps to both a type and a sub type
        // loads as enabled; anything else loads as disabled.
        analogueoutenabled = valuetype != null && valuesubtype != null;
        analogueoutputsettings.getAnalogueOutEnabled().setInitialValue(analogueoutenabled);

        scaleend_int = inbuffer.getInt(index + 2);
        scalestart_int = inbuffer.getInt(index + 6);

        double scalestart = scalestart_int;
        double scaleend = scaleend_int;
        // This reverses the save scaling, e.g. 95 becomes 0.95.
        if (valuetype != null && Values.CosPhi_IND_CAP.equals(valuetype.getValue())) {
          scalestart = scalestart * 0.01;
          scaleend = scaleend * 0.01;
        } else {
          scalestart = scalestart * 1.0;
          scaleend = scaleend * 1.0;
        }
        analogueoutputsettings.getStartValue().setInitialValue(scalestart);
        analogueoutputsettings.getEndValue().setInitialValue(scaleend);
        // The range is not part of the block, so it is always set to 4–20 mA.
        analogueoutputsettings.getOutputRange().setInitialValue(IAnalogueOutputSettings.AnalogueOutputRange.RANGE_4_20mA);
      }
    }
  }  

  /**
   * Returns null when the options confirm analogue outputs. Unknown options produce a two-line
   * HTML hint, and options without VER_ANALOGUEOUTPUTS produce a warning.
   */
  public String getSpecialHint() {
    String result = null;
    if (m_HardwareOptions == null) {
      result = String.format("<html>%s<br>%s", Bundle.Configuration_UMG96S_MaybeNotThisDevice(), 
              Bundle.Configuration_UMG96S_NoInfoAnalogueOutAvail());
    } else if (!m_HardwareOptions.contains(HardwareOptions.VER_ANALOGUEOUTPUTS)) {
      result = Bundle.AnalogueOutputsConfig_UMG96S_NoAnalogueOutWarn();
    }
    return result;
  }
  
  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    for (Types type : getOutputs()) {
      getAnalogueOutputSettings(type).getValueSubType().setValue(null);
    }
    super.loadConfig(reader, errList);
    for (Types type : getOutputs()) {
      Element<ValueSubType> ele = getAnalogueOutputSettings(type).getValueSubType();
      if (ele.getValue() == null) {
        ele.setValue(ValueSubType.ACTMEASVALUE);
      }
    }
  }
}
