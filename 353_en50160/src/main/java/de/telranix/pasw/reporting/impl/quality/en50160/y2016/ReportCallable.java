/*
 * Builds the data for a power quality report checked against EN 50160 limits, for the first device
 * in a report configuration. The constructor reads nominal voltage and frequency, derives the
 * voltage group and prepares an ordered list of tests: frequency, supply voltage, THD, unbalance,
 * flicker, harmonics, under- and overvoltage, and rapid voltage changes. It borrows one values
 * service while building them and closes it afterwards. call() then runs the tests in that order,
 * counts passed and failed results, and fills the JasperReports parameter map. It returns that map
 * with an empty data source and a summary line.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyWrapperServiceProvider;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.HarmonicTest;
import de.telranix.pasw.reporting.impl.common.tester.ITest;
import de.telranix.pasw.reporting.impl.common.tester.OverVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.reporting.impl.common.tester.UnderVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ITypeTools;
import de.telranix.pasw.reporting.impl.common.tools.TypeTools;
import de.telranix.pasw.reporting.impl.common.tools.TypeToolsExt;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.reporting.impl.quality.en50160.EN50160VoltageTestBarriers;
import de.telranix.pasw.reporting.impl.quality.en50160.VoltageGroup;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.EN50160FrequencyLimitConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.EN50160HarmonicsLimits;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.EN50160THDLimits;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.EN50160UnbalancedLimitConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.IEn50160Limits;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.Limits;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.flicker.EN50160FlickerLTLimitConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.flicker.EN50160FlickerSTLimitConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.flicker.IEn50160FlickerLimits;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.tester.OneWeekValuesSupportingRangeTest;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.tester.RapidVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.voltage.EN50160LowVoltageLimitConfig;
import de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.voltage.EN50160MediumVoltageLimitConfig;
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
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.openide.util.Lookup;

import static de.telranix.pasw.reporting.impl.common.tools.ResourceTool.getResource;

/**
 * Callable producing the reporting data; all tests are prepared in the constructor, so call() only
 * executes them and assembles the parameter map from their results.
 */
public class ReportCallable implements Callable<IReportingData> {

    /**
     * Template file names handed to each test through setReport, so the report can render that
     * test's result with the matching subreport layout.
     */
    private static final String SIMPLEVALUEGRAPHREPORT = "SimpleValueGraphReport.jasper";
    private static final String EVENTSTATISTICREPORT_UNDERVOLTAGE = "EventStatisticReport_Undervoltage.jasper";
    private static final String EVENTSTATISTICREPORT_OVERVOLTAGE = "EventStatisticReport_Overvoltage.jasper";
    private static final String EVENTSTATISTICREPORT_RAPIDVOLTAGE = "EventStatisticReport_RapidVoltageChanges.jasper";
    private static final String HARMONICGRAPHREPORT = "HarmonicGraphReport.jasper";

    /**
     * Tests in the order the constructor adds them; call() runs them in this order, so it is also
     * the order of entries in the report overview. The capacity of 5 is only a sizing hint, and
     * the list grows past it.
     */
    private final List<ITest> m_Tests = new ArrayList<>(5);
    /**
     * Filled only by fillReportParams after all tests have run, then passed as the parameter map
     * of the returned ReportingData.
     */
    private final Map<String, Object> m_ReportParameter;
    private final Float m_NominalVoltage;
    /**
     * Derived from the nominal voltage and used to choose limit sets: low and medium voltage get
     * supply voltage tests, high voltage gets none, and THD and harmonic limits are built with the
     * high-voltage flag.
     */
    private final VoltageGroup m_VoltageGroup;
    private final Float m_NominalFrequency;
    private final IReportConfiguration m_Configuration;
    /**
     * First device of the configuration, or null when the list is null or empty; with null, no
     * tests are created and the report lists no test results.
     */
    private final DeviceInformation m_Device;
    /**
     * m_TypeTools supplies the input lines for the event tests and the wizard page, while
     * m_TypeToolsExt expands a value family into the concrete value types used for the per-line
     * tests.
     */
    private final ITypeTools m_TypeTools;
    private final ITypeTools m_TypeToolsExt;
    private final ValueFormatHelper m_Formatter;

    public ReportCallable(final IReportConfiguration configuration) {
        m_Configuration = configuration;
        // helper class for value formatting
        m_Formatter = new ValueFormatHelper(configuration.getLookup());

        // setupTypes must run before getInputs or convertValueTypes are used, which happens
        // further down in this constructor.
        m_TypeTools = new TypeTools(configuration);
        m_TypeTools.setupTypes();

        m_TypeToolsExt = new TypeToolsExt(configuration);
        m_TypeToolsExt.setupTypes();

        m_ReportParameter = new HashMap<>();

        // The nominal voltage is read first because the voltage group, and with it every limit
        // choice below, depends on it.
        m_NominalVoltage = ConfigHelper.getNominalVoltage(configuration);
        m_VoltageGroup = EN50160VoltageTestBarriers.getVoltageGroup(m_NominalVoltage);

        m_NominalFrequency = ConfigHelper.getNominalFrequency(configuration);
        List<DeviceInformation> devices = m_Configuration.getDevices();
        // Only the first device is used; any further devices in the configuration are not tested.
        m_Device = (devices != null && !devices.isEmpty()) ? devices.get(0) : null;

        // Without a device nothing below runs, so m_Tests stays empty and call() still returns a
        // report, with no test entries.
        if (m_Device != null) {
            long start = m_Configuration.getStartTime();
            long end = m_Configuration.getEndTime();
            IDevice device = m_Device.getDevice();
            // One service is shared by every add method that converts value types. Closing it in
            // the finally block releases it even if building a test throws. The tests themselves
            // only receive the device information, not this service.
            final IValuesService service = device.getService(IValuesService.class);
            try {
                // The call order here fixes the report order: frequency, supply voltage, THD,
                // unbalance, short-term flicker, long-term flicker, harmonics, undervoltage,
                // overvoltage, rapid voltage changes.
                addFrequencyTest(end, start);
                // For high voltage no limit config exists, the Optional is empty and no supply
                // voltage tests are added.
                getLimitConfigForVoltage().ifPresent(limitConfig -> {
                    List<Limits> limits = limitConfig.getLimits();
                    int limitSetCount = limits.size();
                    IntStream.range(0, limitSetCount).
                            forEach((int idx) -> {
                                // A test number is passed only when there are several limit sets.
                                // With 2 sets the tests are numbered 1 and 2; with a single set
                                // the Optional is empty and the names carry no suffix.
                                addVoltageTest(limits.get(idx), end, start, service, Optional.ofNullable(limitSetCount > 1 ? idx + 1 : null));
                            });
                });
                // THD limits depend only on whether the group is high voltage; the same numbering
                // scheme as for voltage tests applies, and addTHDTest gives set number 2 an extra
                // suffix.
                EN50160THDLimits en50160THDLimits = new EN50160THDLimits(isHighVoltage());
                List<Limits> thdLimitsForU = en50160THDLimits.getLimits();
                int limitSetCount = thdLimitsForU.size();
                IntStream.range(0, limitSetCount).forEach((int idx) -> {
                    addTHDTest(thdLimitsForU.get(idx), end, start, service, Optional.ofNullable(limitSetCount > 1 ? idx + 1 : null));
                });
                addUnbalanceTest(end, start);
                addShortTermFlickerTest(end, start, service);
                addLongTermFlickerTest(end, start, service);
                addHarmicTest(new EN50160HarmonicsLimits(isHighVoltage()), end, start, service);
                addEventTest(end, start);
                addEventTest2(end, start);
                addRapidVoltageChgTest(end, start);
            } finally {
                service.closeService();
            }
        }
    }

    /**
     * Low voltage gets the low-voltage config and medium voltage the medium-voltage config. Any
     * other group yields null, which becomes an empty Optional.
     */
    private Optional<IEn50160Limits> getLimitConfigForVoltage() {
        return Optional.ofNullable(
                isLowVoltage() ? getLimitConfigForLowVoltage()
                        : isMediumVoltage() ? getLimitConfigForMediumVoltage()
                                : null);
    }

    private IEn50160Limits getLimitConfigForLowVoltage() {
        return new EN50160LowVoltageLimitConfig(m_NominalVoltage);
    }

    /**
     * For medium voltage, user-defined fluctuation limits take precedence. Only without them does
     * the remote-customer setting pick between the synchronous and remote default limits.
     */
    private IEn50160Limits getLimitConfigForMediumVoltage() {
        IEn50160Limits limitCfgU;
        if (isCustomLimits()) {
            float low = getCustomLowerLimit();
            float high = getCustomUpperLimit();
            limitCfgU = new EN50160MediumVoltageLimitConfig(m_NominalVoltage, low, high);
        } else {
            boolean sync = isSychronouslyConnected();
            limitCfgU = new EN50160MediumVoltageLimitConfig(m_NominalVoltage, sync);
        }
        return limitCfgU;
    }

    private boolean isLowVoltage() {
        return VoltageGroup.LowVoltage.equals(m_VoltageGroup);
    }

    private boolean isMediumVoltage() {
        return VoltageGroup.MediumVoltage.equals(m_VoltageGroup);
    }

    private boolean isHighVoltage() {
        return VoltageGroup.HighVoltage.equals(m_VoltageGroup);
    }

    private boolean isCustomLimits() {
        return ConfigHelper.isOwnValues(m_Configuration);
    }

    private Float getCustomLowerLimit() {
        return ConfigHelper.getNegativeVoltageFluctuation(m_Configuration);
    }

    private Float getCustomUpperLimit() {
        return ConfigHelper.getPositiveVoltageFluctuation(m_Configuration);
    }

    /**
     * Synchronous connection is the negation of the remote-customer flag; it also selects the
     * frequency limits in addFrequencyTest.
     */
    private boolean isSychronouslyConnected() {
        return !ConfigHelper.isRemoteCustomer(m_Configuration);
    }

    private boolean isDeviceOffIncluded() {
        return ConfigHelper.isDeviceOffIncluded(m_Configuration);
    }

    /**
     * Must run after the tests, since the overview list it wraps holds their results.
     * SUBREPORT_DIR is the report file's directory with a trailing separator, so templates can
     * append subreport file names directly.
     */
    private void fillReportParams(final Collection<Map<String, ?>> list) {
        File reportFile = new File(m_Configuration.getReportFile());
        m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);
        //Add Data for the Device Information Page
        JRBeanArrayDataSource source = new JRBeanArrayDataSource(Lookup.getDefault()
                .lookup(IDeviceInfoPropertyWrapperServiceProvider.class)
                .collect(m_Configuration).toArray());
        m_ReportParameter.put("DEVICES", source);
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        m_ReportParameter.put("Software", ans.getApplicationFullName());
        m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap());
        m_ReportParameter.put("CustomerRes", getResource("TestReport.Customer"));
        m_ReportParameter.put("CustomerNameRes", getResource("TestReport.Name"));
        m_ReportParameter.put("CustomerCompanyRes", getResource("TestReport.Company"));
        m_ReportParameter.put("CustomerLocationRes", getResource("TestReport.Location"));
        m_ReportParameter.put("TesterRes", getResource("TestReport.Tester"));
        m_ReportParameter.put("TesterNameRes", getResource("TestReport.Name"));
        m_ReportParameter.put("TesterCompanyRes", getResource("TestReport.Company"));
        m_ReportParameter.put("ReportDateRes", getResource("TestReport.Date"));
        m_ReportParameter.put("ReportStartDateRes", getResource("TestReport.StartDate"));
        m_ReportParameter.put("ReportEndDateRes", getResource("TestReport.EndDate"));
        m_ReportParameter.put("SoftwareRes", getResource("TestReport.Software"));
        m_ReportParameter.put("Signature", getResource("TestReport.Signature"));
        m_ReportParameter.put("TimeRange", getResource("TestReport.TimeRange"));
        m_ReportParameter.put("CustomerName", ConfigHelper.getCustomerName(m_Configuration));
        m_ReportParameter.put("CustomerCompany", ConfigHelper.getCustomerCompany(m_Configuration));
        m_ReportParameter.put("CustomerLocation", ConfigHelper.getCustomerLocation(m_Configuration));
        m_ReportParameter.put("TesterName", ConfigHelper.getTesterName(m_Configuration));
        m_ReportParameter.put("TesterCompany", ConfigHelper.getTesterCompany(m_Configuration));
        // The millisecond clock is scaled by 1,000,000 (milliseconds to nanoseconds), the form in
        // which the same formatter receives the configured start and end times.
        long now = System.currentTimeMillis() * 1000000;
        String startDate = DateScaleEnum.Minute.formatRemainigValue(m_Configuration.getStartTime());
        String endDate = DateScaleEnum.Minute.formatRemainigValue(m_Configuration.getEndTime());
        String nowDate = DateScaleEnum.Minute.formatRemainigValue(now);
        m_ReportParameter.put("ReportStartDate", startDate);
        m_ReportParameter.put("ReportEndDate", endDate);
        m_ReportParameter.put("ReportDate", nowDate);
        // Overview and wizard data are placed both in the nested main-report map and directly as
        // MAIN_REPORT_DATA and MAIN_REPORT_DATA_WIZ; each key gets its own data source instance
        // over the same collection.
        Map<String, Object> mainReportParameter = new HashMap<>();
        mainReportParameter.put("OverviewList", new JRMapCollectionDataSource(list));

        Collection<Map<String, ?>> wizList = fillWizardList();

        mainReportParameter.put("WizardList", new JRMapCollectionDataSource(wizList));
        m_ReportParameter.put("MAIN_REPORT_PARAMETERS", mainReportParameter);
        m_ReportParameter.put("REPORT_TITLE", Bundle.EN50160_2016_Title());
        m_ReportParameter.put("MAIN_REPORT", "QualityReport.jasper");
        m_ReportParameter.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(list));
        m_ReportParameter.put("MAIN_REPORT_DATA_WIZ", new JRMapCollectionDataSource(wizList));
        m_ReportParameter.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));
    }

    /**
     * Builds a single-entry collection describing the test settings for the report's settings
     * page. It holds nominal voltage with its group, nominal frequency, the selected lines as
     * device-mapped names, LN or LL, special cases and the device outage note.
     */
    private Collection<Map<String, ?>> fillWizardList() {
        Collection<Map<String, ?>> wizList = new ArrayList<>(2);
        Map<String, Object> wizardElements = new HashMap<>();
        wizardElements.put("VoltageRes",
                getResource("EN50160Report.InputVoltage") + " (" + EN50160VoltageTestBarriers.getVoltageGroup(m_NominalVoltage) + ")");
        // Float concatenation keeps the decimal part, so a nominal voltage of 230 shows as
        // "230.0V"; the frequency is shown the same way with "Hz".
        wizardElements.put("Voltage", m_NominalVoltage + "V");
        wizardElements.put("FrequencyRes", getResource("Nominal.Frequency"));
        wizardElements.put("Frequency", m_NominalFrequency + "Hz");
        wizardElements.put("RelevantVoltagesRes", getResource("EN50160Report.RelevantVoltages"));
        wizardElements.put("LinesRes", getResource("Reporting.LineSelection"));
        List<String> mappedInputs = new ArrayList<>();
        // Without a device the line list stays empty and "Lines" becomes an empty string.
        if (m_Device != null) {
            m_TypeTools.getInputs().forEach(input -> {
                mappedInputs.add(MappingTool.doMapping(m_Device.getDevice(), input));
            });
        }
        wizardElements.put("Lines", StringUtils.join(mappedInputs, "\n"));
        // Exactly one of the keys LN_Value or LL_Value is set, depending on whether
        // line-to-neutral voltages are configured.
        if (ConfigHelper.isVoltageLN(m_Configuration)) {
            wizardElements.put("LN_Value", "LN");
        } else {
            wizardElements.put("LL_Value", "LL");
        }
        addAdditionalInfoForSpecialCases(wizardElements);

        if (isDeviceOffIncluded()) {
            wizardElements.put("DeviceOutageRes", Bundle.SpecialCasePage_IncludeDeviceOff_Text());
        }
        wizList.add(wizardElements);
        return wizList;
    }

    /**
     * Adds entries only for medium voltage. A remote customer gets the fixed factor strings of the
     * medium-voltage config. A synchronous connection with custom limits gets the custom values as
     * truncated percentages, e.g. 0.105 becomes 10.5 and then "10%". For a remote customer, custom
     * limits are not shown here.
     */
    private void addAdditionalInfoForSpecialCases(Map<String, Object> wizardElements) {
        boolean syncCon = isSychronouslyConnected();
        if (isMediumVoltage()) {
            if (!syncCon) {
                wizardElements.put("RemoteCustRes", getResource("SpecialCasePage.Customers"));
                wizardElements.put("Neg.VoltFluct", EN50160MediumVoltageLimitConfig.resolveLowerFactorString(syncCon));
                wizardElements.put("Pos.VoltFluct", EN50160MediumVoltageLimitConfig.resolveHigherFactorString(syncCon));
            } else {
                if (isCustomLimits()) {
                    wizardElements.put("VoltageLimitRes", getResource("SpecialCasePage.VoltageLimits"));
                    wizardElements.put("Neg.VoltFluct", ((int) (getCustomLowerLimit() * 100)) + "%");
                    wizardElements.put("Pos.VoltFluct", ((int) (getCustomUpperLimit() * 100)) + "%");
                }
            }
        }
    }

    @Override
    public IReportingData call() throws Exception {
        int failed = 0;
        int passed = 0;
        Collection<Map<String, ?>> list = new ArrayList<>(2);
        boolean showRecVacancy = ConfigHelper.showRecordingVacancy(m_Configuration);
        // An exception from any test ends the loop and is passed on to the caller, so no report
        // is built from a partial list of tests.
        try {
            for (ITest test : m_Tests) {
                Map<String, Object> testData = new HashMap<>();
                // The result object is cast unchecked; a test returning something other than a map
                // fails here with a ClassCastException, which ends the loop like any other test
                // exception.
                Map<String, Object> testResults = (Map<String, Object>) test.call();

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
                testData.put("Summary", getResource("EN50160Report.Summary"));
                // When recording vacancy display is off, these keys are set to null rather than
                // left out, so the template receives no vacancy label, value or heading.
                testData.put("TestMissingValuesName", showRecVacancy ? getResource("QualityReports.Summary.RecordingVacancy") : null);
                testData.put("TestMissingValues", showRecVacancy ? testResults.get("TestMissingValues") : null);
                testData.put("HTESTRESULT", showRecVacancy ? getResource("QualityReports.Summary.TestResult") : null);

                list.add(testData);
            }
        } catch (Exception ex) {
            // The failure is logged at warning level and rethrown unchanged, so the caller sees
            // the original exception.
            Logger.getLogger(ReportCallable.class.getName()).log(Level.WARNING, "Report generation failed", ex);
            throw ex;
        }

        fillReportParams(list);
        // All report content travels in the parameter map, so the main data source is empty. The
        // summary format takes the passed count and the total of passed plus failed.
        return new ReportingData(new JREmptyDataSource(), m_ReportParameter, String.format(getResource("Report.QualitySummary"), passed, passed + failed));
    }

    /**
     * Localized labels for the device information page; the measuring point and serial number
     * labels get a trailing colon.
     */
    private Map<String, Object> getDeviceMap() {
        Map<String, Object> deviceReportParas = new HashMap<>();
        deviceReportParas.put("DEVICE_TYPE", getResource("Report.DeviceType"));
        deviceReportParas.put("DEVICE_FLICKER", getResource("Report.DeviceFlicker"));
        deviceReportParas.put("DEVICE_EVENTS", getResource("Report.DeviceEvents"));
        deviceReportParas.put("DEVICE_TRANSIENTS", getResource("Report.DeviceTransients"));
        deviceReportParas.put("DEVICE_NAME", getResource("Report.Measurepoint") + ":");
        deviceReportParas.put("DEVICE_SN", getResource("Device.Serialnumber") + ":");
        return deviceReportParas;
    }

    /**
     * Transforms ValueType into IValue
     *
     * @param vType
     * @return
     */
    private IValue toIValue(ValueType vType) {
        // Needs a non-null device; it is only reached from the add methods, which the constructor
        // calls only when a device exists.
        return ValueConverter.toIValue(Optional.of(m_Device.getDevice()), vType);
    }

    private List<ValueType> convertValueTypes(IValuesService service, Values values) {
        // Expands a value family into the value types the service reports for the device, and one
        // test is later built per returned entry.
        return m_TypeToolsExt.convertValueTypes(service, values);
    }

    /**
     * Appends the test number to the name of the passed Range test.
     *
     * @param testNo The number of the test in a series
     * @param test the test whose name is used
     * @return name including the test number
     */
    private String getIndexedTestName(Optional<Integer> testNo, RangeTest test) {
        // With a number, the name becomes "<name> - <prefix> <n>", e.g. number 2 appends the
        // localized prefix and "2"; without one the test's own name is kept.
        return testNo.isPresent() ? String.format("%s - %s %d", test.getName(), Bundle.EN50160Report_TestNumberPrefix(), testNo.get())
                : test.getName();
    }

    /**
     * Test, if any slew rates are present in a certain limit.
     *
     * @param end to check the slew rates.
     * @param start to check the slew rates.
     */
    private void addRapidVoltageChgTest(long end, long start) {
        // Nominal voltage and input lines go in through the constructor here, whereas the under-
        // and overvoltage tests receive them through setters.
        RapidVoltageStatisticTest test = new RapidVoltageStatisticTest(m_NominalVoltage, m_TypeTools.getInputs());
        test.setReport(EVENTSTATISTICREPORT_RAPIDVOLTAGE);
        test.setName(Bundle.RapidVoltageStatisticTest_Name());
        test.setEndTime(end);
        test.setStartTime(start);
        test.setDeviceInformation(m_Device);
        m_Tests.add(test);
    }

    /**
     * Test, if there are any under-voltages.
     *
     * @param end to check if there are undervoltages
     * @param start to check if there are undervoltages
     */
    private void addEventTest(long end, long start) {
        // This is the only event test told whether periods with the device switched off are
        // included.
        UnderVoltageStatisticTest test = new UnderVoltageStatisticTest();
        test.setIncludeDeviceOff(isDeviceOffIncluded());
        test.setReport(EVENTSTATISTICREPORT_UNDERVOLTAGE);
        test.setName(getResource("EN50160.Undervoltage"));
        test.setEndTime(end);
        test.setStartTime(start);
        test.setDeviceInformation(m_Device);
        test.setInputs(m_TypeTools.getInputs());
        test.setNominalVoltage(m_NominalVoltage);
        m_Tests.add(test);
    }

    /**
     * Test, if there are any over-voltages.
     *
     * @param end to check if there are overvoltages
     * @param start to check if there are overvoltages
     */
    private void addEventTest2(long end, long start) {
        OverVoltageStatisticTest test = new OverVoltageStatisticTest();
        test.setReport(EVENTSTATISTICREPORT_OVERVOLTAGE);
        test.setName(getResource("EN50160.Overvoltage"));
        test.setEndTime(end);
        test.setStartTime(start);
        test.setDeviceInformation(m_Device);
        test.setInputs(m_TypeTools.getInputs());
        test.setNominalVoltage(m_NominalVoltage);
        m_Tests.add(test);
    }

    /**
     * Adds a flicker test for each value type of the limit config.
     *
     * @param end for flicker values in time range
     * @param start for flicker values in time range
     * @param service
     * @param limitConfig
     */
    private void addFlickerTest(long end, long start, IValuesService service, IEn50160FlickerLimits limitConfig) {
        // Builds one RangeTest per value type the flicker config expands to, all sharing the same
        // limits, timebases and percentage.
        convertValueTypes(service, limitConfig.getValue()).stream()
                .map(vType -> toIValue(vType))
                .map((IValue toIValue) -> {
                    RangeTest test = new RangeTest(m_Formatter);
                    test.setDeviceInformation(m_Device);
                    test.setReport(SIMPLEVALUEGRAPHREPORT);
                    test.setDefaultName(m_Device, toIValue, m_Formatter.getValueTypeNameFormatter());
                    // Only the first limit set of the flicker config is used; it is looked up
                    // again for each test but is the same for all.
                    Limits limits = limitConfig.getLimits().get(0);
                    test.setLower(limits.getLower());
                    test.setHigher(limits.getHigher());
                    test.setTimeBases(limits.getTimebases());
                    test.setValueTypes(toIValue);
                    test.setPercent(limits.getPercent().getPercentage());
                    test.setEndTime(end);
                    test.setStartTime(start);
                    return test;
                })
                .forEachOrdered(m_Tests::add);
    }

    /**
     * Creates Short Term Flicker Tests.
     *
     * @param end from the report file.
     * @param start from the report file.
     * @param service
     */
    private void addShortTermFlickerTest(long end, long start, IValuesService service) {
        EN50160FlickerSTLimitConfig limitConfig = new EN50160FlickerSTLimitConfig(m_NominalVoltage);
        addFlickerTest(end, start, service, limitConfig);
    }

    /**
     * Creates Long Term Flicker Tests.
     *
     * @param end from the report file.
     * @param start from the report file.
     * @param service
     */
    private void addLongTermFlickerTest(long end, long start, IValuesService service) {
        EN50160FlickerLTLimitConfig limitConfig = new EN50160FlickerLTLimitConfig(m_NominalVoltage);
        addFlickerTest(end, start, service, limitConfig);
    }

    /**
     * Creates Harmonic Tests.
     *
     * @param en50160HarmonicsLimits the Harmonic Limit config
     * @param end from the report file.
     * @param start from the report file.
     * @param service
     */
    private void addHarmicTest(EN50160HarmonicsLimits en50160HarmonicsLimits, long end, long start, IValuesService service) {
        //Get all harmonic ValueTypes
        convertValueTypes(service, Values.Harmonics_U_rel).stream()
                .map(vType -> {
                    // One harmonic test per relative harmonic voltage type, combining common
                    // timebase and percentage with a per-order limit table.
                    HarmonicTest test = new HarmonicTest(m_Formatter);
                    test.setReport(HARMONICGRAPHREPORT);
                    test.setDeviceInformation(m_Device);
                    // Get a IValue for the current type
                    IValue toIValue = toIValue(vType);
                    test.setDefaultName(m_Device, toIValue, m_Formatter.getValueTypeNameFormatter());
                    test.setValueType(toIValue);
                    test.setStartTime(start);
                    test.setEndTime(end);
                    Limits params = en50160HarmonicsLimits.getCommonTestParameters();
                    test.setTimebase(params.getTimebase());
                    test.setPercent(params.getPercent().getPercentage());

                    // Each map entry sets the limit for one harmonic order, keyed by order number,
                    // so the iteration order of the map does not affect the result.
                    Map<Integer, Double> limitsForU = en50160HarmonicsLimits.getHarmonicsLimitsForU();
                    limitsForU.entrySet().
                            stream().
                            forEach(entry -> {
                                test.setLimit(entry.getKey(), entry.getValue());
                            });
                    return test;
                })
                .forEachOrdered(m_Tests::add);
    }

    /**
     * Creates Total Harmonic Distortion Tests.
     *
     * @param params Limits config
     * @param end from the report file.
     * @param start from the report file.
     * @param service
     * @param testNo for multiple tests
     */
    private void addTHDTest(Limits params, long end, long start, IValuesService service, Optional<Integer> testNo) {
        convertValueTypes(service, Values.TotalHarmonicDisturbation_U).stream()
                .map(vType -> {
                    // THD tests use a range test variant that also supports one-week values,
                    // unlike the plain RangeTest used for voltage and flicker.
                    RangeTest t = new OneWeekValuesSupportingRangeTest(m_Formatter);
                    t.setReport(SIMPLEVALUEGRAPHREPORT);
                    IValue toIValue = toIValue(vType);
                    t.setDefaultName(m_Device, toIValue, m_Formatter.getValueTypeNameFormatter());
                    String testName = getIndexedTestName(testNo, t);
                    // The second limit set's tests get an extra suffix for week-averaged values.
                    // With two THD sets, the second is named "<name> - <prefix> 2 (<week text>)";
                    // with one set no number is present and nothing is added.
                    if (testNo.isPresent()) {
                        testName = testNo.get() == 2 ? String.format("%s (%s)", testName, Bundle.EN5016_2016_Week_Averaged_Values())
                                : testName;
                    }
                    t.setName(testName);
                    t.setLower(params.getLower());
                    t.setHigher(params.getHigher());
                    t.setTimeBases(params.getTimebases());
                    t.setValueTypes(toIValue);
                    t.setPercent(params.getPercent().getPercentage());
                    t.setEndTime(end);
                    t.setStartTime(start);
                    t.setDeviceInformation(m_Device);
                    return t;
                })
                .forEachOrdered(m_Tests::add);
    }

    /**
     * Adds the unbalance test.
     *
     * @param end from the report file.
     * @param start from the report file.
     */
    private void addUnbalanceTest(long end, long start) {
        // Unbalance uses one fixed overall value type instead of expanding a value family through
        // the service, so exactly one test is added.
        ValueType vType = ValueType.valueOf(Values.Unbalance, Types.Overall);
        RangeTest unbalanceTest1 = new RangeTest(m_Formatter);
        IValue toIValue = toIValue(vType);
        IEn50160Limits unbalancedLimits = new EN50160UnbalancedLimitConfig();
        Limits limits = unbalancedLimits.getLimits().get(0);
        unbalanceTest1.setDefaultName(m_Device, toIValue, m_Formatter.getValueTypeNameFormatter());
        unbalanceTest1.setReport(SIMPLEVALUEGRAPHREPORT);
        unbalanceTest1.setLower(limits.getLower());
        unbalanceTest1.setHigher(limits.getHigher());
        unbalanceTest1.setTimeBases(limits.getTimebases());
        unbalanceTest1.setValueTypes(toIValue);
        unbalanceTest1.setPercent(limits.getPercent().getPercentage());
        unbalanceTest1.setEndTime(end);
        unbalanceTest1.setStartTime(start);
        unbalanceTest1.setDeviceInformation(m_Device);
        m_Tests.add(unbalanceTest1);
    }

    /**
     * Adds the Frequency test.
     *
     * @param end from the report file.
     * @param start from the report file.
     */
    private void addFrequencyTest(long end, long start) {
        // Frequency limits depend on the nominal frequency and on whether the supply is
        // synchronously connected.
        IEn50160Limits limitCfg = new EN50160FrequencyLimitConfig(m_NominalFrequency, isSychronouslyConnected());
        Limits limits = limitCfg.getLimits().get(0);
        RangeTest freqTest = new RangeTest(m_Formatter);

        freqTest.setReport(SIMPLEVALUEGRAPHREPORT);
        freqTest.setLower(limits.getLower());
        freqTest.setHigher(limits.getHigher());
        // Only a single timebase is taken here and wrapped into an array, while the flicker, THD
        // and unbalance tests pass the full timebase array.
        freqTest.setTimeBases(new int[]{limits.getTimebase()});
        // Both normalized and plain frequency are tested together; the array order matters because
        // index 1, the plain frequency, supplies the caption below.
        IValue[] toIValues = ValueConverter.toIValues(Optional.of(m_Device.getDevice()),
                new ValueType[]{
                    ValueType.valueOf(Values.FrequencyNorm, Types.Overall),
                    ValueType.valueOf(Values.Frequency, Types.Overall)
                });
        IValue iValForCaption = toIValues[1];
        // The caption is the value name, then "-+", then 0.1 formatted in the value's unit without
        // an SI prefix.
        String formattedValueAndUnit = m_Formatter.getFormattedValueAndUnit(iValForCaption, 0.1f, SiPrefix.NO);
        String name = String.format("%s -+%s", m_Formatter.getValueNameFormatter().format(iValForCaption), formattedValueAndUnit);
        freqTest.setName(name);
        freqTest.setValueTypes(toIValues);
        freqTest.setPercent(limits.getPercent().getPercentage());
        freqTest.setEndTime(end);
        freqTest.setStartTime(start);
        freqTest.setDeviceInformation(m_Device);
        m_Tests.add(freqTest);
    }

    /**
     * Adds the voltage tests for the given limits
     *
     * @param limits
     *
     * @param end from the report file.
     * @param start from the report file.
     * @param service
     * @param testNo for multiple tests
     */
    private void addVoltageTest(Limits limits, long end, long start, IValuesService service, Optional<Integer> testNo) {
        // One RangeTest per effective-voltage value type for this limit set. With 3 lines and 2
        // limit sets the constructor adds 6 tests, grouped by limit set first.
        convertValueTypes(service, Values.U_Effective).stream()
                .map(vType -> toIValue(vType))
                .map((IValue iVal) -> {
                    RangeTest test = new RangeTest(m_Formatter);
                    test.setReport(SIMPLEVALUEGRAPHREPORT);
                    test.setDefaultName(m_Device, iVal, m_Formatter.getValueTypeNameFormatter());
                    String testName = getIndexedTestName(testNo, test);
                    test.setName(testName);
                    test.setDeviceInformation(m_Device);
                    test.setValueTypes(iVal);
                    test.setStartTime(start);
                    test.setEndTime(end);
                    test.setLower(limits.getLower());
                    test.setHigher(limits.getHigher());
                    test.setPercent(limits.getPercent().getPercentage());
                    test.setTimeBases(new int[]{limits.getTimebase()});
                    return test;
                })
                .forEachOrdered(m_Tests::add);
    }

}
