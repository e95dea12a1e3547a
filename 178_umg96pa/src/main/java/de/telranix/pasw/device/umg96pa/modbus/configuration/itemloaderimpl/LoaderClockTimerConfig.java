/*
 * Adapts the shared clock timer loader to this device by giving it the device's selectable
 * tariff-selection and output-activation action sets. It also exposes the factory that the device
 * loader table registers for the clock timer item.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractLoaderClockTimerConfig;
import de.telranix.pasw.device.umg96pa.configuration.clocktimer.ClockTimerActionHelper;

import java.util.Set;

import org.openide.util.Lookup;

public class LoaderClockTimerConfig extends AbstractLoaderClockTimerConfig
{
	/**
	 * Both sets are fetched once at class initialization and shared by every loader instance. The
	 * overrides below return these same objects on each call.
	 */
	private static final Set<ClockTimerActionUMG96PA> ACTIONS_TARIFF_SELECT = ClockTimerActionHelper.getActionsTariffSelectStatic();
	private static final Set<ClockTimerActionUMG96PA> ACTIONS_OUTPUT_ACTIVATE = ClockTimerActionHelper.getActionsOutputActivateStatic();

	public static IItemLoaderFactory<IClockTimerConfig> getFactory()
	{
		return new LoaderFactory();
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

	private static class LoaderFactory implements IItemLoaderFactory<IClockTimerConfig>
	{
		@Override
		public Class<IClockTimerConfig> getItemClass()
		{
			return IClockTimerConfig.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
		{
			return new LoaderClockTimerConfig();
		}
	}
}
