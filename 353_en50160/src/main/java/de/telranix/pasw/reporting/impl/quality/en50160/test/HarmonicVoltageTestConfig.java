package de.telranix.pasw.reporting.impl.quality.en50160.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.HarmonicTest;
import de.telranix.pasw.reporting.impl.common.tools.ITypeTools;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Provides a test to check the HarmonicVoltage.
 */
public class HarmonicVoltageTestConfig {
    /**
     * Harmonic tests are rendered with the harmonic graph template, not the simple value graph
     * template used by RangeTester.
     */
    private static final String HARMONICGRAPHREPORT = "HarmonicGraphReport.jasper";
    private final ValueFormatHelper m_Formatter;
    /**
     * 600 s, which is a 10 minute time base.
     */
    private static final int TIMEBASE = 600;
    private static final double PERCENT = 95.0;	

    public HarmonicVoltageTestConfig(ValueFormatHelper formatter) {
        m_Formatter = formatter;
    }

    /**
     * Provides tests to check the HarmonicVoltage.
     *
     * @param devInfo The device information
     * @param typeTools The {@link ITypeTools} instance
     * @param nomVoltage Nominal voltage which was configured in the HP
     * @param endTime Time when this test ended
     * @param startTime Time when this test started
     * @param limits Limits which are used by this test
     * @param valuesService the values service
     * @return list of {@link HarmonicTest} objects which contain the desired
     * HarmonicVoltage configuration (not <code>null</code>)
     */
    public List<HarmonicTest> getaddHarmicTests(DeviceInformation devInfo, ITypeTools typeTools, Float nomVoltage, long endTime, long startTime, Map<Integer, Double> limits, IValuesService valuesService) {
        List<HarmonicTest> harmonicTests = new ArrayList<>();

        // Creates one test per value type returned; if no types are returned, the result is an
        // empty list.
        for(ValueType vType : typeTools.convertValueTypes(valuesService, Values.Harmonics_U_rel)) {
            HarmonicTest test = new HarmonicTest(m_Formatter);
            test.setReport(HARMONICGRAPHREPORT);
            test.setDeviceInformation(devInfo);
            // Optional.of throws if the device of devInfo is null.
            IValue toIValue = ValueConverter.toIValue(Optional.of(devInfo.getDevice()), vType);
            test.setDefaultName(devInfo, toIValue, m_Formatter.getValueTypeNameFormatter());
            test.setValueType(toIValue);

            test.setTimebase(TIMEBASE);

            test.setPercent(PERCENT);
            test.setEndTime(endTime);
            test.setStartTime(startTime);

            // The same limits map is applied to every test without being copied. A null map throws
            // an exception, and an empty map leaves each test without limits.
            Map<Integer, Double> limitsForU = limits;
            limitsForU.entrySet()
            	.stream()
            	.forEach(entry->test.setLimit(entry.getKey(), entry.getValue()));
            harmonicTests.add(test);
        }
        return harmonicTests;
    }

}
