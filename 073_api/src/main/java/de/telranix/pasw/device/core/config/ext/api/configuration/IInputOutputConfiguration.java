package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Defines the configuration of in-/output configurations
 *
 */
public interface IInputOutputConfiguration extends IConfigurationItem
{

  /**
   * Returns the possible pulse-outputs than can emit pulses in the given value.
   *
   * @return A set of pulse-outs
   */
  public Set<Types> getPulseOutputs();

  /**
   * Returns the pulse factor for the given value type of impulse outputs that
   * relates the value to emit a pulse in kWh or kVArh
   *
   * @param type The pulse counter for the kWh/kVArh value
   * @return An {@link Element}{@code <}Double{@code >} representing the pulse
   * counter for a value of 1kWh
   */
  public Element<Double> getPulseOutFactor(Types type);

  /**
   * Returns a hint for the pulse factor for the given value type of impulse
   * outputs that
   * relates the value to emit a pulse in kWh or kVArh
   *
   * @param type The value type for the impulses
   * @return A string containing the user hint
   */
  public String getPulseOutFactorHint(Types type);

  /**
   * Returns the pulse duration for the given value type of impulse outputs
   *
   * @param type The value type for the impulses
   * @return The impulse duration in ms
   */
  public Element<Integer> getPulseOutWidth(Types type);

  /**
   * Returns a hint for the impulse duration for the given value type of
   * impulse outputs
   *
   * @param type The value type for the impulses
   * @return A string containing the user hint
   */
  public String getPulseOutWidthHint(Types type);

  /**
   * Returns the terminals that can take on assignments
   *
   * @return A set of {@link Terminal}
   */
  public Set<Terminal> getTerminals();

  /**
   * Returns the string representation of the given terminal
   *
   * @param terminal The terminal to display
   * @return The display-string
   */
  public String getTerminalName(Terminal terminal);

  /**
   * Returns the assignments offered for one terminal. The value of getTerminalAssignment is
   * expected to be one of them.
   */
  public Set<TerminalAssignment> getTerminalAssignments(Terminal terminal);

  /**
   * Returns the assignment for the given connections
   *
   * @param terminal The terminal for which the assignment is to be returned
   * @return The assignment of the terminals
   */
  public Element<TerminalAssignment> getTerminalAssignment(Terminal terminal);

  /**
   * Returns a hint for the assignment of the given terminals
   *
   * @param terminal The terminal for which the assignment is to be returned
   * @return The hint for the assignment
   */
  public String getTerminalAssignmentHint(Terminal terminal);

  /**
   * Terminals that can carry a TerminalAssignment. Each one is passed to the per-terminal getters
   * above.
   */
  public enum Terminal {

    /**
     * Represents the first terminal which can be assigned to one of the
     * available options
     */
    TERMINAL1,
    /**
     * Represents the second terminal which can be assigned to one of the
     * available options
     */
    TERMINAL2
  }

  /**
   * Assignment options for a terminal. The constant names form the i18n keys in toString, so
   * renaming a constant also requires renaming its bundle entry.
   */
  public enum TerminalAssignment {

    /**
     * Represents the pulseout option on the active energy in [kWh]
     */
    PULSEOUT_WH,
    /**
     * Represents the pulseout option on the reactive energy in [kVARh]
     */
    PULSEOUT_VARH,
    /**
     * Represents the comparator 1 option in the logic
     */
    COMPARATOR1,
    /**
     * Represents the comparator 2 option in the logic
     */
    COMPARATOR2,
    /**
     * Represents the analogue value option
     */
    ANALOGUEOUTPUT1,
    ANALOGUEOUTPUT2,
    /**
     * Represents the digital input on the device 1
     */
    DIGITALINPUT1,
    /**
     * Represents the digital input on the device 2
     */
    DIGITALINPUT2,
    PROFIBUSREMOTEOUT1,
    PROFIBUSREMOTEOUT2,
    /**
     * Represents the active energy in an IEC60870-5-101 compatible format.
     */
    TARIFF_WH,
    /**
     * Represents the reactive energy in an IEC60870-5-101 compatible format.
     */
    TARIFF_VARH,
    /**
     * Represents the active and the reactive energy in an IEC60870-5-101 compatible format.
     */
    TARIFF_WHVARH;

    /**
     * Builds the key from name(), for example "InputOutputConfig.TerminalAssign.PULSEOUT_WH". A
     * missing bundle entry is logged and the raw key is shown, so this never throws for a missing
     * translation.
     */
    @Override
    public String toString() {
      final String keyI18N = "InputOutputConfig.TerminalAssign." + name();
      String retI18N;
      try {
        retI18N = NbBundle.getMessage(IInputOutputConfiguration.class, keyI18N);
      } catch (final MissingResourceException e) {
        retI18N = keyI18N;
        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
      }
      // Covers a null bundle result the same way as a missing key.
      return retI18N != null ? retI18N : keyI18N;
    }
  }

  /**
   * PasW stores the factor as a RegisterProperty of the type Unit -> IRegisterProperty
   */
  public static final String PROPERTY_IMPULSEOUT_FACTOR = "IMPULSEOUT_FACTOR";

  /**
   * PasW stores the pulsewidth of terminal-impulseout in Milliseconds [ms]
   */
  public static final String PROPERTY_IMPULSEOUT_PULSEWIDTH = "IMPULSEOUT_PULSEWIDTH";

  /**
   * PasW stores the TerminalAssignment as a
   * RegisterProperty of the type S
   */
  public static final String PROPERTY_TERMINAL_ASSIGNMENT = "TERMINAL_ASSIGNMENT";

}
