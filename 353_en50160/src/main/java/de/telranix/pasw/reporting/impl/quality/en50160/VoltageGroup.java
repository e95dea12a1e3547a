/*
 * Names the three voltage levels: low, medium and high.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

public enum VoltageGroup {
   LowVoltage,
   MediumVoltage,
   HighVoltage

}
