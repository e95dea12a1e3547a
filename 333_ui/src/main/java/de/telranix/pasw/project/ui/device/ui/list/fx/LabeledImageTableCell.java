/*
 * Table cell that shows an ILabeledImage as an image followed by its text, centred in one HBox
 * that stays the cell's graphic.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

public class LabeledImageTableCell extends TableCell<DeviceListModel, ILabeledImage> {

    private final HBox m_HBox = new HBox();
    // Text
    private final Label m_Text;
    // Image
    private final ImageView m_ImageView;

    public LabeledImageTableCell() {
        m_HBox.setAlignment(Pos.CENTER);
        m_Text = new Label();
        m_ImageView = new ImageView();
        // The image comes first and the text follows.
        m_HBox.getChildren().addAll(new Node[]{m_ImageView, m_Text});
        setGraphic(m_HBox);
    }

    @Override
    protected void updateItem(ILabeledImage item, boolean empty) {
        super.updateItem(item, empty);
        if (item != null && !empty) {
            // The leading space keeps the text from touching the image.
            m_Text.setText(" " + item.getLabelText());
            m_ImageView.setImage(item.getImage());
        } else {
            // Recycled cells must clear the previous row's text and image when they become empty.
            m_Text.setText(null);
            m_ImageView.setImage(null);
        }
    }
}
