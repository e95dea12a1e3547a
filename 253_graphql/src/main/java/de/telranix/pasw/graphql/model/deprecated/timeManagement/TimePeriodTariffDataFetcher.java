/*
 * Resolves a time-management object's tariffs. It takes the parent object from the fetch
 * environment and looks up the time-period provider in its ITimeManagement. Each period tagged
 * TARIFF becomes a TimePeriodTariff, keyed by group id and named by group name. Any other source,
 * or a missing provider, yields an empty list.
 */
package de.telranix.pasw.graphql.model.deprecated.timeManagement;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class TimePeriodTariffDataFetcher implements DataFetcher<List<TimePeriodTariff>>  {

    private final static Logger LOGGER = Logger.getLogger(TimePeriodTariffDataFetcher.class.getName());

    @Override
    public List<TimePeriodTariff> get(DataFetchingEnvironment env) throws Exception {
        Object source = env.getSource();
        // The source is the parent object whose field is being resolved; any other type falls
        // through to the empty list.
        if(source instanceof AbstractTimeManagement) {
            AbstractTimeManagement tm = (AbstractTimeManagement) source;
            Optional<ITimePeriodProvider> provider = tm.timeManagement().lookup(ITimePeriodProvider.class);
            if(provider.isPresent()){
                ITimePeriodProvider timePeriodProvider = provider.get();
                // A null group id or name makes the builder throw NullPointerException.
                return timePeriodProvider.findByTag("TARIFF")
                        .stream().map(details -> TimePeriodTariff.builder().id(details.getGroupId()).name(details.getGroupName()).build()).collect(Collectors.toList());
            } else {
                // Only logged, so the caller still gets an empty list instead of an error.
                LOGGER.log(Level.WARNING, "ITimePeriodProvider not found in TM Lookup");
            }
        }
       return Collections.emptyList();
    }
}
