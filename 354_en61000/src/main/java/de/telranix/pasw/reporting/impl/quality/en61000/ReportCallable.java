/*
 * Builds every test of the EN61000-2-4 report in the constructor and runs them later in call().
 * The constructor reads nominal voltage and frequency and picks a limit class. For the first
 * configured device it adds frequency, voltage, THD, unbalance, harmonic and undervoltage-event
 * tests, expanding value types through one values service that is closed afterwards. call() runs
 * the tests in insertion order and turns each result map into an overview row, counting passed and
 * failed results. It then fills the Jasper parameter map with labels, customer and tester data,
 * dates and subreport settings. With no device, no tests are added and call() still returns the
 * report frame.
 */
package de.telranix.pasw.reporting.impl.quality.en61000;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyWrapperServiceProvider;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.HarmonicTest;
import de.telranix.pasw.reporting.impl.common.tester.ITest;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.common.tester.UnderVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ITypeTools;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.TypeTools;
import de.telranix.pasw.reporting.impl.common.tools.TypeToolsExt;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.reporting.impl.quality.en61000.limits.LimitClass1;
import de.telranix.pasw.reporting.impl.quality.en61000.limits.LimitClass2;
import de.telranix.pasw.reporting.impl.quality.en61000.limits.LimitClass3;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Callable for EN61000-2-4 reports.
 *
 */
public class ReportCallable implements Callable<IReportingData> {

    /**
     * Jasper subreport file names, resolved against the SUBREPORT_DIR parameter that call() sets
     * to the main report's directory.
     */
    private static final String SIMPLEVALUEGRAPHREPORT = "SimpleValueGraphReport.jasper";
    private static final String EVENTSTATISTICREPORT = "EventStatisticReport_Undervoltage.jasper";
    private static final String HARMONICGRAPHREPORT = "HarmonicGraphReport.jasper";

    /**
     * Filled only by the constructor's add methods. call() runs the tests in this order, which is
     * also the order of the overview rows.
     */
    private final List<ITest> m_Tests = new ArrayList<>(5);
    /**
     * Built up entirely in call() and handed to the returned ReportingData.
     */
    private final Map<String, Object> m_ReportParameter;
    /**
     * Stored as double but read from float configuration values, so they carry only float
     * precision.
     */
    private final double m_NominalVoltage;
    private final double m_NominalFrequency;
    private final IReportConfiguration m_Configuration;
    private final DeviceInformation m_Device;
    /**
     * TypeToolsExt expands value types through the device service for the voltage, THD and
     * harmonic tests. Plain TypeTools only supplies the inputs for the undervoltage test. Both are
     * set up right after construction.
     */
    private final ITypeTools m_TypeTools;
    private final ITypeTools m_TypeToolsExt;
    private final ValueFormatHelper m_Formatter;

    public ReportCallable(IReportConfiguration configuration) {
        m_Configuration = configuration;
        m_Formatter = new ValueFormatHelper(configuration.getLookup());
        m_TypeTools = new TypeTools(configuration);
        m_TypeTools.setupTypes();
        m_TypeToolsExt = new TypeToolsExt(configuration);
        m_TypeToolsExt.setupTypes();

        m_ReportParameter = new HashMap<>();

        // getFloat yields a boxed value, so a missing entry (null) throws on unboxing here, before
        // any test is built.
        m_NominalVoltage = m_Configuration.getFloat("Nominal.Voltage").floatValue();
        m_NominalFrequency = m_Configuration.getFloat("Nominal.Frequency").floatValue();
        List<DeviceInformation> devices = m_Configuration.getDevices();
        // Only the first device is tested. A null or empty device list leaves m_Device null, skips
        // the block below and leaves m_Tests empty.
        m_Device = (devices != null && !devices.isEmpty()) ? devices.get(0) : null;

        if (m_Device != null) {
            long start = m_Configuration.getStartTime();
            long end = m_Configuration.getEndTime();
            IClassLimits limits;

            // Classes 2 and 3 map to their own tables. Any other value, including 1 or an
            // unexpected number, falls back to class 1.
            switch (ConfigHelper.getLimitClass(configuration)) {
            case 2:
                limits = new LimitClass2();
                break;
            case 3:
                limits = new LimitClass3();
                break;
            default:
                limits = new LimitClass1();
                break;
            }

            // One service instance is shared by the voltage, THD and harmonic builders to expand
            // value types.
            IValuesService service = m_Device.getDevice().getService(IValuesService.class);

            // The call order here fixes the order of report rows. The finally closes the service
            // even when a builder throws; that exception then propagates out of the constructor.
            try {
                addFrequencyTest(end, start);
                addVoltageTest(end, start, limits, service);
                addTHDTest(end, start, limits, service);
                addUnbalanceTest(end, start, limits);
                addHarmonicTest(end, start, limits, service);
                addEventTest(end, start);
            } finally {
                service.closeService();
            }
        }
    }

    /**
     * Adds one range test with a band of nominal ±1. For example, a 50 nominal gives limits 49 to
     * 51.
     */
    private void addFrequencyTest(long end, long start) {
        RangeTest freqTest = new RangeTest(m_Formatter);
        freqTest.setReport(SIMPLEVALUEGRAPHREPORT);
        freqTest.setLower(m_NominalFrequency - 1);
        freqTest.setHigher(m_NominalFrequency + 1);
        
        // These UMG801 device types get time base 60 and the one-minute label. Every other type
        // uses time base 10.
        if (m_Device.getType().contains("JanitzaUMG801BaseModule") || m_Device.getType().contains("JanitzaUMG801MeasurementGroup")) {
            freqTest.setName(ResourceTool.getResource("EN61000-2-4Report.Frequency1.1Minute"));
            freqTest.setTimeBases(new int[] { 60});
        } else {
            freqTest.setName(ResourceTool.getResource("EN61000-2-4Report.Frequency1"));
            freqTest.setTimeBases(new int[] { 10});
        }
        // Both frequency types go into this one test as its inputs, whereas the other range tests
        // each get a single value.
        IValue[] iConvert = ValueConverter.toIValues(Optional.of(m_Device.getDevice()), new ValueType[] {
                ValueType.valueOf(Values.FrequencyNorm, Types.Overall),
                ValueType.valueOf(Values.Frequency, Types.Overall) });
        freqTest.setValueTypes(iConvert);
        freqTest.setPercent(100D);
        freqTest.setEndTime(end);
        freqTest.setStartTime(start);
        freqTest.setDeviceInformation(m_Device);
        m_Tests.add(freqTest);
    }

    /**
     * Adds one range test per effective-voltage type the service returns, with class limits
     * derived from the nominal voltage and time base 600. If no types are returned, no voltage
     * test is added.
     */
    private void addVoltageTest(long end, long start, IClassLimits limits, IValuesService service) {
        for (ValueType vType : m_TypeToolsExt.convertValueTypes(service, Values.U_Effective)) {
            RangeTest tests = new RangeTest(m_Formatter);
            tests.setReport(SIMPLEVALUEGRAPHREPORT);
            IValue iConvert = ValueConverter.toIValue(Optional.of(m_Device.getDevice()), vType);
            // The name is derived from the device and the converted value rather than from a
            // resource key.
            tests.setDefaultName(m_Device, iConvert, m_Formatter.getValueTypeNameFormatter());
            tests.setLower(limits.getMinVoltage(m_NominalVoltage));
            tests.setHigher(limits.getMaxVoltage(m_NominalVoltage));
            tests.setTimeBases(new int[] { 600});
            tests.setValueTypes(new IValue[] { iConvert });
            tests.setPercent(100D);
            tests.setEndTime(end);
            tests.setStartTime(start);
            tests.setDeviceInformation(m_Device);
            m_Tests.add(tests);
        }
    }

    /**
     * Same per-type expansion as the voltage tests, applied to voltage THD, with an upper limit
     * only.
     */
    private void addTHDTest(long end, long start, IClassLimits limits, IValuesService service) {
        for (ValueType vType : m_TypeToolsExt.convertValueTypes(service, Values.TotalHarmonicDisturbation_U)) {
            RangeTest tests = new RangeTest(m_Formatter);
            tests.setReport(SIMPLEVALUEGRAPHREPORT);
            IValue iConvert = ValueConverter.toIValue(Optional.of(m_Device.getDevice()), vType);
            tests.setDefaultName(m_Device, iConvert, m_Formatter.getValueTypeNameFormatter());
            // NaN as the lower bound, so only the class maximum THD is supplied as a limit. In
            // Java every comparison against NaN is false.
            tests.setLower(Double.NaN);
            tests.setHigher(limits.getMaxTHD());
            tests.setTimeBases(new int[] { 600});
            tests.setValueTypes(new IValue[] { iConvert });
            tests.setPercent(100D);
            tests.setEndTime(end);
            tests.setStartTime(start);
            tests.setDeviceInformation(m_Device);
            m_Tests.add(tests);
        }

    }

    /**
     * A single test on the overall unbalance value. It is not expanded through the service, so it
     * is added whatever types the device reports. Only an upper limit is set.
     */
    private void addUnbalanceTest(long end, long start, IClassLimits limits) {
        ValueType vType = ValueType.valueOf(Values.Unbalance, Types.Overall);
        RangeTest test = new RangeTest(m_Formatter);
        IValue iConvert = ValueConverter.toIValue(Optional.of(m_Device.getDevice()), vType);
        test.setDefaultName(m_Device, iConvert, m_Formatter.getValueTypeNameFormatter());
        test.setReport(SIMPLEVALUEGRAPHREPORT);
        test.setLower(Double.NaN);
        test.setHigher(limits.getMaxUnbalance());
        test.setTimeBases(new int[] { 600});
        test.setValueTypes(new IValue[] { iConvert });
        test.setPercent(100D);
        test.setEndTime(end);
        test.setStartTime(start);
        test.setDeviceInformation(m_Device);
        m_Tests.add(test);
    }

    /**
     * One harmonic test per relative voltage-harmonic type, drawn with HarmonicGraphReport over
     * time base 600.
     */
    private void addHarmonicTest(long end, long start, IClassLimits limits, IValuesService service) {
        for (ValueType vType : m_TypeToolsExt.convertValueTypes(service, Values.Harmonics_U_rel)) {
            
            HarmonicTest tests = new HarmonicTest(m_Formatter);
            tests.setReport(HARMONICGRAPHREPORT);
            tests.setDeviceInformation(m_Device);
            IValue iConvert = ValueConverter.toIValue(Optional.of(m_Device.getDevice()), vType);
            tests.setDefaultName(m_Device, iConvert, m_Formatter.getValueTypeNameFormatter());
            tests.setValueType(iConvert);
            tests.setTimebase(600);
            tests.setPercent(100D);
            tests.setEndTime(end);
            tests.setStartTime(start);
            // Limits cover orders 2 through 50 inclusive, which is 49 entries; order 1, the
            // fundamental, gets none.
            for (int i = 2; i <= 50; i++) {
                tests.setLimit(i, limits.getMaxHarmonic(i));
            }
            m_Tests.add(tests);
        }
    }

    /**
     * Added exactly once. It uses the plain TypeTools inputs and the nominal voltage instead of
     * value types and limit classes.
     */
    private void addEventTest(long end, long start) {
        UnderVoltageStatisticTest tests = new UnderVoltageStatisticTest();
        tests.setReport(EVENTSTATISTICREPORT);
        tests.setName(ResourceTool.getResource("EN50160.Undervoltage"));
        tests.setEndTime(end);
        tests.setStartTime(start);
        tests.setDeviceInformation(m_Device);
        tests.setInputs(m_TypeTools.getInputs());
        tests.setNominalVoltage(m_NominalVoltage);
        m_Tests.add(tests);
    }

    /**
     * Runs the tests one after another on the calling thread. A test exception is printed through
     * Exceptions and rethrown, which aborts the whole report.
     */
    @Override
    public IReportingData call() throws Exception {
        int failed = 0;
        int passed = 0;
        // Holds one map per test. The same collection backs two data sources below, so its order
        // equals the order of m_Tests.
        Collection<Map<String, ?>> list = new ArrayList<>(2);
        boolean showRecVacancy = ConfigHelper.showRecordingVacancy(m_Configuration);

        try {
            for (ITest test : m_Tests) {
                Map<String, Object> testData = new HashMap<>();
                // The result map is cast unchecked. The keys read below (TestResultOK,
                // TestResultFailed, TestDatasource, TestMissingValues) come from the test's own
                // result.
                Map<String, Object> testResults = (Map<String, Object>) test.call();
                testData.put("TestData", testResults);
                testData.put("TestName", test.getName());
                testData.put("TestLinkName", test.getName());
                testData.put("TestReport", test.getReport());
                // Passed and failed are counted independently, by whether each key's value is
                // non-null. For example, two OK results and one failed result give 2 of 3, and a
                // result with neither key counts toward neither.
                if (testResults.get("TestResultOK") != null) {
                    passed++;
                }
                if (testResults.get("TestResultFailed") != null) {
                    failed++;
                }
                testData.put("TestResultOK", testResults.get("TestResultOK"));
                testData.put("TestResultFailed", testResults.get("TestResultFailed"));
                testData.put("TestDatasource", testResults.get("TestDatasource"));
                testData.put("Summary", ResourceTool.getResource("Summary"));
                // When recording vacancy is off, these three entries are still put, with null
                // values.
                testData.put("TestMissingValuesName", showRecVacancy ? ResourceTool.getResource("QualityReports.Summary.RecordingVacancy") : null);
                testData.put("TestMissingValues", showRecVacancy ? testResults.get("TestMissingValues") : null);
                testData.put("HTESTRESULT", showRecVacancy ? ResourceTool.getResource("QualityReports.Summary.TestResult") : null);
                list.add(testData);
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            throw ex;
        }

        // A report path without a directory part makes getParentFile return null, which throws.
        // For example, /r/main.jasper gives SUBREPORT_DIR /r/ with the trailing separator.
        File reportFile = new File(m_Configuration.getReportFile());
        m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);

        // Device rows come from the wrapper provider found in the default lookup, which is passed
        // the whole configuration rather than only m_Device.
        JRBeanArrayDataSource source = new JRBeanArrayDataSource(Lookup.getDefault()
                .lookup(IDeviceInfoPropertyWrapperServiceProvider.class)
                .collect(m_Configuration)
                .toArray());
        m_ReportParameter.put("DEVICES", source);
        m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap());
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        m_ReportParameter.put("Software", ans.getApplicationFullName());

        m_ReportParameter.put("CustomerRes", ResourceTool.getResource("TestReport.Customer"));
        m_ReportParameter.put("CustomerNameRes", ResourceTool.getResource("TestReport.Name"));
        m_ReportParameter.put("CustomerCompanyRes", ResourceTool.getResource("TestReport.Company"));
        m_ReportParameter.put("CustomerLocationRes", ResourceTool.getResource("TestReport.Location"));
        m_ReportParameter.put("TesterRes", ResourceTool.getResource("TestReport.Tester"));
        m_ReportParameter.put("TesterNameRes", ResourceTool.getResource("TestReport.Name"));
        m_ReportParameter.put("TesterCompanyRes", ResourceTool.getResource("TestReport.Company"));
        m_ReportParameter.put("ReportDateRes", ResourceTool.getResource("TestReport.Date"));
        m_ReportParameter.put("ReportStartDateRes", ResourceTool.getResource("TestReport.StartDate"));
        m_ReportParameter.put("ReportEndDateRes", ResourceTool.getResource("TestReport.EndDate"));
        m_ReportParameter.put("SoftwareRes", ResourceTool.getResource("TestReport.Software"));
        m_ReportParameter.put("Signature", ResourceTool.getResource("TestReport.Signature"));
        m_ReportParameter.put("TimeRange", ResourceTool.getResource("TestReport.TimeRange"));

        m_ReportParameter.put("CustomerName", ConfigHelper.getCustomerName(m_Configuration));
        m_ReportParameter.put("CustomerCompany", ConfigHelper.getCustomerCompany(m_Configuration));
        m_ReportParameter.put("CustomerLocation", ConfigHelper.getCustomerLocation(m_Configuration));
        m_ReportParameter.put("TesterName", ConfigHelper.getTesterName(m_Configuration));
        m_ReportParameter.put("TesterCompany", ConfigHelper.getTesterCompany(m_Configuration));
        // Current time in nanoseconds (milliseconds × 1,000,000), passed to the same minute
        // formatter as the configured start and end times.
        long now = System.currentTimeMillis() * 1000000;
        String startDate = DateScaleEnum.Minute.formatRemainigValue(m_Configuration.getStartTime());
        String endDate = DateScaleEnum.Minute.formatRemainigValue(m_Configuration.getEndTime());
        String nowDate = DateScaleEnum.Minute.formatRemainigValue(now);
        m_ReportParameter.put("ReportStartDate", startDate);
        m_ReportParameter.put("ReportEndDate", endDate);
        m_ReportParameter.put("ReportDate", nowDate);
        m_ReportParameter.put("REPORT_TITLE", ResourceTool.getResource("EN61000-2-4Report.Title"));
        m_ReportParameter.put("MAIN_REPORT", "QualityReport.jasper");
        // Two separate JRMapCollectionDataSource instances over the same list, so the main report
        // and the overview each get their own cursor over the rows.
        m_ReportParameter.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(list));
        Map<String, Object> mainReportParameter = new HashMap<>();
        mainReportParameter.put("OverviewList", new JRMapCollectionDataSource(list));
        m_ReportParameter.put("MAIN_REPORT_PARAMETERS", mainReportParameter);
        m_ReportParameter.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));

        // The main data source is empty because all content travels in the parameters. The summary
        // string receives the passed count and passed plus failed as the total.
        return new ReportingData(new JREmptyDataSource(), m_ReportParameter, String.format(ResourceTool.getResource("Report.QualitySummary"),
                passed, (passed + failed)));
    }

    /**
     * Contains all report parameter relative to the device (labels).
     *
     * @return Map with device parameter
     */
    private Map<String, Object> getDeviceMap() {
        // Labels only, resolved afresh on each call; the name and serial-number labels get a
        // trailing colon.
        Map<String, Object> deviceReportParas = new HashMap<>();

        deviceReportParas.put("DEVICE_TYPE", ResourceTool.getResource("Report.DeviceType"));
        deviceReportParas.put("DEVICE_FLICKER", ResourceTool.getResource("Report.DeviceFlicker"));
        deviceReportParas.put("DEVICE_EVENTS", ResourceTool.getResource("Report.DeviceEvents"));
        deviceReportParas.put("DEVICE_TRANSIENTS", ResourceTool.getResource("Report.DeviceTransients"));
        deviceReportParas.put("DEVICE_NAME", ResourceTool.getResource("Report.Measurepoint") + ":");
        deviceReportParas.put("DEVICE_SN", ResourceTool.getResource("Device.Serialnumber") + ":");
        return deviceReportParas;
    }
}
