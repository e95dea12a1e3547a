/*
 * Data formats in which a mapped register value is stored, recorded per ValueSpecification.
 */
package de.telranix.pasw.device.prodata.modbus.valuemaps;

public enum ValueFormat {
  Float,
  UInt16,
  UInt32,
  UInt64
}
