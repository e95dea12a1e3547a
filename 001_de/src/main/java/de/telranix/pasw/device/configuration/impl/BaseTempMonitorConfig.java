/*
 * Reads and writes six temperature-monitor settings for each type from getTypes(): sensor type,
 * offset, threshold, hysteresis, minimum exceed time and minimum run time. The elements come from
 * getters this class does not define, and save and load walk them in the same order under one
 * shared save section.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.ITemperatureMonitorConfiguration;
import de.telranix.pasw.device.configuration.ThermoSensorType;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseTempMonitorConfig extends AbstractConfigurationItem implements
        ITemperatureMonitorConfiguration {

    @Override
    public String getDisplayName() {
        return Bundle.TemperatureMonitorTitle();
    }
    
    private String getSaveID() {
        return "Device_TempMonitor";
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Each element is written by its own name, so all types can share the one section.
        for (Types type : getTypes()) {
            writer.saveEnumElement(getSaveID(), getTempSensorType(type));
            writer.saveDoubleElement(getSaveID(), getTempOffset(type));
            writer.saveDoubleElement(getSaveID(), getTempThreshold(type));
            writer.saveDoubleElement(getSaveID(), getTempHysteresis(type));
            writer.saveIntegerElement(getSaveID(), getMinExceedTime(type));
            writer.saveIntegerElement(getSaveID(), getMinRunTime(type));
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Types type : getTypes()) {
            // Only loading needs the enum class, to turn the stored value back into a
            // ThermoSensorType constant.
            reader.loadEnumElement(getSaveID(), getTempSensorType(type), ThermoSensorType.class);
            reader.loadDoubleElement(getSaveID(), getTempOffset(type));
            reader.loadDoubleElement(getSaveID(), getTempThreshold(type));
            reader.loadDoubleElement(getSaveID(), getTempHysteresis(type));
            reader.loadIntegerElement(getSaveID(), getMinExceedTime(type));
            reader.loadIntegerElement(getSaveID(), getMinRunTime(type));
        }
    }

}
