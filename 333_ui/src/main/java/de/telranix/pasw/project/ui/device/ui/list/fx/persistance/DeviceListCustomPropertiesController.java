/*
 * Writes the table's current layout into the model. For each column in display order it stores the
 * column's default index, actual width and visibility. If the column is in the sort order, it also
 * stores a SortEntry with that index and the sort type's name. These lists match what displayInt
 * in the parent class reads back.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance;

import de.telranix.pasw.project.ui.device.ui.list.fx.TableColumnDefaults;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.SortEntry;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.SortEntryList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;

public class DeviceListCustomPropertiesController extends AbstractDeviceListPropertiesController {

    public DeviceListCustomPropertiesController(List<TableColumnDefaults> columnDefaults) {
        super(columnDefaults);
    }

    @Override
    public void save(ObservableList<TableColumn<?, ?>> columns, ObservableList<TableColumn<?, ?>> sortOrder, IDeviceListPropertiesModel model) {
        saveInt(columns, sortOrder, model);
    }

    public void saveInt(ObservableList<TableColumn<?, ?>> columns, ObservableList<TableColumn<?, ?>> sortOrder, IDeviceListPropertiesModel model) {
        final List<Integer> currentColumnOrder = new ArrayList<>();
        final List<Double> columnWidths = new ArrayList<>();
        final List<Boolean> columnVisibilities = new ArrayList<>();
        final List<SortEntry> sel = new ArrayList<>();

        // Columns are matched to their holders by equals on the column object, so each column in
        // the table needs an entry in the defaults.
        columns.stream().forEach(column -> {
            // find associated column state for target
            final Optional<TableColumnDefaults> holderFound = getColumnDefaults().stream()
                    .filter((holder) -> Objects.equals(holder.getColumn(), column))
                    .findFirst();
            // The assert only runs with assertions enabled. Without them, an unknown column makes
            // the get call below throw NoSuchElementException.
            assert holderFound.isPresent() : "Requested Column not found!";
            final TableColumnDefaults state = holderFound.get();
            final Integer colIdx = state.getIndex();
            currentColumnOrder.add(colIdx);
            // The rendered width is saved, and on restore it is applied as the preferred width.
            columnWidths.add(state.getColumn().getWidth());
            columnVisibilities.add(state.getColumn().isVisible());

            // Entries are collected in display order, not sort priority. With display A, B and
            // sort order [B, A], the entries are A then B, which matches how displayInt rebuilds
            // the sort order.
            if (sortOrder != null && !sortOrder.isEmpty()) {
                //Save also table sorting (if any)
                sortOrder.stream()
                        .filter((col) -> Objects.equals(state.getColumn(), col))
                        .findFirst().ifPresent((col) -> {
                            TableColumn.SortType sortType = col.getSortType();
                            final SortEntry sortEntry = new SortEntry(colIdx, sortType.name());
                            sel.add(sortEntry);
                        });
            }
        });

        Logger.getLogger(getClass().getName()).log(Level.FINE, "*** Custom Props saved: ColumnOrder -> {0}, widths -> {1}, visibilities -> {2}",
                new Object[]{currentColumnOrder, columnWidths, columnVisibilities});

        model.setTableColumnOrder(currentColumnOrder);
        model.setTableColumnWidths(columnWidths);
        model.setTableColumnsVisibilities(columnVisibilities);
        // A SortEntryList is written every time, even an empty one, so an unsorted table replaces
        // any earlier saved sort.
        model.setTableRowSort(new SortEntryList(sel));
    }
}
