/*
 * Loads value-adjustment configuration for this device type over Modbus. AbstractLoaderValueAdjust
 * does the loading, and this class only supplies the device-specific pieces it asks for. The
 * framework takes a factory from getFactory and calls createLoader with the load parameters. The
 * new loader pulls a value-spec helper and the ValueMapUMG103Plus from that Lookup once, in its
 * constructor. The base class then reads both back through getValueSpecHelper and
 * getAddressRanges.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderValueAdjust;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Set;

import org.openide.util.Lookup;

public class LoaderValueAdjust extends AbstractLoaderValueAdjust
{
    private final IValueSpecHelper m_ValueSpecHelper;
    private final ValueMapUMG103Plus m_ValueMap;
    
    /**
     * Private, so instances come only from the factory. The asserts catch a Lookup lacking either
     * object only when assertions are enabled; otherwise a missing value map shows up as a
     * NullPointerException in getAddressRanges.
     */
    private LoaderValueAdjust(Lookup loadParameters)
    {
        m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
        m_ValueMap = loadParameters.lookup(ValueMapUMG103Plus.class);

        assert m_ValueSpecHelper != null:"a";
        assert m_ValueMap != null:"b";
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
        LoaderFactory()
        {
            super();
        }

        @Override
        public Class<IValueAdjustment> getItemClass()
        {
            return IValueAdjustment.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
        {
            // The device argument is not used; everything the loader needs comes from
            // loadParameters.
            return new LoaderValueAdjust(loadParameters);
        }
    }
}
