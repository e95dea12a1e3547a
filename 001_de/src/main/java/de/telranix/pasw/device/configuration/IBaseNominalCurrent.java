package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.SingleValue;

import java.util.Set;

/**
 * The base interface for all devices that provides access to the nominal
 * current configuration.
 *
 */
public interface IBaseNominalCurrent extends IConfigurationItem
{
  /**
   * Get the currently configured nominal current of an input.
   *
   * @param input The input to which the nominal current is requested.
   *
   * @return The nominal current of the input.
   */
  public Element<SingleValue> getNominalCurrent(Input input);

  /**
   * Get a set of all available inputs.
   *
   * @return Set of all available inputs
   */
  public Set<Input> getInputs();
}
