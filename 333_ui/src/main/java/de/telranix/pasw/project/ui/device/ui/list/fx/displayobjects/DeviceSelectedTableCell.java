/*
 * Shows a Boolean column as a centered check box that cannot be clicked, and marks the whole row
 * with the style class "device-selected" or "device-filled" to match the value. A listener on the
 * cell's tableRow property moves one double-click handler to whichever row currently holds the
 * cell. When that row is double-clicked, its model's device data object is passed to
 * ShowDeviceOverviewAction on the Swing event thread.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects;

import de.telranix.pasw.project.ui.device.actions.ShowDeviceOverviewAction;
import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;

import java.util.Arrays;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableRow;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

import javax.swing.SwingUtilities;

public class DeviceSelectedTableCell extends TableCell<DeviceListModel, Boolean> {

    private final CheckBox m_Flag;
    private final HBox m_HBox;

    public DeviceSelectedTableCell() {
        m_HBox = new HBox();
        m_HBox.setAlignment(Pos.CENTER);
        m_Flag = new CheckBox();
        m_HBox.getChildren().addAll(m_Flag);

        // Clicks pass through the check box to the row, so the box only reflects the value and
        // cannot toggle it.
        m_Flag.setMouseTransparent(true);
        // The cell can be moved to a different row, so the listener is registered once here and
        // moves the click handler each time that happens.
        tableRowProperty().addListener(new TableRowListener());
    }

    @Override
    protected void updateItem(Boolean item, boolean empty) {
        super.updateItem(item, empty);

        if (item != null && !empty) {
            setGraphic(m_HBox);
            m_Flag.setSelected(item);
        } else {
            setGraphic(null);
        }

        // This also runs for empty or null cells, which counts them as not selected and gives the
        // row "device-filled".
        updateRowHighLighting(item);
    }

    private void updateRowHighLighting(Boolean selected) {
        assert (Platform.isFxApplicationThread()) : "FX Thread required!";
        TableRow row = getTableRow();
        if (selected != null && selected.booleanValue()) {
            // The opposite class is removed first so a row never carries "device-filled" and
            // "device-selected" at the same time.
            row.getStyleClass().removeAll("device-filled");
            row.getStyleClass().add("device-selected");
        } else {
            row.getStyleClass().removeAll("device-selected");
            row.getStyleClass().add("device-filled");
        }
    }

    class DoubleClickEventHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent event) {
            // Only a click count of exactly 2 opens the overview, so a third click in the same
            // sequence does nothing.
            if (event.getClickCount() == 2) {
                DeviceListModel model = getTableRow().getItem();
                if (model != null) {
                    // The model is read on the FX thread, and the action is built and performed
                    // later on the Swing event thread.
                    SwingUtilities.invokeLater(() -> {
                        final ShowDeviceOverviewAction showDeviceOverviewAction = new ShowDeviceOverviewAction();
                        showDeviceOverviewAction.performAction(Arrays.asList(model.getDeviceDataObject()));
                    });
                }
            }
        }
    }

    class TableRowListener implements InvalidationListener {

        private final DoubleClickEventHandler m_Handler = new DoubleClickEventHandler();
        /**
         * Remembers the row that currently has the handler, so the handler can be detached when
         * the cell moves to a different row.
         */
        private TableRow m_Row;

        @Override
        public void invalidated(Observable observable) {
            // The handler is removed from the old row before it is added to the new one. This way
            // a row that no longer holds this cell does not open an overview.
            final TableRow value = tableRowProperty().getValue();
            if (m_Row != null) {
                m_Row.removeEventHandler(MouseEvent.MOUSE_CLICKED, m_Handler);
            }
            m_Row = value;
            if (value != null) {
                value.addEventHandler(MouseEvent.MOUSE_CLICKED, m_Handler);
            }
        }
    }
}
