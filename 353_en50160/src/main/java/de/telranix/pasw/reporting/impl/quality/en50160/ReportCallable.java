/*
 * Builds and runs the EN 50160 power-quality tests for one report configuration and turns their
 * results into Jasper report parameters. The constructor opens the device's values service, fills
 * m_Tests through the build methods in a fixed order, and closes the service again. call then runs
 * each test in list order, wraps every result map in an overview row and counts passed and failed
 * tests. It then has fillReportParams put those rows, the wizard settings, labels and dates into
 * m_ReportParameter. The returned ReportingData carries an empty main data source, so all report
 * content travels in that parameter map.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyWrapperServiceProvider;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.tester.AbstractVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.common.tester.EN50160VoltageTestCase;
import de.telranix.pasw.reporting.impl.common.tester.HarmonicTest;
import de.telranix.pasw.reporting.impl.common.tester.ITest;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.reporting.impl.quality.en50160.test.EventTestConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.test.FlickerTestConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.test.FrequencyTestConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.test.HarmonicVoltageTestConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.test.TotalHarmonicDisturbationTestConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.test.UnbalancedTestConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.test.VoltageTestConfig;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class ReportCallable extends EN50160ReportConfig implements Callable<IReportingData> {

   /**
    * File name of the compiled main template, passed to the report under the MAIN_REPORT key.
    */
   private static final String MAIN_REPORT = "QualityReport.jasper";
   /**
    * Tests in the order they are run and listed in the report, filled once by the constructor;
    * with no device info it stays empty, and call then reports 0 of 0.
    */
   private final List<ITest> m_Tests = new ArrayList<>(5);
   /**
    * Filled only during call, and the same map instance is handed to the returned ReportingData,
    * so a second call overwrites the keys of the first.
    */
   private final Map<String, Object> m_ReportParameter;

   /**
    * The values service is needed only while the tests are built and is closed in the finally
    * block even if a build method throws; m_ReportParameter is assigned afterwards, so addTests
    * must not touch it.
    */
   public ReportCallable(IReportConfiguration config) {
      super(config);

      if (getDeviceInfo() != null) {
         IValuesService valuesService = null;
         try {
            valuesService = getDeviceInfo().getDevice().getService(IValuesService.class);
            addTests(getEndTime(), getStartTime(), valuesService, getTypeTools().getInputs());
         } finally {
            if (valuesService != null) {
               valuesService.closeService();
            }
         }
      }
      m_ReportParameter = new HashMap<>();
   }

   /**
    * Order here is the report order: frequency, then voltage and THD unless high voltage, then one
    * unbalance test, flicker, harmonics and events; note that end comes before start in every
    * signature.
    */
   protected void addTests(long end, long start, IValuesService valuesService, Set<Input> inputs) {
      m_Tests.addAll(buildFrequencyTests(end, start, valuesService));
      if (!isHighVoltage()) {
         m_Tests.addAll(buildVoltageTests(end, start, valuesService));
         m_Tests.addAll(buildTHDTests(end, start, valuesService));
      }
      m_Tests.add(buildUnbalancedTest(end, start, valuesService));
      m_Tests.addAll(buildFlickerTests(end, start, valuesService));
      m_Tests.addAll(buildHarmonicVoltageTests(end, start, valuesService));
      m_Tests.addAll(buildEventTests(end, start, inputs));
   }

   protected static String getReportTitle() {
      return ResourceTool.getResource("EN50160Report.Title");
   }

   /**
    * Only the undervoltage test receives the device-off flag; Arrays.asList gives a fixed-size
    * list of exactly these two tests.
    */
   protected List<AbstractVoltageStatisticTest> buildEventTests(long end, long start, Set<Input> inputs) {

      AbstractVoltageStatisticTest testUnder = EventTestConfig.getUndervoltageEventTest(getDeviceInfo(), inputs, getNominalVoltage(), end, start, isDeviceOffIncluded());
      AbstractVoltageStatisticTest testOver = EventTestConfig.getOvervoltageEventTest(getDeviceInfo(), inputs, getNominalVoltage(), end, start);

      return Arrays.asList(testUnder, testOver);
   }

   protected List<RangeTest> buildFlickerTests(long end, long start, IValuesService valuesService) {
      FlickerTestConfig flickerTestConfig = new FlickerTestConfig(getFormatter());
      return flickerTestConfig.getFlickerTests(getDeviceInfo(), getTypeTools(), getNominalVoltage(), end, start, valuesService);
   }

   /**
    * The values service parameter is not passed on; the unbalance test is built from device info
    * and the time range alone.
    */
   protected RangeTest buildUnbalancedTest(long end, long start, IValuesService valuesService) {
      UnbalancedTestConfig unbalancedTestConfig = new UnbalancedTestConfig(getFormatter());
      return unbalancedTestConfig.getUnbalanceTest(getDeviceInfo(), end, start);
   }

   protected List<RangeTest> buildTHDTests(long end, long start, IValuesService valuesService) {
      TotalHarmonicDisturbationTestConfig thdTestConfig = new TotalHarmonicDisturbationTestConfig(getFormatter());
      return thdTestConfig.getTHDTests(getDeviceInfo(), getTypeToolsExt(), getNominalVoltage(), end, start, valuesService);
   }

   /**
    * Always yields two frequency tests, test 1 before test 2, both against the nominal frequency.
    */
   protected List<RangeTest> buildFrequencyTests(long end, long start, IValuesService valuesService) {
      List<RangeTest> tests = new ArrayList<>(2);
      FrequencyTestConfig freqTestConfig = new FrequencyTestConfig(getFormatter());
      RangeTest freqTest1 = freqTestConfig.getFrequencyTest1(getDeviceInfo(), getNominalFrequency(), end, start);
      RangeTest freqTest2 = freqTestConfig.getFrequencyTest2(getDeviceInfo(), getNominalFrequency(), end, start);
      tests.add(freqTest1);
      tests.add(freqTest2);
      return tests;
   }

   protected List<HarmonicTest> buildHarmonicVoltageTests(long end, long start, IValuesService valuesService) {
      HarmonicVoltageTestConfig harmonicVoltageTestConfig = new HarmonicVoltageTestConfig(getFormatter());
      // The harmonic limit table is chosen by the high-voltage flag and passed with the nominal
      // voltage to the harmonic test builder.
      Map<Integer, Double> limitsForU = EN50160Limits.getLimitsForU(isHighVoltage());
      return harmonicVoltageTestConfig.getaddHarmicTests(getDeviceInfo(), getTypeTools(), getNominalVoltage(), end, start, limitsForU, valuesService);
   }

   /**
    * Chooses one case per effective-voltage type: remote customers get one REMOTE_CUSTOMERS test,
    * individual values one custom test with the two fluctuation limits, and otherwise the voltage
    * group's case plus a Percent_100 test; for example three voltage types in the default case
    * give six tests.
    */
   private List<RangeTest> buildVoltageTests(long end, long start, IValuesService valuesService) {
      List<RangeTest> voltageTests = new ArrayList<>();
      VoltageTestConfig voltageTestConfig = new VoltageTestConfig(getFormatter());

      for (ValueType vType : getTypeToolsExt().convertValueTypes(valuesService, Values.U_Effective)) {
         // Optional.of throws NullPointerException if getDevice() returns null, so a device must
         // be present here.
         IValue toIValue = ValueConverter.toIValue(Optional.of(this.getDeviceInfo().getDevice()), vType);
         if (isRemoteCustomer()) {
            voltageTests.add(voltageTestConfig.getSimpleVoltageTest(getDeviceInfo(), getNominalVoltage(), end, start, toIValue,
                    EN50160VoltageTestCase.REMOTE_CUSTOMERS));

         } else if (useIndividualValues()) {
            voltageTests.add(voltageTestConfig.getCustomVoltageTest(getDeviceInfo(), getNominalVoltage(), end, start, toIValue,
                    getNegativeVoltageFluctuation(), getPositiveVoltageFluctuation()));

         } else {

            // If no test case exists for the current voltage group, this value type adds no test
            // at all.
            Optional<EN50160VoltageTestCase> testCase = EN50160VoltageTestBarriers.getTestCase(getVoltageGroup());
            if (testCase.isPresent()) {
               RangeTest test1 = voltageTestConfig.getSimpleVoltageTest(getDeviceInfo(), getNominalVoltage(), end, start, toIValue, testCase.get());
               // The numbers 1 and 2 keep the names of the two tests for the same value type apart
               // in the report.
               voltageTestConfig.formatTestName(test1, 1);
               RangeTest test2 = voltageTestConfig.getSimpleVoltageTest(getDeviceInfo(), getNominalVoltage(), end, start, toIValue, EN50160VoltageTestCase.Percent_100);
               voltageTestConfig.formatTestName(test2, 2);
               voltageTests.add(test1);
               voltageTests.add(test2);
            }
         }
      }

      return voltageTests;
   }

   /**
    * Puts into m_ReportParameter everything the templates read: the subreport directory, device
    * rows, fixed labels, customer and tester data, dates, and the nested main-report parameters
    * built from the overview rows.
    */
   private void fillReportParams(final Collection<Map<String, ?>> list) {
      final File reportFile = new File(getReportFile());

      // The report file path must have a parent directory, because getParentFile() is
      // dereferenced; the trailing separator lets templates append a subreport file name directly.
      m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);
      // Device rows come from whichever IDeviceInfoPropertyWrapperServiceProvider the default
      // Lookup returns, collected for this configuration.
      final JRBeanArrayDataSource source = new JRBeanArrayDataSource(Lookup.getDefault().lookup(IDeviceInfoPropertyWrapperServiceProvider.class).collect(getConfig()).toArray());
      m_ReportParameter.put("DEVICES", source);
      final IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);

      m_ReportParameter.put("Software", ans.getApplicationFullName());
      m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap());
      m_ReportParameter.put("CustomerRes", ResourceTool.getResource("TestReport.Customer"));
      m_ReportParameter.put("CustomerNameRes", ResourceTool.getResource("TestReport.Name"));
      m_ReportParameter.put("CustomerCompanyRes", ResourceTool.getResource("TestReport.Company"));
      m_ReportParameter.put("CustomerLocationRes", ResourceTool.getResource("TestReport.Location"));
      m_ReportParameter.put("TesterRes", ResourceTool.getResource("TestReport.Tester"));
      m_ReportParameter.put("TesterNameRes", ResourceTool.getResource("TestReport.Name"));
      m_ReportParameter.put("TesterCompanyRes", ResourceTool.getResource("TestReport.Company"));
      m_ReportParameter.put("ReportDateRes", ResourceTool.getResource("TestReport.Date")); // creation date of the report
      m_ReportParameter.put("ReportStartDateRes", ResourceTool.getResource("TestReport.StartDate")); // start date, date from which the measurements have been taken
      m_ReportParameter.put("ReportEndDateRes", ResourceTool.getResource("TestReport.EndDate")); // end date, date of the last used measurement
      m_ReportParameter.put("SoftwareRes", ResourceTool.getResource("TestReport.Software"));
      m_ReportParameter.put("Signature", ResourceTool.getResource("TestReport.Signature"));
      m_ReportParameter.put("TimeRange", ResourceTool.getResource("TestReport.TimeRange"));
      m_ReportParameter.put("CustomerName", getCustomerName());
      m_ReportParameter.put("CustomerCompany", getCustomerCompany());
      m_ReportParameter.put("CustomerLocation", getCustomerLocation());
      m_ReportParameter.put("TesterName", getTesterName());
      m_ReportParameter.put("TesterCompany", getTesterCompany());

      // Milliseconds times 1,000,000 gives nanoseconds, e.g. 1,000 ms becomes 1,000,000,000; the
      // value goes to the same minute formatter as the start and end times.
      final long now = System.currentTimeMillis() * 1000_000L;
      final String startDate = DateScaleEnum.Minute.formatRemainigValue(getStartTime());
      final String endDate = DateScaleEnum.Minute.formatRemainigValue(getEndTime());
      final String nowDate = DateScaleEnum.Minute.formatRemainigValue(now);
      m_ReportParameter.put("ReportStartDate", startDate);
      m_ReportParameter.put("ReportEndDate", endDate);
      m_ReportParameter.put("ReportDate", nowDate);

      // Nested parameter map for the main template, holding the overview rows and the single
      // wizard row.
      Map<String, Object> mainReportParameter = new HashMap<>();
      mainReportParameter.put("OverviewList", new JRMapCollectionDataSource(list));

      Collection<Map<String, ?>> wizList = fillWizardList();
      mainReportParameter.put("WizardList", new JRMapCollectionDataSource(wizList));

      m_ReportParameter.put("MAIN_REPORT_PARAMETERS", mainReportParameter);
      m_ReportParameter.put("REPORT_TITLE", getReportTitle());

      m_ReportParameter.put("MAIN_REPORT", MAIN_REPORT);
      // New data source objects are built over the same lists here and in the nested map, so each
      // has its own cursor.
      m_ReportParameter.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(list));
      m_ReportParameter.put("MAIN_REPORT_DATA_WIZ", new JRMapCollectionDataSource(wizList));
      m_ReportParameter.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));
   }

   /**
    * Builds a one-row list describing the chosen settings: nominal voltage with its group,
    * frequency, mapped input lines, LN or LL, the special voltage case and device-off handling.
    */
   private Collection<Map<String, ?>> fillWizardList() {
      Collection<Map<String, ?>> wizList = new ArrayList<>(2);

      Map<String, Object> wizardElements = new HashMap<>();
      // The voltage group shown in the label is derived from the nominal voltage as a float.
      String voltRes = String.format("%s (%s)", ResourceTool.getResource("EN50160Report.InputVoltage"), EN50160VoltageTestBarriers.getVoltageGroup(getNominalVoltage().floatValue()));
      wizardElements.put("VoltageRes", voltRes);
      wizardElements.put("Voltage", getNominalVoltage() + "V");
      wizardElements.put("FrequencyRes", ResourceTool.getResource("Nominal.Frequency"));
      wizardElements.put("Frequency", getNominalFrequency() + "Hz");
      wizardElements.put("RelevantVoltagesRes", ResourceTool.getResource("EN50160Report.RelevantVoltages"));
      wizardElements.put("LinesRes", ResourceTool.getResource("Reporting.LineSelection"));

      List<String> mappedInputs = new ArrayList<>();
      if (getDeviceInfo() != null) {
         // Without device info no inputs are mapped and the Lines entry becomes an empty string.
         getTypeTools().getInputs().forEach(i -> mappedInputs.add(MappingTool.doMapping(getDeviceInfo().getDevice(), i)));
      }

      wizardElements.put("Lines", StringUtils.join(mappedInputs, "\n"));

      // Only one of LN_Value and LL_Value is set, so a template can test which key is present.
      if (isVoltageLN()) {
         wizardElements.put("LN_Value", "LN");
      } else {
         wizardElements.put("LL_Value", "LL");
      }
      if (isRemoteCustomer()) {
         wizardElements.put("RemoteCustRes", ResourceTool.getResource("SpecialCasePage.Customers"));
         // Remote customers always show fixed limits of 15% below and 10% above, whatever the
         // configured fluctuation values are.
         wizardElements.put("Neg.VoltFluct", "15%");
         wizardElements.put("Pos.VoltFluct", "10%");
      } else if (useIndividualValues()) {
         wizardElements.put("VoltageLimitRes", ResourceTool.getResource("SpecialCasePage.VoltageLimits"));
         // The stored fluctuations are fractions scaled by 100 for display, so 0.1 is shown as ten
         // percent together with its decimal digits.
         wizardElements.put("Neg.VoltFluct", (getNegativeVoltageFluctuation() * 100f) + "%");
         wizardElements.put("Pos.VoltFluct", (getPositiveVoltageFluctuation() * 100f) + "%");
      }

      if (isDeviceOffIncluded()) {
         wizardElements.put("DeviceOutageRes", Bundle.SpecialCasePage_IncludeDeviceOff_Text());
      }

      wizList.add(wizardElements);
      return wizList;
   }

   /**
    * Runs the tests, builds the overview rows and returns the report data; a test counts as passed
    * when its result has a non-null TestResultOK and as failed when TestResultFailed is non-null,
    * so a result with neither adds to no count.
    */
   @Override
   public IReportingData call() throws Exception {
      int failed = 0;
      int passed = 0;
      Collection<Map<String, ?>> list = new ArrayList<>(2);
      try {
         // An exception in any test stops the loop and is passed on to the caller, so no report
         // is built from the rows gathered so far.
         for (ITest test : m_Tests) {
            Map<String, Object> testData = new HashMap<>();
            Map<String, Object> testResults = test.call();
            testData.put("TestData", testResults);
            testData.put("TestName", test.getName());
            testData.put("TestLinkName", test.getName());
            testData.put("TestReport", test.getReport());
            testData.put("IsIgnorePagination", "true");
            if (testResults.get("TestResultOK") != null) {
               passed++;
            }
            if (testResults.get("TestResultFailed") != null) {
               failed++;
            }
            testData.put("TestResultOK", testResults.get("TestResultOK"));
            testData.put("TestResultFailed", testResults.get("TestResultFailed"));
            testData.put("TestDatasource", testResults.get("TestDatasource"));
            testData.put("Summary", ResourceTool.getResource("EN50160Report.Summary"));
            // Read again for every test; when it is false, the missing-value name, value and
            // result heading are all null in the row.
            final boolean showRecVacancy = showRecordingVacancy();
            final String missingValuesTestName = showRecVacancy ? ResourceTool.getResource("QualityReports.Summary.RecordingVacancy") : null;
            testData.put("TestMissingValuesName", missingValuesTestName);
            testData.put("TestMissingValues", showRecVacancy ? testResults.get("TestMissingValues") : null);
            testData.put("HTESTRESULT", showRecVacancy ? ResourceTool.getResource("QualityReports.Summary.TestResult") : null);
            list.add(testData);
         }
      } catch (Exception ex) {
         // The exception is logged through the platform's handler and rethrown, so the caller
         // still sees the failure.
         Exceptions.printStackTrace(ex);
         throw ex;
      }

      // parameter
      fillReportParams(list);

      // The summary string receives passed tests and passed plus failed; for example 3 OK and 1
      // failed give arguments 3 and 4.
      return new ReportingData(new JREmptyDataSource(), m_ReportParameter, String.format(ResourceTool.getResource("Report.QualitySummary"), passed, passed + failed));
   }

   /**
    * Holds only localized labels for the device section; no device values are read here.
    */
   private Map<String, Object> getDeviceMap() {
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
