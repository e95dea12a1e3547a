/*
 * Shows a String column as a label whose alignment and inline CSS come from a TextStyle.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects;

import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;

import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.layout.HBox;

public class TextTableCell extends TableCell<DeviceListModel, String> {

    private final Label m_Text;
    private final HBox m_HBox;

    public TextTableCell(TextStyle style) {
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
    protected void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);
        // Only null or empty cells drop the graphic. An empty string still shows an empty label.
        if (item != null && !empty) {
            setGraphic(m_HBox);
            m_Text.setText(item);
        } else {
            setGraphic(null);
        }
    }
}
