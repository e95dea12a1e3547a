/*
 * Shows a Float value of a DeviceListModel row as a Label inside an HBox. A TextStyle sets the
 * HBox alignment and the label style: the constructor applies it once, and setCellStyle can change
 * it later.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects;

import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;

import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.layout.HBox;

public class OnlineValueTableCell extends TableCell<DeviceListModel , Float> {

    private final Label m_Text;
    private final HBox m_HBox = new HBox();

    public OnlineValueTableCell(TextStyle style) {
        super();

        this.m_Text = new Label();
        m_HBox.getChildren().addAll(m_Text);
        setCellStyle(style);
    }

    public final void setCellStyle(TextStyle style) {
        m_HBox.setAlignment(style.getPosition());
        m_Text.setStyle(style.getStyle());
    }

    @Override
    protected void updateItem(Float item, boolean empty ) {
        super.updateItem(item, empty);

        if (!empty && item != null) {

            // Zero shows as a blank cell, not "0.0". Any other value shows as its String.valueOf
            // form, so 2.5f displays as "2.5".
            final String text = item == 0 ? "" : String.valueOf(item);

            m_Text .setText(text);
            this.setText(null);
            this.setGraphic(m_HBox);

        } else {
            // Empty or null cells clear both text and graphic, so a reused cell doesn't keep
            // showing a previous row's value.
            this.setText(null);
            this.setGraphic(null);
        }
    }

}
