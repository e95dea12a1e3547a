/*
 * Loads digital comparator settings through AbstractLoaderComparators, supplying only the
 * IValueSpecHelper taken from the load lookup. The factory picks the loader type:
 * LoaderComparatorsExtended when FeatureFWRelCheckUtils reports that COMPARATORS_EXTENDED holds
 * for the device and firmware release, otherwise this class.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderComparators;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import org.openide.util.Lookup;

/**
 * Configuration loader for digital comparators.
 *
 * */
public class LoaderComparators extends AbstractLoaderComparators {

    /**
     * Taken from the load lookup and returned unchanged to the base class.
     */
    private final IValueSpecHelper m_ValueSpecHelper;

    private LoaderComparators(Lookup loadParameters) {
        this.m_ValueSpecHelper = loadParameters.lookup(IValueSpecHelper.class);
    }

    public static IItemLoaderFactory<IComparatorConfiguration_SubComparators> getFactory() {
        return new LoaderFactory();
    }

    @Override
    protected IValueSpecHelper getValueSpecHelper() {
        return m_ValueSpecHelper;
    }

    private static class LoaderFactory implements IItemLoaderFactory<IComparatorConfiguration_SubComparators> {

        @Override
        public Class<IComparatorConfiguration_SubComparators> getItemClass() {
            return IComparatorConfiguration_SubComparators.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            // Null when loadParameters is null or when the container reports no release; the
            // feature check then receives null.
            Float fwRelease = getFwRelease(loadParameters);

            if (FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.COMPARATORS_EXTENDED, fwRelease)) {
                return new LoaderComparatorsExtended(loadParameters);
            }
            return new LoaderComparators(loadParameters);
        }

        /** Get fw release version or null */
        private static Float getFwRelease(final Lookup loadParameters) {
           // When loadParameters is not null, it must contain an IFirmwareReleaseContainer, since
           // the result of lookup is dereferenced directly.
           return loadParameters != null
                   ? loadParameters.lookup(IFirmwareReleaseContainer.class).getFirmwareRelease().orElse(null)
                   : null;
        }
    }
}
