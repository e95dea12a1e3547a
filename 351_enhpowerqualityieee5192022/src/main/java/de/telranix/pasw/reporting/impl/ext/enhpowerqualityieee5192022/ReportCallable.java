/*
 * Chooses the IEEE 519-2022 harmonic tests for the first device and runs them to build the
 * JasperReports input. The constructor picks the tests while a values service of that device is
 * open, and closes the service before returning. call() then runs each test and turns its results
 * into map rows and pass/fail counts. It fills m_ReportParameter with data sources, localized
 * labels, customer and tester values and formatted dates. The rows travel as report parameters,
 * while the main data source is empty. Repeated calls write into the same m_ReportParameter map.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022;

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
import de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.test.TestBuilder;
import de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.test.TestBuilderHelper;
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

public class ReportCallable extends EnhPowerQualityIEEE519_2022_ReportConfig implements Callable<IReportingData> {

  /**
   * Filled only in the constructor through addTests and read in call(); it stays empty when there
   * is no device or the IMax fetch fails.
   */
  private final List<ITest> m_Tests = new ArrayList<>(5);
  private final Map<String, Object> m_ReportParameter;
  private final IReportConfiguration m_Configuration;

  public ReportCallable(IReportConfiguration configuration) {
    super(configuration);

    m_Configuration = configuration;
    m_ReportParameter = new HashMap<>();

    // Without a device, no values service is opened and the test list stays empty, so call()
    // produces a report with no rows.
    DeviceInformation devInfo = getDeviceInfo();
    if (devInfo != null) {

      long start = m_Configuration.getStartTime();
      long end = m_Configuration.getEndTime();
      // Converts the nominal voltage from volts to kV; for example, 480 V gives 0.48 kV.
      float busVoltage_kV = ConfigHelper.getNominalVoltage(configuration) / 1000F;

      IValuesService service = devInfo.getDevice().getService(IValuesService.class);

      TestBuilder testBuilder = new TestBuilder(this, busVoltage_kV);
      // The finally closes the values service whether or not addTests throws; only a
      // StorageException is caught inside addTests, and any other exception still leaves the
      // constructor after the close.
      try {
        addTests(configuration, devInfo, end, start, service, testBuilder);
      } finally {
        service.closeService();
      }
    }
  }

  private void addTests(IReportConfiguration configuration, DeviceInformation devInfo, long end,
                        long start, IValuesService service, TestBuilder testBuilder) {
    float busVoltage_kV = ConfigHelper.getNominalVoltage(configuration) / 1000F;
    try {
      // The timebase is 600 s for the 600_95 and 600_99 settings and 3 s otherwise; the percentile
      // is 99 for 600_99 and 3_99 and 95 otherwise. For example, 3_99 gives 3 s at 99 percent, and
      // a configuration matching none of the flags gives 3 s at 95 percent.
      int harmonicTestsTimebaseSeconds = (ConfigHelper.isIEEE519_600_95(configuration)
              || ConfigHelper.isIEEE519_600_99(configuration)) ? 600 : 3;
      float harmonicTestsPercentage
              = (ConfigHelper.isIEEE519_600_99(configuration)
              || ConfigHelper.isIEEE519_3_99(configuration)) ? 99F : 95F;
      // The fetch comes before both test blocks, so a StorageException here skips the voltage
      // tests as well as the current ones and leaves m_Tests empty.
      IValueList iMaxList = TestBuilderHelper.fetchIMaxList(devInfo, start, end);

      double[] currentRatioLevelLimits = TestBuilderHelper.getCurrentRatioLevelLimits(this,
              iMaxList, busVoltage_kV);
      if (ConfigHelper.isVoltage(configuration)) {
        // Voltage limits are scaled by 1.5 for 3_99 and kept at 1 for every other setting.
        float harmonicVoltageValueFactor = ConfigHelper.isIEEE519_3_99(configuration) ? 1.5F : 1F;
        m_Tests.addAll(testBuilder.buildTHDVTests(end, start, service, GraphTypeEnum.Histogram,
                harmonicTestsTimebaseSeconds, harmonicTestsPercentage, harmonicVoltageValueFactor));
        m_Tests.addAll(testBuilder.buildHarmonicVoltageTests(end, start, service,
                harmonicTestsTimebaseSeconds, harmonicTestsPercentage, harmonicVoltageValueFactor));
      }
      // Current tests also need a non-empty limits array, because element 0 supplies the TDD
      // limit.
      if (ConfigHelper.isCurrent(configuration) && (currentRatioLevelLimits != null) && (currentRatioLevelLimits.length > 0)) {
        // The factor is 2 for 3_99, 1.5 for 600_99 and 1 otherwise; with a first limit of 5.0
        // under 3_99, the TDD limit becomes 10.0.
        float harmonicCurrentValueFactor = ConfigHelper.isIEEE519_3_99(configuration) ? 2F :
                (ConfigHelper.isIEEE519_600_99(configuration) ? 1.5F : 1F);
        float tDDLimit = (float) currentRatioLevelLimits[0] * harmonicCurrentValueFactor;
        m_Tests.addAll(testBuilder.buildTDDTests(end, start, tDDLimit, service, GraphTypeEnum.Histogram,
                harmonicTestsTimebaseSeconds, harmonicTestsPercentage));
        m_Tests.addAll(testBuilder.buildHarmonicCurrentTests(end, start, currentRatioLevelLimits,
                service, harmonicTestsTimebaseSeconds, harmonicTestsPercentage,
                harmonicCurrentValueFactor));
      }
    } catch (StorageException ex) {
      final String message
              = "Could not get IMaxList to evaluate currentRatioLevel Limits for TDD and HarmonicCurrent Tests. Therefore, these Tests are skipped.";
      Logger.getLogger(ReportCallable.class.getName())
              .log(Level.WARNING, message, ex);
    }
  }

  @Override
  public IReportingData call() throws Exception {

    File reportFile = new File(m_Configuration.getReportFile());

    Collection<Map<String, ?>> list = new ArrayList<>(2);
    Collection<Map<String, ?>> overviewlist = 
        new ArrayList<>(2);
    HashMap<String, Object> mainReportPara = new HashMap<>();

    mainReportPara.put("VALUES_TITLE", ResourceTool.getResource("IEEE519-2022-Report.Title"));
    mainReportPara.put("NO_DATA_FOUND", ResourceTool.getResource("Reports.NoDataFound"));

    int passed = 0;
    int failed = 0;

    boolean showRecVacancy = ConfigHelper.showRecordingVacancy(m_Configuration);
    try {
      for (ITest test : m_Tests) {
        Map<String, Object> testData = new HashMap<>();

        // Tests run here, one after another in list order, on the calling thread.
        Map<String, Object> testResults = test.call();
        testData.put("TestData", testResults);
        testData.put("TestName", test.getName());
        testData.put("TestLinkName", test.getName());
        testData.put("TestReport", test.getReport());
        testData.put("TestResultOK", testResults.get("TestResultOK"));
        // A test counts as passed when TestResultOK is non-null and as failed when
        // TestResultFailed is non-null. The two checks are independent, so a test can add to both
        // counters or to neither.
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

        // Overview tests go into overviewlist as the same map object that list holds, so keys put
        // after this point also appear in the overview rows.
        if (test instanceof ExtRangeTest) {
          final ExtRangeTest t = (ExtRangeTest) test;
          if (t.isOverview()) {
            overviewlist.add(testData);
          }
        }
        testData.put("TestMissingValuesName",
                (showRecVacancy) ? ResourceTool.getResource("QualityReports.Summary.RecordingVacancy.Short") : null);
        testData.put("TestMissingValues",
                (showRecVacancy) ? testResults.get("TestMissingValues") : null);

        testData.put("HTESTRESULT", ResourceTool.getResource("QualityReports.Summary.TestResult"));
        list.add(testData);
      }
    } catch (Exception ex) {
      final String message = "Unexpected Error while executing Tests of Enhanced PowerQuality Report!";
      Logger.getLogger(ReportCallable.class.getName())
              .log(Level.WARNING, message, ex);
      throw ex;
    }

    // Subreports are resolved in the directory of the output file; the trailing separator lets
    // file names be appended directly.
    m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);

    // The overview rows travel inside MAIN_REPORT_PARAMETERS, while all rows are passed as
    // MAIN_REPORT_DATA.
    mainReportPara.put("OverviewList", new JRMapCollectionDataSource(overviewlist));
    m_ReportParameter.put("MAIN_REPORT_DATA",
                          new JRMapCollectionDataSource(list));

    long start = m_Configuration.getStartTime();
    long end = m_Configuration.getEndTime();

    m_ReportParameter.put("REPORT_TITLE", ResourceTool.getResource("IEEE519-2022-Report.Title"));
    m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);

    // The device rows come from the device info wrapper provider, which collects them from the
    // whole configuration.
    JRBeanArrayDataSource source = new JRBeanArrayDataSource((Lookup
            .getDefault().lookup(IDeviceInfoPropertyWrapperServiceProvider.class))
            .collect(m_Configuration).toArray());

    m_ReportParameter.put("DEVICES", source);
    m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap());

    IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
    m_ReportParameter.put("Software", ans.getApplicationFullName());

    // Resources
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

    // Values
    m_ReportParameter.put("CustomerName", m_Configuration.getString(KeyFactory.getCUSTOMER_NAME()));
    m_ReportParameter.put("CustomerCompany",
            m_Configuration.getString(KeyFactory.getCUSTOMER_COMPANY()));
    m_ReportParameter.put("CustomerLocation",
            m_Configuration.getString(KeyFactory.getCUSTOMER_LOCATION()));

    m_ReportParameter.put("TesterName", m_Configuration.getString(KeyFactory.getTESTER_NAME()));
    m_ReportParameter.put("TesterCompany", m_Configuration.getString(KeyFactory.getTESTER_COMPANY()));

    // The millisecond clock is multiplied by 1,000,000, giving nanoseconds, before it goes to the
    // same formatter as start and end; for example, 1,000 ms becomes 1,000,000,000.
    long now = System.currentTimeMillis() * 1000000L;

    String startDate = DateScaleEnum.Minute.formatRemainigValue(start);
    String endDate = DateScaleEnum.Minute.formatRemainigValue(end);
    String nowDate = DateScaleEnum.Minute.formatRemainigValue(now);

    m_ReportParameter.put("ReportStartDate", startDate);
    m_ReportParameter.put("ReportEndDate", endDate);
    m_ReportParameter.put("ReportDate", nowDate);

    m_ReportParameter.put("MAIN_REPORT", "ExtQualityReport.jasper");
    m_ReportParameter.put("MAIN_REPORT_PARAMETERS", mainReportPara);
    m_ReportParameter.put("StyleTemplate",
                          TemplateRegistry.getTemplateForReportLocale(reportFile));

    // The data source is empty because all content goes through parameters. The summary is
    // formatted with the passed count and the passed plus failed count; for example, 7 passed and
    // 2 failed give 7 and 9.
    return new ReportingData(new JREmptyDataSource(), m_ReportParameter,
                             String.format(ResourceTool.getResource("Report.QualitySummary"),
                                           passed, passed + failed));
  }

  /**
   * Builds the labels for the device section, plus texts that describe the chosen ratio level,
   * value type, timebase and percentile, all taken from resources.
   */
  private Map<String, Object> getDeviceMap() {

    Map<String, Object> deviceReportParas = new HashMap<>();

    deviceReportParas.put("DEVICE_TYPE", ResourceTool.getResource("Report.DeviceType"));
    deviceReportParas.put("DEVICE_FLICKER", ResourceTool.getResource("Report.DeviceFlicker"));
    deviceReportParas.put("DEVICE_EVENTS", ResourceTool.getResource("Report.DeviceEvents"));
    deviceReportParas.put("DEVICE_TRANSIENTS",
            ResourceTool.getResource("Report.DeviceTransients"));
    deviceReportParas.put("DEVICE_NAME", ResourceTool.getResource("Report.Measurepoint") + ":");
    deviceReportParas.put("DEVICE_SN", ResourceTool.getResource("Device.Serialnumber") + ":");
    deviceReportParas.put("CONFIGURATION", ResourceTool.getResource("Config.Configuration.Title"));
    deviceReportParas.put("CONFIG_ISC_IL", ResourceTool.getResource("Config.IscIl") + ":");
    deviceReportParas.put("CONFIG_VALUE", ResourceTool.getResource("Config.ValueType") + ":");
    deviceReportParas.put("CONFIG_TIMEBASE", ResourceTool.getResource("Config.Timebase") + ":");
    deviceReportParas.put("CONFIG_PERCENTILE", ResourceTool.getResource("Config.Percentile") + ":");

    // Ratio levels 0 to 4 each map to their own ratio text; any other value shows the literal text
    // undefined.
    switch (ConfigHelper.getRatioLevel(m_Configuration)) {
      case 0:
        deviceReportParas.put("ReportISCIL",
                ResourceTool.getResource(KeyFactory.getIEEE519_RATIO1_TEXT()));
        break;
      case 1:
        deviceReportParas.put("ReportISCIL",
                ResourceTool.getResource(KeyFactory.getIEEE519_RATIO2_TEXT()));
        break;
      case 2:
        deviceReportParas.put("ReportISCIL",
                ResourceTool.getResource(KeyFactory.getIEEE519_RATIO3_TEXT()));
        break;
      case 3:
        deviceReportParas.put("ReportISCIL",
                ResourceTool.getResource(KeyFactory.getIEEE519_RATIO4_TEXT()));
        break;
      case 4:
        deviceReportParas.put("ReportISCIL",
                ResourceTool.getResource(KeyFactory.getIEEE519_RATIO5_TEXT()));
        break;
      default:
        deviceReportParas.put("ReportISCIL", "undefined");
    }

    // The current text is chosen whenever the current flag is set, so a configuration with both
    // current and voltage shows the current text.
    if (ConfigHelper.isCurrent(m_Configuration)) {
      deviceReportParas.put("ReportValueType",
                            ResourceTool.getResource(KeyFactory.getIEEE519_CURRENT_TEXT()));
    } else {
      deviceReportParas.put("ReportValueType",
                            ResourceTool.getResource(KeyFactory.getIEEE519_VOLTAGE_TEXT()));
    }

    // Only 3_99 shows the 3 s timebase. The else branch shows 600 s at 99 percent, both for 600_99
    // and for any configuration matching neither of the first two checks.
    if (ConfigHelper.isIEEE519_3_99(m_Configuration)) {
      deviceReportParas.put("ReportTimebase", 
          ResourceTool.getResource(KeyFactory.getIEEE519_2022_TIMEBASE3S()));
      deviceReportParas.put("ReportPercentile", 
          ResourceTool.getResource(KeyFactory.getIEEE519_2022_99PERCENTILE()));
    } else if (ConfigHelper.isIEEE519_600_95(m_Configuration)) {
      deviceReportParas.put("ReportTimebase", 
          ResourceTool.getResource(KeyFactory.getIEEE519_2022_TIMEBASE600S()));
      deviceReportParas.put("ReportPercentile", 
          ResourceTool.getResource(KeyFactory.getIEEE519_2022_95PERCENTILE()));
    } else {
      deviceReportParas.put("ReportTimebase", 
          ResourceTool.getResource(KeyFactory.getIEEE519_2022_TIMEBASE600S()));
      deviceReportParas.put("ReportPercentile", 
          ResourceTool.getResource(KeyFactory.getIEEE519_2022_99PERCENTILE()));
    }

    return deviceReportParas;
  }
}
