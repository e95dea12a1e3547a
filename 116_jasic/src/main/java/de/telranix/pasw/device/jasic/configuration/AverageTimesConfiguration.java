/*
 * Keeps one average-interval element per value group of the device and converts it to and from
 * integer index entries in the device configuration text. The constructor builds the elements from
 * the device's value groups with a 10-minute default and attaches a listener that re-checks an
 * element whenever its value changes. loadDeviceConfig accepts a group's value only when all of
 * its found entries agree on a known index. saveDeviceConfig writes the index back only for
 * changed elements and only into entries already present. validate flags each element that has no
 * value.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration.ValueGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFileExt;
import de.telranix.pasw.device.jasic.configfiles.ConfigFileTools;
import de.telranix.pasw.device.jasic.configuration.avgtimes.AvgintervalIDMap;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Average interval configuration of a jasic device, read from and written to
 * the device configuration text.
 */
public class AverageTimesConfiguration
extends BaseAverageTimesConfiguration
implements IConfigDeviceFileExt, IConfigItemJasicDevice {
    /**
     * Map for the average intervals and their index values
     */
    private static final BiMap<TimeBaseValues,Integer> AVGTIME2AVGTIMEINDEX;

    /**
     * For each value group, the names of the configuration text entries that must all carry the
     * same interval index; both the load and the save loops iterate over these lists.
     */
    private static final Map<ValueGroup, List<String>> GROUPENTRIES;

    static {
        // Built as an EnumMap and then copied into an ImmutableBiMap so that loading can look up
        // an interval by its index through inverse(). The copy requires the nine indices 0 to 8 to
        // be distinct.
        Map<TimeBaseValues,Integer> indexmap = new EnumMap<TimeBaseValues, Integer>(TimeBaseValues.class);
        indexmap.put(TimeBaseValues.TIMEBASE_5SEC,    0);
        indexmap.put(TimeBaseValues.TIMEBASE_10SEC,   1);
        indexmap.put(TimeBaseValues.TIMEBASE_15SEC,   2);
        indexmap.put(TimeBaseValues.TIMEBASE_30SEC,   3);
        indexmap.put(TimeBaseValues.TIMEBASE_60SEC,   4);
        indexmap.put(TimeBaseValues.TIMEBASE_5MIN,    5);
        indexmap.put(TimeBaseValues.TIMEBASE_8MIN,    6);
        indexmap.put(TimeBaseValues.TIMEBASE_10MIN,   7);
        indexmap.put(TimeBaseValues.TIMEBASE_15MIN,   8);
        AVGTIME2AVGTIMEINDEX = ImmutableBiMap.copyOf(indexmap);

        // Exposed only as a read-only view, so the group-to-entries lists cannot be replaced at
        // runtime.
        GROUPENTRIES =  Collections.unmodifiableMap(new AvgintervalIDMap());
    }

    /*************************************************
     * Instance                                      *
     *************************************************/

    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

    private final IJasicDeviceInformation m_DeviceInfo;

    private final Map<ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes;
   
    /**
     * Constructor for the jasic device configuration.<br>
     */
    public AverageTimesConfiguration(IJasicDeviceInformation devInfo) {
        m_DeviceInfo = devInfo;
        m_MapValueGroup2AvgTimes = new EnumMap<ValueGroup, Element<TimeBaseValues>>(ValueGroup.class);
        for(ValueGroup valuegroup : devInfo.getAvgValueGroups()) {
            // The element name is "AVGTIME" followed by the group's enum name. The listener finds
            // the changed element by comparing this name with the event's property name.
            final Element<TimeBaseValues> ele = new Element<TimeBaseValues>("AVGTIME"+valuegroup.name(), getPropertyChangeSupport());
            m_MapValueGroup2AvgTimes.put(valuegroup, ele);
            putElement(ele.getName(), ele);
            // The default is set first so that the initial value, which is copied from it on the
            // next line, is already TIMEBASE_10MIN.
            ele.setDefaultValue(TimeBaseValues.TIMEBASE_10MIN);
            ele.setInitialValue(ele.getDefaultValue());
            ele.addPropertyChangeListener(m_PropChgLstnr);
        }
    }
    
    /**
     * Marks the element as failed with a message when it has no value, otherwise clears any
     * earlier failure, and returns whether the value was present.
     */
    private boolean checkTbElement(final Element<TimeBaseValues> tbEle) {
        boolean result;
        if (tbEle.getValue()==null) {
            result = false;
            String errMsg = Bundle.AvgTimeConfig_DifferentIntervals();
            tbEle.setFailure(true, errMsg);
        }
        else {
            result = true;
            tbEle.resetFailure();
        }
        return result;
    }
    
    public boolean validate() {
        boolean result = true;
        for(ValueGroup valuegroup : getValueGroups()) {
            // The non-short-circuit &= still checks every group after a failure, so each element's
            // failure flag is refreshed on every call.
            result &= checkTbElement(getAverageTime(valuegroup));
        }
        return result;
    }

    
  
    public Collection<ValueGroup> getValueGroups() {
        return m_DeviceInfo.getAvgValueGroups();
    }
    
    /**
     * The group argument is ignored: every group offers the same nine intervals, namely the keys
     * of the index map.
     */
    public Set<TimeBaseValues> getAverageTimes(ValueGroup valuegroup) {
        return Collections.unmodifiableSet(AVGTIME2AVGTIMEINDEX.keySet());
    }

    public Element<TimeBaseValues> getAverageTime(ValueGroup valuegroup) {
        return m_MapValueGroup2AvgTimes.get(valuegroup);
    }

    @Override
    public void setDefaults() {
        for(ValueGroup valuegroup : getValueGroups()) {
            // Only the default is reset here; the elements' current values are left unchanged.
            getAverageTime(valuegroup).setDefaultValue(TimeBaseValues.TIMEBASE_10MIN);
        }
    }

    /**
     * No group has a special hint.
     */
    public String getSpecialHint(ValueGroup valuegroup) {
        return null;
    }
    
    /**
     * Check for the right file to deploy the correct initially settings.
     *
     * @param fileName of the choosen file
     * @return true if its the right file for the configuration
     */
    @Override
    public boolean isMyFile(String fileName) {
        // The file name is compared without regard to case.
        return ConfigFileTools.getFileNameAvgIntervalConfig().equalsIgnoreCase(fileName);
    }

    @Override
    public void initBeforeUpdate() {
    }

    @Override
    public void loadDeviceConfig(
            final IConfigurationTextInput configText,
            @SuppressWarnings("unused") final IConfigurationTextInput configTextInitJas,
            @SuppressWarnings("unused") final IValueNameResolverService resolver) {
        for (ValueGroup valuegroup : getValueGroups()) {
            List<String> groupentries = GROUPENTRIES.get(valuegroup);
            final Element<TimeBaseValues> tbEle =getAverageTime(valuegroup);
            TimeBaseValues tbValue = null;
            boolean error = false;
            for (String entryname : groupentries) {
                // Square brackets in the entry name are escaped before the name is passed to
                // findLastInt. For example, "X[1]" becomes "X\[1\]".
                String name = getPatternStringForValue(entryname);
                // A negative result means the entry is absent, and the entry is then skipped
                // without counting as an error.
                int tbIndex = configText.findLastInt(name);
                if (tbIndex >= 0)   // should be found !
                {
                    TimeBaseValues tbValue2 = AVGTIME2AVGTIMEINDEX.inverse().get(tbIndex);
                    // A group fails when an index has no interval, such as 9, or when it differs
                    // from an index seen earlier in the same group. For example, 5 and 5 give
                    // TIMEBASE_5MIN, while 5 and 7 set the error.
                    if((tbValue2 == null) || ((tbValue != null) && (tbValue2 != tbValue))) {
                        error=true;
                        // if not all entries of the group have the same value
                        // the default value is used
                    }
                    else {
                        tbValue = tbValue2;
                    }
                }
            }
            // The default is also used when none of the group's entries was found, because tbValue
            // then stays null.
            if ((error==false) && (tbValue != null)) {
                tbEle.setInitialValue(tbValue);
            } else {
                tbEle.initWithDefault();
            }
        }
    }

    @Override
    public void saveDeviceConfig(
            final IConfigurationTextOutput configString,
            @SuppressWarnings("unused") final IJasicDeviceInformation devInfo,
            @SuppressWarnings("unused") final IValueNameResolverService resolver) throws IOException {
        for (ValueGroup valuegroup : getValueGroups()) {
            List<String> groupentries = GROUPENTRIES.get(valuegroup);
            final Element<TimeBaseValues> tbValueEle = getAverageTime(valuegroup);
            // Unchanged elements are skipped, so their entries keep exactly the text that was
            // read.
            if (tbValueEle.hasChanged()) 
            {
                TimeBaseValues tbValue = tbValueEle.getValue();
                // Converts the chosen interval back to its index; for example, TIMEBASE_15MIN is
                // written as 8.
                int tbValueIndex = AVGTIME2AVGTIMEINDEX.get(tbValue);

                for (String entryname : groupentries) {
                    String name = getPatternStringForValue(entryname);
                    // Only entries that already exist in the text are overwritten; missing entries
                    // are not added.
                    if(configString.findLastInt(name) >= 0) {
                        configString.setIntEntry(
                            entryname,
                            name,
                            tbValueIndex
                        );
                    }
                }
            }
        }
    }

    
    
    private String getPatternStringForValue(String entryname) {
        return entryname.replace("[","\\[").replace("]","\\]");
    }
    
    
    /*************************************************
     * Inner classes                                 *
     *************************************************/

    private class PropChgLstnr extends AbstractValueChangeListener {
        /**
         * On each value-change event, re-runs the null check only for the element whose name
         * matches the event's property name, so the failure state follows the edit immediately.
         */
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            for(ValueGroup valuegroup : getValueGroups()) {
                final Element<TimeBaseValues> timebaseEle = getAverageTime(valuegroup);
                if (timebaseEle.getName().equals(evt.getPropertyName())) {
                    checkTbElement(timebaseEle);
                }
            }
        }
    }

}
