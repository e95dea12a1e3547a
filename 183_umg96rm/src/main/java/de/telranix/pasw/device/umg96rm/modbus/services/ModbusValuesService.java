/*
 * Provides the map from each Values entry to its allowed Types, using a fetcher created by the
 * helper of the device's module. The map is cached through a weak reference and rebuilt after it
 * is collected. When a connection is allowed, the module is read from the device. Otherwise it
 * comes from the device's lookup, falling back to the unknown module.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.services.BaseValuesService;
import de.telranix.pasw.device.umg96rm.services.IUMG96RMValuesService;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IOnlineValueMapFetcher;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class ModbusValuesService extends BaseValuesService implements IUMG96RMValuesService {

    private WeakReference<Map<Values, Set<Types>>> m_ValueTypeMapRef = new WeakReference<>(null);

    public ModbusValuesService(IDevice device) {
        super(device);
    }

    @Override
    protected synchronized Map<Values, Set<Types>> fetchVTypeMap() {

        Map<Values, Set<Types>> tempMap = m_ValueTypeMapRef.get();
        if (tempMap == null) { // reference removed -> recreate
            // Both branches pick a module and ask its helper for the map; only the connected
            // branch reads device info first.
            tempMap = DeviceConnectUtils.isConnectionAllowed(getDevice())
                    ? buildVTypeMap()
                    : createValueMapForDeviceType(getModuleFallback());
            m_ValueTypeMapRef = new WeakReference<>(tempMap);
        }
        return tempMap;
    }

    /**
     * Synchronized on the same instance as fetchVTypeMap, so the call from there re-enters a lock
     * it already holds.
     */
    private synchronized Map<Values, Set<Types>> buildVTypeMap() {

        // The check is active only when assertions are enabled.
        assert (!SwingUtilities.isEventDispatchThread()) : "Must not run in EDT";

        ModuleInformation moduleInfo = null;

        try {
            final DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
            devVersInfo.readDeviceInfo();

            moduleInfo = devVersInfo.getModuleInfo();

        } catch (IOException ex) {
            // A read failure is only logged at FINE level; the fallback module below is then used.
            Logger.getLogger(ModbusValuesService.class.getName()).log(Level.FINE, "error retrieving device type from device", ex);
        }

        final Modules mainModule = Optional
                .ofNullable(moduleInfo)
                .map(ModuleInformation::getModule)
                .orElseGet(this::getModuleFallback);

        return createValueMapForDeviceType(mainModule);
    }

    private Map<Values, Set<Types>> createValueMapForDeviceType(final Modules mainModule) {
        final IOnlineValueMapFetcher valueMapFetcher = mainModule.getModuleHelper().createOnlineValueMapReader();
        return valueMapFetcher.fetchValueList(this.getDevice());
    }

    /**
     * Returns the module registered in the device's lookup, or MODULE_UNKNOWN when none is
     * registered.
     */
    private Modules getModuleFallback() {
        return Optional
                .ofNullable(getDevice().getLookup().lookup(Modules.class))
                .orElse(Modules.MODULE_UNKNOWN);
    }
}
