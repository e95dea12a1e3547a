package de.telranix.pasw.tm.configuration.api;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;

/**
 * A config sub item for selecting a single {@link ITMDetails} element of a given {@link de.telranix.pasw.tm.core.api.ITimeManagement} ContainerService
 * and {@link TMDetailsKind}.
 *
 * @see TMDetailsListItem
 * @see ITimeManagement
 */
public interface ITMDetailsListConfigSubItemSingle extends ITMDetailsListConfigItem {

    /**
     * Same parameters as the list variant's factory, but the item holds one selected ITMDetails
     * instead of a list. Listeners must use this interface's PROPERTY_TM_DETAILS
     * ("TMDetailsSingle"). The list variant's constant has the same field name but the value
     * "TMDetails", so events keyed on one are not seen under the other.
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
        ITMDetailsListConfigSubItemSingle create(ITimeManagement container, TMDetailsKind detailsKnd, String customKey);
    }
    // <editor-fold defaultstate="collapsed" desc="Payload &amp; PropertyChangeSupport">
    /**
     * Name des Observables `TMDetailsSingle`.
     */
    public static final String PROPERTY_TM_DETAILS = "TMDetailsSingle";

    /**
     * @return the selected {@link ITMDetails}.
     */
    public ITMDetails getSelectedTMDetails();

    /**
     * @return the schedule Element of this item.
     */
    public Element<String> getSchedule();

    /**
     * Sets the current (user selected/defined) {@link ITMDetails} of the particular {@link ITimeManagement} &amp; {@link #getDetailsKind() TMDetailsKind}.
     *
     * @param details  the Details to select.
     */
    public void setSelectedTMDetails(ITMDetails details);
    // </editor-fold>

}
