/*
 * Writes the event-detection thresholds of an event configuration to the device over Modbus. A
 * saver built by the nested factory reads the percent, hysteresis and mode settings for each event
 * type and input, packs them into the caller's buffer and sends each block with sendData to a
 * fixed register. Four settings for the common input go out together in one write. Six further
 * settings go out one write each, and only when the configuration lists that event type for that
 * input. Every write clears the shared buffer first and flips it afterwards, so bytes from an
 * earlier write never get into a later send.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pql.configuration.events.EventDetectConfigUtils;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SaverEventConfig implements IConfigDeviceSaverModbus {
    /**
     * Common input for most settings, supplied by EventDetectConfigUtils. The L4 to L6 inputs
     * below are used only for their own current-over settings.
     */
    private static final Input INPUT = EventDetectConfigUtils.getInputForEventConfig();
    private static final Input INPUT_L4 = Input.L4;
    private static final Input INPUT_L5 = Input.L5;
    private static final Input INPUT_L6 = Input.L6;

    private SaverEventConfig() {
    }

    public static IItemSaverFactory<IEventConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config,
            IModbusService modbusService,
            ByteBuffer outBuffer,
            List<String> errMessages) throws IOException {
        // If the configuration has no event configuration item, nothing is written at all.
        if (config.hasConfigurationItem(IEventConfiguration.class)) {
            IEventConfiguration eventConfig = 
                    config.getConfigurationItem(IEventConfiguration.class);

            // 1st part of settings
            outBuffer.clear();
            // Each call appends 8 bytes (two floats), so the block sent below holds 32 bytes in
            // this order: current over, voltage under, voltage over, voltage outage.
            saveSettingToBuffer(eventConfig, INPUT, EventType.CurrentOver, outBuffer);
            saveSettingToBuffer(eventConfig, INPUT, EventType.VoltageUnder, outBuffer);
            saveSettingToBuffer(eventConfig, INPUT, EventType.VoltageOver, outBuffer);
            saveSettingToBuffer(eventConfig, INPUT, EventType.VoltageOutage, outBuffer);

            // Flip sets the limit to the 32 written bytes and rewinds to position 0, so the send
            // covers exactly this block.
            outBuffer.flip();
            modbusService.sendData((short) 724, outBuffer, null);

            // single settings
            saveSettingIfPresent(eventConfig, INPUT_L4, EventType.CurrentOver, modbusService, outBuffer, 747);
            // Each single setting reuses the same buffer and is its own write to the register
            // given as the last argument. The order of these calls is the order of the writes.
            saveSettingIfPresent(eventConfig, INPUT, EventType.RapidVoltageChange, modbusService, outBuffer, 741);
            saveSettingIfPresent(eventConfig, INPUT, EventType.FrequencyOver, modbusService, outBuffer, 751);
            saveSettingIfPresent(eventConfig, INPUT, EventType.FrequencyUnder, modbusService, outBuffer, 755);
            saveSettingIfPresent(eventConfig, INPUT_L5, EventType.CurrentOver, modbusService, outBuffer, 759);
            saveSettingIfPresent(eventConfig, INPUT_L6, EventType.CurrentOver, modbusService, outBuffer, 760);
        }
    }

    /**
     * Sends one event setting to one register. When both percent and hysteresis are set, the body
     * is two floats (8 bytes). When either is missing, the body is a single short holding only the
     * mode. When the mode is missing as well, nothing is sent.
     */
    private void saveSettingIfPresent(IEventConfiguration eventConfig, Input input, EventType eventType,
            IModbusService modbusService, ByteBuffer buffer, int modbusReg)
            throws IOException {
        // An event type that is not listed for this input is skipped without any log entry.
        if (eventConfig.getEventTypes(input).contains(eventType)) {
            buffer.clear();
            // without percent and hysteresis only the event mode is written
            if (eventConfig.getEventPercent(eventType, input) == null || eventConfig.getEventHystPercent(eventType, input) == null) {
                if (eventConfig.getEventMode(eventType, input) == null) {
                    // no mode configured either; this should not happen!
                    Logger.getLogger(SaverEventConfig.class.getName()).log(
                            Level.SEVERE,
                            () -> String.format("developper made mistake;  %s / %s not supported",
                            eventType.name(), input.name()));
                    // Returning here skips the send, so the device register is not written for
                    // this setting.
                    return;
                } else {
                // 0x0001 -> manual, 0x0000 otherwise
                buffer.putShort(EventMode.Manual.equals(
                        eventConfig.getEventMode(eventType, input).getValue())
                        ? (short) 1
                        : (short) 0);
                }
            } else {
                saveSettingToBuffer(eventConfig, input, eventType, buffer);
            }
            buffer.flip();
            modbusService.sendData((short) modbusReg, buffer, null);
        }
    }

    /**
     * Appends two floats, first the threshold and then the hysteresis percent. The threshold is
     * the percent plus 100, except for rapid voltage change, where it is the percent unchanged,
     * and -1.0 when the mode is Off. Examples: percent 10 gives 110.0, a rapid voltage change
     * percent of 5 gives 5.0, and any Off setting gives -1.0 whatever its percent. Precondition:
     * percent, mode and hysteresis values are all present for this event type and input.
     */
    private void saveSettingToBuffer(IEventConfiguration eventConfig, Input input, EventType eventType, ByteBuffer buffer) {
        float percent = Double.valueOf(eventConfig.getEventPercent(eventType, input).getValue()).floatValue();
        final boolean isOff = EventMode.Off.equals(eventConfig.getEventMode(eventType, input).getValue());
        final float diff = EventType.RapidVoltageChange.equals(eventType) ? 0f : 100f;
        buffer.putFloat(isOff
                ? -1.0f
                : percent + diff);

        float percentHyst = Double.valueOf(eventConfig.getEventHystPercent(eventType, input).getValue()).floatValue();
        buffer.putFloat(percentHyst);
    }

    /**
     * Factory the framework uses to create savers for the event configuration item. The saver
     * keeps no per-device state, so the device and lookup parameters are not used.
     */
    private static class SaverFactory implements IItemSaverFactory<IEventConfiguration> {

        public Class<IEventConfiguration> getItemClass() {
            return IEventConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup parameters) {
            return new SaverEventConfig();
        }
    }
}
