package de.telranix.pasw.reporting.impl.quality.en50160.y2019;

import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tester.HarmonicTest;
import de.telranix.pasw.reporting.impl.quality.en50160.test.HarmonicVoltageTestConfig;

import java.util.List;
import java.util.Map;

/**
 * Der IReportCallable für den EN50160 2019 Report.
 *
 *
 */
public class ReportCallable extends de.telranix.pasw.reporting.impl.quality.en50160.ReportCallable {
    public ReportCallable(IReportConfiguration configuration) {
        super(configuration);
    }

    @Override
    protected List<HarmonicTest> buildHarmonicVoltageTests(long end, long start, IValuesService s) {
        final HarmonicVoltageTestConfig harmonicVoltageTestConfig = new HarmonicVoltageTestConfig(getFormatter());
        // The limits are chosen by voltage level. The map is a copy, so later getLimitsForU calls
        // do not change it.
        final Map<Integer, Double> limitsForU = EN50160Limits.getLimitsForU(isHighVoltage());
        return harmonicVoltageTestConfig.getaddHarmicTests(getDeviceInfo(), getTypeTools(), getNominalVoltage(), end, start, limitsForU, s);
    }

    /**
     * As a static method, this is picked by the class named at the call, not by the runtime
     * object.
     */
    protected static String getReportTitle() {
        return Bundle.EN50160_2020_Title();
    }
}
