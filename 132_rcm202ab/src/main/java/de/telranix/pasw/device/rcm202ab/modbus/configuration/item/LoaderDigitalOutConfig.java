/*
 * Reads the RCM event routing and output polarity of the digital outputs over Modbus and stores
 * them as initial values in the configuration's IDigitalOutputsConfiguration item.
 * loadDeviceConfig makes two reads. The first fetches a block of event bit patterns, which
 * getRcmEventsForBitPattern decodes per output and channel. The second fetches one polarity
 * register, decoded with PolarityBitPatternHelper. The bit layout must stay in step with
 * SaverDigitalOutConfig, which writes the same registers, and instances are created only through
 * the nested LoaderFactory.
 */
package de.telranix.pasw.device.rcm202ab.modbus.configuration.item;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.EventOutSourceRcmEvent;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

public class LoaderDigitalOutConfig implements IConfigDeviceLoaderModbus {

    /**
     * Start register of an eight-register block: an error pattern pair (channel 1, channel 2) for
     * each output, followed by a warning pattern pair for each output.
     */
    private static final short RCM_EVENT_OUT_CONFIG_ADDRESS = 3810;
    /**
     * Single register whose low bits flag inverted outputs, one bit per output as given by
     * PolarityBitPatternHelper.
     */
    private static final short DIGITAL_OUTPUT_POLARITY_CONFIG_ADDRESS = 3822;

    private LoaderDigitalOutConfig() {
    }

    public static IItemLoaderFactory<IDigitalOutputsConfiguration> getFactory() {
        return new LoaderFactory();
    }

    /**
     * Does nothing when the configuration has no digital-outputs item; each pass below assigns
     * register pairs to outputs in getOutputs iteration order.
     */
    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IDigitalOutputsConfiguration.class)) {
            IDigitalOutputsConfiguration digitalOutputsConfig = config.getConfigurationItem(IDigitalOutputsConfiguration.class);
            // Reset the shared buffer and cap it at eight shorts (16 bytes), which is two outputs
            // times two channels times error and warning; the two loops consume exactly four
            // shorts per output, so this limit and the number of outputs must agree.
            inBuffer.clear();
            inBuffer.limit(8*Short.BYTES);
            modbusService.readData(RCM_EVENT_OUT_CONFIG_ADDRESS, inBuffer, null);
            // First half of the block: for each output, the channel 1 and channel 2 error patterns
            // are decoded and merged into one event set.
            digitalOutputsConfig.getOutputs().forEach(type -> {
                short rcmErrorEventsBitPatternChannel1 = inBuffer.getShort();
                short rcmErrorEventsBitPatternChannel2 = inBuffer.getShort();
                Element<Set<EventOutSourceRcmEvent>> eventOutSourceRcmErrorEvents = digitalOutputsConfig.getEventOutSourceRcmErrorEvents(type);
                Set<EventOutSourceRcmEvent> rcmErrorEvents = getRcmEventsForBitPattern(rcmErrorEventsBitPatternChannel1, 1);
                rcmErrorEvents.addAll(getRcmEventsForBitPattern(rcmErrorEventsBitPatternChannel2, 2));
                eventOutSourceRcmErrorEvents.setInitialValue(rcmErrorEvents);
            }); 
            // The warning pairs follow straight after all error pairs, so this loop must run after
            // the first one.
            digitalOutputsConfig.getOutputs().forEach(type -> {
                short rcmWarningEventsBitPatternChannel1 = inBuffer.getShort();
                short rcmWarningEventsBitPatternChannel2 = inBuffer.getShort();
                Element<Set<EventOutSourceRcmEvent>> eventOutSourceRcmWarningEvents = digitalOutputsConfig.getEventOutSourceRcmWarningEvents(type);
                Set<EventOutSourceRcmEvent> rcmWarningEvents = getRcmEventsForBitPattern(rcmWarningEventsBitPatternChannel1, 1);
                rcmWarningEvents.addAll(getRcmEventsForBitPattern(rcmWarningEventsBitPatternChannel2, 2));
                eventOutSourceRcmWarningEvents.setInitialValue(rcmWarningEvents);
            });
            // A separate two-byte buffer receives the single polarity register.
            ByteBuffer outputPolarityBuffer = ByteBuffer.allocate(Short.BYTES);
            modbusService.readData(DIGITAL_OUTPUT_POLARITY_CONFIG_ADDRESS, outputPolarityBuffer, null);
            short digitalOutInvertedModeBitPatternChannel = outputPolarityBuffer.getShort();
            digitalOutputsConfig.getOutputs().forEach((type) -> {
                // A set bit means inverted; for example register value 0b10 gives DigitalOut1
                // NON_INVERTED and DigitalOut2 INVERTED, and any other output type makes the
                // helper throw IllegalArgumentException.
                if ((digitalOutInvertedModeBitPatternChannel & PolarityBitPatternHelper.getPolarityBitPattern(type)) != 0) {
                    digitalOutputsConfig.getOutputPolarity(type).setInitialValue(DigitalOutputPolarity.INVERTED);
                } else {
                    digitalOutputsConfig.getOutputPolarity(type).setInitialValue(DigitalOutputPolarity.NON_INVERTED);
                }
            });
        }
    }
    
    /**
     * Decodes the nine low bits of one channel's pattern into events tagged with that channel;
     * bits 9 to 15 are ignored and a channelId other than 1 or 2 gives an empty set. For example
     * 0x0041 with channelId 2 yields CURRENT_CHANNEL_2 and OVERDRIVE_ERROR_CHANNEL_2. The masks
     * must match SaverDigitalOutConfig.getBitPatternForEvent.
     */
    private Set<EventOutSourceRcmEvent> getRcmEventsForBitPattern(short bitPattern, int channelId) {
        short bitMaskCurrent = 0b0000_0000_0000_0001;
        short bitMaskCurrentAC2k = 0b0000_0000_0000_0010;
        short bitMaskCurrentAC20k = 0b0000_0000_0000_0100;
        short bitMaskCurrentDC = 0b0000_0000_0000_1000;
        short bitMaskCurrentAC50 = 0b0000_0000_0001_0000;
        short bitMaskCurrent2k = 0b0000_0000_0010_0000;
        short bitMaskOverdriveError = 0b0000_0000_0100_0000;
        short bitMaskTrafoError = 0b0000_0000_1000_0000;
        short bitMaskAmplifierError = 0b0000_0001_0000_0000;
        // A mutable HashSet is returned because loadDeviceConfig adds the channel 2 events into
        // the channel 1 set.
        Set<EventOutSourceRcmEvent> rcmEventSet = new HashSet<>(Collections.emptySet());
        if (channelId == 1) {
            // The masked value is an int and every mask lies below bit 15, so a set bit tests
            // greater than zero even when the pattern is negative.
            if ((bitPattern & bitMaskCurrent) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_CHANNEL_1);
            }
            if ((bitPattern & bitMaskCurrentAC2k) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_AC2K_CHANNEL_1);
            }
            if ((bitPattern & bitMaskCurrentAC20k) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_AC20K_CHANNEL_1);
            }
            if ((bitPattern & bitMaskCurrentDC) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_DC_CHANNEL_1);
            }
            if ((bitPattern & bitMaskCurrentAC50) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_AC50_CHANNEL_1);
            }
            if ((bitPattern & bitMaskCurrent2k) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_2K_CHANNEL_1);
            }
            if ((bitPattern & bitMaskOverdriveError) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.OVERDRIVE_ERROR_CHANNEL_1);
            }
            if ((bitPattern & bitMaskTrafoError) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.TRAFO_ERROR_CHANNEL_1);
            }
            if ((bitPattern & bitMaskAmplifierError) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.AMPLIFIER_ERROR_CHANNEL_1);
            }
        } else if (channelId == 2) {
            if ((bitPattern & bitMaskCurrent) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_CHANNEL_2);
            }
            if ((bitPattern & bitMaskCurrentAC2k) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_AC2K_CHANNEL_2);
            }
            if ((bitPattern & bitMaskCurrentAC20k) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_AC20K_CHANNEL_2);
            }
            if ((bitPattern & bitMaskCurrentDC) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_DC_CHANNEL_2);
            }
            if ((bitPattern & bitMaskCurrentAC50) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_AC50_CHANNEL_2);
            }
            if ((bitPattern & bitMaskCurrent2k) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.CURRENT_2K_CHANNEL_2);
            }
            if ((bitPattern & bitMaskOverdriveError) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.OVERDRIVE_ERROR_CHANNEL_2);
            }
            if ((bitPattern & bitMaskTrafoError) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.TRAFO_ERROR_CHANNEL_2);
            }
            if ((bitPattern & bitMaskAmplifierError) > 0) {
                rcmEventSet.add(EventOutSourceRcmEvent.AMPLIFIER_ERROR_CHANNEL_2);
            }
        }
        return rcmEventSet;
    }
 
    /**
     * Factory registered in ConfigLoaderFactory that binds this loader to the
     * IDigitalOutputsConfiguration item class.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IDigitalOutputsConfiguration> {

        @Override
        public Class<IDigitalOutputsConfiguration> getItemClass() {
            return IDigitalOutputsConfiguration.class;
        }

        /**
         * Returns a new loader on each call; the device and load parameters are not used.
         */
        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderDigitalOutConfig();
        }
    }
}
