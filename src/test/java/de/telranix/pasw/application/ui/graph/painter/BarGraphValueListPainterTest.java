/*
 * Builds a bar graph value list from a proxy IBarGraphValue with one value type, then clears every
 * bar as an update would. It then checks that BarGraphValueListPainter still writes the bar to the
 * CSV export. The painter fills a GraphExportValueListNumericAxis, whose buildList writes the CSV
 * text.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.ui.graph.exportgraph.GraphExportValueListNumericAxis;
import de.telranix.pasw.application.values.BarGraphValueList;
import de.telranix.pasw.application.values.DataBaseBarGraphValue;
import de.telranix.pasw.application.values.IBarGraphValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.lang.reflect.Proxy;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The graph's CSV export of a bar graph writes one row per bar, also for a bar whose minimum and
 * maximum are not fetched yet.
 */
public class BarGraphValueListPainterTest {

    @Test
    public void barWithoutMinimumAndMaximumIsExportedWithEmptyFields() {
        final ValueType type = ValueType.valueOf(Values.U_Effective, Types.Main);
        // The proxy answers getValueTypeList with the single type and getOrdinalValue with 3.
        // Every other method gets null.
        final IBarGraphValue bars = (IBarGraphValue) Proxy.newProxyInstance(IBarGraphValue.class.getClassLoader(),
                new Class<?>[] { IBarGraphValue.class }, (proxy, method, args) -> {
                    if ("getValueTypeList".equals(method.getName())) {
                        return new ValueType[] { type };
                    }
                    return "getOrdinalValue".equals(method.getName()) ? Float.valueOf(3f) : null;
                });
        // The arguments after the proxy are passed as they stand. The 900 and false are not
        // checked here.
        final BarGraphValueList list = new BarGraphValueList(new DeviceInformation(), type, bars, 900, false, 0L, 0L);
        final BarGraphValueListPainter painter = new BarGraphValueListPainter(null, list, false);
        // an update clears every bar before it fetches the bar's values again
        for (final DataBaseBarGraphValue bar : list.getDataBaseValueList()) {
            // Clearing each bar leaves its minimum and maximum unset, which is the case under
            // test.
            bar.clear();
        }

        final GraphExportValueListNumericAxis export = new GraphExportValueListNumericAxis();
        painter.fillExportList(export);
        final StringBuilder csv = new StringBuilder();
        export.buildList(csv, new StringBuilder());

        // Expected end of the last row: the ordinal 3, a zero printed with three decimals, then
        // three empty fields. String.format uses the default locale, so the decimal separator
        // matches the machine's locale.
        assertTrue(csv.toString(), csv.toString().endsWith(String.format(";3;%.3f;;;\n", 0f)));
    }
}
