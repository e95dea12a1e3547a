package de.telranix.pasw.application.ui.graph.exportgraph;

import java.util.List;

/**
 * Implement this if the painter want's to provide it's values to the output
 *
 *
 */
public interface IPainterExportValueListNumericAxis {

    /**
     * @param list The list which is filled
     */
    void fillExportList(GraphExportValueListNumericAxis list);

    /**
     * Returns the information which this painter needs
     * @param rowTitles The row titles
     * @param rowTitleBuffer The CSV export for row titles
     */
    void fillExportHeader(List<String> rowTitles, StringBuilder rowTitleBuffer);

    /**
     * Returns the number of columns which the next new value will fill, because each value may have multiple columns
     * @return The number of columns that will be filled in by the next added value
     */
    int getAppendedCols();

}
