/*
 * Builds and runs a fixed sequence of power-quality tests for the first selected device and packs
 * their results into report parameters. The constructor reads the user parameter map. setupTypes
 * turns the input and line-to-neutral flags into phase types and inputs, and the class flags pick
 * the limit set. Each add method then appends range, harmonic or undervoltage-statistic tests,
 * using a values service to learn which phase types the device records; the service is closed
 * afterwards. call runs the tests in the order they were added and stores one map per test back
 * into the same parameter map for the main report.
 */
package de.telranix.pasw.reporting.quality.en61000_2_4;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.reporting.quality.en61000_2_4.limits.LimitClass1;
import de.telranix.pasw.reporting.quality.en61000_2_4.limits.LimitClass2;
import de.telranix.pasw.reporting.quality.en61000_2_4.limits.LimitClass3;
import de.telranix.pasw.reporting.quality.test.HarmonicTest;
import de.telranix.pasw.reporting.quality.test.ITest;
import de.telranix.pasw.reporting.quality.test.RangeTest;
import de.telranix.pasw.reporting.quality.test.UnderVoltageStatisticTest;
import de.telranix.pasw.reporting.tools.FetchHelper;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

public class ReportCallable implements Callable<ReportingData> {

    private static final String SIMPLEVALUEGRAPHREPORT = "SimpleValueGraphReport.jasper";
    private static final String EVENTSTATISTICREPORT = "EventStatisticReport.jasper";
    private static final String HARMONICGRAPHREPORT = "HarmonicGraphReport.jasper";

    /**
     * Candidate values handed in this order to findBestValue when choosing which frequency value
     * to test.
     */
    private static final List<Values> FREQENCY_VALUES = Arrays.asList(Values.FrequencyNorm, Values.Frequency);

    /**
     * The TreeSet drops duplicates, such as L2 added by both Input.L1 and Input.L2. It iterates
     * the enum constants in declaration order, which fixes the order of the per-phase tests.
     */
    private final Set<Types> m_Types = new TreeSet<Types>();
    private final Set<Input> m_Inputs = new TreeSet<Input>();
    /**
     * Tests in the order call runs them and the report lists them.
     */
    private final List<ITest> m_Tests;
    private final Map<String, Object> m_UserParameter;
    private final double m_NominalVoltage;
    private final double m_NominalFrequency;

    public ReportCallable(Map<String, Object> userParameter) {
        m_Tests = new ArrayList<ITest>(5);
        m_UserParameter = userParameter;

        // Must run before the add methods, which iterate m_Types and pass m_Inputs on.
        setupTypes();

        // Both nominal values must be present as Numbers; any Number subtype works because
        // doubleValue is used.
        m_NominalVoltage = ((Number) m_UserParameter.get("Nominal.Voltage")).doubleValue();
        m_NominalFrequency = ((Number) m_UserParameter.get("Nominal.Frequency")).doubleValue();

        DeviceInformation[] devs = (DeviceInformation[]) userParameter.get("IReport.SelectedDevices");
        // Only the first selected device is tested; an empty array throws here.
        DeviceInformation information = devs[0];
        final long startTime = (Long) userParameter.get("IReport.StartDate");
        final long endTime = (Long) userParameter.get("IReport.EndDate");

        final IClassLimits limit;

        // Class3 wins over Class2, and Class1 is the fallback. Each flag must be a non-null
        // Boolean when read, and Class2 is read only when Class3 is false.
        if ((Boolean) m_UserParameter.get("Limits.Class3")) {
            limit = new LimitClass3();
        } else if ((Boolean) m_UserParameter.get("Limits.Class2")) {
            limit = new LimitClass2();
        } else {
            limit = new LimitClass1();
        }

        IValuesService service = de.telranix.pasw.application.device.CoreDevice.of(information).getService(IValuesService.class);
        // The finally block closes the service even if building a test throws; the exception still
        // reaches the caller after cleanup.
        try {

            addFrequencyTest(endTime, startTime, information, userParameter);
            addVoltageTest(endTime, startTime, limit, information, service, userParameter);
            addTHDTest(endTime, startTime, limit, information, service, userParameter);
            addUnbalanceTest(endTime, startTime, limit, information, userParameter);
            addHarmonicTest(endTime, startTime, limit, information, service, userParameter);
            addEventTest(endTime, startTime, information, userParameter);

        } finally {
            service.closeService();
        }

    }

    private void addFrequencyTest(final long endTime, final long startTime, DeviceInformation information, Map<String, Object> userParameter) {
        // Picks one of the two frequency values for the period via FetchHelper on the overall
        // channel, then converts it back into a device value type.
        ValueType type = ValueType.valueOf(ValueModelConverter.toDevice(new FetchHelper(information).findBestValue(ValueModelConverter.toDatabaseValues(FREQENCY_VALUES), startTime, endTime, ValueModelConverter.toDatabase(Types.Overall), 10)), Types.Overall);

        RangeTest frequency = new RangeTest();
        frequency.setName(type.getShortName());
        frequency.setReport(SIMPLEVALUEGRAPHREPORT);
        // The allowed band is the nominal value plus or minus 1, e.g. 50 gives 49 to 51.
        frequency.setLower(m_NominalFrequency - 1.d);
        frequency.setHigher(m_NominalFrequency + 1.d);
        // Frequency uses time base 10, while the voltage, THD, unbalance and harmonic tests use
        // 600.
        frequency.setTimeBase(10);
        frequency.setValueType(type);
        frequency.setPercent(100.d);
        frequency.setEndTime(endTime);
        frequency.setStartTime(startTime);
        frequency.setDeviceInformation(information);
        frequency.setUserParameter(userParameter);

        m_Tests.add(frequency);
    }

    private void addVoltageTest(final long endTime, final long startTime, final IClassLimits limit, final DeviceInformation information, IValuesService service, Map<String, Object> userParameter) {
        for (Types ph : m_Types) {
            // A phase type the device does not record for this value falls back to a single phase,
            // e.g. L1L3 becomes L1.
            Types err = convertType(service, Values.U_Effective, ph);
            if (err != null) {
                ValueType uType = ValueType.valueOf(Values.U_Effective, err);

                RangeTest voltage = new RangeTest();
                voltage.setReport(SIMPLEVALUEGRAPHREPORT);
                voltage.setName(uType.getShortName());
                // Both voltage limits are derived from the nominal voltage by the selected class.
                voltage.setLower(limit.getMinVoltage(m_NominalVoltage));
                voltage.setHigher(limit.getMaxVoltage(m_NominalVoltage));
                voltage.setTimeBase(600);
                voltage.setValueType(uType);
                voltage.setPercent(100.d);
                voltage.setEndTime(endTime);
                voltage.setStartTime(startTime);
                voltage.setDeviceInformation(information);
                voltage.setUserParameter(userParameter);

                m_Tests.add(voltage);
            }
        }
    }

    private void addTHDTest(final long endTime, final long startTime, final IClassLimits limit, final DeviceInformation information, IValuesService service, Map<String, Object> userParameter) {
        for (Types ph : m_Types) {
            Types err = convertType(service, Values.TotalHarmonicDisturbation_U, ph);
            if (err != null) {
                ValueType uType = ValueType.valueOf(Values.TotalHarmonicDisturbation_U, err);

                RangeTest thd = new RangeTest();
                thd.setReport(SIMPLEVALUEGRAPHREPORT);
                thd.setName(uType.getShortName());
                // No lower limit is wanted, so NaN is set; in Java any ordered comparison with NaN
                // is false.
                thd.setLower(Double.NaN);
                thd.setHigher(limit.getMaxTHD());
                thd.setTimeBase(600);
                thd.setValueType(uType);
                thd.setPercent(100.d);
                thd.setEndTime(endTime);
                thd.setStartTime(startTime);
                thd.setDeviceInformation(information);
                thd.setUserParameter(userParameter);

                m_Tests.add(thd);
            }
        }
    }

    private void addUnbalanceTest(final long endTime, final long startTime, final IClassLimits limit, final DeviceInformation information, Map<String, Object> userParameter) {
        // One test on the overall unbalance, regardless of which phases were selected.
        final ValueType unbalanceType = ValueType.valueOf(Values.Unbalance, Types.Overall);

        final RangeTest unbalance = new RangeTest();
        // Named with getName, unlike the per-phase tests, which use getShortName.
        unbalance.setName(unbalanceType.getName());
        unbalance.setReport(SIMPLEVALUEGRAPHREPORT);
        unbalance.setLower(Double.NaN);
        unbalance.setHigher(limit.getMaxUnbalance());
        unbalance.setTimeBase(600);
        unbalance.setValueType(unbalanceType);
        unbalance.setPercent(100.d);
        unbalance.setEndTime(endTime);
        unbalance.setStartTime(startTime);
        unbalance.setDeviceInformation(information);
        unbalance.setUserParameter(userParameter);

        m_Tests.add(unbalance);
    }

    private void addHarmonicTest(final long endTime, final long startTime, final IClassLimits limit, final DeviceInformation information, IValuesService service, Map<String, Object> userParameter) {
        for (Types ph : m_Types) {
            Types err = convertType(service, Values.Harmonics_U_rel, ph);
            if (err != null) {
                ValueType harmType = ValueType.valueOf(Values.Harmonics_U_rel, err);

                HarmonicTest harm = new HarmonicTest();
                harm.setReport(HARMONICGRAPHREPORT);
                harm.setDeviceInformation(information);
                harm.setName(harmType.getShortName());
                harm.setValueType(harmType);
                harm.setTimebase(600);
                harm.setPercent(100.d);
                harm.setEndTime(endTime);
                harm.setStartTime(startTime);
                harm.setUserParameter(userParameter);

                // Sets limits for orders 2 through 50 inclusive, 49 in all; order 1 gets none.
                for (int i = 2; i <= 50; ++i) {
                    harm.setLimit(i, limit.getMaxHarmonic(i));
                }

                m_Tests.add(harm);
            }
        }
    }

    private void addEventTest(final long endTime, final long startTime, final DeviceInformation information, Map<String, Object> userParameter) {

        final UnderVoltageStatisticTest event = new UnderVoltageStatisticTest();
        event.setReport(EVENTSTATISTICREPORT);
        event.setName(ResourceTool.getResource("EN50160.Undervoltage"));
        event.setEndTime(endTime);
        event.setStartTime(startTime);
        event.setDeviceInformation(information);
        event.setUserParameter(userParameter);
        // Uses the selected inputs rather than the phase types, so line-to-line choices appear
        // here as inputs L1, L2 and L3.
        event.setInputs(m_Inputs);

        m_Tests.add(event);
    }

    @Override
    public ReportingData call() throws Exception {
        List<Map<String, Object>> tests = new ArrayList<Map<String, Object>>(2);

        // The first failing test ends the loop, and the exception is passed on to the caller.
        try {
            for (ITest test : m_Tests) {
                Map<String, Object> data = new HashMap<String, Object>();

                // test.call must return a map. Its TestResult and TestDatasource entries are
                // copied up so the main report can read them without opening TestData.
                Map<String, Object> testData = test.call();
                data.put("TestData", testData);
                data.put("TestName", test.getName());
                data.put("TestLinkName", test.getName());
                data.put("TestReport", test.getReport());
                data.put("TestResult", testData.get("TestResult"));
                data.put("TestDatasource", testData.get("TestDatasource"));

                tests.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        // The main report receives the test maps twice: as its data, and as OverviewList inside
        // MAIN_REPORT_PARAMETERS. Each use gets its own data source object over the same list.
        m_UserParameter.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource((java.util.Collection) tests));

        Map<String, Object> reportParam = new HashMap<String, Object>();
        reportParam.put("OverviewList", new JRMapCollectionDataSource((java.util.Collection) tests));
        m_UserParameter.put("MAIN_REPORT_PARAMETERS", reportParam);

        // The top-level data source is empty; all content travels in the parameter map, which is
        // the same map the constructor was given.
        return new ReportingData(new JREmptyDataSource(), m_UserParameter);
    }

    /**
     * Maps each line-to-line type to its first phase: L1L3 to L1, L2L1 to L2 and L3L2 to L3. Any
     * other type is returned unchanged.
     */
    private Types convertType(Types ph) {
        Types err = ph;

        switch (ph) {
            case L1L3:
                err = Types.L1;
                break;
            case L2L1:
                err = Types.L2;
                break;
            case L3L2:
                err = Types.L3;
                break;
        }

        return err;
    }

    /**
     * Keeps the requested type when the service lists it for this value, otherwise uses the
     * single-phase mapping. For example, if U_Effective is offered only for L1 to L3, then L2L1
     * becomes L2.
     */
    private Types convertType(IValuesService service, Values value, Types type) {
        Types result = type;

        if (!service.getTypes(value).contains(type)) {
            result = convertType(type);
        }

        return result;
    }

    /**
     * Each input flag must be a non-null Boolean, and so must RelevantVoltage.LN whenever an input
     * flag is true. Input.L1 stands for all three phases: line-to-neutral adds L1, L2 and L3,
     * otherwise the three line-to-line types with inputs L1 to L3. Input.L2 adds L2, or L4 when
     * not line-to-neutral. Input.L3 and Input.L4 add anything only when line-to-neutral is set.
     */
    private void setupTypes() {
        if ((Boolean) m_UserParameter.get("Input.L1")) {
            if ((Boolean) m_UserParameter.get("RelevantVoltage.LN")) {
                m_Types.add(Types.L1);
                m_Inputs.add(Input.L1);
                m_Types.add(Types.L2);
                m_Inputs.add(Input.L2);
                m_Types.add(Types.L3);
                m_Inputs.add(Input.L3);
            } else {
                m_Types.add(Types.L1L3);
                m_Inputs.add(Input.L1);
                m_Types.add(Types.L2L1);
                m_Inputs.add(Input.L2);
                m_Types.add(Types.L3L2);
                m_Inputs.add(Input.L3);
            }
        }

        if ((Boolean) m_UserParameter.get("Input.L2")) {
            if ((Boolean) m_UserParameter.get("RelevantVoltage.LN")) {
                m_Types.add(Types.L2);
                m_Inputs.add(Input.L2);
            } else {
                m_Types.add(Types.L4);
                m_Inputs.add(Input.L4);
            }
        }

        if ((Boolean) m_UserParameter.get("Input.L3")) {
            if ((Boolean) m_UserParameter.get("RelevantVoltage.LN")) {
                m_Types.add(Types.L3);
                m_Inputs.add(Input.L3);
            }
        }

        if ((Boolean) m_UserParameter.get("Input.L4")) {
            if ((Boolean) m_UserParameter.get("RelevantVoltage.LN")) {
                m_Types.add(Types.L4);
                m_Inputs.add(Input.L4);
            }
        }
    }
}
