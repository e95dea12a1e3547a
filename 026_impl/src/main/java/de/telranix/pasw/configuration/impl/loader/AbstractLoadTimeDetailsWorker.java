/*
 * Base for background loaders that fetch time-management details for one tag and publish them as
 * list items. A subclass implements doInBackground using the stored time management and tag.
 * done() then takes that result, wraps each detail in a TMDetailsListItem, and fires
 * PROP_DATA_LOADED with that list as the new value and null as the old value.
 */
package de.telranix.pasw.configuration.impl.loader;

import de.telranix.pasw.configuration.impl.AbstractConfigurationItemTMDetailsList;
import de.telranix.pasw.configurationitems.ServerCompatibleSwingWorker;
import de.telranix.pasw.tm.configuration.api.TMDetailsListItem;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public abstract class AbstractLoadTimeDetailsWorker extends ServerCompatibleSwingWorker<Collection<? extends ITMDetails>, Void> {

    /**
     * Name of the property listeners watch; its new value is a List of TMDetailsListItem in the
     * order the subclass returned the details.
     */
    public static final String PROP_DATA_LOADED = "data loaded";

    private final ITimeManagement m_TimeManagement;
    private final String m_Tag;

    public AbstractLoadTimeDetailsWorker(ITimeManagement timeMgmt, String tag) {
        m_TimeManagement = timeMgmt;
        m_Tag = tag;
    }

    @Override
    protected void done() {
        try {
            super.done();
            // get() returns the collection from doInBackground; if that threw, the
            // ExecutionException is only logged and no event fires.
            Collection<? extends ITMDetails> timeInsts = get();
            List<TMDetailsListItem> collect = timeInsts.stream()
                    .map(TMDetailsListItem::new)
                    .collect(Collectors.toList());
            firePropertyChange(PROP_DATA_LOADED, null, collect);
        } catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(AbstractConfigurationItemTMDetailsList.class.getName()).log(Level.SEVERE, "Failed fetching TimeManagementDetails!", ex); // NOI18N
        }
    }

    public ITimeManagement getTimeManagement() {
        return m_TimeManagement;
    }

    public String getTag() {
        return m_Tag;
    }

}
