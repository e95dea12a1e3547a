/*
 * Contract between the device table's FXML controller and the hosting panel. It exposes the table,
 * its filtered rows, selection and column lists, refills the table from device data objects, and
 * reports changes as property events named by the constants below.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.ColumnFormats;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;

import javafx.collections.transformation.FilteredList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import org.netbeans.api.project.Project;

public interface IDeviceListController {

  /**
   * Receivers compare event names with these strings through equals, so changing a value cuts off
   * every receiver matching the old one.
   */
  public static final String PROP_LIST_SELECTION = "Device Selection changed";
  public static final String PROP_CONTEXT_MENU_REQUESTED = "ContextMenu requested";
  public static final String PROP_COLUMN_VISIBILITY = "Columns visibility state changed";
  public static final String PROP_COLUMNS_REORDERED = "Columns order changed";

  List<DeviceListModel> getFilteredDataSelected();

  FilteredList<DeviceListModel> getFilteredData();

  List<TableColumn<DeviceListModel, ?>> getFilterColumns();

  List<TableColumn> getExportColumns();

  TableView getTableView();

  Optional<DeviceListModel> getLastSelection();

  /**
   * The panel resolves this list to nodes in exactly this order.
   */
  List<DeviceListModel> getSelectionWithLastSelectedAtFirst();

  ColumnFormats getColumnFormats();

  void updateTable(final List<DeviceDataObject> devices, final Project project);

  void addPropertyChangeListener(PropertyChangeListener listener);
}
