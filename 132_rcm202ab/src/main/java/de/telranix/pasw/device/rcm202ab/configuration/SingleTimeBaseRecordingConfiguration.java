/*
 * Configures a single recording time base with an on/off switch. Both inherited elements are
 * created in the constructor, and the defaults are recording off with a 15-minute base.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSingleTimeBaseRecordingConfiguration;

import java.util.Optional;

public class SingleTimeBaseRecordingConfiguration extends BaseSingleTimeBaseRecordingConfiguration
        implements IConfigItemDefaultSetter {

    private final static TimeBaseValues DEFAULT_TIMEBASE = TimeBaseValues.TIMEBASE_15MIN;
    private final static Boolean DEFAULT_RECORDING_ENABLED = false;

    public SingleTimeBaseRecordingConfiguration() {
        // This assigns fields declared by the base class and registers them under RECORD_ENABLED
        // and RECORD_TIMEBASE.
        this.m_RecordingFunctionIsEnabled = new Element<>("RECORD_ENABLED");
        putElement(this.m_RecordingFunctionIsEnabled);
        this.m_TimeBaseValue = new Element<>("RECORD_TIMEBASE");
        putElement(this.m_TimeBaseValue);
    }

    @Override
    public void setDefaults() {
        this.m_RecordingFunctionIsEnabled.setDefaultValue(DEFAULT_RECORDING_ENABLED);
        this.m_TimeBaseValue.setDefaultValue(DEFAULT_TIMEBASE);
    }

    @Override
    public String getDisplayName() {
        return "Recordings";
    }


    @Override
    public boolean validate() {
        // Only the time base is checked, against the inherited SELECTABLE_TIME_BASE_VALUES; the
        // enabled flag has no effect on the result.
        return SELECTABLE_TIME_BASE_VALUES.contains(this.m_TimeBaseValue.getValue());
    }

    @Override
    public Optional<String> getOverAllHint() {
        return Optional.empty();
    }
}
