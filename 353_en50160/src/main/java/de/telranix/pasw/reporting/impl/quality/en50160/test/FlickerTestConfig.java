package de.telranix.pasw.reporting.impl.quality.en50160.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.common.tools.ITypeTools;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Provides long term flicker measurements which are reported during EN50160
 * compliance.
 */
public class FlickerTestConfig extends RangeTester {
    // Time bases: on device changes (0) and every 2 hours
    private static final int[] TIMEBASES_BY_CHANGE_AND_2H = new int[] {0, 2*3600};
    /**
     * Share of the measured values that must lie within the limit for the test to pass.
     */
    private static final double PERCENT = 95.0;

    // Single limit is defined only
    private static final double LOWER_FACTOR = Double.NaN;
    /**
     * This is passed unchanged to setHigher, so it is an absolute upper limit and does not scale
     * with nomVoltage, which this class never reads.
     */
    private static final double HIGHER_FACTOR = 1.0;

    public FlickerTestConfig(ValueFormatHelper formatter) {
        super(formatter);
    }

    /**
     * Provides long term flicker measurements which are reported during EN50160
     * compliance.
     *
     * @param devInfo the device information
     * @param typeTools the ITypeTools instance
     * @param nomVoltage the device nominal voltage which was configured in HP
     * @param endTime time when this test ended
     * @param startTime time when this test started
     * @param valuesService the values service
     *
     * @return list of {@link RangeTest} objects which contain the desired Flicker configuration (not <code>null</code>)
     */

    public List<RangeTest> getFlickerTests(
                                           DeviceInformation devInfo,
                                           ITypeTools typeTools,
                                           Float nomVoltage,
                                           long endTime,
                                           long startTime,
                                           IValuesService valuesService) {
        List<RangeTest> flickerTests = new ArrayList<>();

        // Creates one test per value type returned; if no types are returned, the result is an
        // empty list, not null.
        for (ValueType vType : typeTools.convertValueTypes(valuesService, Values.FlickerLT)) {
            // Optional.of throws if devInfo.getDevice() returns null, so a device is required
            // here.
            IValue toIValue = ValueConverter.toIValue(Optional.of(devInfo.getDevice()), vType);
            RangeTest test = createRangeTest();
            test.setDeviceInformation(devInfo);
            test.setDefaultName(devInfo, toIValue, getValueTypeNameFormatter());
            // A NaN lower limit means only the upper limit applies.
            test.setLower(LOWER_FACTOR);
            test.setHigher(HIGHER_FACTOR);    
            //one value every 2 hours and on device changes
            test.setTimeBases(TIMEBASES_BY_CHANGE_AND_2H);
            // Each test checks exactly one value type.
            test.setValueTypes(new IValue[]{toIValue});
            test.setPercent(PERCENT);
            test.setEndTime(endTime);
            test.setStartTime(startTime);
            flickerTests.add(test);
        }
        

        return flickerTests;
    }
}
