package de.telranix.pasw.topology.impl.imagewidget;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

/**
 * Matches a checked value to the element of a given list of {@link IImageItemController}s whose limits
 * contain it and fires the property {@link #PROP_ITEMCHG} on each check.
 *
 * <p>The last found item is kept as state.</p>
 */
public class ValueChecker {

    public static final String PROP_ITEMCHG = "item changed";
    /** must be set again if the list of items changes. */
    private List<IImageItemController> m_ImgItems;
    private IImageItemController m_ItemFound = null;
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    /**
     * @param imgItems the image items to search, in list order
     */
    public ValueChecker(List<IImageItemController> imgItems) {
        // Keeps the given list itself, so later changes to it are seen by checkValue.
        this.m_ImgItems = imgItems;
    }

    public void setImgItems(List<IImageItemController> imgItems) {
        m_ImgItems = imgItems;
    }

    /**
     * Finds the first image item whose limits [lower, upper) contain the passed {@code value}.
     * If no item matches, the previously found item is kept; for {@link Float#NaN} the found item is reset.
     *
     * @param value the value to check
     */
    public void checkValue(float value) {
        IImageItemController oldValue = m_ItemFound;
        if (!Float.isNaN(value)) {
            // First match wins, so list order matters: with [0,10) and [5,20), the value 7 picks
            // the first item.
            for (IImageItemController iirm: m_ImgItems) {
                float lower = iirm.getTransformedLower();
                float upper = iirm.getTransformedUpper();
                // The upper bound is exclusive: 10 falls in [10,20), not [0,10).
                if (value >= lower && value < upper) {
                    m_ItemFound = iirm;
                    break;
                }
            }
            // Fired on each check, but PropertyChangeSupport drops it when the same item is found
            // again.
            m_PropChgSupport.firePropertyChange(PROP_ITEMCHG, oldValue, m_ItemFound);
        } else {
            m_ItemFound = null;
            m_PropChgSupport.firePropertyChange(PROP_ITEMCHG, oldValue, m_ItemFound);
        }
    }

    /**
     * True before the first check, after a NaN, and while no item has matched yet.
     */
    public boolean isNan() {
        return m_ItemFound == null;
    }

    /**
     * Relies entirely on the content known in {@code this} instance.
     *
     * @return the image path.
     */
    public String getImagePath() {
        return m_ItemFound == null ? null : m_ItemFound.getImagePath();
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        m_PropChgSupport.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        m_PropChgSupport.removePropertyChangeListener(pcl);
    }
}
