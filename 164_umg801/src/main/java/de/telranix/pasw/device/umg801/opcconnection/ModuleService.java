/*
 * Reads module descriptions from the device over OPC and sorts them by slot position. Entries with
 * a position above zero count as active, entries at zero count as inactive, and negative positions
 * appear in neither list. Active modules are matched to depending devices by the module id carried
 * by an IConnectionTypeParentAndModule connection type, and the same id links a device back to its
 * module. Each list call fetches the OPC service, loads afresh and closes the service again, so
 * nothing is cached between calls.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.impl.cache.modules.IModuleServiceForCache;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ModuleService extends BaseService implements IModuleService, IModuleServiceForCache {

    public ModuleService(final IDevice device) {
        super(device);
    }

    @Override
    public List<IModuleInformation> getModules() throws IOException {
        // The OPC service is closed in the finally block even when loading throws, so each call
        // opens and releases its own service.
        final IOpcService opcService = getDevice().getService(IOpcService.class);
        try {
            return ModuleBaseInformationLoaderOPC.load(opcService) // get ModuleInformation from Device
                    .stream()
                    .filter(mi -> mi.position() > 0)
                    .collect(Collectors.toList());
        } finally {
            opcService.closeService();
        }

    }

    @Override
    public List<IModuleInformation> getInactiveModules() throws IOException {
        final IOpcService opcService = getDevice().getService(IOpcService.class);
        try {
            return ModuleBaseInformationLoaderOPC.load(opcService)
                    .stream()
                    .filter(mi -> mi.position()==0)
                    .collect(Collectors.toList());
        } finally {
            opcService.closeService();
        }
    }

    /**
     * No state is kept between calls, so there is nothing to clear.
     */
    @Override
    public void reset() {
        //nothing to do here
    }

    @Override
    public IDevice getDeviceForModule(final IModuleInformation moduleInformation) {
        // Only devices whose connection type carries a module id can match. If several carry the
        // same id, findAny returns any one of them. A module id that no depending device carries
        // ends in IllegalStateException.
        return getDevice().getLookup().lookup(IDeviceDependencyDescription.class)
                .getDependingDevices()
                .stream()
                .filter(m -> m.getConnectionType() instanceof IConnectionTypeParentAndModule)
                .filter(m -> ((IConnectionTypeParentAndModule) m.getConnectionType()).getModuleId() ==
                moduleInformation.moduleId())
                .findAny()
                .orElseThrow(() -> new IllegalStateException(
                "IDevice for ModuleInformation with module id (" + moduleInformation.moduleId() +
                ") could not be found. Function should only be called with module ids for active modules."));
    }

    @Override
    public IModuleInformation getModuleForDevice(final IDevice device) throws IOException {
        // Loads from the device twice, once for each list, and each load opens and closes the OPC
        // service on its own.
        return getModuleForDevice(getModules(), getInactiveModules(), device);
    }

    public IModuleInformation getModuleForDevice(final List<IModuleInformation> modules, final List<IModuleInformation> inactiveModules, final IDevice device) {
        // Searches active modules and then inactive ones for the id taken from the device's
        // connection type. A device without IConnectionTypeParentAndModule yields an empty id,
        // matches nothing and so throws IllegalStateException. Callers that already hold both
        // lists can use this overload without reloading.
        return Stream.concat(modules.stream(), inactiveModules.stream())
                .filter(m -> extractModuleId(device).map(id -> id == m.moduleId()).orElse(false))
                .findAny()
                .orElseThrow(() -> new IllegalStateException("ModuleInformation for Device could not be found."
                + "Maybe device structure is not up to date?"));
    }

    /**
     * Returns empty for any other connection type, including null, because instanceof is false for
     * null.
     */
    private Optional<Integer> extractModuleId(final IDevice device) {
        if (device.getConnectionType() instanceof IConnectionTypeParentAndModule) {
            return Optional.of(((IConnectionTypeParentAndModule) device.getConnectionType()).getModuleId());
        }

        return Optional.empty();
    }

    @Override
    public Map<IModuleInformation, IDevice> retrieveDeviceModules() throws IOException {
        // Maps each active module to its device. A module without a device aborts the whole call
        // through getDeviceForModule, and Collectors.toMap throws IllegalStateException if two
        // modules are equal keys.
        return getModules().stream().collect(Collectors.toMap(Function.identity(), this::getDeviceForModule));
    }
}
