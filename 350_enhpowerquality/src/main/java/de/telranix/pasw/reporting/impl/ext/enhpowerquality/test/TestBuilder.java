/*
 * Builds the test objects for an enhanced power-quality report: range tests for voltage, current,
 * THD, TDD, unbalance, flicker, power and frequency, harmonic tests, and under- and overvoltage
 * event statistics. Most builders ask a type tool from the shared config which value types the
 * given service offers. They convert those types to IValues for the configured device and fill a
 * new test with a report template, name, limits, time bases, percentage, time window and device
 * information. Builders that find no matching types return an empty list or an empty Optional
 * instead of a test. The config passed to the constructor is the only state, and each call creates
 * new test objects, so the builders can be called in any order.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality.test;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.reporting.impl.common.tester.ExtRangeTest;
import de.telranix.pasw.reporting.impl.common.tester.GraphTypeEnum;
import de.telranix.pasw.reporting.impl.common.tester.HarmonicTest;
import de.telranix.pasw.reporting.impl.common.tester.OverVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.common.tester.UnderVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.common.tester.helper.ExtFetchHelper;
import de.telranix.pasw.reporting.impl.common.tools.ITypeTools;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.reporting.impl.ext.enhpowerquality.EnhancedPQReportConfig;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Voltage and THD-U lookups go through getTypeToolsExt(). Every other lookup, including the under-
 * and overvoltage inputs, goes through getTypeTools(). Each builder uses the same tool for its
 * value lookup and its name building.
 */
public class TestBuilder {
    /**
     * Range tests built with the four-argument ExtRangeTest constructor, which pass false as the
     * third argument, use the _noTest template. Range tests built with the three-argument
     * constructor use SIMPLEVALUEGRAPHREPORT.
     */
    private static final String SIMPLEVALUEGRAPHREPORT = "SimpleValueGraphReport.jasper";
    private static final String SIMPLEVALUEGRAPHREPORTWITHOUTTEST = "ExtSimpleValueGraphReport_noTest.jasper";
    private static final String EVENTSTATISTICREPORT_UNDERVOLTAGE = "EventStatisticReport_Undervoltage.jasper";
    private static final String EVENTSTATISTICREPORT_OVERVOLTAGE = "EventStatisticReport_Overvoltage.jasper";
    private static final String HARMONICGRAPHREPORT = "HarmonicGraphReport.jasper";

    
    // erst der Andere, sonst der Primaere
    private static final List<Values> FREQENCY_VALUES = Arrays.asList(Values.FrequencyNorm, Values.Frequency);
    
    
    /**
     * These are the time-base arrays for the long- and short-term flicker tests. The same two
     * array instances are passed to every flicker test built. The other range tests get a fresh
     * single-entry array each time.
     */
    private static final int[] FLICKER_LT_TB = new int[] {7200, 0};
    private static final int[] FLICKER_ST_TB = new int[] {600, 0};
    
    /**
     * This is a relative tolerance used only by buildFrequencyTest1. With a nominal 50 Hz the band
     * runs from 50 - 0.5 to 50 + 0.5, that is 49.5 to 50.5.
     */
    private static final float FLOAT_TOLERANCE = 0.01F;
    
    /**
     * This config supplies device info, the formatter, both type tools, and the nominal voltage
     * and frequency. It is read by every builder and never replaced after construction.
     */
    private final EnhancedPQReportConfig m_CfgInfo;  
    
    public TestBuilder(EnhancedPQReportConfig configInfo){
        m_CfgInfo = configInfo;       
    }
    

    /**
     * Testcases erzeugen: je Spannungstyp ein 95%- und ein 100%-Test ueber 10-Minutenintervalle
     */
    public List<RangeTest> buildVoltageTests(long end, long start, IValuesService service, GraphTypeEnum graphType){
        List<RangeTest> voltageTests = new ArrayList<>();
        
        // Each voltage type gets its own pair of tests. With three types the list holds six tests,
        // ordered 95% then 100% for each type. If the extended type tools report no U_Effective
        // types, the list is empty.
        List<ValueType> vTypes = m_CfgInfo.getTypeToolsExt().convertValueTypes(service, Values.U_Effective);
        vTypes.stream().forEach(vType -> {            
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            // Test numbers 1 and 2 appear only in the name suffix built by buildExtVoltageTest.
            // They keep the 95% and 100% tests of the same type apart in the report.
            ExtRangeTest extVoltageTest1 = buildExtVoltageTest(end, start, new IValue[] {toIValue}, graphType, EN50160VoltageTestCase.Percent_95, 1);
            voltageTests.add(extVoltageTest1);
            ExtRangeTest extVoltageTest2 = buildExtVoltageTest(end, start, new IValue[] {toIValue}, graphType, EN50160VoltageTestCase.Percent_100, 2);
            voltageTests.add(extVoltageTest2);           
        });
        
        return voltageTests;
    }
    
    public ExtRangeTest buildExtVoltageTest(long end, long start, IValue[] iValues, GraphTypeEnum graphType, EN50160VoltageTestCase params, int testNo){
        // Unlike the other builders, the second constructor argument is fixed to true here and
        // does not come from a parameter.
        ExtRangeTest test = new ExtRangeTest(graphType, true, m_CfgInfo.getFormatter());

        test.setReport(SIMPLEVALUEGRAPHREPORT);
        // setDefaultName must run before the prefix below, because a single-value test reuses
        // getName() as its prefix. iValues[0] is read without a check, so an empty array throws
        // ArrayIndexOutOfBoundsException.
        test.setDefaultName(m_CfgInfo.getDeviceInfo(), iValues[0], m_CfgInfo.getFormatter().getValueTypeNameFormatter());

        Set<IType> toITypes = ValueConverter.toITypes(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), m_CfgInfo.getTypeToolsExt().getTypes());
        // With several merged values, the prefix comes from TestBuilderHelper.buildName over the
        // extended type set, using only the first value.
        String namePrefix = iValues.length == 1 ? test.getName() 
                            : TestBuilderHelper.buildName(m_CfgInfo.getFormatter(), toITypes, iValues[0]);
        // Example: a prefix of "X" with testNo 2 yields "X - <bundle prefix text> 2". setName then
        // overwrites the default name set above.
        String namePostfix = String.format("%s %d", Bundle.EnhancedPqReport_TestNumberPrefix(), testNo);
        String testName = String.format("%s - %s",namePrefix, namePostfix );
        test.setName(testName);       
  
        test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
        test.setValueTypes(iValues);
        test.setStartTime(start);
        test.setEndTime(end);
        test.setTimeBases(new int[] {600});
        
        // Both limits come from EN50160VoltageTestBarriers for the chosen case, scaled by the
        // configured nominal voltage. The percentage comes from the same case, so the limits and
        // the percent always describe one test case.
        EN50160VoltageTestBarriers barriers = new EN50160VoltageTestBarriers(params);
        test.setLower(barriers.getLower(m_CfgInfo.getNominalVoltage()));
        test.setHigher(barriers.getHigher(m_CfgInfo.getNominalVoltage()));
        test.setPercent(barriers.getTestCase().getPercentage());
        
        return test;
    }
    
    /**
     * Build Range Tests, using Merged/Compound Values.
     */
    public List<RangeTest> buildCompoundVoltageTests(long end, long start, IValuesService service) {
        List<RangeTest> voltageTests = new ArrayList<>();
        
        // All voltage types are merged into one array. If the Optional holds a value, exactly two
        // tests are built and both share that IValue array. The graph type is always TimeLine. If
        // the Optional is empty, the list is empty.
        Optional<ValueType[]> vTypesOpt = m_CfgInfo.getTypeToolsExt().convertValueTypesToArray(service, Values.U_Effective);
        if ( vTypesOpt.isPresent() ) {
            IValue[] vTypes = ValueConverter.toIValues(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vTypesOpt.get());
            ExtRangeTest buildExtVoltageTest1 = buildExtVoltageTest(end, start, vTypes, GraphTypeEnum.TimeLine, EN50160VoltageTestCase.Percent_95, 1);
            voltageTests.add(buildExtVoltageTest1);
            ExtRangeTest buildExtVoltageTest2 = buildExtVoltageTest(end, start, vTypes, GraphTypeEnum.TimeLine, EN50160VoltageTestCase.Percent_100, 2);
            voltageTests.add(buildExtVoltageTest2);
        }
        
        return voltageTests;
    }

    
    public UnderVoltageStatisticTest buildUndervoltageTest(long end, long start){
        // No value types or limits are set here. The test gets only the nominal voltage and the
        // inputs from the plain type tools, next to its name, template, window and device.
        UnderVoltageStatisticTest test = new UnderVoltageStatisticTest();
        test.setReport(EVENTSTATISTICREPORT_UNDERVOLTAGE);
        test.setName(ResourceTool.getResource("EN50160.Undervoltage"));
 
        test.setEndTime(end);
        test.setStartTime(start);
        test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
        test.setNominalVoltage(m_CfgInfo.getNominalVoltage());
        test.setInputs(m_CfgInfo.getTypeTools().getInputs());
        
        return test;
    }
    
    
    public OverVoltageStatisticTest buildOvervoltageTest(long end, long start){
        // This mirrors buildUndervoltageTest and differs only in the test class, the template and
        // the resource key.
        OverVoltageStatisticTest test = new OverVoltageStatisticTest();
        test.setReport(EVENTSTATISTICREPORT_OVERVOLTAGE);
        test.setName(ResourceTool.getResource("EN50160.Overvoltage"));
 
        test.setEndTime(end);
        test.setStartTime(start);
        test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
        test.setNominalVoltage(m_CfgInfo.getNominalVoltage());
        test.setInputs(m_CfgInfo.getTypeTools().getInputs());
        
        return test;
    }

    /**
     * Erzeugt RangeTest fuer Effektiv-Strom. It's a really Simple Value Line Graph.
     */
    public Optional<ExtRangeTest> buildCurrentEffectiveTest(long end, long start,IValuesService service, boolean overview){
        ITypeTools typeTools = m_CfgInfo.getTypeTools();
        // All I_Effective types found go into one test. An empty lookup makes the map below skip
        // its lambda, and the method returns an empty Optional.
        Optional<ValueType[]> vTypeOpt = typeTools.convertValueTypesToArray(service, Values.I_Effective);
        ExtRangeTest currentEffectiveTest = vTypeOpt.map(vType -> {
            IValue [] vTypes = ValueConverter.toIValues(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            // This uses the four-argument constructor with false, which pairs with the _noTest
            // template set next.
            ExtRangeTest test = new ExtRangeTest(GraphTypeEnum.TimeLine, overview, false, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORTWITHOUTTEST);

            Float nomVolt = m_CfgInfo.getNominalVoltage();
            test.setLower(nomVolt - (nomVolt * 0.1));
            test.setHigher(nomVolt + (nomVolt * 0.1));
            test.setTimeBases(new int[] {600});
            Set<IType> toITypes = ValueConverter.toITypes(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), typeTools.getTypes());
            test.setName(TestBuilderHelper.buildName(m_CfgInfo.getFormatter(), toITypes, vTypes[0])); // valueTypes werden noch gesetzt -> Nur das Erste kommt in den Namen
            test.setValueTypes(vTypes);
            test.setPercent(99.5);        
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            return test;
        }).orElse(null);
                        
        return Optional.ofNullable(currentEffectiveTest);
    }
    
    
    public Optional<ExtRangeTest> buildTHDVTest(long end, long start, IValuesService service, boolean overview){
        ITypeTools typeToolsExt = m_CfgInfo.getTypeToolsExt();
        // All THD-U types from the extended type tools go into one combined test. The name comes
        // from the first of them only.
        Optional<ValueType[]> vTypeOpt = typeToolsExt.convertValueTypesToArray(service, Values.TotalHarmonicDisturbation_U);
        ExtRangeTest thdvTest = vTypeOpt.map(vType -> {
            IValue [] vTypes = ValueConverter.toIValues(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            ExtRangeTest test = new ExtRangeTest(GraphTypeEnum.TimeLine, overview, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORT);

            // Only an upper limit of 8 is given, and the lower bound is left as NaN. The
            // percentage is 95.
            test.setLower(Double.NaN);
            test.setHigher(8);
            test.setTimeBases(new int[] {600});
            Set<IType> toITypes = ValueConverter.toITypes(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), typeToolsExt.getTypes());
            test.setName(TestBuilderHelper.buildName(m_CfgInfo.getFormatter(), toITypes, vTypes[0])); // valueTypes werden noch gesetzt -> Nur das Erste kommt in den Namen
            test.setValueTypes(vTypes);
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            return test;
        }).orElse(null);
                        
        return Optional.ofNullable(thdvTest);
    }

    
    // Builds THDV tests, depending on the number of identified source types
    public List<ExtRangeTest> buildTHDVTests(long end, long start, IValuesService service, GraphTypeEnum graphType, boolean overview){
        // Unlike buildTHDVTest, this builds one test per THD-U type. Each test is named by the
        // value-type formatter and uses the caller's graph type. If no types are found, the list
        // is empty.
        List<ExtRangeTest> thdvTests = new ArrayList<>();
        List<ValueType> vTypes = m_CfgInfo.getTypeToolsExt().convertValueTypes(service, Values.TotalHarmonicDisturbation_U);
        vTypes.stream().forEach(vType -> {
            ExtRangeTest test  = new ExtRangeTest(graphType, overview, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORT);
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setLower(Double.NaN);
            test.setHigher(8);
            test.setTimeBases(new int[] {600});
            test.setValueTypes(new IValue[] {toIValue});
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());      
            thdvTests.add(test);
        });
        
        return thdvTests;
    }

    
    public Optional<ExtRangeTest> buildTHDITest(long end, long start, IValuesService service, boolean overview){
        ITypeTools typeTools = m_CfgInfo.getTypeTools();
        Optional<ValueType[]> vTypeOpt = typeTools.convertValueTypesToArray(service, Values.TotalHarmonicDisturbation_I);
        ExtRangeTest thdiTest = vTypeOpt.map(vType -> { 
            IValue [] vTypes = ValueConverter.toIValues(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            // Both limits are NaN and the percentage is 99.5. The per-type buildTHDITests uses
            // 95.0 with otherwise matching settings.
            ExtRangeTest test  = new ExtRangeTest(GraphTypeEnum.TimeLine, overview, false, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORTWITHOUTTEST);
            test.setLower(Double.NaN);
            test.setHigher(Double.NaN);
            test.setTimeBases(new int[] {600});
            Set<IType> toITypes = ValueConverter.toITypes(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), typeTools.getTypes());
            test.setName(TestBuilderHelper.buildName(m_CfgInfo.getFormatter(), toITypes, vTypes[0])); // valueTypes werden noch gesetzt -> Nur das Erste kommt in den Namen
            test.setValueTypes(vTypes);
            test.setPercent(99.5);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            return test;
        }).orElse(null);
                 
        return Optional.ofNullable(thdiTest);
    }
    
    
    // Builds THDI tests, depending on the number of identified types
    public List<ExtRangeTest> buildTHDITests(long end, long start, IValuesService service, GraphTypeEnum graphType, boolean overview){
        List<ExtRangeTest> thdiTests = new ArrayList<>();
        // This builds one THD-I test per type from the plain type tools. Each test holds a single
        // IValue and uses the _noTest template.
        List<ValueType> vTypes = m_CfgInfo.getTypeTools().convertValueTypes(service, Values.TotalHarmonicDisturbation_I);
        vTypes.stream().forEach(vType -> {
            ExtRangeTest test  = new ExtRangeTest(graphType, overview, false, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORTWITHOUTTEST);
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setLower(Double.NaN);
            test.setHigher(Double.NaN);
            test.setTimeBases(new int[] {600});
            test.setValueTypes(new IValue[] {toIValue});
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());      
            thdiTests.add(test);
        });
        
        return thdiTests;
    }
    
    
    public List<ExtRangeTest> buildTDDTests(long end, long start, double[] limits, IValuesService service, GraphTypeEnum graphType, boolean overview) throws StorageException {
        // An empty limits array returns the shared immutable Collections.EMPTY_LIST, so callers
        // must not add to the result. Otherwise only limits[0] becomes the upper limit, and the
        // lower limit is fixed at 0.0.
        if ( limits.length == 0)
            return Collections.EMPTY_LIST;

        List<ExtRangeTest> tddTests = new ArrayList<>();
        List<ValueType> vTypes = m_CfgInfo.getTypeTools().convertValueTypes(service, Values.TDD);
        vTypes.stream().forEach(vType -> {
            ExtRangeTest test  = new ExtRangeTest(graphType, overview, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORT);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);        
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setValueTypes(new IValue[] {toIValue});
            test.setLower(0.0);
            test.setHigher(limits[0]); // we need only the first value
            test.setTimeBases(new int[] {600});
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);     
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            tddTests.add(test);
        });

        return tddTests;
    }
    
    
    public List<HarmonicTest> buildHarmonicCurrentTests(long end, long start, double[] limits, IValuesService service) throws StorageException {
        // The same empty-array rule applies as in buildTDDTests. A non-empty array is handed whole
        // to EnhancedPQLimits.getLimitsForI rather than being indexed here.
        if ( limits.length == 0)
            return Collections.EMPTY_LIST;
     
        List<HarmonicTest> harmicTests = new ArrayList<>();
        List<ValueType> vTypes = m_CfgInfo.getTypeTools().convertValueTypes(service, Values.Harmonics_I_rel);
        vTypes.stream().forEach(vType -> {
            HarmonicTest test = new HarmonicTest(m_CfgInfo.getFormatter());
            test.setReport(HARMONICGRAPHREPORT);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setValueType(toIValue);
            test.setTimebase(600);
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            // The limit map is recomputed for each type from the same array. Each integer key and
            // its double value become one setLimit call on that type's test.
            Map<Integer, Double> limitsForI = EnhancedPQLimits.getLimitsForI(limits);
            limitsForI.entrySet().stream().forEach(entry -> test.setLimit(entry.getKey(), entry.getValue()));
            harmicTests.add(test);
        });
        
        return harmicTests;
    }
    
    public List<HarmonicTest> buildHarmonicVoltageTests(long end, long start, IValuesService service) {
        List<HarmonicTest> harmicTests = new ArrayList<>();
        // There is no limits parameter here, because the limits come from
        // EnhancedPQLimits.getLimitsForU(). This method never returns early and yields one test
        // per Harmonics_U_rel type.
        List<ValueType> vTypes = m_CfgInfo.getTypeTools().convertValueTypes(service, Values.Harmonics_U_rel);
        vTypes.stream().forEach(vType -> {
            HarmonicTest test = new HarmonicTest(m_CfgInfo.getFormatter());
            test.setReport(HARMONICGRAPHREPORT);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setValueType(toIValue);
            test.setTimebase(600);
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            Map<Integer, Double> limitsForU = EnhancedPQLimits.getLimitsForU();
            limitsForU.entrySet().stream().forEach(entry -> test.setLimit(entry.getKey(), entry.getValue()));
            harmicTests.add(test);
        });
        
        return harmicTests;
    }
    
    
    public ExtRangeTest buildUnbalanceTest(long end, long start, GraphTypeEnum graphType, boolean overview) {
        // The value type is built directly as Unbalance/Overall without asking a service. This
        // builder therefore always returns a test, whatever types the device reports.
        ValueType vType = ValueType.valueOf(Values.Unbalance, Types.Overall);
        ExtRangeTest unbalanceTest = new ExtRangeTest(graphType, overview, m_CfgInfo.getFormatter());
        IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
        unbalanceTest.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
        unbalanceTest.setReport(SIMPLEVALUEGRAPHREPORT);
        unbalanceTest.setLower(Double.NaN);
        // Only an upper limit of 2.0 is set, and the lower bound stays NaN. The test has one time
        // base and a percentage of 95.
        unbalanceTest.setHigher(2.0);    
        unbalanceTest.setTimeBases(new int[]{600});
        unbalanceTest.setValueTypes(new IValue[]{toIValue});
        unbalanceTest.setPercent(95);
        unbalanceTest.setEndTime(end);
        unbalanceTest.setStartTime(start);
        unbalanceTest.setDeviceInformation(m_CfgInfo.getDeviceInfo());
        
        return unbalanceTest;
    }
    

    public List<ExtRangeTest> buildFlickerLongTermTests(long end, long start, IValuesService service, GraphTypeEnum graphType, boolean overview, float limit) {
        List<ExtRangeTest> flickerTests = new ArrayList<>();
        // This builds one test per FlickerLT type. The caller's limit becomes each test's upper
        // limit and also appears in its name.
        List<ValueType> vTypes = m_CfgInfo.getTypeTools().convertValueTypes(service, Values.FlickerLT);
        vTypes.stream().forEach(vType -> {
            ExtRangeTest test = new ExtRangeTest(graphType, overview, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORT);
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);   
            // Example: a limit of 1.0f with formatter name "N" gives "N (Limit: 1.0)", since %s
            // prints the float through its toString form.
            test.setName(String.format("%s (Limit: %s)", m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue), limit));
            test.setLower(Double.NaN);
            test.setHigher(limit);    
            test.setValueTypes(new IValue[]{toIValue});
            test.setTimeBases(FLICKER_LT_TB);
            test.setPercent(95);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            flickerTests.add(test);
        });
 
        return flickerTests;
    }
    
    
    public List<ExtRangeTest> buildFlickerShortTermTests(long end, long start, IValuesService service, GraphTypeEnum graphType, boolean overview) {
        List<ExtRangeTest> flickerTests = new ArrayList<>();
        // Short-term flicker uses a fixed upper limit of 1.0 and FLICKER_ST_TB. It uses no
        // caller-supplied limit.
        List<ValueType> vTypes = m_CfgInfo.getTypeTools().convertValueTypes(service, Values.FlickerST);
        vTypes.stream().forEach(vType -> {
            ExtRangeTest test = new ExtRangeTest(graphType, overview, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORT);
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setLower(Double.NaN);
            test.setHigher(1.0);
            test.setTimeBases(FLICKER_ST_TB);
            test.setValueTypes(new IValue[]{toIValue});
            test.setPercent(95);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            flickerTests.add(test);
        });
        
        return flickerTests;
    }
    
    
    // Active Power: SUM13
    public Optional<ExtRangeTest> buildActivePowerTest(long end, long start, IValuesService service, boolean overview) {
        // Each power builder looks up one SUM13 type through convertValueType and returns an empty
        // Optional when none is found. All four power builders set the same values: lower NaN,
        // higher 8, one time base of 600, and 95 percent.
        Optional<ValueType> vTypeOpt = m_CfgInfo.getTypeTools().convertValueType(service, Values.PowerActive, Types.SUM13);
        ExtRangeTest activePowerTest = vTypeOpt.map(vType -> {
            ExtRangeTest test = new ExtRangeTest(GraphTypeEnum.TimeLine, overview, false, m_CfgInfo.getFormatter());
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setReport(SIMPLEVALUEGRAPHREPORTWITHOUTTEST);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setLower(Double.NaN);
            test.setHigher(8);
            test.setTimeBases(new int[] {600});
            test.setValueTypes(new IValue[] {toIValue});
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            return test;
        }).orElse(null);
        
        return Optional.ofNullable(activePowerTest);        
    }
    
    
    // Reactive Power: SUM13, fundamental reactive power if available
    public Optional<ExtRangeTest> buildReactivePowerTest(long end, long start, IValuesService service, boolean overview) {
        // PowerReactive is used when the service reports no types for PowerReactivefund. The
        // chosen value is still looked up as SUM13, so the result can be empty.
        Values val = service.getTypes(Values.PowerReactivefund).isEmpty() ? Values.PowerReactive : Values.PowerReactivefund; 
        Optional<ValueType> vTypeOpt = m_CfgInfo.getTypeTools().convertValueType(service, val, Types.SUM13);
        ExtRangeTest reactivePowerTest = vTypeOpt.map(vType -> {
            ExtRangeTest test = new ExtRangeTest(GraphTypeEnum.TimeLine, overview, false, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORTWITHOUTTEST);
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setLower(Double.NaN);
            test.setHigher(8);
            test.setTimeBases(new int[] {600});
            test.setValueTypes(new IValue[] {toIValue});
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            return test;
        }).orElse(null);
               
        return Optional.ofNullable(reactivePowerTest);        
    }
    

    // Apparent Power: SUM13
    public Optional<ExtRangeTest> buildApparentPowerTest(long end, long start, IValuesService service, boolean overview) {
        // This matches buildActivePowerTest except that it looks up PowerApparent.
        Optional<ValueType> devType = m_CfgInfo.getTypeTools().convertValueType(service, Values.PowerApparent, Types.SUM13);
        ExtRangeTest apparentPowerTest = devType.map(vType -> {
            ExtRangeTest test = new ExtRangeTest(GraphTypeEnum.TimeLine, overview, false, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORTWITHOUTTEST);
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setLower(Double.NaN);
            test.setHigher(8);
            test.setTimeBases(new int[] {600});
            test.setValueTypes(new IValue[] {toIValue});
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            return test;
        }).orElse(null);
        
        return Optional.ofNullable(apparentPowerTest);        
    }
    
    // Power Factor: SUM13
    public Optional<ExtRangeTest> buildPowerFactorTest(long end, long start, IValuesService service, boolean overview) {
        // This matches buildActivePowerTest except that it looks up CosPhi.
        Optional<ValueType> devType = m_CfgInfo.getTypeTools().convertValueType(service, Values.CosPhi, Types.SUM13);
        ExtRangeTest powerFactorTest = devType.map(vType -> {
            ExtRangeTest test = new ExtRangeTest(GraphTypeEnum.TimeLine, overview, false, m_CfgInfo.getFormatter());
            test.setReport(SIMPLEVALUEGRAPHREPORTWITHOUTTEST);
            IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), vType);
            test.setName(m_CfgInfo.getFormatter().getValueTypeNameFormatter().format(toIValue));
            test.setLower(Double.NaN);
            test.setHigher(8);
            test.setTimeBases(new int[] {600});
            test.setValueTypes(new IValue[] {toIValue});
            test.setPercent(95.0);
            test.setEndTime(end);
            test.setStartTime(start);
            test.setDeviceInformation(m_CfgInfo.getDeviceInfo());
            return test;
        }).orElse(null);
        
        return Optional.ofNullable(powerFactorTest); 
    }
    
    public ExtRangeTest buildFrequencyTest1(long end, long start, GraphTypeEnum graphType, boolean overview) {
        ExtRangeTest freqTest1 = new ExtRangeTest(graphType, overview, m_CfgInfo.getFormatter());
        ExtFetchHelper helper = new ExtFetchHelper(m_CfgInfo.getDeviceInfo());
        // This chooses a value from FREQENCY_VALUES for Overall over the report window. The same
        // 10 passed here is used as the test's only time base below. The chosen value then decides
        // which value type the test reads.
        Values freqValue = helper.findBestValue(FREQENCY_VALUES, start, end, Types.Overall, 10);
        freqTest1.setName(ResourceTool.getResource("EN50160.Frequency1"));
        freqTest1.setReport(SIMPLEVALUEGRAPHREPORT);
        Float nomFreq = m_CfgInfo.getNominalFrequency();
        // Example: a nominal of 50 gives limits of 49.5 and 50.5 with a percentage of 99.5. A null
        // nominal frequency would throw a NullPointerException when the Float is unboxed.
        freqTest1.setLower(nomFreq - (nomFreq * FLOAT_TOLERANCE));
        freqTest1.setHigher(nomFreq + (nomFreq * FLOAT_TOLERANCE));    
        freqTest1.setTimeBases(new int[]{10});
        IValue toIValue = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), ValueType.valueOf(freqValue, Types.Overall));
        freqTest1.setValueTypes(new IValue[]{toIValue});
        freqTest1.setPercent(99.5);
        freqTest1.setEndTime(end);
        freqTest1.setStartTime(start);
        freqTest1.setDeviceInformation(m_CfgInfo.getDeviceInfo());
        
        return freqTest1;
    }
    
    
    public ExtRangeTest buildFrequencyTest2(long end, long start, GraphTypeEnum graphType, boolean overview) {
        ExtFetchHelper helper = new ExtFetchHelper(m_CfgInfo.getDeviceInfo());
        // This repeats the value selection on its own instead of sharing it with
        // buildFrequencyTest1. Each builder runs its own findBestValue over the same window.
        Values freqValue = helper.findBestValue(FREQENCY_VALUES, start, end, Types.Overall, 10);
        ExtRangeTest freqTest2 = new ExtRangeTest(graphType, overview, m_CfgInfo.getFormatter());
        freqTest2.setName(ResourceTool.getResource("EN50160.Frequency2"));
        freqTest2.setReport(SIMPLEVALUEGRAPHREPORT);
        Float nomFreq = m_CfgInfo.getNominalFrequency();
        // The band is asymmetric, -6% and +4%. A nominal of 50 gives about 47.0 to 52.0, and every
        // value must fall inside it, since the percentage is 100.0.
        freqTest2.setLower(nomFreq - (nomFreq * 0.06));
        freqTest2.setHigher(nomFreq + (nomFreq * 0.04)); 
        IValue toIValues = ValueConverter.toIValue(Optional.of(m_CfgInfo.getDeviceInfo().getDevice()), ValueType.valueOf(freqValue, Types.Overall));
        freqTest2.setValueTypes(new IValue[]{toIValues});
        freqTest2.setPercent(100.0);
        freqTest2.setEndTime(end);
        freqTest2.setStartTime(start);
        freqTest2.setDeviceInformation(m_CfgInfo.getDeviceInfo());
        freqTest2.setTimeBases(new int[]{10});
        
        return freqTest2;
    }
}
