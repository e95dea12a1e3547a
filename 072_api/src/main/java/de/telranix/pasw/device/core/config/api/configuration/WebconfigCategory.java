/*
 * Lists the categories a configuration item reports through getCategory. Both displayer methods
 * return the constant name, for example INPUTS_OUTPUTS.
 */
package de.telranix.pasw.device.core.config.api.configuration;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public enum WebconfigCategory implements IElementContentDisplayer {

  COMMON,
  MEASUREMENT,
  RECORDING,
  INPUTS_OUTPUTS,
  LOGIC,
  SYSTEM,
  UNKNOWN;

  @Override
  public String getIDString() {
    return this.name();
  }

  @Override
  public String getDisplayString() {
    return this.name();
  }

}
