package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;
import java.util.function.Supplier;

/**
 * Voltage and current connection mode of a device. hasVoltageConfig and hasCurrentConfig tell
 * whether each part has to be configured. getVoltageConnectionModes is excluded from element
 * extraction and only serves as the selection source.
 */
public interface IMeasCircuitConfig extends IConfigurationItem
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
   * PasW stores the voltage connection L3 x3 as a RegisterProperty of the type NullableBoolean:
   * 0 = FALSE
   * 1 = TRUE
   * 2 = Disabled
   *
   * If the property is missing, the default is disabled
   */
  public static final String PROPERTY_VOLTAGE_CONNECTION_MODE_L3_X3_MEASUREMENT = "IMeasCircuitConfig.VOLTAGE_CONNECTION_MODE_L3_X3_MEASUREMENT";

  /**
   * Returns the available voltage connection modes for the device
   *
   * @return A set of available connection modes
   */
  @IgnoreForElementExtractor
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
  public Element<CurrentConnectionMode> getCurrentConnectionMode();

  /**
   * Depending on the device type, the voltage and current measurement circuits
   * need to be configured.
   * <p>
   * Before we can read the device registers, we need to determine whether or not we need to configure the voltage/current
   * measuring circuits and if yes, which ones.
   *
   * @return true if the voltage measuring circuit needs to be configured
   */
  public boolean hasVoltageConfig();

  /**
   * Before we can read the device registers, we need to determine whether or not we need to configure the voltage/current
   * measuring circuits and if yes, which ones.
   *
   * @return true if the current measuring circuit needs to be configured
   * @see #hasVoltageConfig()
   */
  public boolean hasCurrentConfig();

  /**
   * This enum contains all voltage connection modes, which are available on the devices.
   * <p>
   * Take a look into the devices manuals to know more about in which scenarios to use which mode.
   */
  public enum VoltageConnectionMode implements IElementContentDisplayer
  {

    /**
     * The supplier is called on every getDisplayString, so the translation is looked up each time
     * it is shown.
     */
    FourWire(Bundle::MeasCircuitConfig_VoltageConnectionMode_FourWire),
    ThreeWire(Bundle::MeasCircuitConfig_VoltageConnectionMode_ThreeWire),
    L3_X3_MEASUREMENT(Bundle::MeasCircuitConfig_VoltageConnectionMode_L3X3Measurement);

    /**
     * Display text comes from this supplier; the ID comes only from the constant name.
     */
    private final Supplier<String> m_DisplayNameSupplier;

    /**
     * Each constant passes its own Bundle method reference, so adding a constant needs a matching
     * Bundle entry.
     */
    VoltageConnectionMode(Supplier<String> displayNameSupplier)
    {
      m_DisplayNameSupplier = displayNameSupplier;
    }

    @Override
    public String getIDString()
    {
      // Gives, for example, "VoltageConnectionMode.FourWire". Constants must not get class bodies,
      // since getClass() would then return an anonymous subclass and change the prefix.
      return this.getClass().getSimpleName() + "." + name();
    }

    @Override
    public String getDisplayString()
    {
      // Evaluated lazily on each call.
      return m_DisplayNameSupplier.get();
    }
  }

  /**
   * This enum contains all current connection modes, which are available on the devices.
   * <p>
   * Take a look into the devices manuals to know more about in which scenarios to use which mode.
   */
  public enum CurrentConnectionMode implements IElementContentDisplayer
  {

    /**
     * Same display scheme as VoltageConnectionMode: a per-constant Bundle supplier.
     */
    TwoWire(Bundle::MeasCircuitConfig_CurrentConnectionMode_TwoWire),
    ThreeWire(Bundle::MeasCircuitConfig_CurrentConnectionMode_ThreeWire);

    private final Supplier<String> m_DisplayNameSupplier;

    CurrentConnectionMode(Supplier<String> displayNameSupplier)
    {
      m_DisplayNameSupplier = displayNameSupplier;
    }

    @Override
    public String getIDString()
    {
      // Gives, for example, "CurrentConnectionMode.TwoWire". The same rule on class bodies
      // applies.
      return this.getClass().getSimpleName() + "." + name();
    }

    @Override
    public String getDisplayString()
    {
      return m_DisplayNameSupplier.get();
    }
  }
}
