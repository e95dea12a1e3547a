/*
 * Specialises the shared peripherals loader for this device. The base class receives the load
 * parameters through the constructor and gets the device's connection-usage helper through
 * getConnUsageHelper. The nested factory lets the loader table create one loader per request.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractLoaderPeripheralsConfig;
import de.telranix.pasw.device.umg96pa.configuration.peripherals.ConnUsageHelper;

import org.openide.util.Lookup;

public class LoaderPeripheralsConfig extends AbstractLoaderPeripheralsConfig
{
	/**
	 * Private, so loaders are made only by the nested factory, which forwards the Lookup it was
	 * given unchanged.
	 */
	private LoaderPeripheralsConfig(Lookup loadParameters)
	{
		super(loadParameters);
	}

	public static IItemLoaderFactory<IPeripheralsConfig> getFactory()
	{
		return new LoaderFactory();
	}

	@Override
	protected IConnUsageHelper getConnUsageHelper()
	{
		return ConnUsageHelper.getInstance();
	}

	private static class LoaderFactory implements IItemLoaderFactory<IPeripheralsConfig>
	{
		@Override
		public Class<IPeripheralsConfig> getItemClass()
		{
			return IPeripheralsConfig.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
		{
			return new LoaderPeripheralsConfig(loadParameters);
		}
	}
}
