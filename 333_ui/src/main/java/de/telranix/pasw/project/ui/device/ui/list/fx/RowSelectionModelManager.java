/*
 * Row factory for the device table that drives selection through each row model's own selected
 * flag rather than the table's selection model. A primary click toggles the clicked row. A
 * shift-primary click marks every item in the shared last-selected list. A secondary click selects
 * the row and sets the shared context-menu flag. All three collections come from the caller and
 * are shared with it.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;
import javafx.collections.ObservableSet;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.util.Callback;

public class RowSelectionModelManager implements Callback<TableView<DeviceListModel>, TableRow<DeviceListModel>> {

  private final ObservableSet<DeviceListModel> m_AllSelectedItems;
  private final BooleanProperty m_ContextMenuRequested;
  private final ObservableList<DeviceListModel> m_LastSelectedItems;

  public RowSelectionModelManager(ObservableList<DeviceListModel> lastSelectedItems, ObservableSet<DeviceListModel> allSelectedItems, BooleanProperty contextMenuRequested) {
    this.m_LastSelectedItems = lastSelectedItems;
    this.m_AllSelectedItems = allSelectedItems;
    this.m_ContextMenuRequested = contextMenuRequested;
  }

  /**
   * Creates a new row per call with its own click handler; both button checks run, and other
   * buttons do nothing.
   */
  @Override
  public TableRow<DeviceListModel> call(TableView<DeviceListModel> param) {
    TableRow<DeviceListModel> row = new TableRow<>();
    row.setOnMouseClicked(event -> {
      MouseEvent mouseEvent = event;
      if (mouseEvent.getButton() == MouseButton.PRIMARY) {

        // With shift held the clicked row itself is not toggled; only the last-selected items are
        // marked.
        if (mouseEvent.isShiftDown()) {
          handleShiftDown();
        } else {
          toggleSelectionState(row);
        }
      }

      if (mouseEvent.getButton() == MouseButton.SECONDARY) {
        selectFocusedItem(row);
        requireContextMenu(mouseEvent);
      }
    });
    return row;
  }

  private void handleShiftDown() {
    Logger.getLogger(RowSelectionModelManager.class.getName()).log(Level.FINE, "*** Block Selection: {0}", m_LastSelectedItems);
    // Does nothing while no item is selected at all, and items already selected stay selected.
    if (m_LastSelectedItems != null && !m_AllSelectedItems.isEmpty()) {
      m_LastSelectedItems.stream().forEach((model) -> {
        model.setSelected(true);
      });
    }
  }

  private void toggleSelectionState(TableRow<DeviceListModel> row) {
    DeviceListModel item = row.getItem();
    // Empty rows carry a null item and are ignored.
    if (item != null) {
      Boolean selected = item.getSelected();
      item.setSelected(!selected);
    }
  }

  private void selectFocusedItem(TableRow<DeviceListModel> row) {
    DeviceListModel item = row.getItem();
    if (item != null) {
      item.setSelected(Boolean.TRUE);
    }
  }

  /**
   * Only sets the flag to true; an already true property fires no change, so repeat requests count
   * only after the flag has been set back to false.
   */
  private void requireContextMenu(MouseEvent event) {
    m_ContextMenuRequested.setValue(Boolean.TRUE);
  }

}
