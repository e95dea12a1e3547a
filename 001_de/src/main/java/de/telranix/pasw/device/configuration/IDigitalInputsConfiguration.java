package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Provides access to the digital inputs configuration of devices.
 * The number of digital inputs can be different depending on the device type.
 * In addition the digital inputs can be interpreted different depending on the 
 * initially configured inputs that is read from the device.
 *
 * 
 */
public interface IDigitalInputsConfiguration extends IConfigurationItem 
{
  /**
   * Changes of the type selected for an input. Valid choices differ per input and come from
   * getInputTypes.
   */
  public final static String PROPERTY_INPUTTYPE = "DIGINPUT_INPUTTYPE";
  /**
   * Changes of the counters a tariff input increases; the choices come from
   * getSelectableTariffEnergyTypes.
   */
  public final static String PROPERTY_TARIFFENERGIES = "TARIFF_ENERGIES";

  /** 
   * Set of available inputs. If the order changes the hashcode must be different
   * for each element
   * 
   * @return Set of available inputs
   */  
  public Set<Types> getInputs();

  /**
   * Get the selectable types of an input.
   * 
   * @param digitalinput For which input the types must be requested
   * @return Set of selectable types
   */  
  public Set<InputType> getInputTypes(Types digitalinput);
  
  /**
   * Get the access element which marks which type is selected for a digital input
   * 
   * @param digitalinput For which input the types must be requested
   * @return Set of selectable types
   */  
  public Element<InputType> getInputType(Types digitalinput);

  /**
   * Get the s0 interface settings to configure the pulse generation.
   * The selection of the counter value unit will be done by the MeasConfig.
   * 
   * @param digitalinput input for which the settings are requested.
   * @return Settings for the scaling interface
   */
  public IS0InSettings getS0InSettings(Types digitalinput);
  
  /**
   * Get the hint which shall be placed near the s0 input settings.
   * 
   * @param digitalinput input for which the hint must be requested.
   * @return User information for the s0 input settings
   */
  public String getS0InSettingsHint(Types digitalinput);

  /**
   * Get the counter values which are selectabel for the digital input..
   * 
   * @param digitalinputs input for which the settings are requested.
   * @return Set of selectable tariff energies
   */
  public Set<Values> getSelectableTariffEnergyTypes(Types digitalinput);
  
  /**
   * Get the selected counter values that are increased using this tariff.
   * 
   * @param digitalinputs input for which the settings are requested.
   * @return Element to access the set of counters that are increased.
   */
  public Element<Set<Values>> getTariffEnergyTypes(Types digitalinput);

  /**
   * Set of available inputtypes to which an digital input can be configured.
   */
  public enum InputType
  {
    NOTUSED,                  // use this input as digital input.
    COUNTERINPUT,             // use this input as counter input.
    ACTIVATETARIFF,           // use this input to activate the tariff
    SYNCHRONIZERECORDING,     // use this input as status input to synchronize a recording
    ACTIVATERECORDING,        // use this input as activate input for an recording
    SYNCHRONIZETIME,          // use this input as time synchronization
    S0INPUT,                   // use this input as S0 inout to increment a counter. must have the right counter type itself
    /**
     * Declaration order sets ordinal() and compareTo(); inserting or reordering constants changes
     * both for every later constant.
     */
    ACTIVATETARIFF2;          // use this input to activate the second tariff

    /**
     * The bundle key is built from name(), e.g. DigitalInput.InputType.S0INPUT, so renaming a
     * constant needs a matching key. A missing key is logged and the key itself is shown, so the
     * result is never null. Use name() rather than this text to identify a constant.
     */
    @Override
    public String toString()
    {
      final String keyI18N = "DigitalInput.InputType." + name();
      String retI18N = null;

      try
      {
        retI18N = NbBundle.getMessage(IDigitalInputsConfiguration.class, keyI18N);
      }
      catch(final MissingResourceException e)
      {
        retI18N = keyI18N;
        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
      }

      return retI18N != null ? retI18N : keyI18N;
    }
  }
}
