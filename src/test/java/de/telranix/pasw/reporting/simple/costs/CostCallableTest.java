/*
 * Runs CostCallable for one device. Its description cache proxy knows only the plain active energy
 * of L1, and its fetcher always returns a counter running from 3,750,000 to 5,000,000. The
 * parameters ask for consumed active energy on L1, with the same price for both tariffs. The test
 * reads back the single row that the callable stores under MAIN_REPORT_DATA and records the order
 * in which energy kinds were requested.
 */
package de.telranix.pasw.reporting.simple.costs;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.reflect.Proxy;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The simple costs report: one row per device, energy kind and phase, the usage over the period
 * (counter maximum minus minimum, in k) times the price.
 */
public class CostCallableTest {

    /**
     * The report period. The time cache below holds exactly this range, so the device has data for
     * the whole period.
     */
    private static final long START = 1_000_000_000_000L;
    private static final long END = 2_000_000_000_000L;

    @Test
    public void consumedActiveEnergyFallsBackToActiveEnergyAndIsPriced() throws Exception {
        // the device stores only the plain active energy of L1 (15 minutes), counter 3750000..5000000 Wh
        final ValueDescription stored = new ValueDescription();
        stored.setValueType(ValueType.valueOf(Values.ActiveEnergy, Types.L1));
        stored.setTimeBase(900);
        stored.setValueID(7);
        final ValueTimeCache times = new ValueTimeCache();
        times.addTimeRange(new TimeRange(START, END));
        // Records every energy kind that was asked for, in the order of the calls.
        final List<String> asked = new ArrayList<>();
        final DeviceInformation meter = new DeviceInformation();
        meter.setName("Meter");
        meter.setValueDescCache((IValueDescCache) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueDescCache.class}, (proxy, method, args) -> {
                    if ("getValueDescriptions".equals(method.getName())) {
                        asked.add(String.valueOf(args[0]));
                        // Only ActiveEnergy yields the stored description and any other kind gets
                        // an empty list, which forces the fallback. The list is a new mutable
                        // ArrayList.
                        return new ArrayList<>(Values.ActiveEnergy.equals(args[0])
                                ? Collections.singletonList(stored) : Collections.<ValueDescription>emptyList());
                    }
                    // Any other method of the cache returns null.
                    return "getValueTimeCache".equals(method.getName()) ? times : null;
                }));
        meter.setValueFetcher((IValueFetcher) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueFetcher.class}, (proxy, method, args) -> {
                    // Every fetch, whatever its arguments, returns the same minimum and maximum.
                    final AvgValue avg = new AvgValue();
                    avg.setMin(3750000f);
                    avg.setMax(5000000f);
                    return avg;
                }));

        // The price is a string in the default locale's number format, for example "0.2" or "0,2".
        final String price = NumberFormat.getInstance().format(0.2);
        final Map<String, Object> parameter = new HashMap<>();
        parameter.put("IReport.SelectedDevices", new DeviceInformation[]{meter});
        parameter.put("IReport.StartDate", START);
        parameter.put("IReport.EndDate", END);
        parameter.put("ActiveEnergyConsumed", Boolean.TRUE);
        parameter.put("ActiveEnergyConsumedHT", price);
        parameter.put("ActiveEnergyConsumedNT", price);
        // Only L1 is switched on, so exactly one phase produces a row.
        parameter.put("L1", Boolean.TRUE);
        parameter.put("L2", Boolean.FALSE);
        parameter.put("Currency", "EUR");

        // call() writes its rows into the same parameter map under MAIN_REPORT_DATA.
        final ReportingData data = new CostCallable(parameter).call();

        final List<?> rows = new ArrayList<>(((JRMapCollectionDataSource) parameter.get("MAIN_REPORT_DATA")).getData());
        assertEquals(1, rows.size());
        final Map<?, ?> row = (Map<?, ?>) rows.get(0);
        assertEquals("Meter", row.get("Device"));
        // Worked example: (5,000,000 − 3,750,000) / 1000 = 1250.
        assertEquals(String.format("%.2f", 1250f), row.get("ValueHT"));
        // Worked example: 1250 × 0.2 = 250, with the currency appended without a space.
        assertEquals(String.format("%.2fEUR", 250f), row.get("PriceHT"));
        // without tariffs there is no NT value: it counts as zero
        assertEquals(String.format("%.2fEUR", 0f), row.get("PriceNT"));
        // consumed active energy is tried first, then the plain active energy
        assertEquals("[ActiveEnergyConsumed, ActiveEnergy]", asked.toString());
        // The returned data carries the parameter map, which by now also holds MAIN_REPORT_DATA.
        assertEquals(parameter, data.getParameters());
    }
}
