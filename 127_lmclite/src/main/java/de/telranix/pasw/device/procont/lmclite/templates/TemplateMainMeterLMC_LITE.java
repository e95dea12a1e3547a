/*
 * Builds a Modbus template for the main meter once, during class initialization. It copies the
 * generic TemplateMainMeter template and appends value packets for load groups, their states, the
 * target load value, eight power readings and the time since period start. It then stores the
 * template and a key computed from its XML text. Each packet is created with
 * addNewModbusvaluepackets and filled by TemplateMainMeter.initModbusValuePacket from a
 * ModbusUserValueConfig. The singleton returns either the cached template and key or, for a given
 * device, a variant with dynamic units and a freshly computed key.
 */
package de.telranix.pasw.device.procont.lmclite.templates;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateKeyBuilder;
import de.telranix.pasw.device.procont.templates.ModbusUserValueConfig;
import de.telranix.pasw.device.procont.templates.TemplateMainMeter;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.util.Optional;

public class TemplateMainMeterLMC_LITE implements ITemplateWrapper {

    /**
     * Created before TEMPLATE and TEMPLATE_KEY in textual order; its constructor touches no state,
     * so that order does not affect it.
     */
    private final static TemplateMainMeterLMC_LITE INSTANCE = new TemplateMainMeterLMC_LITE();
    private final static Xmlmodbustemplate TEMPLATE;
    private final static String TEMPLATE_KEY;
    /**
     * Upper end of the numbering for both load-group packets, which start at 1.
     */
    private final static short LOAD_GROUP_COUNT = 16;
    private final static int START_REGISTER_LOAD_GROUP = 100;
    private final static int START_REGISTER_LOAD_GROUP_STATE = 660;
    private final static int START_REGISTER_TARGET_LOAD_VALUE = 852;
    /**
     * The power registers step by two from 360 to 374, but their packets are appended in a
     * different order, with accumulated power (364) added last.
     */
    private final static int START_REGISTER_ACTIVE_POWER = 360;
    private final static int START_REGISTER_REMAINING_POWER = 362;
    private final static int START_REGISTER_ACCUMULATED_POWER = 364;
    private final static int START_REGISTER_POWER_ADJUSTMENT = 366;
    private final static int START_REGISTER_AVERAGE_MAX_POWER = 368;
    private final static int START_REGISTER_TREND_POWER = 370;
    private final static int START_REGISTER_TARGET_POWER = 372;
    private final static int START_REGISTER_MAX_POWER = 374;
    private final static int START_REGISTER_TIME_SINCE_PERIOD_START = 293;

    static {
        // Packets are appended to the object returned by copy(), not to the template held by
        // TemplateMainMeter.
        Xmlmodbustemplate template = (Xmlmodbustemplate) TemplateMainMeter.getInstance().getTemplate().copy();
        //Loadgroup
        Xmlmodbusvaluepacket xmlmodbusvaluepacket = template.addNewModbusvaluepackets();
        // The load-group and load-group-state configs differ only in prefix, unit (% versus empty)
        // and start register (100 versus 660).
        ModbusUserValueConfig config
                = ModbusUserValueConfig.builder()
                .modbusvalueFormat(ModbusValueFormat.SHORTUNSIGNED)
                .startNumber(1)
                .endNumber(LOAD_GROUP_COUNT)
                .userValueNamePrefix("LoadGroup")
                .scaling("1.0")
                .unit("%")
                .startRegister(START_REGISTER_LOAD_GROUP)
                .calcMode(CalcModeEnum.Measurement)
                .digits(2)
                .build();
        TemplateMainMeter.initModbusValuePacket(xmlmodbusvaluepacket, config);

        //LoadgroupState
        Xmlmodbusvaluepacket modbusValuePacketLoadGroupState = template.addNewModbusvaluepackets();
        ModbusUserValueConfig configLoadGroupState = ModbusUserValueConfig
                .builder()
                .modbusvalueFormat(ModbusValueFormat.SHORTUNSIGNED)
                .startNumber(1)
                .endNumber(LOAD_GROUP_COUNT)
                .userValueNamePrefix("LoadGroupState")
                .scaling("1.0")
                .unit("")
                .startRegister(START_REGISTER_LOAD_GROUP_STATE)
                .calcMode(CalcModeEnum.Measurement)
                .digits(2)
                .build();
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketLoadGroupState, configLoadGroupState);

        //TargetLoadValue
        Xmlmodbusvaluepacket modbusValuePacketTargetLoadValue = template.addNewModbusvaluepackets();
        // Unlike the other configs, its numbering runs from -1 to -1 and its prefix and scaling
        // are empty. It is also the only config passed to the four-argument initModbusValuePacket,
        // together with a count and a serialized value list.
        ModbusUserValueConfig targetLoadValueConfig
                = ModbusUserValueConfig
                        .builder()
                        .modbusvalueFormat(ModbusValueFormat.INTEGERUNSIGNED)
                        .startNumber(-1)
                        .endNumber(-1)
                        .scaling("")
                        .startRegister(START_REGISTER_TARGET_LOAD_VALUE)
                        .calcMode(CalcModeEnum.ConsumedEnergy)
                        .userValueNamePrefix("")
                        .unit("")
                        .build();

        // Serialized user values: LoadValueSetPoint and MaxLoadValueSetPoint
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketTargetLoadValue,
                targetLoadValueConfig,
                (short) 4,
                "UserDefined;Overall;5;1000.0;LoadValueSetPoint;W;Measurement;UserDefined;Overall;5;1000.0;MaxLoadValueSetPoint;W;Measurement");

        //Activepower
        Xmlmodbusvaluepacket modbusValuePacketActivePower = template.addNewModbusvaluepackets();
        // Base for the seven power packets that follow: each is derived from this config by
        // calling only withStartRegister and withUserValueNamePrefix, plus withUnit for
        // accumulated power.
        ModbusUserValueConfig configActivePower = ModbusUserValueConfig
                .builder()
                .modbusvalueFormat(ModbusValueFormat.FLOAT)
                .startNumber(1)
                .endNumber(1)
                .scaling("1000.0")
                .startRegister(START_REGISTER_ACTIVE_POWER)
                .calcMode(CalcModeEnum.Measurement)
                .userValueNamePrefix("ActivePower")
                .unit("W")
                .build();
        
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketActivePower, configActivePower);
        
        //RemainingPower
        Xmlmodbusvaluepacket modbusValuePacketRemainingPower = template.addNewModbusvaluepackets();
        ModbusUserValueConfig configRemainingPower = configActivePower
                .withStartRegister(START_REGISTER_REMAINING_POWER)
                .withUserValueNamePrefix("RemainingPower");
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketRemainingPower, configRemainingPower);
       
        //PowerAdjustment
        Xmlmodbusvaluepacket modbusValuePacketPowerAdjustment = template.addNewModbusvaluepackets();
        // Names differ from the constants here: register 366 is named CorrectedPower, and further
        // down the trend and target registers become TrendValuePower and PowerSetPoint.
        ModbusUserValueConfig configPowerAdjustment = configActivePower
                .withStartRegister(START_REGISTER_POWER_ADJUSTMENT)
                .withUserValueNamePrefix("CorrectedPower");
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketPowerAdjustment, configPowerAdjustment);
        
        //AverageMaxPower
        Xmlmodbusvaluepacket modbusValuePacketAverageMaxPower = template.addNewModbusvaluepackets();
        ModbusUserValueConfig configAverageMaxPower = configActivePower
                .withStartRegister(START_REGISTER_AVERAGE_MAX_POWER)
                .withUserValueNamePrefix("AverageMaxPower");
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketAverageMaxPower, configAverageMaxPower);
       
        //TrendPower
        Xmlmodbusvaluepacket modbusValuePacketTrendPower = template.addNewModbusvaluepackets();
        ModbusUserValueConfig configTrendPower = configActivePower
                .withStartRegister(START_REGISTER_TREND_POWER)
                .withUserValueNamePrefix("TrendValuePower");
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketTrendPower, configTrendPower);
        
        //TargetPower
        Xmlmodbusvaluepacket modbusValuePacketTargetPower = template.addNewModbusvaluepackets();
        ModbusUserValueConfig configTargetPower = configActivePower
                .withStartRegister(START_REGISTER_TARGET_POWER)
                .withUserValueNamePrefix("PowerSetPoint");
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketTargetPower, configTargetPower);
        
        //MaxPower
        Xmlmodbusvaluepacket modbusValuePacketMaxPower = template.addNewModbusvaluepackets();
        ModbusUserValueConfig configMaxPower = configActivePower
                .withStartRegister(START_REGISTER_MAX_POWER)
                .withUserValueNamePrefix("MaxPowerValueLimit");
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketMaxPower, configMaxPower);
      
        //AccumulatedPower
        Xmlmodbusvaluepacket modbusValuePacketAccumulatedPower = template.addNewModbusvaluepackets();
        // Uses the same base as the other power packets, but the unit becomes Wh instead of W.
        ModbusUserValueConfig configAccumulatedPower = configActivePower
                .withStartRegister(START_REGISTER_ACCUMULATED_POWER)
                .withUserValueNamePrefix("CumulatedPower")
                .withUnit("Wh");
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketAccumulatedPower, configAccumulatedPower);
        
        //TimeSincePeriodStart
        Xmlmodbusvaluepacket modbusValuePacketTimeSincePeriodStart = template.addNewModbusvaluepackets();
        // Unlike the power values, this is an unsigned short at register 293, with the Interval
        // calc mode and unit s.
        ModbusUserValueConfig configTimeSincePeriodStart = ModbusUserValueConfig.builder()
            .modbusvalueFormat(ModbusValueFormat.SHORTUNSIGNED)
            .startNumber(1)
            .endNumber(1)
            .scaling("1.0")
            .startRegister(START_REGISTER_TIME_SINCE_PERIOD_START)
            .calcMode(CalcModeEnum.Interval)
            .userValueNamePrefix("TimeSincePeriodStart")
            .unit("s")
            .build();
        TemplateMainMeter.initModbusValuePacket(modbusValuePacketTimeSincePeriodStart, configTimeSincePeriodStart);
        
        // TEMPLATE is assigned only after every packet has been added, so the key computed below
        // covers the complete XML text.
        TEMPLATE = template;
        //Build templatekey while construction
        TEMPLATE_KEY = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(TEMPLATE).map(templ -> templ.xmlText()));
    }

    private TemplateMainMeterLMC_LITE() {
    }

    @Override
    public Xmlmodbustemplate getTemplate() {
        return TEMPLATE;
    }

    /**
     * Passes the cached TEMPLATE and the device to TemplateMainMeter.getTemplateWithDynamicUnits
     * on every call; nothing is cached per device.
     */
    public Xmlmodbustemplate getTemplate(IDevice device) {
        return TemplateMainMeter.getTemplateWithDynamicUnits(device, TEMPLATE);
    }

    public String getTemplateKey() {
        return TEMPLATE_KEY;
    }

    /**
     * Unlike getTemplateKey(), which returns the key cached at class initialization, this builds
     * the device-specific template and computes a new key from its XML text on every call. If
     * getTemplateWithDynamicUnits returns null, an empty Optional is passed to calcTemplateKey.
     */
    public String getTemplateKey(IDevice device) {
        final Xmlmodbustemplate templateWithDynamicUnits = TemplateMainMeter.getTemplateWithDynamicUnits(device, TEMPLATE);
        return TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(templateWithDynamicUnits)
                .map(templ -> templ.xmlText()));
    }

    /**
     * This is the object that Device adds to its ProxyLookup.
     */
    public static ITemplateWrapper getInstance() {
        return INSTANCE;
    }

}
