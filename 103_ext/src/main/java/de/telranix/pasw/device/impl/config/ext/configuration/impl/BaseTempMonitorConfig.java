/*
 * Saves and loads the temperature monitor settings for each channel returned by getTypes. Each
 * channel has six elements: sensor type, offset, threshold, hysteresis, minimum exceed time and
 * minimum run time. All of them go under one save ID, and loadConfig reads them back in the same
 * order that saveConfig writes them.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITemperatureMonitorConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ThermoSensorType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.List;

public abstract class BaseTempMonitorConfig extends AbstractConfigurationItem implements
        ITemperatureMonitorConfiguration
{

    @Override
    public String getDisplayName()
    {
        return Bundle.TemperatureMonitorTitle();
    }

    @Override
    public String getSaveID()
    {
        return "Device_TempMonitor";
    }

    @Override
    public void saveConfig(
            IConfigWriter writer)
    {
        // Each channel's six elements are written one after another, so the number of saved
        // entries grows with the number of channels from getTypes.
        for (Types type : getTypes())
        {
            writer.saveEnumElement(getSaveID(), getTempSensorType(type));
            writer.saveDoubleElement(getSaveID(), getTempOffset(type));
            writer.saveDoubleElement(getSaveID(), getTempThreshold(type));
            writer.saveDoubleElement(getSaveID(), getTempHysteresis(type));
            writer.saveIntegerElement(getSaveID(), getMinExceedTime(type));
            writer.saveIntegerElement(getSaveID(), getMinRunTime(type));
        }
    }

    @Override
    public void loadConfig(
            IConfigReader reader,
            List<Message> errList)
    {

        for (Types type : getTypes())
        {
            // The enum class is passed so the reader can map the stored entry back to a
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
