package de.telranix.pasw.reporting.impl.quality.en50160.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

/**
 * Provides a test to check the Unbalanced.
 */
public class UnbalancedTestConfig extends RangeTester {
    /**
     * 600 s, which is a 10 minute time base.
     */
    private static final int TIMEBASE = 10 * 60;
    private static final double PERCENT = 95.0;

    // Single limit is defined only
    private static final double LOWER_FACTOR = Double.NaN;
    /**
     * This is passed unchanged to setHigher, so it is an absolute upper limit with no lower bound.
     */
    private static final double HIGHER_FACTOR = 2.0;

    public UnbalancedTestConfig(ValueFormatHelper formatter) {
        super(formatter);
    }

    /**
     * Provides a test to check the Unbalanced system.
     *
     * @param devInfo The device information
     * @param endTime time when this test ended
     * @param startTime time when this test started
     * @return {@link RangeTest} object which contains the desired Unbalanced configuration (not <code>null</code>)
     */
    public RangeTest getUnbalanceTest(DeviceInformation devInfo, long endTime, long startTime) {
        // Only the overall unbalance value is tested, so exactly one test is returned.
        ValueType vType = ValueType.valueOf(Values.Unbalance, Types.Overall);
        RangeTest unbalanceTest = createRangeTest();
        // Optional.of throws if the device of devInfo is null.
        IValue toIValue = ValueConverter.toIValue(Optional.of(devInfo.getDevice()), vType);
        unbalanceTest.setDefaultName(devInfo, toIValue, getValueTypeNameFormatter());
        unbalanceTest.setLower(LOWER_FACTOR);
        unbalanceTest.setHigher(HIGHER_FACTOR);
        unbalanceTest.setTimeBases(new int[]{TIMEBASE});
        unbalanceTest.setValueTypes(new IValue[]{toIValue});
        unbalanceTest.setPercent(PERCENT);
        unbalanceTest.setEndTime(endTime);
        unbalanceTest.setStartTime(startTime);
        unbalanceTest.setDeviceInformation(devInfo);
        return unbalanceTest;
    }

}
