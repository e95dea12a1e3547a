/*
 * Holds the peak-demand settings, a measured value type and an averaging interval, as two
 * elements, and maps them to and from the device text variables _config_p15_val and
 * _config_p15_time. A static block builds fixed, ordered sets of allowed types and intervals, plus
 * two inverse maps between integer codes and value types. Loading uses the code-to-type map and
 * the time base converter, falling back to defaults for unknown entries, and saving uses the
 * reverse map. validate() checks both elements against the allowed sets and flags each failing
 * one, while setDefaults() seeds active power SUM13 and 15 minutes.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePeakDemandConfig;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.firmwarehint.FirmwareHintHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PeakDemandConfiguration extends BasePeakDemandConfig implements IConfigItemJasicDevice, IConfigDeviceFile {
    
    /**
     * Minimum firmware release value passed to the hint helper in getHintText.
     */
    private static final float RELEASEMIN = 2.0f;
    
    /**
     * Also used as the fallback when the device text holds an unknown value code.
     */
    private static final ValueType VALUETYPE_DEF = ValueType.valueOf(Values.PowerActive, Types.SUM13);
    /**
     * Also used as the fallback for an unknown or user-defined interval read from the device.
     */
    private static final TimeBaseValues INTERVAL_DEF = TimeBaseValues.TIMEBASE_15MIN;
    private static final String JASICVARNAME_VALUE = "_config_p15_val";
    private static final String JASICVARNAME_INTVL = "_config_p15_time";    
    
    /**
     * Integer codes written to JASICVARNAME_VALUE; each is paired with exactly one value type in
     * the static block.
     */
    private static final int CODE_VTYPE_ACTIVEPOWER = 0;
    private static final int CODE_VTYPE_APPARENTPOWER = 1;
    private static final int CODE_VTYPE_MAXIMUMPOWER = 2;

    private static final Set<ValueType> VALUETYPES;
    private static final Set<TimeBaseValues> INTERVALS;
    private static final Map<Integer, ValueType> CODE2VTYPE;
    private static final Map<ValueType, Integer> VTYPE2CODE;
    
    static {
        // The insertion-ordered set keeps the order active, apparent, maximum for getValueTypes.
        // Each type is added to the set and to both maps at once, so CODE2VTYPE and VTYPE2CODE
        // stay exact inverses.
        final Set<ValueType> vTypes = new LinkedHashSet<>(3);
        final Map<Integer, ValueType> code2vtype = new HashMap<>(3);
        final Map<ValueType, Integer> vtype2code = new HashMap<>(3);

        ValueType vType = ValueType.valueOf(Values.PowerActive, Types.SUM13);
        vTypes.add(vType);
        code2vtype.put(CODE_VTYPE_ACTIVEPOWER, vType);
        vtype2code.put(vType, CODE_VTYPE_ACTIVEPOWER);

        vType = ValueType.valueOf(Values.PowerApparent, Types.SUM13);
        vTypes.add(vType);
        code2vtype.put(CODE_VTYPE_APPARENTPOWER, vType);
        vtype2code.put(vType, CODE_VTYPE_APPARENTPOWER);

        vType = ValueType.valueOf(Values.EmaxMaxValue, Types.Overall);
        vTypes.add(vType);
        code2vtype.put(CODE_VTYPE_MAXIMUMPOWER, vType);
        vtype2code.put(vType, CODE_VTYPE_MAXIMUMPOWER);
        
        // Wrapped as unmodifiable because these static collections are shared by every instance
        // and handed out by getters.
        VALUETYPES = Collections.unmodifiableSet(vTypes);
        CODE2VTYPE = Collections.unmodifiableMap(code2vtype);
        VTYPE2CODE = Collections.unmodifiableMap(vtype2code);
        
        // Only these six intervals pass validate(); the order runs from 60 seconds to 60 minutes.
        final Set<TimeBaseValues> intervals = new LinkedHashSet<>(6);
        intervals.add(TimeBaseValues.TIMEBASE_60SEC);
        intervals.add(TimeBaseValues.TIMEBASE_5MIN);
        intervals.add(TimeBaseValues.TIMEBASE_10MIN);
        intervals.add(TimeBaseValues.TIMEBASE_15MIN);
        intervals.add(TimeBaseValues.TIMEBASE_30MIN);
        intervals.add(TimeBaseValues.TIMEBASE_60MIN);
        
        INTERVALS = Collections.unmodifiableSet(intervals);
    }
    
    private final Element<ValueType> m_ValueType;
    private final Element<TimeBaseValues> m_Interval;
    
    public PeakDemandConfiguration() {
        super();
        
        // Both elements share the base class's property change support and are registered through
        // putElement alongside the base configuration's elements.
        m_ValueType = new Element<>("PROP_PEAKDEMAND_VALUE", getPropertyChangeSupport());
        putElement(m_ValueType);
        
        m_Interval = new Element<>("PROP_PEAKDEMAND_INTVL", getPropertyChangeSupport());
        putElement(m_Interval);
    }
    
    @Override
    public void setDefaults() {
        setElementDefault(getValueType(), VALUETYPE_DEF);
        setElementDefault(getTimeBase(), INTERVAL_DEF);
    }
    
    /**
     * Null elements are skipped, so callers need no check of their own.
     */
    private <T> void setElementDefault(final Element<T> ele, final T defValue) {
        if (ele != null) {
            ele.setDefaultValue(defValue);
        }
    }
    
    public boolean validate() {
        boolean result = checkElement(getValueType(), VALUETYPES);
        // The &= operator still runs checkElement on the interval after a value-type failure, so
        // one call refreshes the failure flags of both elements.
        result &= checkElement(getTimeBase(), INTERVALS);
        return result;
    }
    
    /**
     * A null element counts as valid. A null value is flagged as not set, a value outside
     * availVals is flagged as invalid, and only an accepted value clears an earlier failure.
     */
    private <T> boolean checkElement(final Element<T> ele, final Set<T> availVals) {
        final boolean result;
        if (ele == null) {
            result = true;
        } else {
            if (ele.getValue() == null) {
                result = false;
                final String errRes = Bundle.Device_Config_ValueNotSet();
                ele.setFailure(true, errRes);
            } else {
                if (!availVals.contains(ele.getValue())) {
                    result = false;
                    final String errRes = Bundle.Device_Config_InvalidValue();
                    ele.setFailure(true, errRes);
                } else {
                    result = true;
                    ele.resetFailure();
                }
            }
        }
        return result;
    }
    
    public String getHintText() {
        return FirmwareHintHelper.getFWMinRelHintText(RELEASEMIN);
    }
    
    /**
     * Returns all currently supported {@link ValueType} of this PeakDemandConfig
     */
    public Set<ValueType> getValueTypes() {
        // VALUETYPES is already unmodifiable; this wrapper only adds another read-only view.
        return Collections.unmodifiableSet(VALUETYPES);
    }
    
    /**
     * @see #getValueTypes()
     */
    public Element<ValueType> getValueType() {
        return m_ValueType;
    }
    
    /**
     * All currently supported TimeBases of this PeakDemand Configuration<br>
     * Will return TB_60SEC, TB_5MIN, TB_10MIN, TB_15MIN, TB_30MIN, TB_60MIN
     */
    public Set<TimeBaseValues> getTimeBases() {
        return Collections.unmodifiableSet(INTERVALS);
    }
    
    /**
     * @see #getTimeBases()
     */
    public Element<TimeBaseValues> getTimeBase() {
        return m_Interval;
    }
    
    @Override
    public void loadDeviceConfig(final IConfigurationTextInput cfgTxt, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver, final List<String> errMessages) {
        // For example, code 1 selects apparent power SUM13. Any number missing from CODE2VTYPE,
        // whatever findLastInt yields for an absent or unlisted entry, falls back to the default
        // type.
        final int valNr = cfgTxt.findLastInt(JASICVARNAME_VALUE);
        final ValueType vTypeTemp = CODE2VTYPE.get(valNr);
        final ValueType vType = (vTypeTemp == null) ? VALUETYPE_DEF : vTypeTemp;
        getValueType().setInitialValue(vType);
        
        final int timebaseval = cfgTxt.findLastInt(JASICVARNAME_INTVL);
        final TimeBaseValues tbValTemp = TimeBaseValues.convertTimeBase2TimeBaseValue(timebaseval);
        // A null result or the user-defined marker is replaced by 15 minutes. Other converted
        // intervals are accepted even if they are not in INTERVALS, which leaves validate() to
        // flag them.
        final TimeBaseValues tbVal = (tbValTemp == null || TimeBaseValues.TIMEBASE_USRDEFINED.equals(tbValTemp)) ? INTERVAL_DEF : tbValTemp;
        getTimeBase().setInitialValue(tbVal);
    }
    
    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput cfgTxt, final IJasicDeviceInformation devInfo, final IValueNameResolverService resolver) {
        final ValueType vType = getValueType().getValue();
        // The value must be one of VALUETYPES: for a null or unlisted type the map returns null,
        // and unboxing that into int throws NullPointerException. Calling validate() first catches
        // such values.
        final int valNr = VTYPE2CODE.get(vType);
        cfgTxt.setIntEntry(JASICVARNAME_VALUE, valNr);
        
        final TimeBaseValues tbVal = getTimeBase().getValue();
        // Writes the interval's getTimeBase() number, the form that loadDeviceConfig converts back
        // through convertTimeBase2TimeBaseValue; a null interval throws NullPointerException here.
        final int timebaseval = tbVal.getTimeBase();
        cfgTxt.setIntEntry(JASICVARNAME_INTVL, timebaseval); 
    }
    
}
