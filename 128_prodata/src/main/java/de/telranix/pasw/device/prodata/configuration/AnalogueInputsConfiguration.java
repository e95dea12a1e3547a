/*
 * Holds the settings of ten analogue inputs, keyed by their Types constant, and moves them between
 * the settings objects, stored configuration files and a Modbus device. The lifecycle calls
 * (commit, assign, defaults, reset, change tracking) fan out over every per-input settings object
 * in the map. File load and save walk the fixed input order. The two static methods exchange three
 * register blocks with the device through one caller-supplied buffer. Each block clears and limits
 * that buffer before use, so the same buffer is reused for every send or read, in a fixed order.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IAnalogueInputSettings;
import de.telranix.pasw.device.configuration.IAnalogueInputsConfiguration;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ThermoSensorType;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.prodata.modbus.tools.ProdataStringTools;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalogueInputsConfiguration extends AbstractConfigurationItem implements
        IAnalogueInputsConfiguration {

    //make a set of all currently available analog inputs
    private final static Set<Types> INPUTTYPES;
    /**
     * Fixed slot order: index i selects the 4-byte scaling float at 0x1c + 4*i and the 4-byte
     * value-type entry at 4*i in the device blocks, so reordering entries moves data to other
     * registers.
     */
    private final static Types INPUTTYPESARRAY[] = new Types[10];

    static {
        INPUTTYPESARRAY[0] = Types.AnalogueIn20mA;
        INPUTTYPESARRAY[1] = Types.Temp_Extern1;
        INPUTTYPESARRAY[2] = Types.Temp_intern;
        INPUTTYPESARRAY[3] = Types.AnalogueValue04;
        INPUTTYPESARRAY[4] = Types.AnalogueValue05;
        INPUTTYPESARRAY[5] = Types.AnalogueValue06;
        INPUTTYPESARRAY[6] = Types.AnalogueValue07;
        INPUTTYPESARRAY[7] = Types.AnalogueValue08;
        INPUTTYPESARRAY[8] = Types.AnalogueValue09;
        INPUTTYPESARRAY[9] = Types.AnalogueValue10;
        
        // LinkedHashSet keeps the array order, so getInputs and the file load/save loops visit
        // inputs in the same order as the device slots.
        Set<Types> myset = new LinkedHashSet<Types>(INPUTTYPESARRAY.length);
        
        for (Types type : INPUTTYPESARRAY) {
            myset.add(type);
        }
        // Wrapped unmodifiable so callers of getInputs cannot change the shared static set.
        INPUTTYPES = Collections.unmodifiableSet(myset);
    }

    /**
     * One settings object per input, filled once in the constructor and never replaced; HashMap
     * iteration order is unspecified, so the fan-out methods below run in no particular input
     * order.
     */
    private final Map<Types, IAnalogueInputSettings> m_AnalogInpSettings = new HashMap<Types, IAnalogueInputSettings>();

    public AnalogueInputsConfiguration() {
        // Each input gets a settings class for its kind; the internal temperature uses the base
        // class, which carries only a scaling element.
        AnalogueInputSettings20mA m_AnalogIn20mA = new AnalogueInputSettings20mA(Types.AnalogueIn20mA);

        m_AnalogInpSettings.put(Types.AnalogueIn20mA, m_AnalogIn20mA);

        AnalogueInputSettingsTempExtern m_TempExtern1 = new AnalogueInputSettingsTempExtern(Types.Temp_Extern1);
        m_AnalogInpSettings.put(Types.Temp_Extern1, m_TempExtern1);

        BaseAnalogInputSettings m_TempIntern = new BaseAnalogInputSettings(Types.Temp_intern);
        m_AnalogInpSettings.put(Types.Temp_intern, m_TempIntern);

        // EnumSet.range includes both end constants and every constant declared between them, in
        // declaration order.
        for (Types type : EnumSet.range(Types.AnalogueValue04, Types.AnalogueValue10)) {
            m_AnalogInpSettings.put(type, new AnalogueInputSettings(type));
        }
    }

    public String getDisplayName() {
        return Bundle.Device_AnalogInput();
    }

    @Override
    public void commit() {
        super.commit();

        for (IAnalogueInputSettings settings : m_AnalogInpSettings.values()) {
            settings.commit();
        }

    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);

        // Per-input settings are copied only when the source is this same class; any other item
        // gets only the base-class assign.
        if (item instanceof AnalogueInputsConfiguration) {
            AnalogueInputsConfiguration otherItem = (AnalogueInputsConfiguration) item;

            for (Types type : getInputs()) {
                getAnalogueInputSettings(type).assign(
                        otherItem.getAnalogueInputSettings(type));
            }
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();

        for (IAnalogueInputSettings settings : m_AnalogInpSettings.values()) {
            settings.initWithDefaults();
        }
    }

    @Override
    public void reset() {
        super.reset();

        for (IAnalogueInputSettings settings : m_AnalogInpSettings.values()) {
            settings.reset();
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();

        for (IAnalogueInputSettings settings : m_AnalogInpSettings.values()) {
            settings.resetToDefaults();
        }
    }

    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();

        // If the base part has changed, the per-input scan is skipped; otherwise the loop stops at
        // the first changed input.
        if (result == false) {
            for (IAnalogueInputSettings settings : m_AnalogInpSettings.values()) {
                if (settings.hasChanged() == true) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean validate(IConfigurationItem confItem) {
        Boolean result = true;
        // A wrong argument type throws before any check; the result is the AND of every input's
        // result, and the non-short-circuit & validates every input even after one fails.
        if (!(confItem instanceof IAnalogueInputsConfiguration)) {
            throw new IllegalArgumentException("Must be of Type 'IAnalogueInputConfiguration'");
        }
        for (IAnalogueInputSettings settings : m_AnalogInpSettings.values()) {
            result = result & settings.validate(settings);
        }
        return result;
    }

    public Set<Types> getInputs() {
        return INPUTTYPES;
    }

    @Override
    public IAnalogueInputSettings getAnalogueInputSettings(Types output) {
        return m_AnalogInpSettings.get(output);
    }

    /**
     * Called by the Configuration constructor; it does nothing, so starting values come from the
     * settings objects' constructors.
     */
    void setDefaults() {
    }

    /**
     * Writes three device blocks in order and returns without sending if the configuration has no
     * analogue-inputs item. outbuffer must be array-backed, since array() is used, and hold at
     * least 0x44 bytes, or limit throws.
     */
    static public void saveAnalogueInputsConfiguration(IConfiguration config, IModbusService modbusService,
            ByteBuffer outbuffer) throws IOException {
        final short phoenixAnalogInputsStartAdr = (short) 0x1500;
        final short phoenixAnalogInputTempStartAdr = (short) 0x1C00;
        final short phoenixAnalogInputsConfStartAdr = (short) 0x1CAA;

        if (config.hasConfigurationItem(IAnalogueInputsConfiguration.class) == false) {
            return;
        }
        IAnalogueInputsConfiguration analogueInputsConfig =
                config.getConfigurationItem(IAnalogueInputsConfiguration.class);

        {
            outbuffer.clear();
            // Layout of the 0x44 = 68 bytes: floats at 0, 4, 8 and 12, a 12-byte unit at 16, then
            // ten scaling floats from 0x1c (28 + 10*4 = 68).
            outbuffer.limit(0x44);

            IAnalogueInputSettings settings = analogueInputsConfig.getAnalogueInputSettings(Types.AnalogueIn20mA);

            float lo20ma = ((Double) settings.getCurrentScaleStart().getValue()).floatValue();
            float hi20ma = ((Double) settings.getCurrentScaleEnd().getValue()).floatValue();
            float scllo20ma = ((Double) settings.getScaledvalueScaleStart().getValue()).floatValue();
            float sclhi20ma = ((Double) settings.getScaledvalueScaleEnd().getValue()).floatValue();
            String unit20ma = (String) settings.getPhysicalUnit().getValue();

            // Current 4_20mA converted to amps
            outbuffer.putFloat(0, lo20ma / 1000.0f);
            // With the line above, milliamp values are divided by 1000, so a scale of 4 to 20 is
            // sent as 0.004 and 0.02.
            outbuffer.putFloat(4, hi20ma / 1000.0f);

            // Scaled values displayed as float
            outbuffer.putFloat(8, scllo20ma);
            outbuffer.putFloat(12, sclhi20ma);

            // physical unit as 12 byte array
            ByteBuffer tempbuffer = ByteBuffer.allocate(0x32);
            // Bounds the unit field to 12 bytes inside the scratch buffer.
            tempbuffer.limit(0x0c);
            ProdataStringTools.string2buffer(unit20ma, tempbuffer);
            // Rewind so the copy starts at the first unit byte; exactly 12 bytes go into
            // outbuffer's backing array at offset 16, and unwritten bytes stay zero from allocate.
            tempbuffer.position(0);
            tempbuffer.get(outbuffer.array(), 16, 0x0c);

            for (int i = 0; i < 10; i++) {
                Types type = INPUTTYPESARRAY[i];

                settings = analogueInputsConfig.getAnalogueInputSettings(type);
                // Slot i goes to 0x1c + 4*i; for i = 2 (Temp_intern) that is byte 36.
                float scaling = settings.getScalingIntegervalue().getValue().floatValue();

                outbuffer.putFloat(0x1c + (4 * i), scaling);
            }
            modbusService.sendData(phoenixAnalogInputsStartAdr, outbuffer, null);
        }

        {

            outbuffer.clear();
            // Two shorts: the sensor type id at 0 and the test mode at 2.
            outbuffer.limit(0x04);

            //store ThermoType
            IAnalogueInputSettings settings = analogueInputsConfig.getAnalogueInputSettings(Types.Temp_Extern1);

            ThermoSensorType sensortype = settings.getThermoSensorType().getValue();
            int value = AnalogueInputSettingsTempExtern.convertSensortype2Id(sensortype);
            // Relative put at position 0 after clear; the test mode below uses an absolute index,
            // so it does not rely on this advancing the position.
            outbuffer.putShort((short) value);

            //store TestModus
            value = settings.getTestModeValue().getValue();
            outbuffer.putShort(2, (short) value);

            modbusService.sendData(phoenixAnalogInputTempStartAdr, outbuffer, null);
        }

        {
            outbuffer.clear();
            // Ten 4-byte entries, 40 = 0x28 bytes: a register address and then a value-type id,
            // each truncated to a short.
            outbuffer.limit(0x28);

            //store value type for each configurable analog input
            for (int i = 0; i < 10; i++) {
                Types type = INPUTTYPESARRAY[i];

                IAnalogueInputSettings settings = analogueInputsConfig.getAnalogueInputSettings(type);

                // There must be a valid entry in address map!
                if ((settings.getValueType() != null) && (settings.getValueType().getValue() != null)) {
                    ValueType vtype = settings.getValueType().getValue();
                    // The 0xFFFF mask keeps the low 16 bits as a non-negative int; the id is then
                    // looked up from that register address, not from the value type.
                    int regaddr = ValueMap.findRegAddress(vtype) & 0xFFFF;
                    int vtypeid = ValueMap.getValueTypeID(regaddr) & 0xFFFF;

                    outbuffer.putShort(i * 4, (short) regaddr);
                    outbuffer.putShort(i * 4 + 2, (short) vtypeid);
                } else {
                    outbuffer.putShort(i * 4, (short) 0);
                    outbuffer.putShort(i * 4 + 2, (short) 0);
                }
            }

             modbusService.sendData(phoenixAnalogInputsConfStartAdr, outbuffer, null);
         }
    }

    /**
     * Mirror of the save method: reads the same three blocks in the same order and stores each
     * result with setInitialValue; inbuffer needs the same array-backed, 0x44-byte capacity.
     */
    static public void loadAnalogueInputsConfiguration(IConfiguration config,
            IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        final short phoenixAnalogInputsStartAdr = (short) 0x1500;
        final short phoenixAnalogInputTempStartAdr = (short) 0x1C00;
        final short phoenixAnalogInputsConfStartAdr = (short) 0x1CAA;

        if (config.hasConfigurationItem(IAnalogueInputsConfiguration.class) == false) {
            return;
        }
        IAnalogueInputsConfiguration analogueInputsConfig =
                config.getConfigurationItem(IAnalogueInputsConfiguration.class);

        {
            inbuffer.clear();
            inbuffer.limit(0x44);

            modbusService.readData(phoenixAnalogInputsStartAdr, inbuffer, null);

            // define temp values for adequately converting float/double
            float lo20ma = inbuffer.getFloat(0) * 1000.0f;
            // Amps back to milliamps, undoing the division on save.
            float hi20ma = inbuffer.getFloat(4) * 1000.0f;
            float scllo20ma = inbuffer.getFloat(8);
            float sclhi20ma = inbuffer.getFloat(12);
            String unit20ma = ProdataStringTools.buffer2string(inbuffer, 16, 0x0c);

            IAnalogueInputSettings settings = analogueInputsConfig.getAnalogueInputSettings(Types.AnalogueIn20mA);

            //conversion to double for elements
            double doublevalue = (double) Math.round(lo20ma * 1e6) / 1e6;
            settings.getCurrentScaleStart().setInitialValue(doublevalue);
            doublevalue = (double) Math.round(hi20ma * 1e6) / 1e6;
            settings.getCurrentScaleEnd().setInitialValue(doublevalue);
            doublevalue = (double) Math.round(scllo20ma * 1e6) / 1e6;
            settings.getScaledvalueScaleStart().setInitialValue(doublevalue);
            doublevalue = (double) Math.round(sclhi20ma * 1e6) / 1e6;
            settings.getScaledvalueScaleEnd().setInitialValue(doublevalue);

            settings.getPhysicalUnit().setInitialValue(unit20ma);

            for (int i = 0; i < 10; i++) {
                Types type = INPUTTYPESARRAY[i];
                float scaling = inbuffer.getFloat(0x1c + (4 * i));

                settings = analogueInputsConfig.getAnalogueInputSettings(type);
                //conversion to double for element
                doublevalue = (double) Math.round(scaling * 1e6) / 1e6;
                settings.getScalingIntegervalue().setInitialValue(doublevalue);
            }
        }

        {
            inbuffer.clear();
            inbuffer.limit(0x04);

            modbusService.readData(phoenixAnalogInputTempStartAdr, inbuffer, null);

            //store ThermoType
            IAnalogueInputSettings settings = analogueInputsConfig.getAnalogueInputSettings(Types.Temp_Extern1);

            // Only the low byte of each register is kept, so a register holding 0x0102 yields 2.
            int intvalue = inbuffer.getShort(0) & 0xFF;
            ThermoSensorType messtype = AnalogueInputSettingsTempExtern.convertId2Sensortype(intvalue);
            settings.getThermoSensorType().setInitialValue(messtype);

            //store TestModus
            intvalue = inbuffer.getShort(2) & 0xFF;
            settings.getTestModeValue().setInitialValue(intvalue);
        }

        {
            inbuffer.clear();
            inbuffer.limit(0x28);

            modbusService.readData(phoenixAnalogInputsConfStartAdr, inbuffer, null);

            //store value type for each configurable analog input
            for (int i = 0; i < 10; i++) {
                int regaddress;

                Types type = INPUTTYPESARRAY[i];

                IAnalogueInputSettings settings = analogueInputsConfig.getAnalogueInputSettings(type);

                // Only the register address is read back; the value type is resolved from it, and
                // the id at i*4+2 goes unread.
                regaddress = inbuffer.getShort(i * 4) & 0xFFFF;
                ValueType vtype = ValueMap.findValueType(regaddress);

                // Guards settings such as the base class, whose getValueType returns null.
                if (settings.getValueType() != null) {
                    settings.getValueType().setInitialValue(vtype);
                }

            }
        }
   }

    /**
     * Delegates in INPUTTYPES order; errList collects the messages from each input's loader.
     */
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types type : getInputs()) {
            getAnalogueInputSettings(type).loadConfig(reader, errList);
        }
    }

    public void saveConfig(IConfigWriter writer) {
        for (Types type : getInputs()) {
            getAnalogueInputSettings(type).saveConfig(writer);
        }
    }
}
