package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Integrator settings are grouped per sub-integrator. Every per-item getter takes a sub-integrator
 * number, and getNumberSubItems gives how many there are.
 */
public interface IIntegratorConfiguration extends IConfigurationItem
{

  /**
   * Returns the number of usuable integrator configurations in this configuration
   *
   * @return The number of usable integrator configurations
   */
  public int getNumberSubItems();

  /**
   * Returns the input value address of the selected sub-integrator
   *
   * @param subIntegratorNumber The numeric index of the sub-integrator to retrieve the information of
   * @return The address of the input value as an {@link Element}{@code <}Integer{@code >}
   */
  public Element<Integer> getInputValueAddress(int subIntegratorNumber);

  /**
   * Returns the available options for the clear-integrator setting
   *
   * @return The available options
   */
  public Set<ClearIntegratorSettingType> getClearIntegratorSettingTypes();

  /**
   * Returns the value of the clear-integrator settings. true := clearing is
   * enabled; false := clearing is disabled
   * <p>
   * If the clearing of the integrator is enabled, the integrators counter gets
   * reset to value 0 whenever the value to be integrated reaches the value 0
   * for at least 60seconds. After that, the counter starts again and the new
   * value of the integral is compared against the maximum value stored in the
   * device.
   *
   * @param subIntegratorNumber The numeric index of the sub-integrator to retrieve the information of
   * @return The setting of the clear-integrator setting
   */
  public Element<ClearIntegratorSettingType> getClearIntegratorSetting(int subIntegratorNumber);

  /**
   * Returns the result value address of the selected sub-integrator
   *
   * @param subIntegratorNumber The numeric index of the sub-integrator to retrieve the information of
   * @return The address of the result value
   */
  public int getResultValueAddress(int subIntegratorNumber);


  /**
   * Stands in for a boolean so it can be offered as a selectable, translated option. Declaration
   * order gives ordinals FALSE=0 and TRUE=1, the same numbering as the stored property described
   * below.
   */
  public enum ClearIntegratorSettingType {
    FALSE, TRUE;

    @Override
    public String toString() {
      // The key is derived from name(), for example
      // "IntegratorsConfig.ClearIntegratorSettings.TRUE". If the bundle lacks it, a warning is
      // logged and the key itself becomes the label.
      final String keyI18N = "IntegratorsConfig.ClearIntegratorSettings." + name();
      String retI18N;
      try {
        retI18N = NbBundle.getMessage(IIntegratorConfiguration.class, keyI18N);
      } catch (final MissingResourceException e) {
        retI18N = keyI18N;
        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
      }
      return retI18N != null ? retI18N : keyI18N;
    }
  }
  /**
   * PasW stores the ClearIntegratorSetting as a RegisterProperty of the type
   * TrueFalse 1:=TRUE 0:=FALSE
   */
  public static final String PROPERTY_INTEGRATOR_CLRINTGR = "INTEGRATOR_CLEARINTEGRATOR";

  /**
   * PasW stores the InputValueAddress as a RegisterProperty of the type
   * UnitlessZeroBased
   */
  public static final String PROPERTY_INTEGRATOR_INPVALADDR = "INTEGRATOR_INPUTVALUEADDRESS";

}
