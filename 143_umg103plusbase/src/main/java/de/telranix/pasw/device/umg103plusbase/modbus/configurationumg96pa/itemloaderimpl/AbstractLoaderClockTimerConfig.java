/*
 * Reads clock-timer channel settings from the device over Modbus and stores them as initial values
 * on the configuration's IClockTimerConfig, doing nothing when that item is absent.
 * loadDeviceConfig reads channels in blocks of 16, starting at register 30100, into the shared
 * buffer. loadChannelConfig then consumes exactly 8 bytes per channel in a fixed order, so the
 * buffer position carries over from one channel to the next. Subclasses supply the selectable
 * tariff and output actions, which decide which action codes are recognised.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.clocktimer.ClockTimerActionUMG96PA;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads clock/timer settings from the device
 */
public abstract class AbstractLoaderClockTimerConfig implements IConfigDeviceLoaderModbus {

    /**
     * Masks a signed byte to the range 0..255; for example, byte -1 becomes 255.
     */
    private static final int BITMASK_BYTE_UNSIGNED = 0xFF;
    private static final int DAYS_PER_WEEK = 7;
    private static final int CHANNELS_PER_MODBUS_PACKET = 16;
    private static final int MODBUS_REG_PER_CHANNEL = 4;
    private static final int BYTES_PER_MODBUS_REG = 2;

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages)
            throws IOException {
        if (!config.hasConfigurationItem(IClockTimerConfig.class)) {
            return;
        }
        final IClockTimerConfig clockTimerConfig = config.getConfigurationItem(IClockTimerConfig.class);
        // Each pass covers one block of 16 channels; with 20 channels, the passes start at channel
        // 0 and channel 16.
        for (int startChannel = 0, channelIncr = CHANNELS_PER_MODBUS_PACKET;
                startChannel < clockTimerConfig.getChannelCount();
                startChannel += channelIncr) {
            inBuffer.clear();
            // 4 registers * 2 bytes * 16 channels = 128 bytes, that is 64 registers per block.
            inBuffer.limit(MODBUS_REG_PER_CHANNEL * BYTES_PER_MODBUS_REG * CHANNELS_PER_MODBUS_PACKET);
            // The block start register is 30100 + startChannel * 4; for example, the block at
            // channel 16 starts at 30164.
            modbusService.readData((short) (30100 + startChannel * MODBUS_REG_PER_CHANNEL), inBuffer, null);
            for (int channelOffset = 0; channelOffset < CHANNELS_PER_MODBUS_PACKET; channelOffset++) {
                final int channelNr = startChannel + channelOffset;
                // The configuration numbers channels from 1, while the loop counts from 0.
                final IClockTimerConfigChannel channel = clockTimerConfig.getChannel(channelNr + 1);
                loadChannelConfig(inBuffer, channel);
            }
        }
    }

    /**
     * The byte order per channel is start minute, start hour, end minute, end hour, day bitmask,
     * tariff code, output code and one unused byte: 8 bytes, or 4 registers.
     */
    private void loadChannelConfig(final ByteBuffer inbuffer, final IClockTimerConfigChannel channel) {

        channel.getStartMinutes().setInitialValue(BITMASK_BYTE_UNSIGNED & inbuffer.get());
        channel.getStartHours().setInitialValue(BITMASK_BYTE_UNSIGNED & inbuffer.get());
        channel.getEndMinutes().setInitialValue(BITMASK_BYTE_UNSIGNED & inbuffer.get());
        channel.getEndHours().setInitialValue(BITMASK_BYTE_UNSIGNED & inbuffer.get());
        // Bitmask for active days of week, one bit per day.
        final Set<DayOfWeek> activedays = EnumSet.noneOf(DayOfWeek.class);
        final int daybits = BITMASK_BYTE_UNSIGNED & inbuffer.get();
        // Map bits to DayOfWeek enum constants in order, skipping the first constant
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            if ((daybits & (1 << i)) != 0) {
                // Bit i maps to the DayOfWeek constant at index i + 1; for example, daybits 0x05
                // selects the constants at index 1 and index 3.
                activedays.add(DayOfWeek.values()[i + 1]);
            }
        }
        channel.getActiveDays().setInitialValue(activedays);
        // The current value gets its own copy, so that later edits to it do not alter the initial
        // set.
        channel.getActiveDays().setValue(EnumSet.copyOf(activedays));

        // Read and parse actions.
        final Set<IClockTimerAction> timeractions = new HashSet<>(ClockTimerActionUMG96PA.values().length);
        // The raw signed byte is compared as it stands against each action's bit value.
        final int tariffbits = (int) inbuffer.get();
        addTimerAction(tariffbits, getSelectableActionsTariffActivation(), timeractions);
        final int outputbits = (int) inbuffer.get();
        addTimerAction(outputbits, getSelectableActionOutputActivation(), timeractions);
        channel.getSelectedActions().setInitialValue(timeractions);
        // A separate copy again keeps the current value and the initial value independent.
        channel.getSelectedActions().setValue(new HashSet<>(timeractions));
        // Discard unused last byte
        inbuffer.get();
    }

    /**
     * Returns the value specification for tariff activation dependent on version
     * @return a set with tariff activation specification that are allowed for current version.
     */
    protected abstract Set<ClockTimerActionUMG96PA> getSelectableActionsTariffActivation();

    /**
     * Returns the value specification for output activation dependent on version
     * @return a set with output activation specification that are allowed for current version.
     */
    protected abstract Set<ClockTimerActionUMG96PA> getSelectableActionOutputActivation();

    // Adds the actual active action to set of timer actions.
    private void addTimerAction(final int actionCode, final Set<ClockTimerActionUMG96PA> selectableActions, final Set<IClockTimerAction> timerActions) {
        // Code 0 means no action. A nonzero code that matches no selectable action adds nothing,
        // and at most one action is added per code.
        if (actionCode != 0) {
            selectableActions.stream().filter((action) -> (action.getBitValue() == actionCode)).findFirst().ifPresent(timerActions::add);
        }
    }
}
