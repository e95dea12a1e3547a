/*
 * Supplies this device's value map and value-spec helper to the shared value-adjustment loader.
 * Both are resolved from the load parameters when the factory creates a loader, and they are then
 * kept for that loader's lifetime. The base class AbstractLoaderValueAdjust calls the two
 * protected hooks to learn which address ranges exist and how to interpret their values.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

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

public class LoaderValueAdjust extends AbstractLoaderValueAdjust {
    /**
     * Value map resolved from the load parameters; it is the source of the address ranges the base
     * class works through.
     */
    private final INumericValueMap<ValueParams> m_ValueMap;
    private final IValueSpecHelper m_ValueSpecHelper;

    private LoaderValueAdjust(Lookup loadParameters) {
        super();
        // The value map and the spec helper must both be obtainable from loadParameters. They are
        // looked up once here, not on each load.
        m_ValueMap = ValueMapUtils.resolveValueMapFromLoadSaveParameters(loadParameters);
        m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
    }

    public static IItemLoaderFactory<IValueAdjustment> getFactory() {
        return new LoaderFactory();
    }

    /**
     * Returns the value map's address ranges as they are, so the set the base class sees depends
     * entirely on the map resolved at construction.
     */
    protected Set<AddressRange> getAddressRanges() {
        return m_ValueMap.getAddressRangeContents();
    }

    /**
     * Returns the helper as looked up from the load parameters, which is null if the lookup found
     * nothing.
     */
    protected IValueSpecHelper getValueSpecHelper() {
        return m_ValueSpecHelper;
    }

    private static class LoaderFactory implements IItemLoaderFactory<IValueAdjustment> {
        public Class<IValueAdjustment> getItemClass() {
            return IValueAdjustment.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // Each loader gets its own map and helper, resolved from the parameters passed in this
            // call.
            return new LoaderValueAdjust(loadParameters);
        }
    }
}
