/*
 * Provides the settings panel, parameters and data source for an event list report, building a
 * fresh EventListTableModel over the events each time it needs captions or cell texts. The panel
 * holds only a title field, prefilled with the event list browser's title and read when the
 * parameters are built, so edits made before the report runs appear in the report.
 */
package de.telranix.pasw.application.ui.eventlistbrowser;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.report.IReportPanel;
import de.telranix.pasw.database.values.Event;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Report settings of an event list: the report title. Each event becomes one report row, with the
 * texts that the event list table shows (fields "StartTime", "EndTime", "Length", "Type", "Input",
 * "Limit", "Min", "Avg", "Max"); the column captions go in as parameters of the same names with
 * the suffix "Res".
 */
public class EventListReportPanel extends JPanel implements IReportPanel {

  /**
   * Position i must match column i of EventListTableModel, since captions and values are taken by
   * that index.
   */
  private static final String[] FIELDS = {"StartTime", "EndTime", "Length", "Type", "Input", "Limit", "Min", "Avg", "Max"};

  private final List<Event> m_Events;
  private final JLabel lbTitle = new JLabel();
  private final JTextField tfTitle = new JTextField();

  public EventListReportPanel(List<Event> events) {
    m_Events = events;
    lbTitle.setText(ResourceTool.getResource("EventListReportPanel.ReportTitle"));
    tfTitle.setText(ResourceTool.getResource("EventListBrowserPanel.Title"));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setAutoCreateGaps(true);
    layout.setAutoCreateContainerGaps(true);
    layout.setHorizontalGroup(layout.createSequentialGroup()
        .addComponent(lbTitle)
        .addComponent(tfTitle, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        .addComponent(lbTitle)
        .addComponent(tfTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
  }

  @Override
  public Component getConfigPanel() {
    return this;
  }

  @Override
  public String getReportPrefix() {
    return "EventListReport";
  }

  @Override
  public Map<String, Object> getParameters() {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("ReportTitle", tfTitle.getText());
    EventListTableModel model = new EventListTableModel(m_Events);
    for (int column = 0; column < FIELDS.length; column++) {
      // E.g. column 0 gives the parameter StartTimeRes with the caption of the first table column.
      map.put(FIELDS[column] + "Res", model.getColumnName(column));
    }
    return map;
  }

  @Override
  public JRDataSource getDatasource() {
    EventListTableModel model = new EventListTableModel(m_Events);
    // One map per table row, keyed by the names in FIELDS.
    List<Map<String, ?>> rows = new ArrayList<Map<String, ?>>(model.getRowCount());
    for (int row = 0; row < model.getRowCount(); row++) {
      Map<String, Object> values = new HashMap<String, Object>();
      for (int column = 0; column < FIELDS.length; column++) {
        Object value = model.getValueAt(row, column);
        // Null cells become empty strings and all others their toString text, so every field holds
        // a String.
        values.put(FIELDS[column], value == null ? "" : value.toString());
      }
      rows.add(values);
    }
    // The data source serves the row maps in the order of the table rows.
    return new JRMapCollectionDataSource(rows);
  }

}
