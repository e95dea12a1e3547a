/*
 * Supplies the text and image that a table cell shows side by side.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import javafx.scene.image.Image;

public interface ILabeledImage {
    String getLabelText();
    Image getImage();
}
