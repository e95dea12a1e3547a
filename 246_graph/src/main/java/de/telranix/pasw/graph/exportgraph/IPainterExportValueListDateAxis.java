/*
 * Fills a date-axis export list with rows, adds column titles, and reports how many columns are
 * appended.
 */
package de.telranix.pasw.graph.exportgraph;

import java.util.List;

public interface IPainterExportValueListDateAxis {

  public void fillExportList(GraphExportValueListDateAxis exportlist);
  public void fillExportHeader(List<String> titlelist,StringBuilder titlestring);
  public int getAppendedCols();
    
}
