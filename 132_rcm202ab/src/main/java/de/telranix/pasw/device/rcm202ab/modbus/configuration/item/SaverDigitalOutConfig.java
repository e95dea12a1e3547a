/*
 * Writes the digital-output event routing and polarity from the configuration's
 * IDigitalOutputsConfiguration item to the device over Modbus, as the inverse of
 * LoaderDigitalOutConfig. For each output, saveDeviceConfig encodes the error event set and then
 * the warning event set into one pattern per channel with getAccumulatedBitPattern and
 * getBitPatternForEvent. It sends that block in one write, then builds and sends the polarity
 * register with PolarityBitPatternHelper.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration.item;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.EventOutSourceRcmEvent;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

public class SaverDigitalOutConfig implements IConfigDeviceSaverModbus {

    /**
     * Same registers the loader reads; the block layout, error pairs for all outputs followed by
     * warning pairs, must match on both sides.
     */
    private static final short RCM_EVENT_OUT_CONFIG_ADDRESS = 3810;
    private static final short DIGITAL_OUTPUT_POLARITY_CONFIG_ADDRESS = 3822;
    
    private SaverDigitalOutConfig() {
    }

    public static IItemSaverFactory<IDigitalOutputsConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IDigitalOutputsConfiguration.class)) {
            IDigitalOutputsConfiguration digitalOutputsConfig = config.getConfigurationItem(IDigitalOutputsConfiguration.class);
            // The shared outBuffer is filled from position 0 and must hold four shorts per output,
            // otherwise putShort throws BufferOverflowException.
            outBuffer.clear();
            digitalOutputsConfig.getOutputs().forEach((type) -> {
                    Element<Set<EventOutSourceRcmEvent>> eventOutSourceRcmErrorEvents = digitalOutputsConfig.getEventOutSourceRcmErrorEvents(type);
                    // Events are split by channel through the enum name suffix, so an event
                    // constant is written only if its name ends in CHANNEL_1 or CHANNEL_2.
                    short rcmErrorEventsChannel1 = getAccumulatedBitPattern(eventOutSourceRcmErrorEvents, "CHANNEL_1");
                    short rcmErrorEventsChannel2 = getAccumulatedBitPattern(eventOutSourceRcmErrorEvents, "CHANNEL_2");
                    outBuffer.putShort(rcmErrorEventsChannel1);
                    outBuffer.putShort(rcmErrorEventsChannel2);
                });
            // Warning pairs are appended after all error pairs, matching the loader's second pass.
            digitalOutputsConfig.getOutputs().forEach((type) -> {
                Element<Set<EventOutSourceRcmEvent>> eventOutSourceRcmWarningEvents = digitalOutputsConfig.getEventOutSourceRcmWarningEvents(type);
                short rcmWarningEventsChannel1 = getAccumulatedBitPattern(eventOutSourceRcmWarningEvents, "CHANNEL_1");
                short rcmWarningEventsChannel2 = getAccumulatedBitPattern(eventOutSourceRcmWarningEvents, "CHANNEL_2");
                outBuffer.putShort(rcmWarningEventsChannel1);
                outBuffer.putShort(rcmWarningEventsChannel2);
            });
            // Flipping sets the limit to the bytes written, so sendData gets exactly the encoded
            // block, eight shorts with two outputs.
            outBuffer.flip();
            modbusService.sendData(RCM_EVENT_OUT_CONFIG_ADDRESS, outBuffer, null);
            
            ByteBuffer outputPolarityBuffer = ByteBuffer.allocate(Short.BYTES);
            short polaritySetting = 0;
            // Starts at zero and ORs in the bit of every inverted output; a null or NON_INVERTED
            // value leaves its bit clear, so with only DigitalOut2 inverted the register is 0b10.
            for (Types type : digitalOutputsConfig.getOutputs()) {
                if (DigitalOutputPolarity.INVERTED.equals(digitalOutputsConfig.getOutputPolarity(type).getValue())) {
                    polaritySetting |= PolarityBitPatternHelper.getPolarityBitPattern(type);
                }
            }
            outputPolarityBuffer.putShort(polaritySetting);
            outputPolarityBuffer.flip();
            modbusService.sendData(DIGITAL_OUTPUT_POLARITY_CONFIG_ADDRESS, outputPolarityBuffer, null);
        }
    }

    /**
     * ORs the bits of the events whose names end with channelName, and an empty set gives 0; for
     * example {CURRENT_CHANNEL_1, TRAFO_ERROR_CHANNEL_1, CURRENT_DC_CHANNEL_2} yields 0x0081 for
     * CHANNEL_1 and 0x0008 for CHANNEL_2.
     */
    private short getAccumulatedBitPattern(Element<Set<EventOutSourceRcmEvent>> rcmEvents, String channelName) {
        return rcmEvents.getValue().stream()
                .filter(eventType -> eventType.name().endsWith(channelName)).map(this::getBitPatternForEvent)
                .reduce((short)0, (subtotal, nextValue) -> (short) (subtotal | nextValue));
                
    }

    /**
     * Maps an event to its bit regardless of channel, bits 0 to 8, using the same masks that
     * LoaderDigitalOutConfig.getRcmEventsForBitPattern decodes.
     */
    private short getBitPatternForEvent(EventOutSourceRcmEvent event) {
        switch (event) {
            case CURRENT_CHANNEL_1:
            case CURRENT_CHANNEL_2:
                return 0b0000_0000_0000_0001;
            case CURRENT_AC2K_CHANNEL_1:
            case CURRENT_AC2K_CHANNEL_2:
                return 0b0000_0000_0000_0010;
            case CURRENT_AC20K_CHANNEL_1:
            case CURRENT_AC20K_CHANNEL_2:
                return 0b0000_0000_0000_0100;
            case CURRENT_DC_CHANNEL_1:
            case CURRENT_DC_CHANNEL_2:
                return 0b0000_0000_0000_1000;
            case CURRENT_AC50_CHANNEL_1:
            case CURRENT_AC50_CHANNEL_2:
                return 0b0000_0000_0001_0000;
            case CURRENT_2K_CHANNEL_1:
            case CURRENT_2K_CHANNEL_2:
                return 0b0000_0000_0010_0000;
            case OVERDRIVE_ERROR_CHANNEL_1:
            case OVERDRIVE_ERROR_CHANNEL_2:
                return 0b0000_0000_0100_0000;
            case TRAFO_ERROR_CHANNEL_1:
            case TRAFO_ERROR_CHANNEL_2:
                return 0b0000_0000_1000_0000;
            case AMPLIFIER_ERROR_CHANNEL_1:
            case AMPLIFIER_ERROR_CHANNEL_2:
                return 0b0000_0001_0000_0000;
            // Any other event constant contributes no bit and so drops out of the pattern.
            default: 
                return 0;
        }
    }

    /**
     * Factory registered in ConfigSaverFactory for IDigitalOutputsConfiguration; createSaver
     * returns a new saver and ignores the device and save parameters.
     */
    private static class SaverFactory implements IItemSaverFactory<IDigitalOutputsConfiguration> {

        @Override
        public Class<IDigitalOutputsConfiguration> getItemClass() {
            return IDigitalOutputsConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverDigitalOutConfig();
        }

    }
}
