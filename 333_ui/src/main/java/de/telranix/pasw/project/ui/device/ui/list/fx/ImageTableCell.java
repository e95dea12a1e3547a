/*
 * Table cell that shows its Image item in one ImageView that is set once as the cell's graphic.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import javafx.scene.control.TableCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageTableCell extends TableCell<DeviceListModel, Image> {

    private final ImageView m_ImageView = new ImageView();
    
    public ImageTableCell() {
        setGraphic(m_ImageView);
    }

    @Override
    protected void updateItem(Image item, boolean empty) {
        super.updateItem(item, empty);
        // Cells are recycled, so a null or empty item must clear the previous row's image.
        if(item != null && !empty) {
            m_ImageView.setImage(item);
        } else {
            m_ImageView.setImage(null);
        }
    }
}
