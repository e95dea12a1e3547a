/*
 * Supplies the comparator-configuration loader for this device by extending the shared abstract
 * comparator loader and handing it a value-spec helper. Instances are created only through the
 * factory from getFactory; the factory ignores the device and passes the load parameters to the
 * private constructor, which takes the helper from that Lookup and exposes it through the
 * overridden getValueSpecHelper.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderComparators;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

/**
 * This class reads all relevant comparator information from modbus.
 */
public class LoaderComparators extends AbstractLoaderComparators {

	// CHECKSTYLE:OFF
	private final IValueSpecHelper m_ValueSpecHelper;
	// CHECKSTYLE:ON

	private LoaderComparators(Lookup loadParameters) {
		// Lookup.lookup yields null when no IValueSpecHelper is registered, so the field can hold
		// null.
		m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
	}

	/**
	 * Returns ItemLoader factory for {@link LoaderComparators}
	 * 
	 * @return new ItemLoader factory
	 */
	public static IItemLoaderFactory<IComparatorConfiguration_SubComparators> getFactory() {
		// Each call returns a new factory, which holds no state.
		return new LoaderFactory();
	}

	private static class LoaderFactory implements IItemLoaderFactory<IComparatorConfiguration_SubComparators> {

		@Override
		public Class<IComparatorConfiguration_SubComparators> getItemClass() {
			return IComparatorConfiguration_SubComparators.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
			// The device argument is not used; each call builds a fresh loader with its own lookup
			// result.
			return new LoaderComparators(loadParameters);
		}
	}

	// CHECKSTYLE:OFF
	@Override
	protected IValueSpecHelper getValueSpecHelper() {
		// Returns the helper captured at construction, which may be null.
		return m_ValueSpecHelper;
	}

	// CHECKSTYLE:ON
}
