/*
 * Stores the time-set enabled flag as a boolean and two long offsets, one against UTC and one
 * against the PC's local time, under one save section. assign first lets the base class copy what
 * it handles and then copies the enabled flag when the source is also a BaseTimeSetConfiguration.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BaseTimeSetConfiguration extends AbstractConfigurationItem implements ITimeSetConfiguration {

    @Override
    public String getDisplayName() {
        return Bundle.Device_TimeSet();
    }

    private String getSaveID() {
        return "Device_TimeSet";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // With null as the fallback, an absent value ends up as false, so setTimeSetEnabled never
        // receives null.
        Boolean boolvalue = reader.loadBoolean(getSaveID(), "TIMESETENABLED", null);
        if (boolvalue == null) {
            boolvalue = false;
        }
        setTimeSetEnabled(boolvalue);
        reader.loadLongElement(getSaveID(), getTimeDiffVsUTC());
        reader.loadLongElement(getSaveID(), getLocalTimeDiffVsPCLocalTime());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveBoolean(getSaveID(), "TIMESETENABLED", getTimeSetEnabled());
        writer.saveLongElement(getSaveID(), getTimeDiffVsUTC());
        writer.saveLongElement(getSaveID(), getLocalTimeDiffVsPCLocalTime());
    }

    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);
        // The enabled flag is copied only between BaseTimeSetConfiguration instances; other items
        // get only what super.assign copies.
        if (item instanceof BaseTimeSetConfiguration) {
            BaseTimeSetConfiguration aItem = (BaseTimeSetConfiguration) item;
            setTimeSetEnabled(aItem.getTimeSetEnabled());
        }
    }
}
