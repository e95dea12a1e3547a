package de.telranix.pasw.programming.childparts;

import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgramPart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Class for change-support of child-lists of {@link IProgramPart}'s. Listeners
 * can register and will notified about added / removed child-parts.
 *
 * The concrete {@link IProgramPart}-implementations can use this class as a
 * delegate for the {@link IGroupingProgramPart}-interface.
 *
 */
public class ChildChangeSupport implements PropertyChangeListener {

    /**
     * The support-class for managing listeners.
     */
    private final PropertyChangeSupport m_PropChgSupport;

    /**
     * create an instance
     *
     * @param source the source-object of event's
     */
    public ChildChangeSupport(Object source) {
        m_PropChgSupport = new PropertyChangeSupport(source);
    }

    /**
     * for reveiving property-changes from partslist of child-parts.
     *
     * @param evt the property-change-event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A child group's "parts" event is fired on unchanged, so listeners of this list also hear
        // about changes deeper in the tree. The event keeps the child's source.
        if (evt.getPropertyName().equals("parts")) {
            m_PropChgSupport.firePropertyChange(evt);
        }
    }

    /**
     * for notifying a given part is added.
     *
     * @param part the reference to the added part
     */
    public void notifyPartAdding(IProgramPart part) {
        // A null old value with the part as new value marks an addition. PropertyChangeSupport
        // suppresses an event only when both values are equal and non-null, so this always fires.
        m_PropChgSupport.firePropertyChange("parts", null, part);
    }

    /**
     * for notifying a given part is removed.
     *
     * @param part the reference to the removed part
     */
    public void notifyPartRemoval(IProgramPart part) {
        // The values are reversed from notifyPartAdding: the removed part is the old value and
        // null the new one.
        m_PropChgSupport.firePropertyChange("parts", part, null);
    }

    /**
     * for adding a chenge-listener which listens on changes of this part-list.
     *
     * @param partListener the listener to add
     */
    public void addChildListChangeListener(PropertyChangeListener partListener) {
        m_PropChgSupport.addPropertyChangeListener("parts", partListener);
    }

    /**
     * for removing a chenge-listener which listens on changes of this part-list.
     *
     * @param partListener the listener to remove
     */
    public void removeChildListChangeListener(PropertyChangeListener partListener) {
        m_PropChgSupport.removePropertyChangeListener("parts", partListener);
    }

    /**
     * registers an {@link IProgramPart} as child for notification of changes from
     * this parts-list.
     *
     * @param part the part to login as child
     */
    public void registerPart(IProgramPart part) {
        // Only grouping parts have a child list to listen on. Other parts, and null, are ignored
        // here and in unregisterPart.
        if (part instanceof IGroupingProgramPart) {
            IGroupingProgramPart groupPart = (IGroupingProgramPart) part;
            groupPart.addChildListChangeListener(this);
        }
    }

    /**
     * unregisters an {@link IProgramPart} as child and removes this from
     * notification list from this parts-list.
     *
     * @param part the part to log out as child
     */
    public void unregisterPart(IProgramPart part) {
        if (part instanceof IGroupingProgramPart) {
            IGroupingProgramPart groupPart = (IGroupingProgramPart) part;
            groupPart.removeChildListChangeListener(this);
        }
    }
}
