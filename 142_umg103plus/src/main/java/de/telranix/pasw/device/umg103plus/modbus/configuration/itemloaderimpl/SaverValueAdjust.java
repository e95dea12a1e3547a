/*
 * Saves value-adjustment configuration to the device over Modbus. AbstractSaverValueAdjust does
 * the writing, and this class only provides the value-spec helper. The factory from getFactory
 * creates one saver per createSaver call. The helper is looked up from the save parameters once,
 * in the constructor.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverValueAdjust;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

public class SaverValueAdjust extends AbstractSaverValueAdjust
{
    private final IValueSpecHelper m_ValueSpecHelper;
    
    /**
     * A Lookup without an IValueSpecHelper leaves the field null, and getValueSpecHelper returns
     * that null to the base class.
     */
    private SaverValueAdjust(Lookup saveParameters)
    {
        m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
    }

    public static IItemSaverFactory<IValueAdjustment> getFactory()
    {
        return new SaverFactory();
    }
    
    @Override
    protected IValueSpecHelper getValueSpecHelper()
    {
        return m_ValueSpecHelper;
    }

    private static class SaverFactory implements IItemSaverFactory<IValueAdjustment>
    {
        SaverFactory()
        {
            super();
        }

        @Override
        public Class<IValueAdjustment> getItemClass()
        {
            return IValueAdjustment.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
        {
            // The device argument is not used.
            return new SaverValueAdjust(saveParameters);
        }
    }
}
