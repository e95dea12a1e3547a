/*
 * Records a column's visibility and position in its table at construction, plus a width fraction
 * that can later bind the column's preferred width to the table width. applyPercentageWidth needs
 * setPercentageWidth first, with a value from 0.0 to 1.0. For example, 0.25 on an 800-pixel table
 * gives a preferred width of 200 that follows resizing.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

public class TableColumnDefaults {

  private final boolean m_IsVisible;
  private Double m_PercentageWidth = null;
  private final int m_Index;
  private final TableColumn<?, ?> m_Column;

  public TableColumnDefaults(TableView tableView, TableColumn<?, ?> col) {
    this.m_IsVisible = col.isVisible();
    // Is -1 when the column is not a top-level column of the table.
    this.m_Index = tableView.getColumns().indexOf(col);
    this.m_Column = col;
  }

  public TableColumn<?, ?> getColumn() {
    return m_Column;
  }

  public int getIndex() {
    return m_Index;
  }

  public boolean isVisible() {
    return m_IsVisible;
  }

  public void setPercentageWidth(double percentageWidth) {
    this.m_PercentageWidth = percentageWidth;
  }

  public void applyPercentageWidth(TableView table) {
    assert m_PercentageWidth != null : "Percentage Width not yet set!";
    assert (m_PercentageWidth >= 0.0 && m_PercentageWidth <= 1.0) : String.format("The provided percentage width is not between 0.0 and 1.0. -> Value is: %1$s", this.m_PercentageWidth);

    m_Column.prefWidthProperty().bind(table.widthProperty().multiply(m_PercentageWidth));
  }

  private void resetColumnWidthProperty() {
    if (m_Column.prefWidthProperty().isBound()) {
      m_Column.prefWidthProperty().unbind();
    }
  }

}
