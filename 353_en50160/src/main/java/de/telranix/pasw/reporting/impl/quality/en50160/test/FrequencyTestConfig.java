package de.telranix.pasw.reporting.impl.quality.en50160.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

/**
 * Provides 2 frequency measurements which are reported during EN50160
 * compliance.
 */
public class FrequencyTestConfig extends RangeTester {
    /**
     * Time base in seconds, used for every device except UMG801 devices.
     */
    private static final int TIMEBASE = 10;
    private static final double PERCENT_1 = 99.5;
    /**
     * Test 1 allows ±1 % around the nominal frequency in 99.5 % of the values. For example, 50 Hz
     * gives a band from 49.5 to 50.5 Hz.
     */
    private static final double LOWER_FACTOR_1 = 0.01;
    private static final double HIGHER_FACTOR_1 = 0.01;
    private static final double PERCENT_2 = 100;
    /**
     * Test 2 allows -6 % / +4 % in all values. For example, 50 Hz gives a band from 47 to 52 Hz.
     */
    private static final double LOWER_FACTOR_2 = 0.06;
    private static final double HIGHER_FACTOR_2 = 0.04;

    public FrequencyTestConfig(ValueFormatHelper formatter) {
        super(formatter);
    }

    /**
     * Provides a frequency measurement which is reported during EN50160
     * compliance.
     *
     * @param devInfo the device information
     * @param nomFreq the device nominal frequency which was configured in HP
     * @param endTime time when this test ended
     * @param startTime time when this test started
     * @return {@link RangeTest} object which contains the desired frequency
     * configuration (not <code>null</code>)
     */
    public RangeTest getFrequencyTest1(DeviceInformation devInfo, Float nomFreq, long endTime, long startTime) {
        String name;
        // This type check is repeated in createFrequencyTest, so the "1Minute" name must stay in
        // step with the 60 s time base chosen there.
        if(devInfo.getType().contains("JanitzaUMG801BaseModule") || devInfo.getType().contains("JanitzaUMG801MeasurementGroup")) {
            name = ResourceTool.getResource("EN50160.Frequency1.1Minute");
        } else {
            name = ResourceTool.getResource("EN50160.Frequency1");
        }
        return createFrequencyTest(devInfo, nomFreq, endTime, startTime, LOWER_FACTOR_1, HIGHER_FACTOR_1, PERCENT_1, name);
    }

    /**
     * Provides a frequency measurement which is reported during EN50160
     * compliance.
     *
     * @param devInfo the device information
     * @param nomFreq the device nominal frequency which was configured in HP
     * @param endTime time when this test ended
     * @param startTime time when this test started
     * @return {@link RangeTest} object which contains the desired frequency
     * configuration (not <code>null</code>)
     */
    public RangeTest getFrequencyTest2(DeviceInformation devInfo, Float nomFreq, long endTime, long startTime) {
        String name;
        if(devInfo.getType().contains("JanitzaUMG801BaseModule") || devInfo.getType().contains("JanitzaUMG801MeasurementGroup")) {
            name = ResourceTool.getResource("EN50160.Frequency2.1Minute");
        } else {
            name = ResourceTool.getResource("EN50160.Frequency2");
        }        
        return createFrequencyTest(devInfo, nomFreq, endTime, startTime, LOWER_FACTOR_2, HIGHER_FACTOR_2, PERCENT_2, name);
    }

    protected RangeTest createFrequencyTest(DeviceInformation devInfo, Float nomFreq, long endTime, long startTime,
            double lowerFactor, double higherFactor, double percent, String name) {
        RangeTest freqTest = createRangeTest();
        freqTest.setName(name);
        // nomFreq is unboxed here, so a null nominal frequency throws a NullPointerException.
        freqTest.setLower(nomFreq - nomFreq * lowerFactor);
        freqTest.setHigher(nomFreq + nomFreq * higherFactor);
        // UMG801 devices are recognised by their type name and use a 1 minute time base
        if(devInfo.getType().contains("JanitzaUMG801BaseModule") || devInfo.getType().contains("JanitzaUMG801MeasurementGroup")) {
            // A time base of 60 s matches the "1Minute" test names chosen by the callers.
            freqTest.setTimeBases(new int[]{60});
        } else {
            freqTest.setTimeBases(new int[]{TIMEBASE});
        }
        
        // The test covers both the normalized and the measured overall frequency.
        IValue[] toIValues = getIValues(devInfo);
        freqTest.setValueTypes(toIValues);
        freqTest.setPercent(percent);
        freqTest.setEndTime(endTime);
        freqTest.setStartTime(startTime);
        freqTest.setDeviceInformation(devInfo);
        return freqTest;
    }

    /**
     * Provides the overall normalized and measured frequency values of the device.
     * @return an Array of IValue instances
     */
    private IValue[] getIValues(DeviceInformation devInfo) {
        return ValueConverter.toIValues(
            Optional.of(devInfo.getDevice()),
            new ValueType[]{
                ValueType.valueOf(Values.FrequencyNorm, Types.Overall),
                ValueType.valueOf(Values.Frequency, Types.Overall)
            }
        );
    }

}
