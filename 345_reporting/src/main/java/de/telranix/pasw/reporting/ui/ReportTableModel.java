/*
 * Swing table model that holds report supports in insertion order and shows each as one row.
 * Column 0 shows the display name and column 1 the description. Rows are added only through the
 * package-level addReport, which notifies listeners of the single new row.
 */
package de.telranix.pasw.reporting.ui;

import de.telranix.pasw.reporting.IReportSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ReportTableModel extends AbstractTableModel {

  private final List<IReportSupport> m_Reports;

  public ReportTableModel() {
    m_Reports = new ArrayList<IReportSupport>(15);
  }

  @Override
  public int getRowCount() {
    return m_Reports.size();
  }

  @Override
  public int getColumnCount() {
    return 2;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    IReportSupport report = m_Reports.get(rowIndex);
    Object value = null;

    switch (columnIndex) {
      case 0:
        value = report.getDisplayName();
        break;
      // Any column index other than 0 returns the description.
      default:
        value = report.getDescription();
    }

    return value;
  }

//<editor-fold defaultstate="collapsed" desc="Protected Methods">
  IReportSupport getReport(int index) {
    return m_Reports.get(index);
  }

  void addReport(IReportSupport report) {
    m_Reports.add(report);
    int index = m_Reports.size() - 1;
    // Fires for the new last index only; adding a third report fires rows 2 to 2.
    this.fireTableRowsInserted(index, index);
  }
//</editor-fold>
}
