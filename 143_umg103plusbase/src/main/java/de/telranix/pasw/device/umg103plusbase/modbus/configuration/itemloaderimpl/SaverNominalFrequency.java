/*
 * Writes the nominal frequency as a device index to address 0x003F, but only for devices whose
 * lookup has no IIsMIDDevice trait. NominalFrequencyLoaderHelper maps the configured range to an
 * index and supplies a default index for ranges it cannot map. The saver keeps the device from the
 * factory only for the MID check.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalFrequencyHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.nominalfrequency.NominalFrequencyLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Saver for Nominal Frequency
 */
public class SaverNominalFrequency implements IConfigDeviceSaverModbus {
    private final IDevice m_Device;

    private SaverNominalFrequency(IDevice device) {
        m_Device = device;
    }

    public static IItemSaverFactory<INominalFrequency> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer, List<String> errMessages) throws IOException {
        if(config.hasConfigurationItem(INominalFrequency.class)) {
            final INominalFrequency nomFreqConfig = config.getConfigurationItem(INominalFrequency.class);
            // not saved on MID devices
            if(m_Device.getLookup().lookup(IIsMIDDevice.class) == null) {
                // The element for the helper's input must exist, since its range is read without a
                // null check.
                final INominalFrequency.Range range = nomFreqConfig.getNominalFrequency(NominalFrequencyHelper.getInput()).getValue();
                // An unmapped range gives an empty Optional, and only then is getDefaultIndex
                // called.
                final int intValue = NominalFrequencyLoaderHelper.convertFromConfigToDevice(range).orElseGet(NominalFrequencyLoaderHelper::getDefaultIndex);
                outbuffer.clear();
                outbuffer.put((byte) 0x00); // Integer value with 2 bytes big endian (MSB is zero)
                // Only the low byte of the index is written, so index 2 goes out as the bytes 0x00
                // 0x02.
                outbuffer.put((byte) intValue);
                outbuffer.flip();
                modbusService.sendData((short) 0x003F, outbuffer, null);
            }
        }
    }

    private static class SaverFactory implements IItemSaverFactory<INominalFrequency> {

        @Override
        public Class<INominalFrequency> getItemClass() {
            return INominalFrequency.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device is kept because the MID check needs its lookup at save time.
            return new SaverNominalFrequency(device);
        }
    }
}
