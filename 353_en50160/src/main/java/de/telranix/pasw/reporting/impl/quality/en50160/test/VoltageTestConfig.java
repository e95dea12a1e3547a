package de.telranix.pasw.reporting.impl.quality.en50160.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.quality.en50160.EN50160VoltageTestBarriers;
import de.telranix.pasw.value.core.api.IValue;

/**
 * Builds voltage range tests whose limits come from EN50160VoltageTestBarriers applied to the
 * nominal voltage.
 */
public class VoltageTestConfig extends RangeTester {
    private static final int TIMEBASE = 10 * 60;
    public VoltageTestConfig(ValueFormatHelper formatter) {
        super(formatter);
    }

    /**
     * Creates a simple {@link RangeTest} which is defined by the nominal voltage and an EN50160-compliant testcase
     * definition which contains lower, higher and percentage range information.
     *
     * @param devInfo
     *            the device information.
     * @param nomVoltage
     *            the device nominal voltage which was configured in HP
     * @param endTime
     *            time when this test ended
     * @param startTime
     *            time when this test started
     * @param vType
     *            defines the value type of the range test
     * @param params
     *            the EN50160 test case which defines the lower and higher barriers and the percentage
     * @return
     *         a ready to use {@link RangeTest}
     */
    public RangeTest getSimpleVoltageTest(DeviceInformation devInfo, Float nomVoltage, long endTime, long startTime, IValue vType, EN50160VoltageTestCase params) {
        // The shared settings are applied first, and the limits and percentage are then taken from
        // the test case.
        RangeTest test = getBaseVoltageTestConfiguration(devInfo, endTime, startTime, vType);
        EN50160VoltageTestBarriers barriers = new EN50160VoltageTestBarriers(params);
        // The limits are derived from nomVoltage, so the result depends on the nominal voltage
        // configured for the device.
        test.setLower(barriers.getLower(nomVoltage));
        test.setHigher(barriers.getHigher(nomVoltage));
        test.setPercent(barriers.getTestCase().getPercentage());
        return test;
    }

    /**
     * Creates a simple {@link RangeTest} which is defined by the nominal voltage and an individual maximal deviation to
     * respectively negative and positive voltage fluctuations.
     *
     * @param devInfo
     *            the device information.
     * @param nomVoltage
     *            the device nominal voltage which was configured in HP
     * @param endTime
     *            time when this test ended
     * @param startTime
     *            time when this test started
     * @param vType
     *            defines the value type of the range test
     * @param negativeVoltageFluctuation
     *            defines the maximum negative voltage fluctuation of the range test
     * @param positiveVoltageFluctuation
     *            defines the maximum positive voltage fluctuation of the range test
     * @return
     *         a ready to use {@link RangeTest}
     */
    public RangeTest getCustomVoltageTest(DeviceInformation devInfo, Float nomVoltage, long endTime, long startTime, IValue vType, Float negativeVoltageFluctuation, Float positiveVoltageFluctuation) {
        RangeTest test = getBaseVoltageTestConfiguration(devInfo, endTime, startTime, vType);
        // The INDIVIDUAL test case takes its limits from the given fluctuations instead of from
        // fixed values.
        EN50160VoltageTestBarriers barriers = new EN50160VoltageTestBarriers(EN50160VoltageTestCase.INDIVIDUAL);
        test.setLower(barriers.getLower(nomVoltage, negativeVoltageFluctuation));
        test.setHigher(barriers.getHigher(nomVoltage, positiveVoltageFluctuation));
        test.setPercent(barriers.getTestCase().getPercentage());
        return test;
    }

    /**
     * Settings shared by the simple and custom voltage tests, with a 10 minute time base. The
     * limits and percentage are left for the caller to set.
     */
    private RangeTest getBaseVoltageTestConfiguration(DeviceInformation devInfo, long endTime, long startTime, IValue vType) {
        RangeTest test = createRangeTest();
        test.setDefaultName(devInfo, vType, getValueTypeNameFormatter());
        test.setDeviceInformation(devInfo);
        test.setValueTypes(new IValue[]{vType});
        test.setStartTime(startTime);
        test.setEndTime(endTime);
        test.setTimeBases(new int[] {
            TIMEBASE
        });
        return test;
    }

    /**
     * Appends the test number to the current name, for example "name - prefix 2". A testNo of 0 or
     * less leaves the name as it is. Each call appends again, so call it only once per test.
     */
    public void formatTestName(RangeTest test, int testNo) {
        String testName = testNo > 0 ? String.format("%s - %s %d", test.getName(), Bundle.EN50160Report_TestNumberPrefix(), testNo) : test.getName();
        test.setName(testName);
    }
}
