/*
 * Loads this device's clock-timer settings by reusing the shared AbstractLoaderClockTimerConfig
 * and supplying only which timer actions may be chosen for tariff selection and for output
 * activation. Both action sets come from ClockTimerActionHelper and are fetched once, when the
 * class is initialized.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractLoaderClockTimerConfig;
import de.telranix.pasw.device.umg96pamid.configuration.clocktimer.ClockTimerActionHelper;

import java.util.Set;

import org.openide.util.Lookup;

public class LoaderClockTimerConfig extends AbstractLoaderClockTimerConfig
{

  /**
   * Static, so every loader instance hands out the same two set instances.
   */
  private static final Set<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT = ClockTimerActionHelper.getActionsTariffSelectStatic();
  private static final Set<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE = ClockTimerActionHelper.getActionsOutputActivateStatic();

  /**
   * Fabrikmethode. Erzeugt einen Loader für die Clock-Timer Einstellungen.
   *
   * @return Fabrik
   */
  public static IItemLoaderFactory<IClockTimerConfig> getFactory()
  {
    return new LoaderFactory();
  }

  /**
   * The base loader takes this set as the selectable tariff actions; returning the cached field
   * means no helper call per request.
   */
  @Override
  protected Set<ClockTimerActionUMG96PA> getSelectableActionsTariffActivation()
  {
    return ACTIONS_TARIFF_SELECT;
  }

  @Override
  protected Set<ClockTimerActionUMG96PA> getSelectableActionOutputActivation()
  {
    return ACTIONS_OUTPUT_ACTIVATE;
  }

  /**
   * Registered in the loader table under IClockTimerConfig; createLoader ignores both the device
   * and the load parameters and returns a new loader on each call.
   */
  private static class LoaderFactory implements IItemLoaderFactory<IClockTimerConfig>
  {

    @Override
    public Class<IClockTimerConfig> getItemClass()
    {
      return IClockTimerConfig.class;
    }

    @Override
    public IConfigDeviceLoaderModbus createLoader(IDevice device,
                                                  Lookup loadParameters)
    {
      return new LoaderClockTimerConfig();
    }
  }
}
