/*
 * Lists the supported temperature measurement modes and derives, from each constant's name, an
 * identifier, a localized label and a debug text, all starting with the same prefix.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.temperaturemeas;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;

import org.openide.util.NbBundle;

public enum TempMeasModeCommon implements ITempMeasMode, IElementContentDisplayer {

  TEMPMEAS_PT100,
  TEMPMEAS_PT1000,
  TEMPMEAS_KTY83,
  TEMPMEAS_KTY84,
  TEMPMEAS_RESISTANCE,
  TEMPMEAS_VOLTAGE;

  private static final String ID_PREFIX = "DeviceConfig.TempMeasMode";

  @Override
  public String getIDString() {
    return String.format("%s.%s",
                         ID_PREFIX,
                         this.name());
  }

  /**
   * Resolves the same key that getIDString returns, e.g. TEMPMEAS_PT100 gives
   * DeviceConfig.TempMeasMode.TEMPMEAS_PT100, so renaming a constant needs a matching bundle
   * entry.
   */
  public String getDisplayString() {
    return NbBundle.getMessage(TempMeasModeCommon.class,
                               String.format("%s.%s",
                                             ID_PREFIX,
                                             this.name()));
  }

  @Override
  public String toString() {
    // Braces instead of a dot keep this text apart from the ID, e.g.
    // DeviceConfig.TempMeasMode{TEMPMEAS_KTY83}.
    return String.format("%s{%s}",
                         ID_PREFIX,
                         this.name());
  }
}
