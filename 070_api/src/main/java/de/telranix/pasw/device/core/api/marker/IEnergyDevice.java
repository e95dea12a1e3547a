package de.telranix.pasw.device.core.api.marker;

/**
 * {@code IEnergyDevice} ist ein Marker und Fabrik für ein Energy-Device.
 *
 */
public interface IEnergyDevice {

  /**
   * ist ein DefaultFactoryMethode welche eine direkte Erzeugung der Implementation durch
   * <code>IEnergyDevice.createNew()</code> erlaubt .
   */
  public static IEnergyDevice createNew() {
    // Every call returns a new stateless instance, so two results are never equal.
    return new IEnergyDevice() {};
  }
}
