/*
 * Gives the shared value-adjustment loader the address ranges and the value specification helper
 * for this device, both taken from the load parameters handed to the factory. The constructor
 * resolves them once, so each loader instance answers from the parameters of the createLoader call
 * that made it.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderValueAdjust;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.ValueMapUtils;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Set;

import org.openide.util.Lookup;

public class LoaderValueAdjust extends AbstractLoaderValueAdjust
{
	/**
	 * Value map resolved from the load parameters; its address range contents are what the base
	 * loader reads.
	 */
	private final INumericValueMap<ValueParams> m_ValueMap;
	private final IValueSpecHelper m_ValueSpecHelper;

	private LoaderValueAdjust(Lookup loadParameters)
	{
		m_ValueMap = ValueMapUtils.resolveValueMapFromLoadSaveParameters(loadParameters);
		// Taken straight from the Lookup, and getValueSpecHelper returns whatever this lookup
		// found.
		m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
	}

	public static IItemLoaderFactory<IValueAdjustment> getFactory()
	{
		return new LoaderFactory();
	}

	@Override
	protected Set<AddressRange> getAddressRanges()
	{
		return m_ValueMap.getAddressRangeContents();
	}

	@Override
	protected IValueSpecHelper getValueSpecHelper()
	{
		return m_ValueSpecHelper;
	}

	private static class LoaderFactory implements IItemLoaderFactory<IValueAdjustment>
	{
		@Override
		public Class<IValueAdjustment> getItemClass()
		{
			return IValueAdjustment.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
		{
			return new LoaderValueAdjust(loadParameters);
		}
	}
}
