/*
 * Creates recording readers whose value spec helper fits the connected device's module and
 * firmware release. The shared Factory is the only entry point. Its createNew calls the
 * one-argument constructor, which asks DeviceModuleTools and FirmwareReleaseTools about the device
 * and passes both results to the three-argument constructor. That constructor lets
 * ValueSpecHelperResolver choose the helper and hands the EnergyFormatConverter singleton to
 * RecordingReader.
 */
package de.telranix.pasw.device.umg96pa.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.RecordingReader;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueSpecHelperResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Optional;

public class RecordingReaderUMG96PA extends RecordingReader {

    /**
     * One stateless factory is shared by all callers, while each createNew call still builds a new
     * reader.
     */
    private static final IStorageReaderFactory FACTORY = new Factory();

    /**
     * @param device the device
     */
    private RecordingReaderUMG96PA(IDevice device) {
        this(
                device,
                DeviceModuleTools.evaluateDeviceModule(device),
                FirmwareReleaseTools.fetchFWRelease(device));
    }

    /**
     * @param device the device
     */
    private RecordingReaderUMG96PA(IDevice device, Optional<IDeviceModule> deviceModuleOpt, Optional<Float> fwReleaseOpt) {
        // When the resolver finds no helper for this module and firmware combination, the helper
        // from getDefaultValueSpecHelper is used instead, so a missing match still yields a
        // helper.
        super(
                device,
                ValueSpecHelperResolver.getInstance().getValueMapForDeviceType(deviceModuleOpt, fwReleaseOpt)
                        .orElse(ValueSpecHelperResolver.getInstance().getDefaultValueSpecHelper()),
                Optional.of(EnergyFormatConverter.getInstance()));
    }

    public static IStorageReaderFactory getFactory() {
        return FACTORY;
    }

    ////////////////////////////// FACTORY ///////////////////////////////           
    private static class Factory implements IStorageReaderFactory {

        @Override
        public IStorageReader createNew(IDevice device) {
            return new RecordingReaderUMG96PA(device);
        }
    }
}
