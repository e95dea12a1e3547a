/*
 * Wraps one IImageItemModel. Getters and setters delegate to the model, and the model's change
 * events are relayed to this controller's own listeners through a PropertyForwarder. The model is
 * also published in the controller's Lookup. The only state of the controller itself is an error
 * flag, which deepCopy carries over and which equals and hashCode take into account.
 */
package de.telranix.pasw.topology.impl.imagewidget;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Objects;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Eine Controller-Klasse für ein {@link IImageItemModel}.
 */
public class ImageItemController implements IImageItemController {

    /** For property change messaging. */
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /** Damit können wir das jeweilige Model mit der Lookup liefern. */
    private final InstanceContent m_InstanceContent = new InstanceContent();
    
    /** Hält den aktuellen Fehlerstand für das Item. */
    private boolean m_ErrorState = false;
    /**
     * The Lookup is backed by m_InstanceContent, to which the constructor adds the model, so
     * looking up IImageItemModel on it returns the wrapped model.
     */
    private final Lookup m_Lookup;
    private final IImageItemModel m_Model;
    private final PropertyForwarder m_PropertyForwarder;
    
    public ImageItemController(IImageItemModel model) {
        m_Lookup = new AbstractLookup(m_InstanceContent);
        m_InstanceContent.add(model);
        m_Model = model;
        // The forwarder gets this controller's PropertyChangeSupport, so model events reach the
        // listeners registered here.
        m_PropertyForwarder = new PropertyForwarder(getPCS(), this);
        // The model holds the forwarder only weakly, through WeakListeners, with the model as
        // source for automatic removal. Keeping the forwarder in a field keeps it reachable for as
        // long as this controller lives; without that it could be collected and forwarding would
        // stop.
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyForwarder, m_Model));
    }

    @Override
    public String toString() {
        return "ImageItemController{" + "Error=" + m_ErrorState + ", m_Model=" + m_Model + '}';
    }

    /**
     * The copy gets a new model from m_Model.deepCopy and the same error flag. Listeners are not
     * copied, so the change event that setErroneous fires on the copy reaches nobody.
     */
    @Override
    public IImageItemController deepCopy() {
        // Ein "deepcopy" ist eigentlich nur das Model.
        IImageItemController imageItemController = new ImageItemController(m_Model.deepCopy());
        // das errorflag
        imageItemController.setErroneous(isErroneous());
        return imageItemController;
    }
    
    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    protected PropertyChangeSupport getPCS() {
        return m_PCS;
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }
    
    @Override
    public String getImagePath() {
        return m_Model.getImagePath();
    }

    @Override
    public void setImagePath(String imagePath) {
        m_Model.getImagePath();
        m_Model.setImagePath(imagePath);
    }
    
    @Override
    public Float getLower() {
        return m_Model.getLower();
    }

    @Override
    public void setLower(Float lower) {
        m_Model.getLower();
        m_Model.setLower(lower);
    }

    @Override
    public Float getUpper() {
        return m_Model.getUpper();
    }

    @Override
    public void setUpper(Float upper) {
        m_Model.getUpper();
        m_Model.setUpper(upper);
    }

    /**
     * In die lower-float kommt -INF, wenn das lower-Objekt null ist.
     * Für die Berechnung sinnvoll.
     */
    @Override
    public float getTransformedLower() {
        // For example, a null lower bound yields -INF and 3.5f yields 3.5, so an open lower bound
        // compares below every finite one.
        return m_Model.getLower() == null ? Float.NEGATIVE_INFINITY
                                       : m_Model.getLower().floatValue();
    }
    
        
    
    /**
     * In die upper-float kommt +INF, wenn upper null ist.
     * Für die Berechnungen sinnvoll.
     */
    @Override
    public float getTransformedUpper() {
        // A null upper bound yields +INF, which compares above every finite upper bound.
        return m_Model.getUpper() == null ? Float.POSITIVE_INFINITY
                                           : m_Model.getUpper().floatValue();
    }
    
    @Override
    public void setErroneous(boolean isErroneous) {
        boolean old = m_ErrorState;
        m_ErrorState = isErroneous;
        // PropertyChangeSupport fires nothing when the old and new values are equal, so setting
        // the same flag again is silent.
        getPCS().firePropertyChange(PROP_ERRORNOUS, old, m_ErrorState);
    }
    
    @Override
    public boolean isErroneous() {
        return m_ErrorState;
    }

    /**
     * Combines the model's hash with the flag, in line with equals. Toggling the error flag
     * changes the hash, so a controller stored in a hash-based collection must not be toggled
     * while it is stored there.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 37 * hash + Objects.hashCode(m_Model);
        hash = 37 * hash + Objects.hashCode(m_ErrorState);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Because equality uses exact class equality, an instance of a subclass never equals a
        // base ImageItemController.
        if (getClass() != obj.getClass())
            return false;
        final ImageItemController other = (ImageItemController) obj;
        if (!Objects.equals(this.m_Model, other.m_Model))
            return false;
        if (!Objects.equals(this.m_ErrorState,other.m_ErrorState))
            return false;
        return true;
    }
}
