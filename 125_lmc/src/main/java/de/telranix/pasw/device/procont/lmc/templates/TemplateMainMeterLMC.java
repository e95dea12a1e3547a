/*
 * Builds the Modbus template for the LMC once, at class initialization. It copies the generic main
 * meter template and appends value packets for load groups, load group states, a target load
 * value, several power readings and the time since period start. It then stores the result
 * together with a key computed from its XML text. Callers get either the static template and key,
 * or per-device variants; those pass the static template through
 * TemplateMainMeter.getTemplateWithDynamicUnits and compute the key anew on every call.
 */
package de.telranix.pasw.device.procont.lmc.templates;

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
import java.util.logging.Logger;

public class TemplateMainMeterLMC implements ITemplateWrapper {
  private static final TemplateMainMeterLMC INSTANCE;
  private static final Xmlmodbustemplate TEMPLATE;
  private static final String TEMPLATE_KEY;
  /**
   * Half of the 128 load group numbers. Both the load group series and the load group state series
   * are split into two packets of this size.
   */
  private static final short LOAD_GROUP_COUNT_HALF = 64;
  private static final int START_REGISTER_LOAD_GROUP = 100;
  private static final int START_REGISTER_LOAD_GROUP_STATE = 660;
  private static final int START_REGISTER_TARGET_LOAD_VALUE = 852;
  /**
   * Power registers 360 to 374 are spaced two apart. The accumulated power at 364 is appended
   * after all the others, so packet order differs from register order.
   */
  private static final int START_REGISTER_ACTIVE_POWER = 360;
  private static final int START_REGISTER_REMAINING_POWER = 362;
  private static final int START_REGISTER_ACCUMULATED_POWER = 364;
  private static final int START_REGISTER_POWER_ADJUSTMENT = 366;
  private static final int START_REGISTER_AVERAGE_MAX_POWER = 368;
  private static final int START_REGISTER_TREND_POWER = 370;
  private static final int START_REGISTER_TARGET_POWER = 372;
  private static final int START_REGISTER_MAX_POWER = 374;
  private static final int START_REGISTER_TIME_SINCE_PERIOD_START = 293;
  private static final Logger LOGGER = Logger.getLogger(TemplateMainMeterLMC.class.getName());

  static {
    INSTANCE = new TemplateMainMeterLMC();
    // Packets are added to the object returned by copy(), not to the base template obtained from
    // TemplateMainMeter.
    Xmlmodbustemplate template = (Xmlmodbustemplate)TemplateMainMeter.getInstance().getTemplate().copy();

    // LoadGroup
    Xmlmodbusvaluepacket modbusValuePacketLoadGroup1 = template.addNewModbusvaluepackets();
    // Covers load groups 1 to 64. The second packet below reuses this config and changes only the
    // start register and the numbering.
    ModbusUserValueConfig configLoadGroup = ModbusUserValueConfig.builder()
            .modbusvalueFormat(ModbusValueFormat.SHORTUNSIGNED)
            .startNumber(1)
            .endNumber(LOAD_GROUP_COUNT_HALF)
            .userValueNamePrefix("LoadGroup")
            .scaling("1.0")
            .unit("%")
            .startRegister(START_REGISTER_LOAD_GROUP)
            .calcMode(CalcModeEnum.Measurement)
            .digits(3)
            .build();

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketLoadGroup1, configLoadGroup);

    // LoadGroup - Teil 2
    Xmlmodbusvaluepacket modbusValuePacketLoadGroup2 = template.addNewModbusvaluepackets();
    // Example: start register 100 + 64 = 164 with numbers 65 to 128. Format, prefix, unit, scaling
    // and digits stay as in the first packet.
    ModbusUserValueConfig configLoadGroup2 = configLoadGroup
            .withStartRegister(START_REGISTER_LOAD_GROUP + LOAD_GROUP_COUNT_HALF)
            .withStartNumber(1 + LOAD_GROUP_COUNT_HALF)
            .withEndNumber(LOAD_GROUP_COUNT_HALF * 2);

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketLoadGroup2, configLoadGroup2);

    // LoadGroupState
    Xmlmodbusvaluepacket modbusValuePacketLoadGroupState = template.addNewModbusvaluepackets();
    // Same layout as the load groups, but starting at register 660 and with an empty unit.
    ModbusUserValueConfig configLoadGroupState = ModbusUserValueConfig.builder()
            .modbusvalueFormat(ModbusValueFormat.SHORTUNSIGNED)
            .startNumber(1)
            .endNumber(LOAD_GROUP_COUNT_HALF)
            .userValueNamePrefix("LoadGroupState")
            .scaling("1.0")
            .unit("")
            .startRegister(START_REGISTER_LOAD_GROUP_STATE)
            .calcMode(CalcModeEnum.Measurement)
            .digits(3)
            .build();

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketLoadGroupState, configLoadGroupState);

    // LoadGroupState Teil 2
    Xmlmodbusvaluepacket modbusValuePacketLoadGroupState2 = template.addNewModbusvaluepackets();
    // Start register 660 + 64 = 724, for state numbers 65 to 128.
    ModbusUserValueConfig configLoadGroupState2 = configLoadGroupState
            .withStartRegister(START_REGISTER_LOAD_GROUP_STATE + LOAD_GROUP_COUNT_HALF)
            .withStartNumber(1 + LOAD_GROUP_COUNT_HALF)
            .withEndNumber(LOAD_GROUP_COUNT_HALF * 2);

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketLoadGroupState2, configLoadGroupState2);

    // Special Configured LoadValue template
    Xmlmodbusvaluepacket modbusValuePacketTargetLoadValue = template.addNewModbusvaluepackets();
    // Prefix and unit are left empty here. The user value names for this packet are supplied as
    // the string passed to the four-argument overload below.
    ModbusUserValueConfig targetLoadValueConfig = ModbusUserValueConfig.builder()
            .modbusvalueFormat(ModbusValueFormat.INTEGERUNSIGNED)
            .startNumber(-1)
            .endNumber(-1)
            .scaling("")
            .startRegister(START_REGISTER_TARGET_LOAD_VALUE)
            .calcMode(CalcModeEnum.ConsumedEnergy)
            .userValueNamePrefix("")
            .unit("")
            .build();

    // create userValue names:
    String loadValueUVN = "UserDefined;Overall;5;1000.0;LoadValueSetPoint;W;Measurement;"
            + "UserDefined;Overall;5;1000.0;MaxLoadValueSetPoint;W;Measurement";
    // The name string joins two semicolon-separated definitions, LoadValueSetPoint and
    // MaxLoadValueSetPoint, both in W. It is passed with the short value 4 as the extra argument.
    TemplateMainMeter.initModbusValuePacket(modbusValuePacketTargetLoadValue, targetLoadValueConfig, (short) 4, loadValueUVN);

    // TotalPower Wrapper
    // Aktive Leistung
    Xmlmodbusvaluepacket modbusValuePacketActivePower = template.addNewModbusvaluepackets();
    // Base for every power packet below: one FLOAT value scaled by 1000.0, in W. Each later power
    // config is derived from this one rather than from its predecessor, and changes only register
    // and prefix.
    ModbusUserValueConfig configActivePower = ModbusUserValueConfig.builder()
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

    // Remaining power
    Xmlmodbusvaluepacket modbusValuePacketRemainingPower = template.addNewModbusvaluepackets();
    ModbusUserValueConfig configRemainingPower = configActivePower
            .withStartRegister(START_REGISTER_REMAINING_POWER)
            .withUserValueNamePrefix("RemainingPower");

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketRemainingPower, configRemainingPower);

    // Power Adjustment
    Xmlmodbusvaluepacket modbusValuePacketPowerAdjustment = template.addNewModbusvaluepackets();
    ModbusUserValueConfig configPowerAdjustment = configActivePower
            .withStartRegister(START_REGISTER_POWER_ADJUSTMENT)
            .withUserValueNamePrefix("CorrectedPower");

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketPowerAdjustment, configPowerAdjustment);

    // Average Max Power
    Xmlmodbusvaluepacket modbusValuePacketAverageMaxPower = template.addNewModbusvaluepackets();
    ModbusUserValueConfig configAverageMaxPower = configActivePower
            .withStartRegister(START_REGISTER_AVERAGE_MAX_POWER)
            .withUserValueNamePrefix("AverageMaxPower");

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketAverageMaxPower, configAverageMaxPower);

    // Trend Power
    Xmlmodbusvaluepacket modbusValuePacketTrendPower = template.addNewModbusvaluepackets();
    ModbusUserValueConfig configTrendPower = configActivePower
            .withStartRegister(START_REGISTER_TREND_POWER)
            .withUserValueNamePrefix("TrendValuePower");

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketTrendPower, configTrendPower);

    // Target Power
    Xmlmodbusvaluepacket modbusValuePacketTargetPower = template.addNewModbusvaluepackets();
    ModbusUserValueConfig configTargetPower = configActivePower
            .withStartRegister(START_REGISTER_TARGET_POWER)
            .withUserValueNamePrefix("PowerSetPoint");

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketTargetPower, configTargetPower);

    // Max Power
    Xmlmodbusvaluepacket modbusValuePacketMaxPower = template.addNewModbusvaluepackets();
    ModbusUserValueConfig configMaxPower = configActivePower
            .withStartRegister(START_REGISTER_MAX_POWER)
            .withUserValueNamePrefix("MaxPowerValueLimit");

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketMaxPower, configMaxPower);

    // Accumulated Power
    Xmlmodbusvaluepacket modbusValuePacketAccumulatedPower = template.addNewModbusvaluepackets();
    // The only power derivation that also overrides the unit, setting it to Wh.
    ModbusUserValueConfig configAccumulatedPower = configActivePower
            .withStartRegister(START_REGISTER_ACCUMULATED_POWER)
            .withUserValueNamePrefix("CumulatedPower")
            .withUnit("Wh");

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketAccumulatedPower, configAccumulatedPower);

    // TimeSincePeriodStart
    Xmlmodbusvaluepacket modbusValuePacketTimeSincePeriodStart = template.addNewModbusvaluepackets();
    // Built with a fresh builder because it differs from the power config in format, scaling and
    // unit.
    ModbusUserValueConfig configTimeSincePeriodStart = ModbusUserValueConfig.builder()
            .modbusvalueFormat(ModbusValueFormat.SHORTUNSIGNED)
            .startNumber(1)
            .endNumber(1)
            .scaling("1.0")
            .startRegister(START_REGISTER_TIME_SINCE_PERIOD_START)
            .calcMode(CalcModeEnum.Measurement)
            .userValueNamePrefix("TimeSincePeriodStart")
            .unit("s")
            .build();

    TemplateMainMeter.initModbusValuePacket(modbusValuePacketTimeSincePeriodStart, configTimeSincePeriodStart);

    // The key is computed from the XML text of the finished template, so adding, removing or
    // reordering any packet above changes it.
    TEMPLATE = template;
    TEMPLATE_KEY = TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(TEMPLATE)
            .map(templ -> templ.xmlText()));
  }

  private TemplateMainMeterLMC() {
  }

  public static ITemplateWrapper getInstance() {
    return INSTANCE;
  }

  @Override
  public Xmlmodbustemplate getTemplate() {
    return TEMPLATE;
  }

  /**
   * Each call hands the static TEMPLATE and the device to getTemplateWithDynamicUnits and returns
   * what that builds.
   */
  public Xmlmodbustemplate getTemplate(IDevice device) {
    return TemplateMainMeter.getTemplateWithDynamicUnits(device, TEMPLATE);
  }

  public String getTemplateKey() {
    return TEMPLATE_KEY;
  }

  /**
   * Not cached: the key is recomputed from the device-specific template's XML on every call. A
   * null template reaches calcTemplateKey as Optional.empty().
   */
  public String getTemplateKey(IDevice device) {
    Xmlmodbustemplate templateWithDynamicUnits = TemplateMainMeter.getTemplateWithDynamicUnits(device, TEMPLATE);
    return TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(templateWithDynamicUnits)
            .map(templ -> templ.xmlText()));
  }
}
