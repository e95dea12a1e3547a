/*
 * Writes clock-timer channels back to the device over Modbus, in the same layout the matching
 * loader reads. For each block of 16 channels, saveDeviceConfig fills a 128-byte buffer, 8 bytes
 * per channel through saveChannelConfig, then flips it and sends it to register 30100 +
 * startChannel * 4. Subclasses supply the selectable tariff and output actions, whose bit values
 * encode the chosen actions.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

/**
 * Saves clock/timer configuration to the 'living' device
 */
public abstract class AbstractSaverClockTimerConfig implements IConfigDeviceSaverModbus {

    private static final int DAYS_PER_WEEK = 7;
    private static final int CHANNELS_PER_MODBUS_PACKET = 16;
    private static final int MODBUS_REG_PER_CHANNEL = 4;
    private static final int BYTES_PER_MODBUS_REG = 2;

    @Override
    public void saveDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer outBuffer, final List<String> errMessages) throws IOException {
        final IClockTimerConfig clockTimerConfig = config.getConfigurationItem(IClockTimerConfig.class);
        for (int startChannel = 0, channelIncr = CHANNELS_PER_MODBUS_PACKET;
                startChannel < clockTimerConfig.getChannelCount();
                startChannel += channelIncr) {
            // Clearing resets the buffer for each block; the puts for 16 channels of 8 bytes each
            // fill the 128-byte limit exactly.
            outBuffer.clear();
            outBuffer.limit(MODBUS_REG_PER_CHANNEL * BYTES_PER_MODBUS_REG * CHANNELS_PER_MODBUS_PACKET);
            for (int channelOffset = 0; channelOffset < CHANNELS_PER_MODBUS_PACKET; channelOffset++) {
                final int channelNr = startChannel + channelOffset;
                final IClockTimerConfigChannel channel = clockTimerConfig.getChannel(channelNr + 1);
                saveChannelConfig(outBuffer, channel);
            }
            // Flipping sets the limit to the bytes just written and the position to 0, so sendData
            // sees only this block.
            outBuffer.flip();
            // Uses the same address rule as the loader; for example, startChannel 16 writes to
            // 30164.
            modbusService.sendData((short) (30100 + startChannel * MODBUS_REG_PER_CHANNEL), outBuffer, null);
        }
    }

    /**
     * Writes the current values, not the initial ones; byteValue keeps only the low 8 bits, so
     * hours and minutes such as 23 and 59 pass through unchanged.
     */
    private void saveChannelConfig(final ByteBuffer outbuffer, final IClockTimerConfigChannel channel) {
        outbuffer.put(channel.getStartMinutes().getValue().byteValue());
        outbuffer.put(channel.getStartHours().getValue().byteValue());
        outbuffer.put(channel.getEndMinutes().getValue().byteValue());
        outbuffer.put(channel.getEndHours().getValue().byteValue());
        // Bitmap for active days of week
        byte daybits = 0;
        final Set<DayOfWeek> activedays = channel.getActiveDays().getValue();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            // The inverse of the loader's mapping: the constant at index i + 1 sets bit i, so
            // active constants at index 1 and index 3 give 0x05.
            if (activedays.contains(DayOfWeek.values()[i + 1])) {
                daybits |= 1 << i;
            }
        }
        outbuffer.put(daybits);
        final Set<IClockTimerAction> actionSet = channel.getSelectedActions().getValue();
        // Parse actions.
        // First parse tariff.
        final int tariffbits = calcActionBits(actionSet, getSelectableActionsTariffActivation());
        // The cast keeps only the low 8 bits of the action's bit value.
        outbuffer.put((byte) tariffbits);
        // Then parse output activation.
        final int outputbits = calcActionBits(actionSet, getSelectableActionOutputActivation());
        outbuffer.put((byte) outputbits);
        // Last unused 0 byte.
        outbuffer.put((byte) 0);
    }

    /**
     * Returns the value specification for tariff activation dependent on version
     * @return a set with tariff activation specification.
     */
    protected abstract Set<ClockTimerActionUMG96PA> getSelectableActionsTariffActivation();

    /**
     * Returns the value specification for output activation dependent on version
     * @return a set with output activation specification.
     */
    protected abstract Set<ClockTimerActionUMG96PA> getSelectableActionOutputActivation();

    // Calculates the action bits for the given set.
    private int calcActionBits(final Set<IClockTimerAction> actionsSelected, final Set<ClockTimerActionUMG96PA> actionsSelectable) {
        // This is checked only when assertions are enabled; without them, if two or more actions
        // are selected, findAny returns one of them unspecified.
        assert (Sets.intersection(actionsSelected, actionsSelectable).size() <= 1) : "Maximal one timer action may be selected";
        // Returns the bit value of a selected action that is also selectable, or 0 when none of
        // the selected actions is in the set.
        return actionsSelectable.stream()
                .filter(actionsSelected::contains)
                .findAny()
                .map(ClockTimerActionUMG96PA::getBitValue)
                .orElse(0);
    }
}
