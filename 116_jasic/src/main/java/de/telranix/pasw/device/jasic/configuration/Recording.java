package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.AbstractRecording;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

/**
 * Class representing a recording configuration for jasic devices.
 */
public class Recording extends AbstractRecording implements Cloneable, IConfigItemDefaultSetter {
    /**
     * Time bases are in seconds: 600 is 10 minutes and 7200 is 2 hours.
     */
    private static final int TIMEBASE_3_SECONDS     =     3;
    private static final int TIMEBASE_10_SECONDS    =    10;
    private static final int TIMEBASE_10_MIN        =   600;
    private static final int TIMEBASE_2_HOUR        =  7200;
    
    private static final int TIMEBASE_DEFAULT       =  TIMEBASE_10_MIN;

    // max value count that can be in a file
    private static final int MAX_VALUES_COUNT = 1000;
    
    /**
     * Without quality support only None is offered. Otherwise every flag from None through Sec3 in
     * enum declaration order is offered.
     */
    private static final Set<TimebaseFlag> DF_FLAGS =      EnumSet.of(TimebaseFlag.None);
    private static final Set<TimebaseFlag> QS_FLAGS =      EnumSet.range(TimebaseFlag.None, TimebaseFlag.Sec3);

    private String m_Name;

    private final IJasicDeviceInformation m_DeviceInfo;

    private String m_index;

    private final Set<ValueType> m_SupportedValueTypes;
	
    /**
     * Constructs a new recording configuration with the given {@link IJasicDeviceInformation}.
     * 
     * @param devInfo {@link IJasicDeviceInformation} to read supported values from
     */
    public Recording(final IJasicDeviceInformation devInfo) { 
        // Index 0 with no supported value types, so getSupportedValues() returns an empty set.
        this(0, devInfo, null);
    }

    /**
     * Constructs a new recording configuration with the given index and devinfo.
     * 
     * @param index the index of the recording used for identification
     * @param devInfo {@link IJasicDeviceInformation} to read supported values from
     * @param supportedValueTypes the supported value types of this recording
     */
    public Recording(final int index, final IJasicDeviceInformation devInfo, final Set<ValueType> supportedValueTypes) {
        // The time base flag is the only additional element this recording registers.
        super(index, new RecordingValidator(), EnumSet.of(AdditionalElements.TIMEBASE_FLAG));
        m_DeviceInfo = devInfo;
        m_index = String.valueOf(index);
        m_SupportedValueTypes = supportedValueTypes;
    }

    @Override
    public void setDefaults() {       
        // normal defaults
        getEnabled().setDefaultValue(false);
        getTimebase().setDefaultValue(TIMEBASE_DEFAULT);
        getTimebaseFlag().setDefaultValue(TimebaseFlag.None);
        getType().setDefaultValue(RecordingType.ValuesOverTime);
        // With these three values getMaxRecordedValues() gives 1000 / 3 = 333.
        getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Max, RecordedValues.Min));
        getValueTypes().setDefaultValue(new UniqueOrderedCollection<>());
    }

    /**
     * Returns all supported value types for this recording.<br> <br>
     * may never be null, but could be an empty {@link Set}.
     * 
     * @return set of all supported value types
     */
    public Set<ValueType> getSupportedValues() {
        if (m_SupportedValueTypes == null) {
            return Collections.emptySet();
        }
        return m_SupportedValueTypes;
    }

    /**
     * Sets the name of the recording configuration.
     * 
     * @param name new name to set
     */
    public void setName(final String name) {
        m_Name = name;
    }

    /**
     * Returns the name of the recording configuration.
     * 
     * @return String name
     */
    public String getName() {
        return m_Name;
    }

    protected void onTimebaseFlagChange() {
        // Validation runs first so the flag value is checked before the time base changes.
        validate(); // for FlagType Validation

        final TimebaseFlag timeBaseFlag = getTimebaseFlag().getValue();

        // The time base is editable only for None. A null flag disables editing, yet the switch
        // treats it as None and keeps the current time base.
        boolean enableTimebaseConfiguration = TimebaseFlag.None.equals(timeBaseFlag);
        getTimebase().setEnabled(enableTimebaseConfiguration);

        // set the correct timebase value depending on the flag
        switch (Optional.ofNullable(timeBaseFlag).orElse(TimebaseFlag.None)) {
            case Sec3:
                getTimebase().setValue(TIMEBASE_3_SECONDS);
                break;
            case Sec10:
                getTimebase().setValue(TIMEBASE_10_SECONDS);
                break;
            case Flicker2h:
                getTimebase().setValue(TIMEBASE_2_HOUR);
                break;
            case None:
                /* leave the timebase as it is set, it is configurable */
                break;
            default:
                // Any flag not listed above forces 10 minutes.
                getTimebase().setValue(TIMEBASE_10_MIN);
        }        		
    }

    @Override
    public int getMaxRecordedValues() {
        // Integer division of 1000 by the number of recorded values, with RMSAvg and Avg counted
        // once together. For example, {RMSAvg, Avg, Max} gives 1000 / 2 = 500. A null or empty set
        // gives 1000.
        int result = MAX_VALUES_COUNT;
        final Set<RecordedValues> recedValues = getRecordedValues().getValue();
        if (recedValues != null) {
            int div = recedValues.size();
            if (recedValues.contains(RecordedValues.RMSAvg) && recedValues.contains(RecordedValues.Avg)) {
                div--;
            }
            if (div > 0) {
                result /= div;
            }
        }
        return result;
    }


    // methods directly leading to the DeviceInformations
    
    public Set<RecordedValues> getSupportedRecordedValues() {
        return m_DeviceInfo.getSupportedRecordedValues();
    }

    public Set<TimebaseFlag> getSupportedTimebaseFlags() {
        // is the timebase flag available ?
        // only if QualityCore(2) are possible
        final Set<TimebaseFlag> result;
        // The extended flags are offered when either QualityCore or QualityCore2 is supported.
        if (!m_DeviceInfo.supportsOption(EDeviceOption.QualityCore) && !m_DeviceInfo.supportsOption(EDeviceOption.QualityCore2)) {
            result = DF_FLAGS;
        } else {
            result = QS_FLAGS;
        }
        return result;
    }
}
