package de.telranix.pasw.application.ui.graph.exportgraph;

import de.telranix.pasw.application.tools.ResourceTool;

import java.util.Map;
import java.util.TreeMap;

/**
 * Eine Liste aller Skalenwerte für Kurven mit x-Achse in numerischer Skalierung 
 *
 */
public class GraphExportValueListNumericAxis extends GraphExportValueList {

    /**
     * TreeMap keeps rows in ascending x order.
     */
    private final Map<Integer, GraphExportValueList.SortValue> m_SortMap = new TreeMap<>();
    private int m_ActColCount = 0;

    @Override
    public void setActColCount(int actColCount) {
        m_ActColCount = actColCount;
    }

    /**
     * Adds an entry to the list
     * 
     * @param numValue The x value; it is keyed rounded to two decimals
     * @param valueString The string which should be added
     * @param colCount The number of colums which the string uses
     */
    public void add(float numValue, String valueString, int colCount) {
        // Keys are the x value times 100, rounded. E.g. 1.234 gives 123 and 1.236 gives 124, so
        // values closer than about 0.005 share one row.
        int keyID = Math.round(numValue * 100);
        GraphExportValueList.SortValue sortValue = m_SortMap.get(keyID);
        if (sortValue == null) {
            sortValue = new GraphExportValueList.SortValue(valueString, m_ActColCount, colCount);
            m_SortMap.put(keyID, sortValue);
        } else {
            sortValue.addString(valueString, m_ActColCount, colCount);
        }
    }

    @Override
    public void buildList(StringBuilder dest, StringBuilder rowTitleBuffer) {

        // 1. Zeile mit den Rubriken füllen:
        dest.append(ResourceTool.getResource("ExportCSV.RowNumber"));
        dest.append(';');
        dest.append(ResourceTool.getResource("ExportCSV.OrdinalValue"));
        dest.append(';');
        dest.append(rowTitleBuffer);
        dest.append('\n');

        // Die SortValue's Zeilenweise in's Dokument schreiben:
        int rowNumber = 1;
        for (Integer key : m_SortMap.keySet()) {
            GraphExportValueList.SortValue sortValue = m_SortMap.get(key);
            String element;
            // Whole keys print without decimals, e.g. 300 gives "3". Others print two decimals in
            // the default locale, e.g. 123 gives "1.23" and 124 gives "1.24".
            if (key % 100 == 0) {
                element = String.format("%d;%d;%s", rowNumber++, key / 100, sortValue.getValueString());
            } else {
                element = String.format("%d;%.2f;%s", rowNumber++, (float) key / 100F, sortValue.getValueString());
            }
            dest.append(element + '\n');
        }
    }
}
