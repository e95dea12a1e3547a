/*
 * Runs ReportCallable of the NeQual report against proxied data and parses the XML it returns.
 * Each test builds one device with a proxied value fetcher, which answers the five-argument
 * getValues with a ValueList of 600 s timebase for the requested value type. A proxied
 * configuration answers a fixed set of getters. The XML_CONTENT parameter is parsed with the empty
 * namespace mapped to the schema namespace and then checked interval by interval. The first test
 * covers validity, identification data, interval count and flags; the second covers voltage
 * harmonics relative to the fundamental.
 */
package de.telranix.pasw.reporting.impl.ext.nequal;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType;
import de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType;
import de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType;
import de.telranix.pasw.reporting.extreports.nequal.xml.MessreiheDocument;
import de.telranix.pasw.reporting.extreports.nequal.xml.ValueModeType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.apache.xmlbeans.XmlOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The NeQual report of one device: the 10-minute values of the report range are written as a
 * NeQual measurement series that is valid against its schema, with the identification data of the
 * wizard (voltage code from the nominal voltage), one interval per 10 minutes (flagged where a
 * value is missing), and the count of intervals written in the report.
 */
public class NequalReportTest {

    /**
     * Timestamps are in nanoseconds, a millisecond time multiplied by 1 000 000; TEN_MINUTES is
     * 600 s in nanoseconds.
     */
    private static final long START = 1_710_000_000_000L * 1_000_000L;
    private static final long TEN_MINUTES = 600_000_000_000L;

    /**
     * The report file is only a path inside this folder; the test never creates the file itself.
     */
    @Rule
    public TemporaryFolder m_Tmp = new TemporaryFolder();

    @Test
    public void measurementSeriesOfTheRangeIsWrittenAsValidNequalXml() throws Exception {
        DeviceInformation device = new DeviceInformation();
        device.setDeviceId(1);
        device.setValueFetcher((IValueFetcher) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueFetcher.class}, (p, m, a) -> {
                    // Only getValues with five arguments is answered; every other fetcher call
                    // returns null.
                    if ("getValues".equals(m.getName()) && a.length == 5) {
                        ValueType vt = (ValueType) a[0];
                        ValueList list = new ValueList(device, null, vt, 600, false);
                        // Only U_Effective gets values. Every other value type gets an empty list,
                        // which is why the intervals end up flagged below.
                        if (vt.getValue() == Values.U_Effective) {
                            // Six consecutive 10-minute values from START, exactly filling the
                            // range START to START + 6 * TEN_MINUTES that getEndTime returns.
                            for (int i = 0; i < 6; i++) {
                                Value v = new Value();
                                v.setStartDate(START + i * TEN_MINUTES);
                                v.setEndDate(START + (i + 1) * TEN_MINUTES);
                                v.setAvg(231.5f);
                                v.setMin(229f);
                                v.setMax(233f);
                                list.add(v);
                            }
                        }
                        return list;
                    }
                    return null;
                }));
        File reportFile = new File(m_Tmp.getRoot(), "Nequal.jasper");
        // getString returns "Substation " followed by its third argument and getInt always returns
        // 1. getFloat returns 230 when its third argument contains "voltage" and 50 otherwise.
        // Every other method returns null.
        IReportConfiguration config = (IReportConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IReportConfiguration.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getDevices":
                            return List.of(device);
                        case "getStartTime":
                            return START;
                        case "getEndTime":
                            return START + 6 * TEN_MINUTES;
                        case "getReportFile":
                            return reportFile.getPath();
                        case "getString":
                            return "Substation " + a[2];
                        case "getInt":
                            return 1;
                        case "getFloat":
                            return a[2].toString().toLowerCase().contains("voltage") ? 230f : 50f;
                        default:
                            return null;
                    }
                });

        // call runs the whole report synchronously in this thread and returns the parameters for
        // the template.
        IReportingData data = new ReportCallable(config).call();

        // the file carries no namespace declaration: it is read in the schema's namespace
        String xml = (String) data.getParameters().get("XML_CONTENT");
        assertTrue(xml, xml.contains("<messreihe>"));
        MessreiheDocument doc = MessreiheDocument.Factory.parse(xml, new XmlOptions().setLoadSubstituteNamespaces(
                Map.of("", "http://pasw.telranix.de/reporting/extreports/nequal/xml")));
        // validate checks the whole parsed document against the schema, not only the elements
        // asserted below.
        assertTrue(doc.validate());
        IdentDataType ident = doc.getMessreihe().getIdentifikationsdaten();
        assertEquals(IdentDataType.Spannungscode.NS_1, ident.getSpannungscode());
        // The measurement period of 600 s matches the 600 s timebase of the fetched lists.
        assertEquals(600L, ident.getMessperiode());
        DataIntervallType[] intervals = doc.getMessreihe().getMessdaten().getMessintervallArray();
        // One interval per fetched voltage value: 6 values give 6 intervals and the "6 intervals
        // written." text.
        assertEquals(6, intervals.length);
        // The last interval carries its value's average of 231.5 V as L1, marked as an average
        // rather than a minimum or maximum.
        assertEquals(231.5f, intervals[5].getUrms().getL1(), 0f);
        assertEquals(ValueModeType.AVG, intervals[5].getUrms().getMode());
        assertEquals("6 intervals written.", data.getParameters().get("READY"));
        // the device recorded no currents, harmonics ...: the intervals are flagged
        assertTrue(intervals[5].getFlagged());
        assertEquals("The measured values contain flagged intervals.", data.getParameters().get("HINT"));
    }

    @Test
    public void voltageHarmonicWithoutFundamentalOfItsIntervalIsWrittenAsMissing() throws Exception {
        DeviceInformation device = new DeviceInformation();
        device.setDeviceId(1);
        device.setValueFetcher((IValueFetcher) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueFetcher.class}, (p, m, a) -> {
                    if ("getValues".equals(m.getName()) && a.length == 5) {
                        ValueType vt = (ValueType) a[0];
                        // Non-L1 value types and all other values get count 0, an empty list.
                        // Values start at START, so the single fundamental covers only START to
                        // START + TEN_MINUTES, while the harmonic also covers the following
                        // interval.
                        ValueList list = new ValueList(device, null, vt, 600, false);
                        // the fundamental is recorded in the first interval only, the 3rd harmonic in both
                        int count = vt.getType() != Types.L1 ? 0
                                : vt.getValue() == Values.Harmonic_U_0 ? 1 : vt.getValue() == Values.Harmonic_U_2 ? 2 : 0;
                        for (int i = 0; i < count; i++) {
                            Value v = new Value();
                            v.setStartDate(START + i * TEN_MINUTES);
                            v.setEndDate(START + (i + 1) * TEN_MINUTES);
                            v.setAvg(vt.getValue() == Values.Harmonic_U_0 ? 230f : 2.3f);
                            list.add(v);
                        }
                        return list;
                    }
                    return null;
                }));
        File reportFile = new File(m_Tmp.getRoot(), "Nequal.jasper");
        IReportConfiguration config = (IReportConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IReportConfiguration.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getDevices":
                            return List.of(device);
                        case "getStartTime":
                            return START;
                        case "getEndTime":
                            // The range is two intervals long, so both the interval with a
                            // fundamental and the one without it are written.
                            return START + 2 * TEN_MINUTES;
                        case "getReportFile":
                            return reportFile.getPath();
                        case "getString":
                            return "Substation " + a[2];
                        case "getInt":
                            return 1;
                        case "getFloat":
                            return a[2].toString().toLowerCase().contains("voltage") ? 230f : 50f;
                        default:
                            return null;
                    }
                });

        String xml = (String) new ReportCallable(config).call().getParameters().get("XML_CONTENT");
        MessreiheDocument doc = MessreiheDocument.Factory.parse(xml, new XmlOptions().setLoadSubstituteNamespaces(
                Map.of("", "http://pasw.telranix.de/reporting/extreports/nequal/xml")));
        DataIntervallType[] intervals = doc.getMessreihe().getMessdaten().getMessintervallArray();
        // 2.3 V of 230 V in the first interval; no fundamental in the second: missing, not 100 %
        assertEquals(1.0f, hmu(intervals[0], 3).getL1(), 1e-4f);
        // A delta of 0 makes the comparison exact.
        assertEquals(0f, hmu(intervals[1], 3).getL1(), 0f);
    }

    /**
     * Returns the voltage harmonic of the given order in an interval. If that order is absent it
     * throws AssertionError, so the test fails with a message instead of a NullPointerException.
     */
    private static HarmonicValueType hmu(DataIntervallType interval, int ord) {
        for (HarmonicValueType h : interval.getHmuArray()) {
            if (h.getOrd() == ord) {
                return h;
            }
        }
        throw new AssertionError("no harmonic of order " + ord);
    }
}
