/*
 * Pairs a time-stamp register map with a value register map chosen for one device. resolveProvider
 * looks up the device module and firmware release and asks each resolver for the list that matches
 * them. Each falls back to its resolver's default map when nothing matches. The pair cannot change
 * after construction.
 */
package de.telranix.pasw.device.umg96pa.modbus.services.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg96pa.minmaxtime.impl.MinMaxTimeListResolver;
import de.telranix.pasw.device.umg96pa.modbus.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.MinMaxValueMapResolver;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public class ValueListProvider {

    private final AbstractTimeMap m_TimeMap;
    private final INumericValueMap<ValueParams> m_ValueMap;

    /**
     * Private, so instances come only from resolveProvider.
     */
    private ValueListProvider(AbstractTimeMap timeMap, INumericValueMap<ValueParams> valueMap) {
        m_TimeMap = timeMap;
        m_ValueMap = valueMap;
    }

    public AbstractTimeMap getTimeMap() {
        return m_TimeMap;
    }

    public INumericValueMap<ValueParams> getValueMap() {
        return m_ValueMap;
    }

    /**
     * resolve the valuelist for the given device
     *
     * @param device
     * @return
     */
    static ValueListProvider resolveProvider(IDevice device) {
        // Either lookup may be empty and is passed to both resolvers as it is.
        Optional<IDeviceModule> deviceModuleOpt = DeviceModuleTools.evaluateDeviceModule(device);
        Optional<Float> fwReleaseOpt = FirmwareReleaseTools.fetchFWRelease(device);
        // The fallbacks are independent, so the time list may match the device while the value
        // list falls back to its default, or the other way round.
        AbstractTimeMap minMaxTimeList = MinMaxTimeListResolver
                .getMinMaxTimeListForDeviceType(deviceModuleOpt, fwReleaseOpt)
                .orElse(MinMaxTimeListResolver.getDefaultMap());
        INumericValueMap<ValueParams> minMaxValueList = MinMaxValueMapResolver
                .getValueMapForDeviceType(deviceModuleOpt, fwReleaseOpt)
                .orElse(MinMaxValueMapResolver.getDefaultMap());
        return new ValueListProvider(minMaxTimeList, minMaxValueList);
    }

}
