package de.telranix.pasw.device.core.api.marker;

/**
 * {@code IRCMDevice} ist ein Marker und Fabrik für ein RCM-Device.
 *
 */

public interface IRCMDevice {

  /**
   * ist ein DefaultFactoryMethode welche eine direkte Erzeugung der Implementation durch
   * <code>IRCMDevice.createNew()</code> erlaubt .
   */
  public static IRCMDevice createNew() {
    // Every call returns a new stateless instance, so two results are never equal.
    return new IRCMDevice() {};
  }
}
