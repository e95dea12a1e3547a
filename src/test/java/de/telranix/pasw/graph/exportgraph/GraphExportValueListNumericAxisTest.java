package de.telranix.pasw.graph.exportgraph;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The graph's CSV export over a numeric axis writes one row per x value, keyed to hundredths.
 */
public class GraphExportValueListNumericAxisTest {

    @Test
    public void rowsOfCloseValuesShowTheirOwnValue() {
        final GraphExportValueListNumericAxis export = new GraphExportValueListNumericAxis();
        export.add(1.01f, "a;", 1);
        export.add(1.04f, "b;", 1);
        final StringBuilder csv = new StringBuilder();
        export.buildList(csv, new StringBuilder());

        assertTrue(csv.toString(), csv.toString().contains(String.format("1;%.2f;a;", 1.01f)));
        assertTrue(csv.toString(), csv.toString().contains(String.format("2;%.2f;b;", 1.04f)));
    }
}
