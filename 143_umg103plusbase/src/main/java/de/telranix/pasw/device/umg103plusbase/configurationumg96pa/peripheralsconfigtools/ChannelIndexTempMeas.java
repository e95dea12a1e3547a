/*
 * Describes the single temperature-measurement input channel as an IInOutChannelIndex, with one
 * shared instance created at class load and handed out by getInstance. Its ID string comes from
 * the Temp_Extern enum name, its legacy ID from the name of a Temperature type built once, and its
 * display text from the localized bundle.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * Channel index for the temperature measurement.
 *
 */
public final class ChannelIndexTempMeas implements IInOutChannelIndex {

  private static final ChannelIndexTempMeas INSTANCE = new ChannelIndexTempMeas();

  private static final IType TYPE_TEMPMEAS =
      TypeBuilder.of(Type.Temperature).build();

  /** The ID-String */
  private static final String ID_STRING = Types.Temp_Extern.name();

  private ChannelIndexTempMeas() {
    // Hide constructor
  }

  public static ChannelIndexTempMeas getInstance() {
    return INSTANCE;
  }

  @Override
  public String getIDString() {
    return ID_STRING;
  }

  public String getLegacyIDString() {
    return TYPE_TEMPMEAS.getName();
  }

  public static IType getType() {
    return TYPE_TEMPMEAS;
  }

  @Override
  public String getDisplayString() {
    return Bundle.Device_PeripheralsSettings_TemperaturMeasurement();
  }

  /**
   * Returns an empty string, never null, so callers get no additional text.
   */
  public String getAdditionalDescription() {
    return "";
  }
}
