/*
 * Keeps one averaging time per value group (voltage, current and power) and moves them to and from
 * the device as three 16-bit index values starting at register 40. A static table lists the nine
 * allowed time bases in device index order 0 to 8. Loading reads the indices, turns them into time
 * bases and sets them as initial values, and saving turns the current values back into indices. An
 * index outside the table or a value not in it falls back to 15 minutes, while setDefaults uses 8
 * minutes.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesConfiguration;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AverageTimesConfiguration extends BaseAverageTimesConfiguration
        implements IConfigUMG96RM {

    public AverageTimesConfiguration() {
        // One element per group, named for example AVGTIMEVOLTAGE, is kept in the map and
        // registered under that name.
        for (ValueGroup valgrp : VALUEGROUPS) {
            Element<TimeBaseValues> ele = new Element<>("AVGTIME" + valgrp.name(), // NOI18N
                    getPropertyChangeSupport());
            m_MapValueGroup2AvgTimes.put(valgrp, ele);
            putElement(ele.getName(), ele);
        }
    }

    private static final Set<ValueGroup> VALUEGROUPS;

    private static final Set<TimeBaseValues> AVGTIMES;

    /**
     * A time base's position in this list is its device index, and AVGTIMES holds the same values
     * as a set.
     */
    private static final List<TimeBaseValues> AVGTIMELIST;
    static {
        Set<ValueGroup> valuegroups = EnumSet.of(ValueGroup.VOLTAGE, ValueGroup.CURRENT, ValueGroup.POWER);
        VALUEGROUPS = Collections.unmodifiableSet(valuegroups);
        Set<TimeBaseValues> myset = EnumSet.noneOf(TimeBaseValues.class);
        List<TimeBaseValues> list = new ArrayList<>(7);

        addValue( 0, TimeBaseValues.TIMEBASE_5SEC, myset, list);
        addValue( 1, TimeBaseValues.TIMEBASE_10SEC, myset, list);
        addValue( 2, TimeBaseValues.TIMEBASE_15SEC, myset, list);
        addValue( 3, TimeBaseValues.TIMEBASE_30SEC, myset, list);
        addValue( 4, TimeBaseValues.TIMEBASE_60SEC, myset, list);
        addValue( 5, TimeBaseValues.TIMEBASE_5MIN, myset, list);
        addValue( 6, TimeBaseValues.TIMEBASE_8MIN, myset, list);
        addValue( 7, TimeBaseValues.TIMEBASE_10MIN, myset, list);
        addValue( 8, TimeBaseValues.TIMEBASE_15MIN, myset, list);

        AVGTIMES = Collections.unmodifiableSet(myset);
        AVGTIMELIST = Collections.unmodifiableList(list);
    }

    /**
     * list.add(index, ...) needs the calls in ascending index order from 0, because an index past
     * the current size throws IndexOutOfBoundsException.
     */
    private static void addValue(int index, TimeBaseValues tbValue, Set<TimeBaseValues> myset,
            List<TimeBaseValues> list) {
        myset.add(tbValue);
        list.add(index, tbValue);
    }

    public Collection<ValueGroup> getValueGroups() {
        return Collections.unmodifiableCollection(VALUEGROUPS);
    }

    /**
     * Every value group offers the same nine time bases; the parameter is not used.
     */
    public Set<TimeBaseValues> getAverageTimes(ValueGroup valuegroup) {
        return Collections.unmodifiableSet(AVGTIMES);
    }

    public Element<TimeBaseValues> getAverageTime(ValueGroup valuegroup) {
        return m_MapValueGroup2AvgTimes.get(valuegroup);
    }

    @IgnoreForElementExtractor
    public Integer getAverageTimeValue(ValueGroup valuegroup) {
        TimeBaseValues avgtime = getAverageTime(valuegroup).getValue();
        return avgtime == null ? null : avgtime.getTimeBase();
    }

    /**
     * Example: index 6 gives TIMEBASE_8MIN, while -1 or 9 fall outside the nine entries and give
     * TIMEBASE_15MIN.
     */
    private static TimeBaseValues avgtimeindex2avgtime(int index) {
        TimeBaseValues result;
        if (index >= 0 && index < AVGTIMELIST.size()) {
            result = AVGTIMELIST.get(index);
        } else {
            result = TimeBaseValues.TIMEBASE_15MIN;
        }
        return result;
    }

    /**
     * A null or unlisted value maps to the index of TIMEBASE_15MIN, which is 8.
     */
    private static int avgtime2avgtimeindex(TimeBaseValues avgtime) {
        int result;
        if (AVGTIMELIST.contains(avgtime)) {
            result = AVGTIMELIST.indexOf(avgtime);
        } else {
            result = AVGTIMELIST.indexOf(TimeBaseValues.TIMEBASE_15MIN);
        }
        return result;
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar)
            throws IOException {
        // The limit of 6 bytes covers three 16-bit register values read from register 40.
        inbuffer.clear();
        inbuffer.limit(6);
        modbusService.readData((short) 40, inbuffer, null);

        // 0 means 5 s
        // 1 means 10 s
        // 2 means 15 s
        // 3 means 30 s
        // 4 means 60 s
        // 5 means 5 min
        // 6 means 8 min
        // 7 means 10 min
        // 8 means 15 min
        int avgtimeindex = inbuffer.get(1);
        // Offsets 1, 3 and 5 are the second byte of each 16-bit value, the low byte under
        // ByteBuffer's default big-endian order. The device order is current, then power, then
        // voltage.
        TimeBaseValues avgtime = avgtimeindex2avgtime(avgtimeindex);
        getAverageTime(ValueGroup.CURRENT).setInitialValue(avgtime);

        avgtimeindex = inbuffer.get(3);
        avgtime = avgtimeindex2avgtime(avgtimeindex);
        getAverageTime(ValueGroup.POWER).setInitialValue(avgtime);

        avgtimeindex = inbuffer.get(5);
        avgtime = avgtimeindex2avgtime(avgtimeindex);
        getAverageTime(ValueGroup.VOLTAGE).setInitialValue(avgtime);

        // One progress step covers the whole block.
        taskBar.progress();
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer,
            Task taskBar) throws IOException {
        // Absolute putShort calls leave the position at 0, and the limit of 6 bytes matches the
        // three values written in the same current, power, voltage order used when loading.
        outbuffer.clear();
        outbuffer.limit(6);

        TimeBaseValues avgtime = getAverageTime(ValueGroup.CURRENT).getValue();
        int avgtimeindex = avgtime2avgtimeindex(avgtime);
        outbuffer.putShort(0, (short) avgtimeindex);

        avgtime = getAverageTime(ValueGroup.POWER).getValue();
        avgtimeindex = avgtime2avgtimeindex(avgtime);
        outbuffer.putShort(2, (short) avgtimeindex);

        avgtime = getAverageTime(ValueGroup.VOLTAGE).getValue();
        avgtimeindex = avgtime2avgtimeindex(avgtime);
        outbuffer.putShort(4, (short) avgtimeindex);

        modbusService.sendData((short) 40, outbuffer, null);
        taskBar.progress();
    }

    /**
     * Every group defaults to 8 minutes, which is device index 6.
     */
    @Override
    public void setDefaults() {
        for (ValueGroup valuegroup : getValueGroups()) {
            getAverageTime(valuegroup).setDefaultValue(TimeBaseValues.TIMEBASE_8MIN);
        }
    }

    public String getSpecialHint(ValueGroup valuegroup) {
        return null;
    }

    /**
     * An EnumMap filled by the constructor with exactly one element for each group in VALUEGROUPS.
     */
    private final Map<ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes = new EnumMap<>(
            ValueGroup.class);
}
