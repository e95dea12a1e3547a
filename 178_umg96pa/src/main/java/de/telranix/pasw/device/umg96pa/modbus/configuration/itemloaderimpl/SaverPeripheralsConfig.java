/*
 * Write-side twin of the peripherals loader: it passes the save parameters to the shared
 * peripherals saver and supplies this device's connection-usage helper. The nested factory lets
 * the saver table create one saver per request.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractSaverPeripheralsConfig;
import de.telranix.pasw.device.umg96pa.configuration.peripherals.ConnUsageHelper;

import org.openide.util.Lookup;

public class SaverPeripheralsConfig extends AbstractSaverPeripheralsConfig
{
	/**
	 * Private, so only the nested factory constructs savers; the factory forwards its Lookup
	 * unchanged.
	 */
	private SaverPeripheralsConfig(Lookup saveParameters)
	{
		super(saveParameters);
	}

	public static IItemSaverFactory<IPeripheralsConfig> getFactory()
	{
		return new SaverFactory();
	}

	@Override
	protected IConnUsageHelper getConnUsageHelper()
	{
		return ConnUsageHelper.getInstance();
	}

	private static class SaverFactory implements IItemSaverFactory<IPeripheralsConfig>
	{
		@Override
		public Class<IPeripheralsConfig> getItemClass()
		{
			return IPeripheralsConfig.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
		{
			return new SaverPeripheralsConfig(saveParameters);
		}
	}
}
