/*
 * Mutable pair of a unit string and a Double value, with public fields.
 */
package de.telranix.pasw.metadata.api;

public class UnitValueMapping {
  public String m_Unit;
  public Double m_Value;

  /**
   * Leaves both fields null until they are assigned directly.
   */
  public UnitValueMapping() {}

  public UnitValueMapping(String unit, Double value) {
    this.m_Unit = unit;
    this.m_Value = value;
  }
}
