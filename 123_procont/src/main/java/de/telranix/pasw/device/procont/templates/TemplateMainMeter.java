package de.telranix.pasw.device.procont.templates;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyBuilder;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateLoader;
import de.telranix.pasw.device.procont.modbus.services.DeviceVersionInfo;
import de.telranix.pasw.device.procont.services.deviceinfo.DeviceInfo;
import de.telranix.pasw.device.procont.services.deviceinfo.tools.CurrentValueIOSettingsHandler;
import de.telranix.pasw.genericmodbus.xml.ValueformatType;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;

/**
 * Implementation to load Procont_Values.xml template
 * 
 * 
 */
public class TemplateMainMeter implements ITemplateWrapper {

    public static final String CURRENT_VALUE_IO = "CurrentValueIO";;

    private static final TemplateMainMeter INSTANCE = new TemplateMainMeter();

    private static final Xmlmodbustemplate TEMPLATE;
    private static final String TEMPLATE_KEY;

    private static final String TEMPLATE_FILENAME = "Procont_Values.xml";

    /** Number of setpoint values for the charging station */
    private static final short CHARGING_STATION_TARGET_VALUE_COUNT = 32;

    /** Number of IO values for the current measuring transducer */
    private static final short CURRENT_VALUE_IO_COUNT = 12;

    private static final int START_REGISTER_CHARGING_STATION_TARGET_VALUE = 228;

    private static final int START_REGISTER_METER_IO = 1000;

    private static final int START_REGISTER_EXT_METER = 1100;
    private static final int EXT_METER_COUNT = 40;

    private static final int START_REGISTER_DIGITAL_IO = 3;

    /** Start addres of 32bit float values IO module 1. */
    private static final int START_REGISTER_CURRENT_VALUE_IO = 304;

    /** Start addres of 32bit float values power consumption from connected meters */
    private static final int START_REGISTER_POWER_EXT_BUS_METER = 500;

    private static final int WRITABLE_EXT_METER_COUNT = 16;

    /** Start register of the writable energy values */
    private static final int START_REGISTER_EXT_METER_ENERGY = 788;
    /** Start register of the writable power values */
    private static final int START_REGISTER_EXT_METER_POWER = START_REGISTER_EXT_METER_ENERGY + WRITABLE_EXT_METER_COUNT * 2;

    private static final Logger LOGGER = Logger.getLogger(TemplateMainMeter.class.getName());

    static {
        Xmlmodbustemplate template = null;
        try (InputStream resourceAsStream = TemplateMainMeter.class.getResourceAsStream(TEMPLATE_FILENAME)) {
            assert resourceAsStream != null : "Template file not found";
            template = TemplateLoader.loadTemplate(resourceAsStream);

            // Setpoint for charging station
            Xmlmodbusvaluepacket modbusValuePacketChargingStation = template.addNewModbusvaluepackets();
            ModbusUserValueConfig config = ModbusUserValueConfig.builder()
                                                  .modbusvalueFormat(ModbusValueFormat.SHORTUNSIGNED)
                                                  .startNumber(1)
                                                  .endNumber(CHARGING_STATION_TARGET_VALUE_COUNT)
                                                  .userValueNamePrefix("ChargingStationSetPoint")
                                                  .scaling("1.0")
                                                  .unit("%")
                                                  .startRegister(START_REGISTER_CHARGING_STATION_TARGET_VALUE)
                                                  .calcMode(CalcModeEnum.Measurement)
                                                  .digits(2)
                                                  .build();
            // 32 set points starting at register 228.
            initModbusValuePacket(modbusValuePacketChargingStation, config);

            // Measured values from the connected meters over the Modbus register
            Xmlmodbusvaluepacket modbusValuePacketMeterIO = template.addNewModbusvaluepackets();
            // This is derived from the charging station config, so digits and the prefix come
            // along. The system variable encoding ignores the prefix and unit set here and writes
            // "MeterCountIO" plus the index instead.
            ModbusUserValueConfig meterIOConfig = config.withStartRegister(START_REGISTER_METER_IO)
                                                          .withModbusvalueFormat(ModbusValueFormat.INTEGERUNSIGNED)
                                                          .withEndNumber(12)
                                                          .withScaling("100.0")
                                                          .withUnit("%")
                                                          .withCalcMode(CalcModeEnum.ConsumedEnergy);
            initModbusValuePacketSystemVariable(modbusValuePacketMeterIO, meterIOConfig, "ActiveEnergy", "MeterCountIO");

            // Values to set the digital output
            Xmlmodbusvaluepacket modbusValuePacketDigitalIO = template.addNewModbusvaluepackets();
            // This inherits SHORTUNSIGNED, scaling "1.0", unit "%", Measurement and two digits
            // from the charging station config, so changing that config also changes these 12
            // outputs.
            ModbusUserValueConfig digitalIO = config.withUserValueNamePrefix("Output")
                                                          .withStartRegister(START_REGISTER_DIGITAL_IO)
                                                          .withEndNumber(12);
            initModbusValuePacket(modbusValuePacketDigitalIO, digitalIO);

            // energy meters connected to the mains meter
            Xmlmodbusvaluepacket modbusValuePacketExtMeterCount = template.addNewModbusvaluepackets();
            ModbusUserValueConfig extMeterCountConfig = ModbusUserValueConfig.builder()
                                                                .modbusvalueFormat(ModbusValueFormat.INTEGERUNSIGNED)
                                                                .startNumber(1)
                                                                .endNumber(EXT_METER_COUNT)
                                                                .userValueNamePrefix("ExtBusMeterCount")
                                                                .scaling("100.0")
                                                                .unit("Wh")
                                                                .startRegister(START_REGISTER_EXT_METER)
                                                                .calcMode(CalcModeEnum.Measurement)
                                                                .digits(2)
                                                                .build();
            // 40 values starting at register 1100.
            initModbusValuePacket(modbusValuePacketExtMeterCount, extMeterCountConfig);

            // Power meters connected to the mains meter
            // Do not change the format because the Modbus register contains
            // FLOAT values!
            Xmlmodbusvaluepacket modbusValuePacketExtMeterPower = template.addNewModbusvaluepackets();
            ModbusUserValueConfig extMeterPowerConfig = ModbusUserValueConfig.builder()
                                                                .modbusvalueFormat(ModbusValueFormat.FLOAT)
                                                                .startNumber(1)
                                                                .endNumber(EXT_METER_COUNT)
                                                                .userValueNamePrefix("ExtBusMeterPower")
                                                                .scaling("1000.0")
                                                                .unit("W")
                                                                .startRegister(START_REGISTER_POWER_EXT_BUS_METER)
                                                                .calcMode(CalcModeEnum.Measurement)
                                                                .digits(2)
                                                                .build();
            // 40 float values starting at register 500.
            initModbusValuePacket(modbusValuePacketExtMeterPower, extMeterPowerConfig);

            // Writable meter count energy values
            Xmlmodbusvaluepacket modbusValuePacketExtMeterCountEnergy = template.addNewModbusvaluepackets();
            ModbusUserValueConfig extMeterCountConfigEnergy = ModbusUserValueConfig.builder()
                                                                        .modbusvalueFormat(ModbusValueFormat.INTEGERUNSIGNED)
                                                                        .startNumber(1)
                                                                        .endNumber(WRITABLE_EXT_METER_COUNT)
                                                                        .scaling("100.0")
                                                                        .startRegister(START_REGISTER_EXT_METER_ENERGY)
                                                                        .calcMode(CalcModeEnum.ConsumedEnergy)
                                                                        .userValueNamePrefix("")
                                                                        .unit("")
                                                                        .digits(2)
                                                                        .build();
            initModbusValuePacketSystemVariable(modbusValuePacketExtMeterCountEnergy, extMeterCountConfigEnergy, "ActiveEnergy",
                    "ExtMeterCount");
            // Writable meter count power values
            Xmlmodbusvaluepacket modbusValuePacketExtMeterCountPower = template.addNewModbusvaluepackets();
            // This keeps INTEGERUNSIGNED, the 16 values and the empty prefix and unit from the
            // energy config. Only scaling, start register (820) and calc mode change.
            ModbusUserValueConfig extMeterCountConfigPower = extMeterCountConfigEnergy.withScaling("1.0")
                                                                     .withStartRegister(START_REGISTER_EXT_METER_POWER)
                                                                     .withCalcMode(CalcModeEnum.Measurement);
            initModbusValuePacketSystemVariable(modbusValuePacketExtMeterCountPower, extMeterCountConfigPower, "PowerActive",
                    "ExtMeterCount");
        } catch (IOException | XmlException ex) {
            LOGGER.log(Level.SEVERE, String.format("error loading template %s", TEMPLATE_FILENAME), ex);
        }

        TEMPLATE = template;
        // The key is taken from the XML text after every packet above has been added, so adding,
        // removing or reordering a packet changes the key. If loadTemplate throws, template is
        // still null here, TEMPLATE stays null and the key is computed from an empty Optional.
        TEMPLATE_KEY = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(TEMPLATE).map(templ -> templ.xmlText()));
    }

    /**
     * Constructor.
     */
    private TemplateMainMeter() {
        // singleton
    }

    public static ITemplateWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * Implementation to init the ModbusValuePacket.
     * 
     * @param xmlmodbusvaluepacket   {@link Xmlmodbusvaluepacket}.
     * @param config {@link ModbusUserValueConfig}
     */
    public static void initModbusValuePacket(Xmlmodbusvaluepacket xmlmodbusvaluepacket,
                                             ModbusUserValueConfig config) {
        initModbusValuePacketWithUnits(xmlmodbusvaluepacket, config, Optional.empty());
    }

    /**
     * Implementation to init the ModbusValuePacket.
     * 
     * @param xmlmodbusvaluepacket   {@link Xmlmodbusvaluepacket}.
     * @param config {@link ModbusUserValueConfig}
     * @param unitsOpt List of the units of the single values, first index is the first value.
     */
    public static void initModbusValuePacketWithUnits(Xmlmodbusvaluepacket xmlmodbusvaluepacket,
                                                      ModbusUserValueConfig config,
                                                      Optional<List<String>> unitsOpt) {
        int startNumber = config.startNumber();
        int endNumber = config.endNumber();
        int valuesCount = endNumber - startNumber + 1;
        List<String> units = null;
        if (unitsOpt.isPresent()) {
            units = unitsOpt.get();
        }

        xmlmodbusvaluepacket.setVersion(1);
        xmlmodbusvaluepacket.setStartregister(config.startRegister());
        // The register count is the registers per value times the number of values, cast to short.
        // A product above 32767 wraps negative. If startNumber > endNumber, the count is zero or
        // negative and the value string stays empty.
        xmlmodbusvaluepacket.setRegistercount((short) (config.modbusvalueFormat().getRegisterCountInternal() * valuesCount));
        // Function code 3 is the Modbus "read holding registers" request.
        xmlmodbusvaluepacket.setModbusfunctioncode((short) 3);
        xmlmodbusvaluepacket.setValueformat(ValueformatType.Enum.forInt(1));

        Xmlmodbusvaluelist xmlmodbusvaluelist = xmlmodbusvaluepacket.addNewModbusvalues();
        xmlmodbusvaluelist.setVersion(2);

        String xmlStringValue = "";

        // A single value gets no number suffix, so the prefix alone is the name, and any units
        // list is ignored.
        if (startNumber == endNumber) {
            xmlStringValue = xmlStringValue + String.format("UserDefined;Overall;%d;%s;%s;%s;%s;",
                    config.modbusvalueFormat().ordinal(),
                    config.scaling(),
                    config.userValueNamePrefix(),
                    config.unit(),
                    config.calcMode().name());
        } else {
            String paddingFormatString;
            // digits 2 gives "%02d", so value 1 of the charging station becomes
            // "ChargingStationSetPoint01". digits 3 gives "001". Any other or absent value gives
            // no padding.
            Integer digits = config.digits().orElse(0);
            switch (digits) {
                case 2:
                    paddingFormatString = "%02d";
                    break;
                case 3:
                    paddingFormatString = "%03d";
                    break;
                default:
                    paddingFormatString = "%d";
                    break;
            }

            int idx = 0;
            for (int i = startNumber; i <= endNumber; i++) {
                String paddedId = String.format(paddingFormatString, i);
                // Each value becomes seven ';'-terminated fields. The format is written as its
                // enum ordinal, so reordering ModbusValueFormat constants changes every encoded
                // string and the template key.
                xmlStringValue = xmlStringValue + String.format("UserDefined;Overall;%d;%s;%s;%s;%s;",
                        config.modbusvalueFormat().ordinal(),
                        config.scaling(),
                        config.userValueNamePrefix() + paddedId,
                        units != null ? units.get(idx) : config.unit(),
                        config.calcMode().name());
                idx++;
            }
        }

        xmlmodbusvaluelist.setStringValue(xmlStringValue);
        xmlmodbusvaluepacket.setModbusvalues(xmlmodbusvaluelist);
    }

    /**
     * Read the info about connected IO modules and replace
     * the standard units by units that fit the IO module.
     *
     * @param device {@link IDevice} Device for reading the info.
     * @param template {@link Xmlmodbustemplate} Template to be changed.
     * @return the changed template.
     */
    public static Xmlmodbustemplate getTemplateWithDynamicUnits(IDevice device, Xmlmodbustemplate template) {
        // The template passed in is changed in place and the same object is returned. Connections
        // other than Modbus Ethernet get it back unchanged. TEMPLATE_KEY is not recalculated for
        // anything added here.
        IConnectionType connectionType = device.getConnectionType();
        if (connectionType instanceof IConnectionTypeModbusEthernet) {
            try {
                List<Xmlmodbusvaluepacket> modbusvaluepacketsList = java.util.Arrays.asList(template.getModbusvaluepacketsArray());
                // A packet is added only when none starts at START_REGISTER_CURRENT_VALUE_IO. This
                // keeps repeated calls on the same template from appending a second IO packet and
                // avoids a second device request.
                if (modbusvaluepacketsList.stream()
                            .filter(xmlmodbusvaluepacket -> xmlmodbusvaluepacket.getStartregister() == START_REGISTER_CURRENT_VALUE_IO)
                            .count() == 0) {
                    // The device request comes before addNewModbusvaluepackets, so an IOException
                    // here leaves the template without a half-built packet.
                    DeviceInfo deviceInfo = DeviceVersionInfo.requestDeviceInfo(connectionType.getConnectionString());
                    // The list needs at least CURRENT_VALUE_IO_COUNT (12) entries, because one
                    // unit is read per value. A shorter list makes units.get throw
                    // IndexOutOfBoundsException, which the IOException handler does not catch.
                    List<String> ioModules = CurrentValueIOSettingsHandler.get(deviceInfo);

                    Xmlmodbusvaluepacket modbusValuePacketCurrentValueIO = template.addNewModbusvaluepackets();

                    ModbusUserValueConfig config = ModbusUserValueConfig.builder()
                                                           .modbusvalueFormat(ModbusValueFormat.FLOAT)
                                                           .startNumber(1)
                                                           .endNumber(CURRENT_VALUE_IO_COUNT)
                                                           .userValueNamePrefix(CURRENT_VALUE_IO)
                                                           .scaling("1.0")
                                                           .unit("")
                                                           .startRegister(START_REGISTER_CURRENT_VALUE_IO)
                                                           .calcMode(CalcModeEnum.Measurement)
                                                           .digits(2)
                                                           .build();
                    initModbusValuePacketWithUnits(modbusValuePacketCurrentValueIO, config, Optional.of(ioModules));
                } else if (LOGGER.isLoggable(Level.FINE)) {
                    // The new Exception is logged only for its stack trace, to show which caller
                    // hit an already extended template. It is built only when FINE is enabled.
                    LOGGER.log(Level.FINE, new Exception(), () -> "Not 236");
                }
            } catch (IOException e) {
                // On failure the template is returned without the IO packet, and the caller gets
                // no exception.
                LOGGER.log(Level.WARNING, e, () -> "Request device info failed.");
            }
        }
        return template;
    }

    /**
     * Initialisation of a UserValuePacket with system variables.
     *
     * @param xmlmodbusvaluepacket Modbus base informations like modbus function code.
     * @param config {@link ModbusUserValueConfig}
     * @param value Name of the system values.
     * @param type Prefix of the system values.
     */
    public static void initModbusValuePacketSystemVariable(Xmlmodbusvaluepacket xmlmodbusvaluepacket,
                                                          ModbusUserValueConfig config,
                                                          String value, String type) {
        int startNumber = config.startNumber();
        int endNumber = config.endNumber();
        int valuesCount = endNumber - startNumber + 1;

        xmlmodbusvaluepacket.setVersion(1);
        xmlmodbusvaluepacket.setStartregister(config.startRegister());
        xmlmodbusvaluepacket.setRegistercount((short) (config.modbusvalueFormat().getRegisterCountInternal() * valuesCount));
        xmlmodbusvaluepacket.setModbusfunctioncode((short) 3);
        xmlmodbusvaluepacket.setValueformat(ValueformatType.Enum.forInt(1));

        Xmlmodbusvaluelist xmlmodbusvaluelist = xmlmodbusvaluepacket.addNewModbusvalues();
        xmlmodbusvaluelist.setVersion(2);

        String xmlStringValue = createModbusValueString(config, value, type, startNumber,
                endNumber);

        xmlmodbusvaluelist.setStringValue(xmlStringValue);
        xmlmodbusvaluepacket.setModbusvalues(xmlmodbusvaluelist);
    }

    /**
     * Create of a string with system variables.
     *
     * @param config {@link ModbusUserValueConfig}
     * @param value Name of the system values.
     * @param type Prefix of the system values.
     * @param startNumber First value.
     * @param endNumber Last value.
     */
    private static String createModbusValueString(ModbusUserValueConfig config, String value,
                                                  String type, int startNumber, int endNumber) {
        String xmlStringValue = "";
        for (int i = startNumber; i <= endNumber; i++) {
            xmlStringValue = xmlStringValue + createStringForValue(config, value, type, i);
        }
        return xmlStringValue;
    }

    /**
     * Create of a string with system variables.
     *
     * @param config {@link ModbusUserValueConfig}
     * @param value Name of the system values.
     * @param type Prefix of the system values.
     * @param idx index of the value
     */
    private static String createStringForValue(ModbusUserValueConfig config, String value,
                                               String type, int idx) {
        // This gives "value;typeN;ordinal;scaling;;;calcMode;" with the name and unit fields empty
        // and the index unpadded. For example:
        // "ActiveEnergy;ExtMeterCount1;<ordinal>;100.0;;;ConsumedEnergy;".
        return String.format("%s;%s%d;%d;%s;;;%s;", value, type, idx,
                config.modbusvalueFormat().ordinal(), config.scaling(),
                config.calcMode().name());
    }

    /**
     * Create of a string with system variables.
     *
     * @param configList List of the {@link ModbusUserValueConfig}
     * @param valueList List of the names of the system values.
     * @param typeList List of the prefixes of the system values.
     * @param idx index of the values
     */
    private static String createStringForValues(List<ModbusUserValueConfig> configList,
                                                List<String> valueList, List<String> typeList,
                                                int idx) {
        String result = "";
        // valueList and typeList must have at least as many entries as configList, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < configList.size(); i++) {
            ModbusUserValueConfig config = configList.get(i);
            String value = valueList.get(i);
            String type = typeList.get(i);
            String valueStringPart = createStringForValue(config, value, type, idx);
            result = result + valueStringPart;
        }
        return result;
    }

    /**
     * Create of a string with system variables.
     *
     * @param config List of the {@link ModbusUserValueConfig}
     * @param value List of the names of the system values.
     * @param type List of the prefixes of the system values.
     * @param startNumber First value.
     * @param endNumber Last value.
     */
    private static String createModbusValueStringForList(List<ModbusUserValueConfig> config,
                                                         List<String> value,
                                                         List<String> type,
                                                         int startNumber, int endNumber) {
        String xmlStringValue = "";
        // Entries are interleaved by index: for each index, one entry per config, in list order.
        // They are not grouped per config.
        for (int i = startNumber; i <= endNumber; i++) {
            xmlStringValue = xmlStringValue + createStringForValues(config, value, type, i);
        }
        return xmlStringValue;
    }

    /**
     * Initialisation of one or more UserValuePacket with system variables for
     * different addresses.
     * Example: For setting the energy and power values of the ExtBusMeter.
     *
     * @param xmlmodbusvaluepacket Modbus base informations like modbus function code.
     * @param configList List of the {@link ModbusUserValueConfig}.
     * @param valueList List of the names of the system values.
     * @param typeList List of the prefixes of the system values.
     */
    public static void initModbusValuePacketSystemVariableBlock(Xmlmodbusvaluepacket xmlmodbusvaluepacket,
                                                                List<ModbusUserValueConfig> configList,
                                                                List<String> valueList,
                                                                List<String> typeList) {
        // Start register, format and numbering come only from the first config, so all configs are
        // expected to share the format and value range. An empty configList throws here.
        ModbusUserValueConfig config = configList.get(0);
        int startNumber = config.startNumber();
        int endNumber = config.endNumber();
        int valuesCount = endNumber - startNumber + 1;

        xmlmodbusvaluepacket.setVersion(1);
        xmlmodbusvaluepacket.setStartregister(config.startRegister());
        // With two configs of 16 values each, the count is registers per value × 16 × 2.
        xmlmodbusvaluepacket.setRegistercount((short) (config.modbusvalueFormat().getRegisterCountInternal()
                                                               * valuesCount * configList.size()));
        xmlmodbusvaluepacket.setModbusfunctioncode((short) 3);
        xmlmodbusvaluepacket.setValueformat(ValueformatType.Enum.forInt(1));

        Xmlmodbusvaluelist xmlmodbusvaluelist = xmlmodbusvaluepacket.addNewModbusvalues();
        xmlmodbusvaluelist.setVersion(2);

        String xmlStringValue = createModbusValueStringForList(configList, valueList, typeList,
                startNumber, endNumber);

        xmlmodbusvaluelist.setStringValue(xmlStringValue);
        xmlmodbusvaluepacket.setModbusvalues(xmlmodbusvaluelist);
    }

    /**
     * General initialisation of a UserValuePacket.
     *
     * @param xmlmodbusvaluepacket Modbus base informations like modbus function code.
     * @param config {@link ModbusUserValueConfig}
     * @param registerCount Number of the Modbus register.
     * @param xmlStringValue Encoded string for the ValuePacket.
     */
    public static void initModbusValuePacket(Xmlmodbusvaluepacket xmlmodbusvaluepacket,
                                             ModbusUserValueConfig config, short registerCount,
                                             String xmlStringValue) {
        // Nothing here checks registerCount against xmlStringValue. The caller must keep them
        // consistent. Only the start register is read from config.
        xmlmodbusvaluepacket.setVersion(1);
        xmlmodbusvaluepacket.setStartregister(config.startRegister());
        xmlmodbusvaluepacket.setRegistercount(registerCount);
        xmlmodbusvaluepacket.setModbusfunctioncode((short) 3);
        xmlmodbusvaluepacket.setValueformat(ValueformatType.Enum.forInt(1));

        Xmlmodbusvaluelist xmlmodbusvaluelist = xmlmodbusvaluepacket.addNewModbusvalues();
        xmlmodbusvaluelist.setVersion(2);
        xmlmodbusvaluelist.setStringValue(xmlStringValue);

        xmlmodbusvaluepacket.setModbusvalues(xmlmodbusvaluelist);
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        return TEMPLATE;
    }

    @Override
    public String getTemplateKey() {
        return TEMPLATE_KEY;
    }
}
