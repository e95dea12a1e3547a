/*
 * Supplies the boundary settings item with loaders for the value descriptions of the selected
 * devices. Each getValuesLoader call builds a worker over the given device list, records it in a
 * shared atomic reference as the current loader and returns it. The worker's load calls
 * ValuesLoaderIValue.loadValueDescriptions with no filter. The inherited buildPropertiesCache is
 * installed once in the constructor, and the item keeps no summary.
 */
package de.telranix.pasw.configurationitems.boundary;

import de.telranix.pasw.configurationitems.LoadValuesWorker;
import de.telranix.pasw.configurationitems.ValuesLoaderIValue;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class ConfigurationItemBoundaryHist extends AbstractConfigurationItemBoundaryForValueDescs {

    /**
     * Holds the newest loader; every worker receives this same reference, and each getValuesLoader
     * call overwrites it.
     */
    private final AtomicReference<LoadValuesWorker> m_CurrentValueTypeLoader;


    public ConfigurationItemBoundaryHist(IDeviceListConfigSubItem ciDevs) {
        super(ciDevs);
        m_CurrentValueTypeLoader = new AtomicReference<>();
        setCache(buildPropertiesCache());
    }

    @Override
    public LoadValuesWorker getValuesLoader(List<DeviceInformation> selDevices) {
        LoadValuesWorker<IValue> valueDescLoader = new ValueDescLoader(m_CurrentValueTypeLoader, selDevices);
        m_CurrentValueTypeLoader.set(valueDescLoader);
        return valueDescLoader;
    }
    
    // <editor-fold defaultstate="collapsed" desc="virtuals etc...">
    @Override
    protected void buildSummary() {
        // nothing to do here
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    class ValueDescLoader extends LoadValuesWorker<IValue> {
        
        public ValueDescLoader(AtomicReference<LoadValuesWorker> currentLoader, List<DeviceInformation> selDevices) {
            super(currentLoader, selDevices);
        }

        @Override
        public Set<IValue> load(List<DeviceInformation> devInfos) {
            return ValuesLoaderIValue.loadValueDescriptions(devInfos, null);
        }

    }

}
