/*
 * Contract for the data of one image item: an image path plus nullable lower and upper bounds,
 * with change events keyed by the PROP_ names.
 */
package de.telranix.pasw.topology.impl.imagewidget;

import java.beans.PropertyChangeListener;

/**
 * Ein ImageItem ist ein Wertebereich mit einem (nicht leeren) Bild.
 */
public interface IImageItemModel {

    static final String
        PROP_IMAGE_PATH = "imagePath",
        PROP_LOWER = "lower",
        PROP_UPPER = "upper";
    
    /**
     * ImageItemController.deepCopy calls this so that a copied controller gets its own model.
     */
    IImageItemModel deepCopy();
    void addPropertyChangeListener(PropertyChangeListener listener);
    void removePropertyChangeListener(PropertyChangeListener listener);
    String getImagePath();
    void setImagePath(String imagePath);
    Float getLower();
    void setLower(Float lower);
    Float getUpper();
    void setUpper(Float upper);
    void importOther(IImageItemModel other);

}
