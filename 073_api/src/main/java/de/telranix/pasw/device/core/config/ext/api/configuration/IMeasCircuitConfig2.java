package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;
import java.util.function.Supplier;

import org.openide.util.NbBundle;

/**
 * The property key strings are identical to those in IMeasCircuitConfig, so both interfaces use
 * the same property names.
 */
public interface IMeasCircuitConfig2 extends IConfigurationItem
{

  /**
   * PasW stores the VoltageConnectionMode as a RegisterProperty of the type S
   */
  public static final String PROPERTY_VOLTAGECONNECTIONMODE = "IMeasCircuitConfig.VOLTAGECONNECTIONMODE";

  /**
   * PasW stores the current connection as a RegisterProperty of the type S
   */
  public static final String PROPERTY_CURRENTCONNECTIONMODE = "IMeasCircuitConfig.CURRENTCONNECTIONMODE";

  /**
   * Returns the available voltage connection modes for the device
   *
   * @return A set of available connection modes
   */
  public Set<VoltageConnectionMode> getVoltageConnectionModes();

  /**
   * Returns the current voltage connection mode the device is configured on
   *
   * @return The current connection mode
   */
  @ElementSelectionSource(method = "getVoltageConnectionModes")
  public Element<VoltageConnectionMode> getVoltageConnectionMode();

  /**
   * Returns the available current connection modes for the device
   *
   * @return A set of available connection modes
   */
  public Set<CurrentConnectionMode> getCurrentConnectionModes();

  /**
   * Returns the current current connection mode the device is configured on
   *
   * @return The current connection mode
   */
  @ElementSelectionSource(method = "getCurrentConnectionModes")
  public Element<CurrentConnectionMode> getCurrentConnectionMode();

  /**
   * Depending on the device type, the voltage and current measurement circuits
   * need to be configured.
   *
   * @return true if the voltage measuring circuit needs to be configured
   */
  public boolean hasVoltageConfig();

  /**
   * Before we can read the device registers, we need to determine whether or not
   * we need to configure the voltage/current measuring circuits and if yes,
   * which ones.
   *
   * @return true if the current measuring circuit needs to be configured
   * @see #hasVoltageConfig()
   */
  public boolean hasCurrentConfig();

  /**
   * This enum contains all voltage connection modes, which are available on the
   * devices.<p>
   * Take a look into the devices manuals to know more about in which scenarios
   * to use which mode.
   */
  public enum VoltageConnectionMode implements IElementContentDisplayer
  {
    /**
     * Every name starts with the 7-character prefix "Mode_U_". toString and getIDString strip it,
     * so a new constant needs the same prefix.
     */
    Mode_U_3p4w(Bundle::VoltageConnection_Mode_U_3p4w_displayname),
    Mode_U_3p4wu(Bundle::VoltageConnection_Mode_U_3p4wu_displayname),
    Mode_U_3p4u(Bundle::VoltageConnection_Mode_U_3p4u_displayname),
    Mode_U_2p4w(Bundle::VoltageConnection_Mode_U_2p4w_displayname),
    Mode_U_1p2w1(Bundle::VoltageConnection_Mode_U_1p2w1_displayname),
    Mode_U_3p2u(Bundle::VoltageConnection_Mode_U_3p2u_displayname),
    Mode_U_1p2w(Bundle::VoltageConnection_Mode_U_1p2w_displayname),
    Mode_U_3p5w(Bundle::VoltageConnection_Mode_U_3p5w_displayname),
    Mode_U_3p3w(Bundle::VoltageConnection_Mode_U_3p3w_displayname),
    Mode_U_3p3wu(Bundle::VoltageConnection_Mode_U_3p3wu_displayname),
    Mode_U_3p1w(Bundle::VoltageConnection_Mode_U_3p1w_displayname);

    /**
     * Supplies the translated display text, called on each getDisplayString.
     */
    private final Supplier<String> m_Translator;

    VoltageConnectionMode( Supplier<String> translator)
    {
      m_Translator = translator;
    }

    @Override // must be the bare identifier
    public String toString() {
      // substring(7) removes "Mode_U_", so Mode_U_3p4w gives "3p4w". A name shorter than 7
      // characters would throw StringIndexOutOfBoundsException.
      return this.name().substring(7);
    }

    /**
     * Used to ID the sub element if any
     *
     * @return The ID string
     */
    @Override
    public String getIDString() {
      // Same stripped name as toString, so renaming a constant changes its ID.
      return this.name().substring(7);
    }

    /**
     * The visible string
     *
     * @return The string to display
     */
    @Override
    public String getDisplayString() {
      // Resolved on every call, not cached.
      return m_Translator.get();
    }
  }

  /**
   * Unlike VoltageConnectionMode, there is no supplier here; the display text is looked up by key
   * in getDisplayString.
   */
  public enum CurrentConnectionMode implements IElementContentDisplayer
  {
    /**
     * Every name starts with the 7-character prefix "Mode_I_", which is stripped for the ID and
     * toString.
     */
    Mode_I_3p4w(),
    Mode_I_3p2i(),
    Mode_I_3p2i0(),
    Mode_I_3p3w3(),
    Mode_I_3p3w(),
    Mode_I_2p4w(),
    Mode_I_1p2i(),
    Mode_I_1p2w(),
    Mode_I_3p5w(),
    Mode_I_3p1w(),
    Mode_I_TN_C(),
    Mode_I_TN_C_S(),
    Mode_I_TN_S(),
    Mode_I_TT(),
    Mode_I_IT(),
    /**
     * The suffix stays in the ID, so this constant's ID is "3p4w_SHORT_VERSION", distinct from
     * "3p4w".
     */
    Mode_I_3p4w_SHORT_VERSION(),
    Mode_I_3p2i_SHORT_VERSION(),
    Mode_I_3p2i0_SHORT_VERSION(),
    Mode_I_3p3w3_SHORT_VERSION(),
    Mode_I_3p3w_SHORT_VERSION(),
    Mode_I_2p4w_SHORT_VERSION(),
    Mode_I_1p2i_SHORT_VERSION(),
    Mode_I_1p2w_SHORT_VERSION(),
    Mode_I_3p1w_SHORT_VERSION();

    @Override // must be the bare identifier
    public String toString() {
      // substring(7) drops "Mode_I_", for example Mode_I_TN_C gives "TN_C". Every name must be
      // longer than 7 characters.
      return this.name().substring(7);
    }

    /**
     * Used to ID the sub element if any
     *
     * @return The ID string
     */
    @Override
    public String getIDString() {
      // Matches toString, so the ID and the bare identifier always agree.
      return this.name().substring(7);
    }

    /**
     * The visible string
     *
     * @return The string to display
     */
    @Override
    public String getDisplayString() {
      // Uses the full name(), not the stripped ID, for example
      // "CurrentConnection.Mode_I_3p4w.displayname". Here a missing key is not caught.
      return NbBundle.getMessage(IMeasCircuitConfig2.class, "CurrentConnection." + this.name() + ".displayname");
    }
  }
}
