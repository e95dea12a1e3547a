package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent;

import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Base implementation
 */
public abstract class BaseValueSupplier implements IAdditionalValuesSupplier  {

  private final ValueFormat m_ValueFormat;

  /**
   * Constructor
   * @param valueFormat the value format
   */
  public BaseValueSupplier(final ValueFormat valueFormat) {
    m_ValueFormat = valueFormat;
  }

  /**
   * Put a value for three phases and the phase sum, using the default value format
   * @param maps the map builder wrapper
   * @param value the value
   * @param baseAddr the base address
   */
  protected void putValue4(final MapsCreatorSubTyped<ValueParams> maps, final Values value, final int baseAddr) {
    // Uses the format given to the constructor.
    putValue4(maps, value, baseAddr, m_ValueFormat);
  }

  /**
   * Put a value for three phases and the phase sum to the builder
   * @param maps the map builder wrapper
   * @param value the value
   * @param baseAddr the base address
   * @param vFormat the value format
   */
  protected void putValue4(final MapsCreatorSubTyped<ValueParams> maps,
                           final Values value, final int baseAddr, final ValueFormat vFormat) {
    // The three phase values start at baseAddr.
    maps.putValue3(value, baseAddr, vFormat);
    // The sum sits after three values of the format's size: with a 2-word format and base 100, the
    // sum is at 106.
    maps.putValue(value, Types.SUM13, baseAddr + (vFormat.getSizeInWords() * 3), vFormat);
  }

}
