/*
 * Supplies the min/max reader for the device's installed module. It reads the module and firmware
 * release from the device and lets the module helper create the reader. The firmware release is
 * then handed to the reader as an IDeviceAttributes inside a fixed Lookup.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.devicedeclaration.IDeviceAttributes;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rmbase.services.api.IMinMaxReader;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractMinMaxService;

import java.io.IOException;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class MinMaxService extends AbstractMinMaxService {

    public MinMaxService(IDevice device) {
        super(device);
    }

    @Override
    protected IMinMaxReader getMinMaxReader() throws IOException {

        final DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
        // An IOException from reading the device info propagates to the caller of getMinMaxReader.
        devVersInfo.readDeviceInfo();

        final ModuleInformation moduleInfo = devVersInfo.getModuleInfo();

        // Without module information the base module is used here, not the unknown module used by
        // the other services in this package.
        final Modules mainModule = (moduleInfo == null)
                ? Modules.MODULE_BASE
                : moduleInfo.getModule();
        // The release is wrapped as present, so these attributes never report an empty Optional.
        final Optional<Integer> fwRel = Optional.of(devVersInfo.getFWRelease());
        final Lookup lookup = Lookups.fixed(new DeviceAttributes(fwRel));

        IMinMaxReader reader = mainModule.getModuleHelper().createMinMaxReader();
        reader.setAttributes(lookup);
        return reader;
    }

    /**
     * simple IDeviceAttributes implementation to provide the FW release number required by the
     * IMinMaxReader implementation.
     */
    private static class DeviceAttributes implements IDeviceAttributes {

        private final Optional<Integer> m_FirmwareRel;

        private DeviceAttributes(Optional<Integer> firmwareRel) {
            m_FirmwareRel = firmwareRel;
        }

        @Override
        public Optional<Integer> getFWRelease() {
            return m_FirmwareRel;
        }
    }
}
