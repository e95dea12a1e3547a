/*
 * Gives AbstractSaverComparators the IValueSpecHelper it needs to save the sub-comparator
 * configuration. The helper is looked up from the save parameters when the saver is created.
 * Savers come only from the nested factory, with one new saver per createSaver call.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverComparators;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

public class SaverComparators extends AbstractSaverComparators
{


	private final IValueSpecHelper m_ValueSpecHelper;

	private SaverComparators(Lookup saveParameters)
	{
		super();
		// Looked up once; if the save parameters hold no helper, the Lookup returns null and
		// getValueSpecHelper then returns null.
		this.m_ValueSpecHelper =  saveParameters.lookup(IValueSpecHelper.class);
	}

	public static IItemSaverFactory<IComparatorConfiguration_SubComparators> getFactory()
	{
		return new SaverFactory();
	}

	@Override
	protected IValueSpecHelper getValueSpecHelper()
	{
		return this.m_ValueSpecHelper;
	}



	private static class SaverFactory implements IItemSaverFactory<IComparatorConfiguration_SubComparators>
	{

		@Override
		public Class<IComparatorConfiguration_SubComparators> getItemClass()
		{
			return IComparatorConfiguration_SubComparators.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
		{
			// Only the save parameters are used; the device is ignored.
			return new SaverComparators(saveParameters);
		}
	}
}
