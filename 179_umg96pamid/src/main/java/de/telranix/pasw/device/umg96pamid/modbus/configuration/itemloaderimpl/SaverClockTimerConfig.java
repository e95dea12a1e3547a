/*
 * Writes this device's clock-timer settings through the shared AbstractSaverClockTimerConfig,
 * supplying only the timer actions selectable for tariff selection and for output activation. It
 * mirrors LoaderClockTimerConfig and takes both sets from the same ClockTimerActionHelper methods.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractSaverClockTimerConfig;
import de.telranix.pasw.device.umg96pamid.configuration.clocktimer.ClockTimerActionHelper;

import java.util.Set;

import org.openide.util.Lookup;

public class SaverClockTimerConfig extends AbstractSaverClockTimerConfig implements IConfigDeviceSaverModbus
{

  /**
   * Computed once at class initialization and returned as the same instances by every saver.
   */
  private static final Set<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT = ClockTimerActionHelper.getActionsTariffSelectStatic();
  private static final Set<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE = ClockTimerActionHelper.getActionsOutputActivateStatic();

  /**
   * Fabrikmethode. Erzeugt einen Saver für die Clock-Timer Einstellungen.
   *
   * @return Implementierung Fabrikmuster
   */
  public static IItemSaverFactory<IClockTimerConfig> getFactory()
  {
    return new SaverFactory();
  }

  /**
   * The base saver takes this set as the selectable tariff actions.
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
   * Registered in the saver table under IClockTimerConfig; createSaver ignores the device and the
   * save parameters and builds a new saver each time.
   */
  private static class SaverFactory implements IItemSaverFactory<IClockTimerConfig>
  {
    @Override
    public Class<IClockTimerConfig> getItemClass()
    {
      return IClockTimerConfig.class;
    }

    @Override
    public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
    {
      return new SaverClockTimerConfig();
    }
  }
}
