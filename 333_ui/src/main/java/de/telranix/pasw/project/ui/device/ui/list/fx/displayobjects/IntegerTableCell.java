/*
 * Shows an Integer column as a label whose alignment and inline CSS come from a TextStyle. Zero is
 * shown as blank.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects;

import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;

import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.layout.HBox;

public class IntegerTableCell extends TableCell<DeviceListModel, Integer> {

    private final Label m_Text;
    private final HBox m_HBox;

    public IntegerTableCell(TextStyle style) {
        m_HBox = new HBox();
        m_Text = new Label();

        m_HBox.getChildren().addAll(m_Text);
        setCellStyle(style);
    }

    /**
     * Sets the HBox position and the label's CSS from the same style. It can be called again later
     * to restyle the cell.
     */
    public final void setCellStyle(TextStyle style) {
        m_HBox.setAlignment(style.getPosition());
        m_Text.setStyle(style.getStyle());
    }

    @Override
    protected void updateItem(Integer item, boolean empty) {
        super.updateItem(item, empty);
        if (item != null && !empty) {
            setGraphic(m_HBox);
            // Zero gives an empty label and 42 gives "42". A null or empty cell has no graphic at
            // all.
            m_Text.setText(item == 0 ? "" : String.valueOf(item));
        } else {
            setGraphic(null);
        }
    }
}
