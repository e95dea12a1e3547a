/*
 * Write-side counterpart of the clock timer loader: it gives the shared clock timer saver the
 * tariff-selection and output-activation action sets. It also exposes the factory that the device
 * saver table registers for the clock timer item.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractSaverClockTimerConfig;
import de.telranix.pasw.device.umg96pa.configuration.clocktimer.ClockTimerActionHelper;

import java.util.Set;

import org.openide.util.Lookup;

public class SaverClockTimerConfig extends AbstractSaverClockTimerConfig
{
	/**
	 * Computed once when the class is initialised and shared by all saver instances. Both sets
	 * come from the same helper methods the loader uses.
	 */
	private static final Set<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT = ClockTimerActionHelper.getActionsTariffSelectStatic();
	private static final Set<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE = ClockTimerActionHelper.getActionsOutputActivateStatic();

	public static IItemSaverFactory<IClockTimerConfig> getFactory()
	{
		return new SaverFactory();
	}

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
