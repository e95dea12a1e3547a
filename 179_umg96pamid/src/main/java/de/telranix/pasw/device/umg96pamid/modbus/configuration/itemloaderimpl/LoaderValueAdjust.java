/*
 * Plugs this device's value map into the generic value-adjustment loader. The abstract base does
 * the loading, while this subclass supplies the address ranges from ValueMapUMG96PA and the value
 * spec helper. Instances come only from the factory that getFactory returns. That factory's
 * createLoader builds a new loader on each call, and its item class tells callers it handles
 * IValueAdjustment items.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.umg103plusbase.configuration.valuemaps.IValueSpecHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderValueAdjust;
import de.telranix.pasw.device.umg96pamid.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.ValueMapUMG96PA;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;

import java.util.Set;

public class LoaderValueAdjust
         extends AbstractLoaderValueAdjust {

    /**
     * Private so that loaders are created only through LoaderFactory.
     */
    private LoaderValueAdjust() {
    }

    public static IItemLoaderFactory<IValueAdjustment> getFactory() {
        return new LoaderFactory();
    }

    protected Set<AddressRange> getAddressRanges() {
        return ValueMapUMG96PA.getInstance().getAddressRangeContents();
    }

    protected IValueSpecHelper getValueSpecHelper() {
        return ValueSpecHelper.getInstance();
    }

    private static class LoaderFactory implements IItemLoaderFactory<IValueAdjustment> {

        @Override
        public Class<IValueAdjustment> getItemClass() {
            return IValueAdjustment.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderValueAdjust();
        }

    }

}
