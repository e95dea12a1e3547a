package de.telranix.pasw.application.ui.graph.exportgraph;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;

import java.util.Map;
import java.util.TreeMap;

/**
 * Eine Liste aller Skalenwerte für Kurven mit x-Achse in Datum-Skalierung 
 *
 */
public class GraphExportValueListDateAxis extends GraphExportValueList {

    /**
     * TreeMap keeps rows in ascending time ID order. Values of different painters with the same
     * time ID share one row.
     */
    private final Map<Long, SortValue> m_SortMap = new TreeMap<>();
    private int m_ActColCount = 0;
    private DateScaleEnum m_DateScaleEnum = null;

    @Override
    public void setActColCount(int actColCount) {
        m_ActColCount = actColCount;
    }

    /**
     * Adds an entry to the list
     * 
     * @param timeId The time ID that identifies the time
     * @param valueString The string which should be added
     * @param colCount The number of colums which the string uses
     */
    public void add(Long timeId, String valueString, int colCount) {
        SortValue sortValue = m_SortMap.get(timeId);
        if (sortValue == null) {
            // A new row starts at the current column offset, so empty columns of earlier painters
            // are padded.
            sortValue = new SortValue(valueString, m_ActColCount, colCount);
            m_SortMap.put(timeId, sortValue);
        } else {
            sortValue.addString(valueString, m_ActColCount, colCount);
        }
    }

    @Override
    public void buildList(StringBuilder dest, StringBuilder rowTitleBuffer) {

        // 1. Zeile mit den Rubriken füllen:
        dest.append(ResourceTool.getResource("ExportCSV.RowNumber"));
        dest.append(';');
        dest.append(ResourceTool.getResource("ExportCSV.DateTime"));
        dest.append(';');
        dest.append(rowTitleBuffer);
        dest.append('\n');

        // Die SortValue's Zeilenweise in's Dokument schreiben:
        int rowNumber = 1;
        // m_DateScaleEnum must have been set before this call, otherwise the first row throws
        // NullPointerException. With no rows it is never used.
        for (Long tick : m_SortMap.keySet()) {
            SortValue sortValue = m_SortMap.get(tick);
            String element = String.format("%d;%s;%s\n",
                    rowNumber++,
                    m_DateScaleEnum.formatRemainigValue(tick),
                    sortValue.getValueString());
            dest.append(element);
        }
    }

    /**
     * Sets the date scale used to format the time IDs; a scale with a higher ordinal replaces the current one
     *
     * @param dateScaleEnum The date scale
     */
    public void setDateScaleEnum(DateScaleEnum dateScaleEnum) {
        // The first call always sets the scale. Later calls only raise the ordinal, so one scale
        // formats every row.
        if ((m_DateScaleEnum == null) || (dateScaleEnum.ordinal() > m_DateScaleEnum.ordinal())) {
            m_DateScaleEnum = dateScaleEnum;
        }

    }

}
