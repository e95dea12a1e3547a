/*
 * Builds and runs the quality tests behind the enhanced power quality report and packs their
 * results into Jasper report parameters. The constructor uses the inherited configuration helpers
 * to read the first configured device and open its values service. It adds tests to m_Tests
 * according to the selected standards and graph types, then closes the service; no test runs yet.
 * call() runs each test in list order, turns each result into a row for the main list and, for
 * overview range tests, the overview list, and counts passes and failures. It then adds localized
 * labels, customer and tester fields and dates, and returns an empty main data source with these
 * parameters and a pass summary.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyWrapperServiceProvider;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.tester.ExtRangeTest;
import de.telranix.pasw.reporting.impl.common.tester.GraphTypeEnum;
import de.telranix.pasw.reporting.impl.common.tester.ITest;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.ext.enhpowerquality.test.TestBuilder;
import de.telranix.pasw.reporting.impl.ext.enhpowerquality.test.TestBuilderHelper;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.openide.util.Lookup;

/**
 * The Callable class which creates the report from report configuration.
 */
public class ReportCallable extends EnhancedPQReportConfig implements Callable<IReportingData> {

    /**
     * All Tests needed for this Report
     */
    private final List<ITest> m_Tests = new ArrayList<>(5);

    /**
     * The whole Report parameter data structure
     */
    private final Map<String, Object> m_ReportParameter;
    /**
     * Reference for IReportConfiguration
     */
    private final IReportConfiguration m_Configuration;

    /**
     * Create and new Instance of {@link ReportCallable}
     * @param configuration the IReportConfiguration for the Report
     */
    public ReportCallable(final IReportConfiguration configuration) {
        // Must come first: the superclass resolves the device, formatter and nominal values that
        // getDeviceInfo and the test builder read.
        super(configuration);
        m_Configuration = configuration;
        // Left empty here; call fills it, so a second call overwrites the same keys.
        m_ReportParameter = new HashMap<>();

        final DeviceInformation devInfo = getDeviceInfo();

        // With no configured device no tests are added, and call still produces a report with
        // empty lists and a 0 of 0 summary.
        if (null != devInfo) {
            final long start = m_Configuration.getStartTime();
            final long end = m_Configuration.getEndTime();
            // Handed to each builder that takes it; the frequency, unbalance, overvoltage and
            // undervoltage builders do not take it.
            final IValuesService service = devInfo.getDevice().getService(
                    IValuesService.class);
            // The builder receives this object, giving it access to the nominal values, options
            // and type tools inherited from EnhancedPQReportConfig.
            final TestBuilder testBuilder = new TestBuilder(this);
            try {
                addTests(configuration, devInfo, end, start, service, testBuilder);
            } finally {
                // Runs even if a builder throws, so the service is released before the exception
                // leaves the constructor.
                service.closeService();
            }
        }
    }

    /**
     * Appends tests to m_Tests; the order of the blocks below is the order of the rows in the
     * output. end is passed before start, matching the builder signatures.
     */
    private void addTests(final IReportConfiguration configuration,
            final DeviceInformation devInfo, final long end,
            final long start, final IValuesService service,
            final TestBuilder testBuilder) {
        // With both graph flags set, each gated test below is added twice, once per graph type;
        // with neither set, only the ungated tests remain.
        final boolean hist = ConfigHelper.isHistogramm(configuration);
        final boolean timeline = ConfigHelper.isTimeLine(configuration);
        // The standard flags are independent, so any combination, including none, is possible;
        // harmonic voltage, overvoltage and undervoltage tests are added even with none set.
        final boolean en50160 = ConfigHelper.isEN50160(configuration);
        final boolean ieee519 = ConfigHelper.isIEEE519(configuration);
        final boolean ieee1453 = ConfigHelper.isIEEE1453(configuration);

        /* en50160 Tests */
        
        if (en50160) {
            // Compound voltage tests are added whenever EN 50160 is selected, regardless of the
            // graph flags.
            m_Tests.addAll(testBuilder.buildCompoundVoltageTests(end, start, service));            
            if (hist) {
                m_Tests.addAll(testBuilder.buildVoltageTests(end, start, service, GraphTypeEnum.Histogram));
            }
            if (timeline) {
                m_Tests.addAll(testBuilder.buildVoltageTests(end, start, service, GraphTypeEnum.TimeLine));
            }

            //CurrentEffective
            testBuilder.buildCurrentEffectiveTest(end, start, service, true).ifPresent(test -> m_Tests.add(test));

            //THDVTest
            testBuilder.buildTHDVTest(end, start, service, true).ifPresent(test -> m_Tests.add(test));
            // The histogram variant passes true and the timeline variant false as the last flag,
            // the same pattern as the other paired builders below.
            if (hist) {
                m_Tests.addAll(testBuilder.buildTHDVTests(end, start, service, GraphTypeEnum.Histogram, true));
            }
            if (timeline) {
                m_Tests.addAll(testBuilder.buildTHDVTests(end, start, service, GraphTypeEnum.TimeLine, false));
            }

            //THDITest
            testBuilder.buildTHDITest(end, start, service, true).ifPresent(test -> m_Tests.add(test));
            if (hist) {
                m_Tests.addAll(testBuilder.buildTHDITests(end, start, service, GraphTypeEnum.Histogram, true));
            }
            if (timeline) {
                m_Tests.addAll(testBuilder.buildTHDITests(end, start, service, GraphTypeEnum.TimeLine, false));
            }
        }
        
        /* ieee1453 Tests */
        if (ieee1453) {
            //Power effective test
            testBuilder.buildActivePowerTest(end, start, service, true).ifPresent(test -> m_Tests.add(test));
            // These builders return an Optional; only present tests are added, so an empty result
            // just drops that row.
            testBuilder.buildReactivePowerTest(end, start, service, true).ifPresent(test -> m_Tests.add(test));
            testBuilder.buildApparentPowerTest(end, start, service, true).ifPresent(test -> m_Tests.add(test));

            //power factor effective test
            testBuilder.buildPowerFactorTest(end, start, service, true).ifPresent(test -> m_Tests.add(test));
        }

        /* en50160 Tests */
        if (en50160) {
            //Grid frequency Tests
            if (hist) {
                // Frequency builders return a single test, not a list, and it is added as
                // returned.
                m_Tests.add(testBuilder.buildFrequencyTest1(end, start, GraphTypeEnum.Histogram, true));
            }
            if (timeline) {
                m_Tests.add(testBuilder.buildFrequencyTest1(end, start, GraphTypeEnum.TimeLine, false));
            }
            // The second frequency test follows both variants of the first, so all of test 1
            // precedes test 2 in the report.
            if (hist) {
                m_Tests.add(testBuilder.buildFrequencyTest2(end, start, GraphTypeEnum.Histogram, true));
            }
            if (timeline) {
                m_Tests.add(testBuilder.buildFrequencyTest2(end, start, GraphTypeEnum.TimeLine, false));
            }

            //Unbalance Test
            if (hist) {
                m_Tests.add(testBuilder.buildUnbalanceTest(end, start, GraphTypeEnum.Histogram, true));
            }
            if (timeline) {
                m_Tests.add(testBuilder.buildUnbalanceTest(end, start, GraphTypeEnum.TimeLine, false));
            }
        }
        
        /* Common Tests */
        if (en50160 || ieee1453) {
            //flicker long test
            if (hist) { //PST/Plt 1.0
                // The long-term flicker set with the 1.0 argument is added when either EN 50160 or
                // IEEE 1453 is selected.
                m_Tests.addAll(testBuilder.buildFlickerLongTermTests(end, start, service, GraphTypeEnum.Histogram, true, 1f));
            }
            if (timeline) { //PST/Plt 1.0
                m_Tests.addAll(testBuilder.buildFlickerLongTermTests(end, start, service, GraphTypeEnum.TimeLine, false, 1f));
            }
        }
        
         /* ieee1453 Tests */
        if (ieee1453) {
             //flicker long test
            if (hist) { //PST/Plt 0.8
                // IEEE 1453 adds a second long-term set with 0.8, so with IEEE 1453 selected the
                // report holds both the 1.0 and the 0.8 sets.
                m_Tests.addAll(testBuilder.buildFlickerLongTermTests(end, start, service, GraphTypeEnum.Histogram, true, 0.8f));
            }
            if (timeline) { //PST/Plt 0.8
                m_Tests.addAll(testBuilder.buildFlickerLongTermTests(end, start, service, GraphTypeEnum.TimeLine, false, 0.8f));
            }

            //Flicker short test
            if (hist) {
                // Short-term flicker tests are only added for IEEE 1453.
                m_Tests.addAll(testBuilder.buildFlickerShortTermTests(end, start, service, GraphTypeEnum.Histogram, true));
            }

            if (timeline) {
                m_Tests.addAll(testBuilder.buildFlickerShortTermTests(end, start, service, GraphTypeEnum.TimeLine, false));
            }
        }

        //Harmonic Voltage Test
        m_Tests.addAll(testBuilder.buildHarmonicVoltageTests(end, start, service));

        // This is the only block that needs the current ratio limits; everything in it depends on
        // the IMax list fetched first.
        if (ieee519) {
            //current ratio Level
            try {
                // Fetches the IMax list for the report range; a StorageException here skips both
                // dependent test groups.
                final IValueList iMaxList = TestBuilderHelper.fetchIMaxList(devInfo, start, end);
                // One limit array, derived from this configuration and the fetched list, feeds
                // both the TDD and harmonic current builders.
                final double [] currentRatioLevelLimits = TestBuilderHelper.getCurrentRatioLevelLimits(this, iMaxList);

                //current TDD tests
                m_Tests.addAll(testBuilder.buildTDDTests(end, start, currentRatioLevelLimits, service, GraphTypeEnum.Histogram, true));

                //Harmonic Current Test
                m_Tests.addAll(testBuilder.buildHarmonicCurrentTests(end, start, currentRatioLevelLimits, service));
            } catch (final StorageException ex) {
                final String message = "Could not get IMaxList to evaluate currentRatioLevel Limits for TDD and HarmonicCurrent Tests. " +
                "Therefore, these Tests are skipped.";
                // Only a warning: the overvoltage and undervoltage tests are still added and the
                // report is produced without the two IEEE 519 groups.
                Logger.getLogger(ReportCallable.class.getName()).log(Level.WARNING, message, ex);
            }
        }

        //Overvoltage Test 
        m_Tests.add(testBuilder.buildOvervoltageTest(end, start));
        //Undervoltage Test 
        m_Tests.add(testBuilder.buildUndervoltageTest(end, start));
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public IReportingData call() throws Exception {
        // Path of the main Jasper file; its parent directory becomes SUBREPORT_DIR and it selects
        // the style template.
        final File reportFile = new File(m_Configuration.getReportFile());

        //The list of reports;
        final Collection<Map<String, ?>> list = new ArrayList<>(2);

        //The list of overview reports;
        final Collection<Map<String, ?>> overviewlist = new ArrayList<>(2);

        // Parameters of the main subreport, passed nested under MAIN_REPORT_PARAMETERS rather than
        // at top level.
        final HashMap<String, Object> mainReportPara = new HashMap<>();
        mainReportPara.put("VALUES_TITLE", ResourceTool.getResource("EnhPowerQuality.Title"));

        //No Data found title
        mainReportPara.put("NO_DATA_FOUND", ResourceTool.getResource("Reports.NoDataFound"));

        /**
         * Number of Tests passed.
         */
        int passed = 0;
        /**
         * Number of Tests failed
         */
        int failed = 0;

        // Read once; when false, the recording vacancy name and value are stored as null for every
        // row.
        final boolean showRecVacancy = ConfigHelper.showRecordingVacancy(m_Configuration);

        /**
         * For all the tests ( m_Tests ) 
         */
        try {
            // Tests run sequentially on this thread, in the order addTests built them.
            for (final ITest test : m_Tests) {
                final Map<String, Object> testData = new HashMap<>();
                // Each result is a map read by key; a key the test did not set yields null in the
                // row.
                final Map<String, Object> testResults = test.call();
                testData.put("TestData", testResults);
                testData.put("TestName", test.getName());
                testData.put("TestLinkName", test.getName());
                testData.put("TestReport", test.getReport());
                testData.put("TestResultOK", testResults.get("TestResultOK"));

                // A test counts as passed when TestResultOK is present, whatever its value; a map
                // holding both keys counts once as passed and once as failed, and one holding
                // neither counts as neither.
                if (testResults.get("TestResultOK") != null) {
                    passed++;
                }

                testData.put("TestResultFailed", testResults.get("TestResultFailed"));

                if (testResults.get("TestResultFailed") != null) {
                    failed++;
                }

                testData.put("TestDatasource", testResults.get("TestDatasource"));
                testData.put("TestMin", testResults.get("TestMin"));
                testData.put("HTEST", "");
                testData.put("TestMax", testResults.get("TestMax"));
                testData.put("HTESTMAXIMUM", "Maximum");
                testData.put("HTESTMINIMUM", "Minimum");


                // Only ExtRangeTest instances can enter the overview list, and only when flagged
                // as overview.
                if (test instanceof ExtRangeTest) {
                    if (((ExtRangeTest) test).isOverview()) {
                        // The same map is added to both lists, so keys put after this point also
                        // show up in the overview row.
                        overviewlist.add(testData);
                    }
                }

                testData.put("TestMissingValuesName", showRecVacancy
                        ? ResourceTool.getResource("QualityReports.Summary.RecordingVacancy.Short") : null);
                testData.put("TestMissingValues", showRecVacancy
                        ? testResults.get("TestMissingValues") : null);
                testData.put("HTESTRESULT", ResourceTool.getResource("QualityReports.Summary.TestResult"));
                // Every test gets a row in the main list, whether or not it is an overview test.
                list.add(testData);

            }
        } catch (final Exception ex) {
            // An exception from any test ends the loop. It is logged and passed on to the caller,
            // so no incomplete report is returned.
            final String message = "Unexpected Error while executing Tests of Enhanced PowerQuality Report!";
            Logger.getLogger(ReportCallable.class.getName()).log(Level.WARNING, message, ex);
            throw ex;
        }

        m_ReportParameter.put("SUBREPORT_DIR",
                reportFile.getParentFile().getAbsolutePath() + File.separator);

        // Overview rows go into the main subreport's parameters, the full list into the top-level
        // parameters.
        mainReportPara.put("OverviewList", new JRMapCollectionDataSource(overviewlist));

        m_ReportParameter.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(list));

        // The same range the tests were built for, read again from the configuration for the date
        // labels.
        final long start = m_Configuration.getStartTime();
        final long end = m_Configuration.getEndTime();

        m_ReportParameter.put("REPORT_TITLE", ResourceTool.getResource("EnhPowerQuality.Title"));
        
        m_ReportParameter.put("SUBREPORT_DIR",
                reportFile.getParentFile().getAbsolutePath() + File.separator);

        // Device rows come from the registered property wrapper provider, one bean per entry it
        // collects for this configuration.
        final JRBeanArrayDataSource source = new JRBeanArrayDataSource(
                Lookup.getDefault().lookup(IDeviceInfoPropertyWrapperServiceProvider.class).
                collect(m_Configuration).toArray());

        m_ReportParameter.put("DEVICES", source);
        m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap());

        final IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);

        //The name of the software
        m_ReportParameter.put("Software", ans.getApplicationFullName());

        // Labels come from the resource bundle; the customer and tester values below come from the
        // user's entries in the configuration.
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


        m_ReportParameter.put("CustomerName", m_Configuration.getString(KeyFactory.getCUSTOMER_NAME()));
        m_ReportParameter.put("CustomerCompany", m_Configuration.getString(KeyFactory.getCUSTOMER_COMPANY()));
        m_ReportParameter.put("CustomerLocation", m_Configuration.getString(KeyFactory.getCUSTOMER_LOCATION()));

        m_ReportParameter.put("TesterName", m_Configuration.getString(KeyFactory.getTESTER_NAME()));
        m_ReportParameter.put("TesterCompany", m_Configuration.getString(KeyFactory.getTESTER_COMPANY()));

        // Multiplying milliseconds by 1,000,000 gives nanoseconds, e.g. 1,000 ms becomes
        // 1,000,000,000, so the current time is in the same unit as start and end, which pass
        // through the same formatter.
        final long now = System.currentTimeMillis() * 1_000_000l;

        final String startDate = DateScaleEnum.Minute.formatRemainigValue(start);
        final String endDate = DateScaleEnum.Minute.formatRemainigValue(end);
        final String nowDate = DateScaleEnum.Minute.formatRemainigValue(now);

        m_ReportParameter.put("ReportStartDate", startDate);
        m_ReportParameter.put("ReportEndDate", endDate);
        m_ReportParameter.put("ReportDate", nowDate);

        m_ReportParameter.put("MAIN_REPORT", "ExtQualityReport" + ".jasper");
        m_ReportParameter.put("MAIN_REPORT_PARAMETERS", mainReportPara);
        m_ReportParameter.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));

        // The top-level report has no rows of its own; all content travels in the parameters. The
        // summary formats passed and passed + failed, e.g. 7 passes and 2 failures give 7 and 9;
        // tests with neither result stay out of the total.
        return new ReportingData(new JREmptyDataSource(), m_ReportParameter,
                String.format(ResourceTool
                        .getResource("Report.QualitySummary"), passed,
                        (passed + failed)));
    }

    /**
     * @return a map with the device Strings from the ResourceBundle.
     */
    private Map<String, Object> getDeviceMap() {
        // Localized labels for the device section; the name and serial number labels get a
        // trailing colon.
        final Map<String, Object> deviceReportParas = new HashMap<>();
        deviceReportParas.put("DEVICE_TYPE", ResourceTool.getResource("Report.DeviceType"));
        deviceReportParas.put("DEVICE_FLICKER", ResourceTool.getResource("Report.DeviceFlicker"));
        deviceReportParas.put("DEVICE_EVENTS", ResourceTool.getResource("Report.DeviceEvents"));
        deviceReportParas.put("DEVICE_TRANSIENTS", ResourceTool.getResource("Report.DeviceTransients"));
        deviceReportParas.put("DEVICE_NAME", ResourceTool.getResource("Report.Measurepoint") + ":");
        deviceReportParas.put("DEVICE_SN", ResourceTool.getResource("Device.Serialnumber") + ":");

        return deviceReportParas;
    }
}
