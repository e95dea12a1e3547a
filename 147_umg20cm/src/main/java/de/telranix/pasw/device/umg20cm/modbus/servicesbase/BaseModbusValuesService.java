/*
 * Supplies the map from value kinds to their types for this device. The map starts from the base
 * map and, when a connection is allowed, adds the analysis channel entries chosen by the
 * measurement configuration read from the device. The result is cached behind a weak reference, so
 * it is rebuilt on the next request once the garbage collector has cleared it.
 */
package de.telranix.pasw.device.umg20cm.modbus.servicesbase;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.MeasValueConfigReader;
import de.telranix.pasw.device.umg20cm.services.BaseValuesService;
import de.telranix.pasw.device.umg20cm.valuemapsanalysis.AnalysisValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseBitValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseValueMapUMG20CM;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseModbusValuesService extends BaseValuesService {

    /**
     * Starts empty, so the first loadTypeMap call builds the map.
     */
    private WeakReference<SetMultimap<Values, Types>> m_ValueTypMapRef = new WeakReference<>(null);

    public BaseModbusValuesService(IDevice device, BaseValueMapUMG20CM numericValues, BaseBitValueMapUMG20CM bitValues) {
        super(device, numericValues, bitValues);
    }

    @Override
    public void closeService() {
    }

    @Override
    public void invalidate() {
    }

    @Override
    protected Optional<SetMultimap<Values, Types>> loadTypeMap() {
        SetMultimap<Values, Types> typeMap;
        // The lock keeps concurrent callers from each building and caching their own copy.
        synchronized (this) {
            typeMap = m_ValueTypMapRef.get();
            // The reference is null both before the first build and after the collector has
            // cleared it. The local typeMap keeps a new map reachable until it is returned.
            if (typeMap == null) {
                typeMap = fetchValueMap();
                m_ValueTypMapRef = new WeakReference<>(typeMap);
            }
            return Optional.ofNullable(typeMap);
        }
    }

    private SetMultimap<Values, Types> fetchValueMap() {
        // Copies the base map, so adding analysis entries leaves the base map unchanged.
        SetMultimap<Values, Types> valueMap = HashMultimap.create(getBaseValueMap());

        if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
            try {
                MeasValueType analyticType = MeasValueConfigReader.readMeasValueConfig(getDevice());
                if (analyticType != null) {
                    valueMap.putAll(AnalysisValueMap.getValueMap(analyticType.getValue()));
                }
            } catch (IOException ex) {
                // A read failure is only logged, and the map then holds just the base entries.
                Logger.getLogger(BaseModbusValuesService.class.getName()).log(Level.WARNING, "error retrieving analysis channel", ex);
            }
        }

        return valueMap;

    }
}
