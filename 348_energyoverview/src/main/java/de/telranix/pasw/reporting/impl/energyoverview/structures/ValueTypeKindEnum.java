/*
 * Labels the two value-type kinds, energy and power, each with a unit text looked up in the report
 * resources once, when the enum loads.
 */
package de.telranix.pasw.reporting.impl.energyoverview.structures;

import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;

/**
 * Possible kinds of value-types.
 */
public enum ValueTypeKindEnum {
  ENERGY(EnergyOverview.getResource("EnergyValuesReport.UnitInfoEnergy")),
  POWER(EnergyOverview.getResource("EnergyValuesReport.UnitInfoPower"));

  private final String m_UnitRes;

  private ValueTypeKindEnum(String unitRes) {
    m_UnitRes = unitRes;
  }

  /**
   * Gives the text fetched at load time and does not look it up again.
   */
  public String getUnitRes() {
    return m_UnitRes;
  }
}
