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
 * Provides tests to check the Total Harmonic Disturbations.
 */
public class TotalHarmonicDisturbationTestConfig extends RangeTester {
    /**
     * 600 s, which is a 10 minute time base.
     */
    private static final int TIMEBASE = 10 * 60;
    private static final double PERCENT = 95.0;

    // Single limit is defined only
    private static final double LOWER_FACTOR = Double.NaN;
    /**
     * This is passed unchanged to setHigher, so it is an absolute upper limit and is not scaled
     * with nomVoltage, which this method never reads.
     */
    private static final double HIGHER_FACTOR = 8.0;

    public TotalHarmonicDisturbationTestConfig(ValueFormatHelper formatter) {
        super(formatter);
    }

    /**
     * Provides tests to check the Total Harmonic Disturbations.
     *
     * @param devInfo the device information
     * @param typeTools the ITypeTools instance
     * @param nomVoltage the device nominal voltage which was configured in HP
     * @param endTime time when this test ended
     * @param startTime time when this test started
     * @param valuesService the values service
     * @return list of {@link RangeTest} objects which contain the desired Total
     * Harmonic Disturbations configuration (not <code>null</code>)
     */


    public List<RangeTest> getTHDTests(DeviceInformation devInfo, ITypeTools typeTools, Float nomVoltage, long endTime, long startTime, IValuesService valuesService) {
        List<RangeTest> thdTests = new ArrayList<>();
        // Creates one test per value type returned; if no types are returned, the result is an
        // empty list.
        for (ValueType vType : typeTools.convertValueTypes(valuesService, Values.TotalHarmonicDisturbation_U)) {
            IValue toIValue = ValueConverter.toIValue(Optional.of(devInfo.getDevice()), vType);
            RangeTest test = createRangeTest();
            test.setDefaultName(devInfo, toIValue, getValueTypeNameFormatter());
            // A NaN lower limit means only the upper limit is checked.
            test.setLower(LOWER_FACTOR);
            test.setHigher(HIGHER_FACTOR);
            test.setTimeBases(new int[]{TIMEBASE});
            test.setValueTypes(new IValue[]{toIValue});
            test.setPercent(PERCENT);
            test.setEndTime(endTime);
            test.setStartTime(startTime);
            test.setDeviceInformation(devInfo);
            thdTests.add(test);
        }

        return thdTests;
    }

}
