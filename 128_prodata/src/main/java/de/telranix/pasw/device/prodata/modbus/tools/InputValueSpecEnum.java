/*
 * Lists the counter-unit choices a counter slot can carry, each tying one medium to one unit;
 * InputValueSpec translates device unit strings to these constants and back.
 */
package de.telranix.pasw.device.prodata.modbus.tools;

import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueUnit;

/** The enum set for providing modbus/programmerdata specific
 *  counter unit selection.
 */
public enum InputValueSpecEnum
{
  /**
   * Declaration order fixes ordinal() and the iteration order of EnumMap keys, such as those in
   * InputValueSpec, so inserting constants mid-list shifts both.
   */
  ELECTRIC_WH(InputValueMedium.ELECTRICITY, InputValueUnit.WH),
  ELECTRIC_KWH(InputValueMedium.ELECTRICITY, InputValueUnit.KWH),
  GAS_M3(InputValueMedium.GAS, InputValueUnit.CUBICMETER),
  GAS_L(InputValueMedium.GAS, InputValueUnit.LITER),
  WATER_M3(InputValueMedium.WATER, InputValueUnit.CUBICMETER),
  WATER_L(InputValueMedium.WATER, InputValueUnit.LITER),
  AIR_M3(InputValueMedium.COMPRESSEDAIR, InputValueUnit.CUBICMETER),
  AIR_L(InputValueMedium.COMPRESSEDAIR, InputValueUnit.LITER),
  HEATQUANT_WH(InputValueMedium.HEATQUANTITY, InputValueUnit.WH),
  HEATQUANT_KWH(InputValueMedium.HEATQUANTITY, InputValueUnit.KWH),
  /**
   * Fallback returned by InputValueSpec.convertInputunit2InputValuetype for unknown unit strings;
   * it has no unit string, so the reverse conversion yields null for it.
   */
  USERDEFINED(InputValueMedium.USERDEFINED, InputValueUnit.USERDEFINED),
  OILCOMSUMPTION_LITER(InputValueMedium.OILCONSUMPTION, InputValueUnit.LITER),
  CO2PRODUCTION_GRAMM(InputValueMedium.CO2PRODUCTION, InputValueUnit.GRAMM),
  RADIOACTIVEWASTE_GRAMM(InputValueMedium.RADIOACTIVEWASTE, InputValueUnit.GRAMM);
  
  
  private final InputValueMedium m_InputValueMedium;
  private final InputValueUnit m_InputValueUnit;
  
  private InputValueSpecEnum(InputValueMedium inputValueMedium, InputValueUnit inputValueUnit)
  {
    m_InputValueMedium = inputValueMedium;
    m_InputValueUnit = inputValueUnit;
  }
  
  public InputValueMedium getInputValueMedium()
  {
    return m_InputValueMedium;
  }
  
  /**
   * One unit appears under several media (WH for electricity and heat quantity), so both getters
   * are needed to tell constants apart.
   */
  public InputValueUnit getInputValueUnit()
  {
    return m_InputValueUnit;
  }
}
