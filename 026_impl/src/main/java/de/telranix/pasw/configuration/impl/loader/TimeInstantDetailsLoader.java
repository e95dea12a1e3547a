/*
 * Background step for time-instant details. It looks up the instant provider in the time
 * management, collects the details that provider finds for the tag, sorts them with the
 * comparator, and returns them for done() to publish.
 */
package de.telranix.pasw.configuration.impl.loader;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.pasw.tm.core.internalapi.ti.TimeInstantDetailsComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeInstantDetailsLoader extends AbstractLoadTimeDetailsWorker {

    private static final TimeInstantDetailsComparator COMPARATOR = new TimeInstantDetailsComparator();

    public TimeInstantDetailsLoader(ITimeManagement timeMgmt, String tag) {
        super(timeMgmt, tag);
    }

    @Override
    protected Collection<ITimeInstantDetails> doInBackground() throws Exception {
        List<ITimeInstantDetails> result = new ArrayList<>(0);
        // Without a provider the list stays empty, and done() still publishes an empty item list.
        Optional<ITimeInstantProvider> tpPro = getTimeManagement().lookup(ITimeInstantProvider.class);
        if (tpPro.isPresent()) {
            ITimeInstantProvider pro = tpPro.get();
            result.addAll(pro.findByTag(getTag()));
        }

        // One static comparator instance serves every loader; sorting an empty list does nothing.
        Collections.sort(result, COMPARATOR);

        // DEBUG
        result.forEach(tid -> Logger.getLogger(TimeInstantDetailsLoader.class.getName()).log(Level.FINEST, " !!! TimeInstant: {0}", tid.getGroupId()));

        return result;
    }

}
