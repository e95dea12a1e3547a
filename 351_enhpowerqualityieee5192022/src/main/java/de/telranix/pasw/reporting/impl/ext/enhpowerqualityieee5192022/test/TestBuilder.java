/*
 * Turns a report configuration and a bus voltage into lists of limit tests over one time window:
 * THD and TDD range tests with an upper bound, and per-order harmonic tests for current and
 * voltage. Each build method expands one value family into the concrete value types the
 * configuration's type tools report for the given service. It then creates one test per type, each
 * with the same report template, timebase, percent and time window. Voltage limits come from the
 * stored bus voltage, while current limits come from a caller-supplied array such as the one
 * RatioLevel.getLimits returns.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.test;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.impl.common.tester.ExtRangeTest;
import de.telranix.pasw.reporting.impl.common.tester.GraphTypeEnum;
import de.telranix.pasw.reporting.impl.common.tester.HarmonicTest;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.EnhPowerQualityIEEE519_2022_ReportConfig;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TestBuilder {
   
    private static final String SIMPLEVALUEGRAPHREPORT = "SimpleValueGraphReport.jasper";
    private static final String HARMONICGRAPHREPORT = "HarmonicGraphReport.jasper";

    /**
     * Supplies the formatter, device information and type tools that every built test uses; it is
     * never replaced after construction.
     */
    private final EnhPowerQualityIEEE519_2022_ReportConfig m_CfgInfo;
    /**
     * Selects the voltage band for THD and harmonic voltage limits; current limits do not read it
     * and rely on the array passed in.
     */
    private final float m_BusVoltage_kV;

    
    public TestBuilder(EnhPowerQualityIEEE519_2022_ReportConfig configInfo, float busVoltage_kV) {
        m_CfgInfo = configInfo;
        m_BusVoltage_kV = busVoltage_kV;
    }

    /**
     * buildTHDVTests
     * @param end
     * @param start
     * @param service
     * @param graphType
     * @param timebaseSeconds
     * @param percent
     * @param harmonicValueFactor factor of max allowed harmonic values.
     * @return 
     */
    public List<ExtRangeTest> buildTHDVTests(long end, long start, IValuesService service, GraphTypeEnum graphType, int timebaseSeconds, float percent, float harmonicValueFactor)
    {
        // Computed once for all value types: a 0.4 kV bus with factor 1 gives 8, a 20 kV bus gives
        // 5, each scaled linearly by harmonicValueFactor.
        float testLimit = EnhancedPQLimits.getLimitForTHDForIEEE519(m_BusVoltage_kV, harmonicValueFactor);
        
        List<ExtRangeTest> thdvTests = new ArrayList<>();

        // This family is expanded with getTypeToolsExt, while the TDD and harmonic families use
        // getTypeTools.
        for (ValueType vType : m_CfgInfo.getTypeToolsExt().convertValueTypes(service, Values.TotalHarmonicDisturbation_U)) {
           final ExtRangeTest test = new ExtRangeTest(graphType, true, m_CfgInfo.getFormatter());
           test.setReport(SIMPLEVALUEGRAPHREPORT);
           
           IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
           test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
           // Only the upper bound carries a THD limit; the lower bound is NaN here, whereas TDD
           // tests set 0.0.
           test.setLower(Double.NaN);
           test.setHigher(testLimit);
           test.setTimeBases(new int[] {timebaseSeconds});
           test.setValueTypes(new IValue[] {toIValue});
           test.setPercent(percent);
           test.setEndTime(end);
           test.setStartTime(start);
           test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
           thdvTests.add(test);
        }

        return thdvTests;
    }

    /**
     * The limit is used unchanged as the upper bound, with no bus voltage band or factor applied,
     * unlike the THD and harmonic builders.
     */
    public List<ExtRangeTest> buildTDDTests(long end, long start, float limit, IValuesService service, GraphTypeEnum graphType, int timebaseSeconds, double percent) throws StorageException {
        List<ExtRangeTest> tddTests = new ArrayList<>();
        
        for (ValueType vType : m_CfgInfo.getTypeTools().convertValueTypes(service, Values.TDD)) {
            
            final ExtRangeTest test = new ExtRangeTest(graphType, true, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORT);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setValueTypes(new IValue[] {toIValue});
            
            
            test.setLower(0.0d);
            test.setHigher(limit);

            test.setTimeBases(new int[]{timebaseSeconds});
            test.setPercent(percent);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            tddTests.add(test);
        }

        return tddTests;
    }

    /**
     * buildHarmonicCurrentTests
     * @param end
     * @param start
     * @param limits
     * @param service
     * @param timebaseSeconds
     * @param percent
     * @param factor is the factor applied to the limits.
     * @return 
     * @throws de.telranix.pasw.device.core.api.storage.StorageException 
     */
     public List<HarmonicTest> buildHarmonicCurrentTests(long end, long start, double[] limits, IValuesService service, int timebaseSeconds, float percent, float factor) throws StorageException {
        // An empty array, as TestBuilderHelper returns when no load current list is available,
        // yields no current tests instead of failing on limits[1].
        if (limits.length == 0) {
            return Collections.emptyList();
        }
        List<HarmonicTest> harmicTests = new ArrayList<>();
        // Each test gets orders 2 to 50. With CurrentRatioLevel_2 at or below 69 kV and factor 1,
        // order 2 gets 5.0, order 3 gets 10.0, order 13 gets 4.5 and order 40 about 0.7.
        for (ValueType vType : m_CfgInfo.getTypeTools().convertValueTypes(service, Values.Harmonics_I_rel)) {
            
            HarmonicTest test = new HarmonicTest(m_CfgInfo.getFormatter());
            test.setReport(HARMONICGRAPHREPORT);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setValueType(toIValue);
            
            
            test.setTimebase(timebaseSeconds);
            test.setPercent(percent);
            test.setEndTime(end);
            test.setStartTime(start);

            // Its content depends only on limits and factor, so every value type receives the same
            // per-order limits.
            Map<Integer, Double> limitsForI = EnhancedPQLimits.getLimitsForI(limits, factor);
            limitsForI.entrySet().stream().forEach((entry) -> {
                test.setLimit(entry.getKey().intValue(), entry.getValue().doubleValue());
            });
            harmicTests.add(test);
        }
        return harmicTests;
    }
    
    /**
     * buildHarmonicVoltageTests
     * @param end
     * @param start
     * @param service
     * @param timebaseSeconds
     * @param percent
     * @param factor is the factor applied to the limits.
     * @return 
     */
     public List<HarmonicTest> buildHarmonicVoltageTests(long end, long start, IValuesService service, int timebaseSeconds, float percent, float factor) {
        List<HarmonicTest> harmicTests = new ArrayList<>();
        for (ValueType vType : m_CfgInfo.getTypeTools().convertValueTypes(service, Values.Harmonics_U_rel)) {
            
            HarmonicTest test = new HarmonicTest(m_CfgInfo.getFormatter());
            test.setReport(HARMONICGRAPHREPORT);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setValueType(toIValue);
            
            
            test.setTimebase(timebaseSeconds);
            test.setPercent(percent);
            test.setEndTime(end);
            test.setStartTime(start);
            
            // Every order from 2 to 50 gets the same limit: for a 0.4 kV bus and factor 1 that is
            // 5.0, for a 100 kV bus 1.5.
            Map<Integer, Double> limitsForU = EnhancedPQLimits.getLimitsForUForIEEE519(m_BusVoltage_kV, factor);
            limitsForU.entrySet().stream().forEach((entry) -> {
                test.setLimit(entry.getKey().intValue(), entry.getValue().doubleValue());
            });
            harmicTests.add(test);
        }
        return harmicTests;
    }


}
