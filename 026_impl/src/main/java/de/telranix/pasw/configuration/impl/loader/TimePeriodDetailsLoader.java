/*
 * Background step for time-period details. It asks the time management for a period provider and
 * returns what that provider finds for the tag, unsorted, so done() publishes them in provider
 * order.
 */
package de.telranix.pasw.configuration.impl.loader;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

public class TimePeriodDetailsLoader extends AbstractLoadTimeDetailsWorker {

    public TimePeriodDetailsLoader(ITimeManagement timeMgmt, String tag) {
        super(timeMgmt, tag);
    }

    @Override
    protected Collection<ITimePeriodDetails> doInBackground() throws Exception {
        Collection<ITimePeriodDetails> result = new ArrayList<>(0);
        // A missing provider gives an empty result rather than an error.
        Optional<ITimePeriodProvider> tpPro = getTimeManagement().lookup(ITimePeriodProvider.class);
        if (tpPro.isPresent()) {
            ITimePeriodProvider pro = tpPro.get();
            result.addAll(pro.findByTag(getTag()));
        }
        return result;
    }

}
