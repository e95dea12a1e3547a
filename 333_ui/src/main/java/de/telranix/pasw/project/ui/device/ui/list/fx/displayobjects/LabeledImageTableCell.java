/*
 * Shows an ILabeledImage as an image, optionally followed by its text, centered in an HBox with 5
 * pixels of spacing. Whether the text is shown is fixed when the cell is constructed.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects;

import de.telranix.pasw.project.devices.propdetails.fx.image.ILabeledImage;
import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

public class LabeledImageTableCell extends TableCell<DeviceListModel, ILabeledImage> {

    private final ImageView m_ImageView;
    private final Label m_Text;
    private final HBox m_HBox;
    private final boolean m_ShowLabel;

    public LabeledImageTableCell(boolean showLabel) {
        m_ShowLabel = showLabel;
        m_HBox = new HBox();
        m_ImageView = new ImageView();
        m_Text = new Label();

        m_HBox.getChildren().addAll(m_ImageView, m_Text);
        m_HBox.setSpacing(5);
        m_HBox.setAlignment(Pos.CENTER);
        // updateItem replaces this graphic on every call, so it only matters before the cell's
        // first update.
        setGraphic(m_HBox);
    }

    @Override
    protected void updateItem(ILabeledImage item, boolean empty) {
        super.updateItem(item, empty);
        // Null or empty cells drop the graphic, and the image view keeps its last image until the
        // next non-empty item.
        if (item == null || empty) {
            setGraphic(null);
            return;
        }
        m_ImageView.setImage(item.getImage());

        // When labels are off, the label is never given text, but it stays in the HBox and still
        // takes part in the spacing.
        if (m_ShowLabel) {
            m_Text.setText(item.getText());
        }
        setGraphic(m_HBox);
    }
}
