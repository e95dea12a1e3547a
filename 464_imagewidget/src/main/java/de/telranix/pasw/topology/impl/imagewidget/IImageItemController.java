/*
 * Contract for a controller around one image range item: nullable bounds, an image path, float
 * bounds that stand in for null, an error flag and change notification under the PROP_ names.
 */
package de.telranix.pasw.topology.impl.imagewidget;

import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;

public interface IImageItemController {
    
    public static final String
        PROP_LOWER = "lower",
        PROP_UPPER = "upper",
        PROP_IMAGE = "Image",
        PROP_ERRORNOUS = "error"
    ;
    
    
    
    IImageItemController deepCopy();
    void setLower(Float lower);
    void setUpper(Float upper);
    
    Float getLower();
    Float getUpper();
    
    void setImagePath(String imagePath);
    String getImagePath();
    
    /**
     * ImageItemController maps a null lower bound to negative infinity and a null upper bound to
     * positive infinity, and BoundsComparator compares these values.
     */
    float getTransformedLower();
    float getTransformedUpper();
    
    Lookup getLookup();
    
    void setErroneous(boolean erroneous);
    boolean isErroneous();
    
    void addPropertyChangeListener(PropertyChangeListener listener);
    void removePropertyChangeListener(PropertyChangeListener listener);
    
}
