/*
 * Loads the event-detection settings of the device over Modbus into the configuration's
 * IEventConfiguration item. A first 32-byte read from one register block covers four base events
 * for the common input. Each optional event type is then read from its own register, but only if
 * the configuration lists that type for its input. Every value goes through loadSettingFromBuffer
 * or the mode-only branch and is stored with setInitialValue. One shared ByteBuffer is reused for
 * all reads, so each read starts with clear and a new limit.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pql.configuration.events.EventDetectConfigUtils;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderEventConfig implements IConfigDeviceLoaderModbus {
    private static final Input INPUT = EventDetectConfigUtils.getInputForEventConfig();
    private static final Input INPUT_L4 = Input.L4;
    private static final Input INPUT_L5 = Input.L5;
    private static final Input INPUT_L6 = Input.L6;
    /**
     * Start registers of the parameter blocks; a full block holds a level float followed by a
     * hysteresis float.
     */
    static final int MODBUS_REG_EVENT_PARAMETERS = 724;
    static final int MODBUS_REG_EVENT_RVC_PARAMETERS = 741;
    static final int MODBUS_REG_EVENT_CURROVER_L4_PARAMETERS = 747;
    static final int MODBUS_REG_EVENT_FREQUENCY_OVER_PARAMETERS = 751;
    static final int MODBUS_REG_EVENT_FREQUENCY_UNDER_PARAMETERS = 755;
    static final int MODBUS_REG_EVENT_CURROVER_L5_PARAMETERS = 759;
    static final int MODBUS_REG_EVENT_CURROVER_L6_PARAMETERS = 760;
    
    /**
     * Subtracted from device levels for every event type except rapid voltage change; see
     * loadSettingFromBuffer.
     */
    static final float OFFSET_HUNDRED_PERCENT = 100.0f;

    /**
     * Instances are only created through the factory; the loader keeps no state between calls.
     */
    private LoaderEventConfig() {
    }

    public static IItemLoaderFactory<IEventConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer,
                                 List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IEventConfiguration.class)) {
            IEventConfiguration eventConfig = config.getConfigurationItem(IEventConfiguration.class);

            // clear resets position to 0 and limit to capacity; the 32-byte limit then requests
            // four 8-byte blocks in one read.
            inBuffer.clear();
            inBuffer.limit(32);
            modbusService.readData((short) MODBUS_REG_EVENT_PARAMETERS, inBuffer, null);

            // The order of these four calls must match the register layout: each call consumes two
            // floats, so block n starts at byte 8n, and swapping lines assigns values to the wrong
            // event.
            loadSettingFromBuffer(eventConfig, INPUT, EventType.CurrentOver, inBuffer);
            loadSettingFromBuffer(eventConfig, INPUT, EventType.VoltageUnder, inBuffer);
            loadSettingFromBuffer(eventConfig, INPUT, EventType.VoltageOver, inBuffer);
            loadSettingFromBuffer(eventConfig, INPUT, EventType.VoltageOutage, inBuffer);

            // Each optional type has its own register and is read separately, only when the
            // configuration contains it for the given input.
            loadSettingIfPresent(eventConfig, INPUT_L4, EventType.CurrentOver, modbusService, inBuffer,
                                 MODBUS_REG_EVENT_CURROVER_L4_PARAMETERS);
            loadSettingIfPresent(eventConfig, INPUT, EventType.RapidVoltageChange, modbusService, inBuffer,
                                 MODBUS_REG_EVENT_RVC_PARAMETERS);
            loadSettingIfPresent(eventConfig, INPUT, EventType.FrequencyOver, modbusService, inBuffer,
                                 MODBUS_REG_EVENT_FREQUENCY_OVER_PARAMETERS);
            loadSettingIfPresent(eventConfig, INPUT, EventType.FrequencyUnder, modbusService, inBuffer,
                                 MODBUS_REG_EVENT_FREQUENCY_UNDER_PARAMETERS);
            loadSettingIfPresent(eventConfig, INPUT_L5, EventType.CurrentOver, modbusService, inBuffer,
                                 MODBUS_REG_EVENT_CURROVER_L5_PARAMETERS);
            loadSettingIfPresent(eventConfig, INPUT_L6, EventType.CurrentOver, modbusService, inBuffer,
                                 MODBUS_REG_EVENT_CURROVER_L6_PARAMETERS);
        }
    }

    /**
     * Reads one event setting from modbusReg if the type is configured for the input. The read
     * size depends on which elements the configuration offers: level and hysteresis elements lead
     * to a full 8-byte read, a mode element alone leads to a 2-byte read, and with neither nothing
     * is read.
     */
    private void loadSettingIfPresent(IEventConfiguration eventConfig, Input input, EventType eventType,
                                      IModbusService modbusService, ByteBuffer buffer, int modbusReg)
            throws IOException {

        if (eventConfig.getEventTypes(input).contains(eventType)) {
            // The buffer still holds the previous read, so clear is needed to restart at position
            // 0 before the new limit is set.
            buffer.clear();

            //Sind Levelwert und Hysteresewert konfiguriert, werden beide samt Aktivitätszustand gelesen,
            // ansonsten nur der Aktivitätszustand.
            if (eventConfig.getEventPercent(eventType, input) != null
                    && eventConfig.getEventHystPercent(eventType, input) != null) {
                // 8 bytes: a level float and a hysteresis float, decoded by loadSettingFromBuffer.
                buffer.limit(8);
                modbusService.readData((short) modbusReg, buffer, null);
                loadSettingFromBuffer(eventConfig, input, eventType, buffer);
            } else if (eventConfig.getEventMode(eventType, input) != null) {
                // Only the 2-byte mode word is read; 1 means Manual, any other value means Off.
                buffer.limit(2);
                modbusService.readData((short)modbusReg, buffer, null);
                eventConfig.getEventMode(eventType, input)
                        .setInitialValue(buffer.getShort() == 1 ? EventMode.Manual : EventMode.Off);
            }
        }
    }

    /**
     * Consumes 8 bytes from the buffer's current position and advances it, which lets successive
     * calls walk through consecutive blocks. Requires mode, level and hysteresis elements to exist
     * for this type and input.
     */
    private void loadSettingFromBuffer(IEventConfiguration eventConfig, Input input, EventType eventType,
                                       ByteBuffer buffer) {
        double percentTemp = buffer.getFloat();
        double hyst = buffer.getFloat();
        double percent;
        EventMode eventMode;
        // A negative level marks the event as disabled: the level is stored as 0 and the mode as
        // Off, while the hysteresis is still stored as read.
        if (percentTemp < 0) {
            percent = 0d;
            eventMode = EventMode.Off;
        } else {
            //Der Levelwert kommt vom Gerät inklusive 100% Bezugswert (außer bei RVC), dieser wird hier abgezogen.
            float diff = EventType.RapidVoltageChange.equals(eventType)? 0.0f: OFFSET_HUNDRED_PERCENT;
            // Example: a device level of 110.0 for VoltageOver becomes 10.0; an RapidVoltageChange
            // level of 5.0 stays 5.0.
            percent = percentTemp - diff;
            eventMode = EventMode.Manual;
        }
        eventConfig.getEventMode(eventType, input).setInitialValue(eventMode);
        eventConfig.getEventPercent(eventType, input).setInitialValue(percent);
        eventConfig.getEventHystPercent(eventType, input).setInitialValue(hyst);
    }

    /**
     * Creates a new stateless loader on each call; getItemClass ties the factory to
     * IEventConfiguration items.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IEventConfiguration> {
        public Class<IEventConfiguration> getItemClass() {
            return IEventConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderEventConfig();
        }
    }
}
