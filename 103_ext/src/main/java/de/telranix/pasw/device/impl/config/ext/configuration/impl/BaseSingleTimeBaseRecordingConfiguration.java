/*
 * Holds the recording settings: an on/off flag and a chosen time base, which are written and read
 * under one save ID. The time base choices come from one fixed, ordered set that is shared by
 * every instance and cannot be changed. The two element fields are returned by the getters as they
 * stand, and saveConfig and loadConfig pass them to the writer and reader in the same order.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISingleTimeBaseRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSingleTimeBaseRecordingConfiguration 
    extends AbstractConfigurationItem 
    implements ISingleTimeBaseRecordingConfiguration
{
    /**
     * Liste der wählbaren Werte
     * 
     */
    protected static final Set<TimeBaseValues> SELECTABLE_TIME_BASE_VALUES;
    /**
     * Aufzeichnung an oder aus
     */
    protected Element<Boolean> m_RecordingFunctionIsEnabled;
    /**
     * Auszuwählendes Time Base Value
     */
    protected Element<TimeBaseValues> m_TimeBaseValue;

    /**
     * A LinkedHashSet keeps insertion order, so a caller walking getAvailTimeBases sees the values
     * from 60 seconds up to 60 minutes in exactly this order.
     */
    static
    {
        Set<TimeBaseValues> timeBases = new LinkedHashSet<>();
        timeBases.add(TimeBaseValues.TIMEBASE_60SEC);
        timeBases.add(TimeBaseValues.TIMEBASE_5MIN);
        timeBases.add(TimeBaseValues.TIMEBASE_10MIN);
        timeBases.add(TimeBaseValues.TIMEBASE_15MIN);
        timeBases.add(TimeBaseValues.TIMEBASE_30MIN);
        timeBases.add(TimeBaseValues.TIMEBASE_60MIN);
        // The set is wrapped before it is published, so code that gets it through
        // getAvailTimeBases cannot add or remove entries in the one set all instances share.
        SELECTABLE_TIME_BASE_VALUES = Collections.unmodifiableSet(timeBases);
    }



    protected static final String PROPNAME_RECORDING_ENABLED = "RECORD_ENABLED";

    protected static final String PROPNAME_RECORDING_TIMEBASE = "RECORD_TIMEBASE";

    public BaseSingleTimeBaseRecordingConfiguration()
    {
    }

    @Override
    public String getSaveID()
    {
        return "RECORDING";
    }

    @Override
    public void saveConfig(IConfigWriter writer)
    {
        // Both elements go under the same save ID as loadConfig uses, so a saved entry can be
        // found again on load.
        writer.saveBooleanElement(getSaveID(), getRecordEnabled());
        writer.saveEnumElement(getSaveID(), getTimeBaseSettings());
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
        reader.loadBooleanElement(getSaveID(), getRecordEnabled());
        // The enum class is passed so the reader can map the stored entry back to a TimeBaseValues
        // constant.
        reader.loadEnumElement(getSaveID(), getTimeBaseSettings(), TimeBaseValues.class);
    }

    @Override
    public Element<Boolean> getRecordEnabled()
    {
        return m_RecordingFunctionIsEnabled;
    }

    @Override
    public Element<TimeBaseValues> getTimeBaseSettings()
    {
        return m_TimeBaseValue;
    }

    @Override
    public Set<TimeBaseValues> getAvailTimeBases()
    {
        // Returns the same shared instance for every object, not a copy.
        return SELECTABLE_TIME_BASE_VALUES;
    }
}
