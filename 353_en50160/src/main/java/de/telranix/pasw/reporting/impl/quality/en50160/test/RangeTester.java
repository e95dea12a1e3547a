/*
 * Shared base for range-test builders: keeps one ValueFormatHelper, creates RangeTest objects
 * bound to it and to the simple value graph report, and exposes its value-name formatter for
 * naming tests.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.test;

import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;

public class RangeTester {
    private static final String SIMPLEVALUEGRAPHREPORT = "SimpleValueGraphReport.jasper";
    private final ValueFormatHelper m_Formatter;

    public RangeTester(ValueFormatHelper formatter) {
        m_Formatter = formatter;
    }

    /**
     * Only the formatter and report are preset here; callers must still set limits, time bases,
     * value types and times.
     */
    protected RangeTest createRangeTest() {
        RangeTest rangeTest = new RangeTest(m_Formatter);
        rangeTest.setReport(SIMPLEVALUEGRAPHREPORT);
        return rangeTest;
    }

    /**
     * @return ValueTypeNameFormatter
     */
    protected IValueNameFormatter getValueTypeNameFormatter() {
        return m_Formatter.getValueTypeNameFormatter();
    }
}
