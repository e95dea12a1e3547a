/*
 * Pairs a display text with an image, read together as one label.
 */
package de.telranix.pasw.project.devices.propdetails.fx.image;

import javafx.scene.image.Image;

public interface ILabeledImage {
    String getText();
    Image getImage();
}
