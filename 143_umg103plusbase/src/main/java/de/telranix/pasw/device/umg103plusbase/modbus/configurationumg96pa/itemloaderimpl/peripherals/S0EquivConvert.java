package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals;

/**
 * Since this class does nothing with the energy values, no special divisor or special loaders are needed.
 */
public final class S0EquivConvert {

  private S0EquivConvert() {
  }

  /**
   * This is an identity mapping in both directions; the impulses-per-Wh scale passes through
   * unchanged.
   */
  public static float convertDeviceToGridVis(final float energyScaleImpPerWh) {
    return energyScaleImpPerWh;
  }

  public static float convertGridVisToDevice(final float energyScaleImpPerWh) {
    return energyScaleImpPerWh;
  }

}
