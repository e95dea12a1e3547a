package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent;

import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

/**
 * Interface to supply additional value types
 */
public interface IAdditionalValuesSupplier {

  /**
   * Adds additional value types
   * @param maps the map factory
   * @param firmwareRelease the firmware version
   */
  public void addValueTypes(final MapsCreatorSubTyped<ValueParams> maps, final float firmwareRelease);

  /**
   * Adds additional address ranges
   * @param maps the map factory
   * @param firmwareRelease the firmware version
   */
  public void addAddressRanges(final ValueMapsHelper<ValueParams> maps, final float firmwareRelease);
}
