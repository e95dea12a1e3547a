/*
 * Saves the sub-comparator part of a comparator configuration to the device over Modbus.
 * AbstractSaverComparators does the work, and this class only supplies the value-spec helper.
 * getFactory hands the framework a factory whose createSaver builds a saver from the save
 * parameters. The helper is looked up from that Lookup once and is returned by getValueSpecHelper
 * on each call.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverComparators;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

public class SaverComparators extends AbstractSaverComparators
{
    private final IValueSpecHelper m_ValueSpecHelper;
    
    /**
     * There is no null check: if the Lookup holds no IValueSpecHelper, lookup returns null and
     * getValueSpecHelper hands that null to the base class.
     */
    private SaverComparators(Lookup saveParameters)
    {
        m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
    }

    public static IItemSaverFactory<IComparatorConfiguration_SubComparators> getFactory()
    {
        return new SaverFactory();
    }
    
    @Override
    protected IValueSpecHelper getValueSpecHelper()
    {
        return m_ValueSpecHelper;
    }

    private static class SaverFactory implements IItemSaverFactory<IComparatorConfiguration_SubComparators>
    {
        SaverFactory()
        {
            super();
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Class<IComparatorConfiguration_SubComparators> getItemClass()
        {
            return IComparatorConfiguration_SubComparators.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
        {
            // The device argument is ignored; each call builds a fresh saver.
            return new SaverComparators(saveParameters);
        }
    }
}
