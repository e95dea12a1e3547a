/*
 * Sets a TableColumn's preferred width either as a fraction of its table's width or as a fixed
 * number of pixels. setPercentageWidth checks the fraction, stores it, and adds a listener on the
 * tableView property. Each time the column gets a new table, that listener binds prefWidth to the
 * table width times the fraction. Because the binding multiplies by the property itself, later
 * changes to the fraction resize the column at once. setToFixWidth removes the listener and the
 * binding.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects;

import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

public class PercentageWidthTableColumn extends TableColumn {

    /**
     * Nothing is bound until setPercentageWidth is called. Setting this property directly skips
     * the range check and does not add the table listener.
     */
    private final DoubleProperty m_PercentageWidth = new SimpleDoubleProperty(1); //Default: 100%
    private final TableViewChangeListener m_TableViewPercentageColumnListener = new TableViewChangeListener();

    private void setToPercentageWidth() {
        // The listener is removed before it is added, so repeated calls leave only one
        // registration.
        tableViewProperty().removeListener(m_TableViewPercentageColumnListener);
        tableViewProperty().addListener(m_TableViewPercentageColumnListener);
        // If the column is already in a table, the listener would not fire by itself, so it is
        // called directly to bind right away.
        if (getTableView() != null) {
            m_TableViewPercentageColumnListener.changed(tableViewProperty(), null, getTableView());
        }
    }

    public void setToFixWidth(double width) {
        tableViewProperty().removeListener(m_TableViewPercentageColumnListener);
        // A bound property cannot be set directly, so the binding is released before the fixed
        // width is applied.
        if (prefWidthProperty().isBound()) {
            prefWidthProperty().unbind();
        }
        setPrefWidth(width);
    }

    public final DoubleProperty percentageWidthProperty() {
        return m_PercentageWidth;
    }

    public final double getPercentageWidth() {
        return percentageWidthProperty().get();
    }

    public final void setPercentageWidth(double value) throws IllegalArgumentException {
        // The check is written as a negated range, so NaN is rejected too, because every
        // comparison with NaN is false.
        if (!(value >= 0 && value <= 1)) {
            throw new IllegalArgumentException(String.format("The provided percentage width is not between 0.0 and 1.0."
                    + "; Value is: %1$s", value));
        }
        percentageWidthProperty().set(value);
        setToPercentageWidth();
    }

    private class TableViewChangeListener implements ChangeListener<TableView<DeviceListModel>> {

        @Override
        public void changed(ObservableValue<? extends TableView<DeviceListModel>> observable, TableView<DeviceListModel> oldValue, TableView<DeviceListModel> newValue) {
            {
                // Any earlier binding, for example one to a previous table, is released first so
                // that the new table's width can be bound.
                if (prefWidthProperty().isBound()) {
                    prefWidthProperty().unbind();
                }
                // Tracks both the table width and the fraction. For example, 0.25 of an 800px
                // table gives 200px.
                // A column removed from its table gets a null table and stays unbound.
                if (newValue != null) {
                    prefWidthProperty().bind(newValue.widthProperty().multiply(m_PercentageWidth));
                }
            }
        }
    }
}
