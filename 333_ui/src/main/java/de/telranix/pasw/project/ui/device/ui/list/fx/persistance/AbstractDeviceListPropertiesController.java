/*
 * Restores a saved column layout from an IDeviceListPropertiesModel onto a table: column order,
 * each column's visibility and preferred width, and the sort order. Each saved index is matched to
 * a column through the TableColumnDefaults list given to the constructor. The model's order, width
 * and visibility lists are parallel, so entry idx of each belongs to the column at position idx.
 * display schedules the restore on the FX thread and then makes the table visible. Subclasses
 * supply save.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance;

import com.google.common.base.Objects;

import de.telranix.pasw.project.ui.device.ui.list.fx.TableColumnDefaults;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.SortEntryList;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;

public abstract class AbstractDeviceListPropertiesController implements IDeviceListPropertiesController {

    /**
     * Each entry ties a fixed index to one column. Subclasses reach the list through
     * getColumnDefaults to map between columns and the indices stored in the model.
     */
    private final List<TableColumnDefaults> m_ColumnDefaults;

    public AbstractDeviceListPropertiesController(List<TableColumnDefaults> columnDefaults) {
        this.m_ColumnDefaults = columnDefaults;
    }

    /**
     * With order [2, 0, 1], the column whose default index is 2 comes first and takes
     * widths.get(0) and visibilities.get(0). Width and visibility lists shorter than order would
     * throw IndexOutOfBoundsException.
     */
    void displayInt(ObservableList<TableColumn<?, ?>> columns, ObservableList<TableColumn<?, ?>> sortOrder, IDeviceListPropertiesModel model) {
        List<Integer> order = model.getTableColumnOrder();
        List<Double> widths = model.getTableColumnWidths();
        SortEntryList tableRowSort = model.getTableRowSort();
        List<Boolean> visibilities = model.getTableColumnsVisibilities();

        final ArrayList<TableColumn<?, ?>> bulkAdd = new ArrayList<>();
        // If the saved order has a different length from the current column count, nothing is
        // changed, including the sort order.
        if (order.size() == columns.size()) {
            //TODO: here we could check (and replace) if the set of loaded column is up to date and synchronized with holder list

            columns.clear();
            // The sort order is rebuilt from scratch in the second pass, once the columns are back
            // in the table.
            sortOrder.clear();
            IntStream.range(0, order.size()).forEach((idx) -> {
                final Integer initPositionOfColForIdx = order.get(idx);
                // find associated column state for initially requested position value
                final Optional<TableColumnDefaults> holderFound = getColumnDefaults().stream()
                        .filter((holder) -> Objects.equal(holder.getIndex(), initPositionOfColForIdx))
                        .findFirst();
                // The assert only runs with assertions enabled. Without them, an index with no
                // matching holder makes the get call below throw NoSuchElementException.
                assert holderFound.isPresent() : "Nothing found - an error occured!";

                final TableColumn<?, ?> colAtInitPositionForIdx = holderFound.get().getColumn();
                colAtInitPositionForIdx.setVisible(visibilities.get(idx));
                colAtInitPositionForIdx.setPrefWidth(widths.get(idx));

                bulkAdd.add(colAtInitPositionForIdx);
            });
            // All columns are put back with a single addAll rather than added one at a time.
            if (!bulkAdd.isEmpty()) {
                columns.addAll(bulkAdd);
            }

            // Sort entries are added in display-position order, so the restored sort priority
            // follows column position rather than the priority the sort had before.
            IntStream.range(0, order.size()).forEach((idx) -> {
                final Integer initPositionOfColForIdx = order.get(idx);
                // find associated column state for initially requested position value
                final Optional<TableColumnDefaults> holderFound = getColumnDefaults().stream()
                        .filter((holder) -> Objects.equal(holder.getIndex(), initPositionOfColForIdx))
                        .findFirst();
                assert holderFound.isPresent() : "Nothing found - an error occured!";

                final TableColumn<?, ?> colAtInitPositionForIdx = holderFound.get().getColumn();

                if (tableRowSort != null) {
                    //Restore also sorting of columns (if any)
                    tableRowSort.getEntries().stream()
                            .filter((se) -> Objects.equal(se.getColumnIndex(), initPositionOfColForIdx))
                            .findFirst().ifPresent((sortEntryForCol) -> {
                                // valueOf needs an exact SortType constant name, such as the
                                // result of name() used when saving. Any other string throws
                                // IllegalArgumentException.
                                colAtInitPositionForIdx.setSortType(TableColumn.SortType.valueOf(sortEntryForCol.getSortType()));
                                sortOrder.add(colAtInitPositionForIdx); // add the sorted column to the sort order
                            });
                }

                Logger.getLogger(AbstractDeviceListPropertiesController.class.getName()).log(Level.FINE, "Column {0}; initial Index was {1} --> restored width: {2} --> restored visibility: {3}", new Object[]{colAtInitPositionForIdx.getId(), initPositionOfColForIdx, widths.get(idx), visibilities.get(idx)});
            });
        }

    }

    @Override
    public void display(ObservableList<TableColumn<?, ?>> columns, ObservableList<TableColumn<?, ?>> sortOrder, BooleanProperty tableVisible, IDeviceListPropertiesModel model) {
        // The restore and the visibility change run later on the FX thread, so the model's lists
        // are read at that time, not when display is called.
        Platform.runLater(() -> {
            displayInt(columns, sortOrder, model);
            // The table is only ever switched to visible here, never hidden.
            if (!tableVisible.get()) {
                tableVisible.setValue(Boolean.TRUE);
            }
        });
    }

    @Override
    public List<TableColumnDefaults> getColumnDefaults() {
        return m_ColumnDefaults;
    }
}
