package de.telranix.pasw.device.core.service.api.services.valuesservice;

/**
 * Describes a source of values on a device (for example its online values). Two descriptors with
 * the same ID string are equal, so a descriptor can be stored as its ID string and rebuilt from it.
 */
public interface IDeviceSourceDescriptor {

  /**
   * @return the ID string identifying this source
   */
  public String getIDString();
}
