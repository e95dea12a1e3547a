/*
 * Fills a numeric-axis export list with rows, adds column titles, and reports how many columns are
 * appended.
 */
package de.telranix.pasw.graph.exportgraph;

import java.util.List;

public interface IPainterExportValueListNumericAxis {

  public void fillExportList(GraphExportValueListNumericAxis exportlist);
  public void fillExportHeader(List<String> titlelist,StringBuilder titlestring);
  public int getAppendedCols();
    
}
