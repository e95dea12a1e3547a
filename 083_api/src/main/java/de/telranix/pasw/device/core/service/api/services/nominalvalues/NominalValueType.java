package de.telranix.pasw.device.core.service.api.services.nominalvalues;

/**
 * Kinds of nominal values a device reports per input.
 */
public enum NominalValueType {
  VOLTAGE,
  CURRENT
}
