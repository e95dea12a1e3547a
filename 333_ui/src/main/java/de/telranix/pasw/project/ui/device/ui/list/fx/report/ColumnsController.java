/*
 * Sorts a device table's columns into formatting groups and keeps a live list of the columns to
 * export. The constructor finds fixed columns by property name through TableColumnResolver. It
 * marks the selection and image columns as never exported, fills the bold, left-aligned and
 * right-aligned groups, and starts the export list with the remaining visible columns. A
 * visibility listener on each column then keeps that list current. The getters return the same
 * list instances, so callers see later changes.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;
import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel.PropertyNameMapper;
import de.telranix.pasw.project.ui.device.ui.list.fx.TableColumnResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.beans.InvalidationListener;
import javafx.beans.property.ReadOnlyProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;

public class ColumnsController {

    private final List<TableColumn<DeviceListModel, ? extends Object>> m_BoldCols;
    private final List<TableColumn<DeviceListModel, ? extends Object>> m_LeftAlignedCols;
    private final List<TableColumn<DeviceListModel, ? extends Object>> m_RightAlignedCols;
    private final List<TableColumn> m_ColumnsToExport;

    public ColumnsController(ObservableList<TableColumn<DeviceListModel, ?>> columns) {
        // Each lookup must find its column, because the get() calls below throw
        // NoSuchElementException when no column with that property name is in the list.
        var colSelected = TableColumnResolver.getTableColumnByPropertyName(columns, PropertyNameMapper.Selected);
        var colDevIcon = TableColumnResolver.getTableColumnByPropertyName(columns, PropertyNameMapper.DeviceImage);
        var colDeviceName = TableColumnResolver.getTableColumnByPropertyName(columns, PropertyNameMapper.DeviceName);
        var colDeviceDesc = TableColumnResolver.getTableColumnByPropertyName(columns, PropertyNameMapper.DeviceDescription);
        var colDeviceId = TableColumnResolver.getTableColumnByPropertyName(columns, PropertyNameMapper.DeviceId);
        var colDeviceMbId = TableColumnResolver.getTableColumnByPropertyName(columns, PropertyNameMapper.ModbusId);
        // <editor-fold defaultstate="collapsed" desc=" DEFINE NON EXPORTABLE COLUMNS ">
        final List<TableColumn<DeviceListModel, ? extends Object>> skipCols = new ArrayList<>(
                Arrays.asList(
                        colSelected.get(),
                        colDevIcon.get()
                )
        );
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc=" DEFINED EXPLICIT EXPORT COLS AND ALIGNMENT ">
        m_BoldCols = new ArrayList<>(Arrays.asList(colDeviceName.get()));
        m_LeftAlignedCols = new ArrayList<>(Arrays.asList(colDeviceName.get(), colDeviceDesc.get()));
        m_RightAlignedCols = new ArrayList<>(Arrays.asList(colDeviceId.get(), colDeviceMbId.get()));
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc=" REMOVE SKIPPED AND HIDDEN COLUMNS ">
        final Predicate<TableColumn> shouldBeSkipped = skipCols::contains;
        // Only columns that are not in skipCols and are visible right now are exported, in table
        // order. For example, with columns Selected, Image, Name and Id where Id is hidden, the
        // list starts as just Name.
        m_ColumnsToExport = new ArrayList<>(columns
                .stream()
                .filter(shouldBeSkipped.negate())
                .filter(TableColumn::isVisible)
                .collect(Collectors.toList())
        );
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc=" ADD INVALIDATION-LISTENERS TO COLUMNS TO APPEND AND/OR REMOVE TO/FROM EXPORT-LIST ">
        columns.stream()
                .forEach(col -> {
                    // The bean of a column's visibleProperty is the column itself, which is how
                    // the cast below gets it back. A column shown again is appended at the end, so
                    // the export order can then differ from the table order. Skipped columns stay
                    // out of the list whatever their visibility.
                    col.visibleProperty().addListener((InvalidationListener) (observable) -> {
                        var prop = (ReadOnlyProperty) observable;
                        var column = (TableColumn) prop.getBean();
                        if (!skipCols.contains(column)) {
                            if (column.isVisible()) {
                                m_ColumnsToExport.add(column);
                            } else {
                                m_ColumnsToExport.remove(col);
                            }
                        }
                    });
                });
        // </editor-fold>

    }

    public List<TableColumn<DeviceListModel, ?>> getBoldCols() {
        // The raw cast only adjusts the generic type to fit the return type. The caller gets the
        // internal list itself.
        return (List) m_BoldCols;
    }

    public List<TableColumn<DeviceListModel, ? extends Object>> getLeftAlignedCols() {
        return m_LeftAlignedCols;
    }

    public List<TableColumn<DeviceListModel, ? extends Object>> getRightAlignedCols() {
        return m_RightAlignedCols;
    }

    public List<TableColumn> getColumnsToExport() {
        return m_ColumnsToExport;
    }

}
