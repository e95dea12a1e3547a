package de.telranix.pasw.tm.configuration.api;

import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.util.List;

/**
 * A config sub item for selecting {@link ITMDetails} elements of a given {@link de.telranix.pasw.tm.core.api.ITimeManagement} ContainerService
 * and {@link TMDetailsKind}.
 *
 * @see TMDetailsListItem
 * @see ITimeManagement
 */
public interface ITMDetailsListConfigSubItem extends ITMDetailsListConfigItem {

    /**
     * Nested in an interface, so implicitly public and static. Each created item is bound to one
     * container and one TMDetailsKind, and offers details of that kind only. Its change events use
     * the property name "TMDetails", which differs from the single-selection variant.
     */
    static interface Factory {

        /**
         * Creates a new ConfigSubItem instance for the given ContainerService and {@link TMDetailsKind}.
         *
         * @param container   the Container to base for the data
         * @param detailsKnd  the particular kind of `Period/Instant`'s
         * @param customKey   a custom key for the item
         * @return the new instance.
         */
        ITMDetailsListConfigSubItem create(ITimeManagement container, TMDetailsKind detailsKnd, String customKey);
    }
    // <editor-fold defaultstate="collapsed" desc="Payload &amp; PropertyChangeSupport">
    /**
     * Name des Observables `TMDetails`.
     */
    public static final String PROPERTY_TM_DETAILS = "TMDetails";

    /**
     * @return the selected {@link ITMDetails}.
     */
    public List<ITMDetails> getSelectedTMDetails();

    /**
     * Sets the current (user selected/defined) {@link ITMDetails} of the particular {@link ITimeManagement} &amp; {@link #getDetailsKind() TMDetailsKind}.
     *
     * @param details  the Details to select.
     */
    public void setSelectedTMDetails(List<ITMDetails> details);
    // </editor-fold>

}
