/*
 * Converts service-layer storage jobs into the GraphQL ReadDeviceStorageJob type and turns a
 * ReadDeviceStorageJobFilter into a predicate over those objects. The predicate is built
 * recursively. Field conditions come first, then the nested AND list, then the nested OR list, and
 * each is folded into the result in that order.
 */
package de.telranix.pasw.graphql.model.entity.readDeviceStorageJob;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ReadDeviceStorageJobHelper
        extends
        AbstractEntityHelper<ReadDeviceStorageJob, ReadDeviceStorageJobFilter, EReadDeviceStorageJobOrderBy>
        implements IEntityHelper<ReadDeviceStorageJob, ReadDeviceStorageJobFilter, EReadDeviceStorageJobOrderBy> {

    public ReadDeviceStorageJob getReadJobEntityFromReadJob(
            de.telranix.pasw.graphql.service.readDeviceStorage.ReadDeviceStorageJob storageJob) {
        // Only the four plain fields are copied. The device field is left null here and is filled
        // through its field's data fetcher.
        ReadDeviceStorageJob storageJobOutput = new ReadDeviceStorageJob();
        storageJobOutput.isProgressSupported = storageJob.isProgressSupported;
        storageJobOutput.progress = storageJob.progress;
        storageJobOutput.deviceId = storageJob.deviceId;
        storageJobOutput.isFinished = storageJob.isFinished;

        return storageJobOutput;
    }

    private List<Function<ReadDeviceStorageJob, Boolean>> getFilterFunctions(ReadDeviceStorageJobFilter filter) {
        List<Function<ReadDeviceStorageJob, Boolean>> ret = new ArrayList<>();

        // Each present field adds one check. A list filter such as idIsIn = [] matches nothing,
        // because contains is false for every job.
        filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));

        filter.deviceIdIs.ifPresent(f -> ret.add(e -> e.deviceId.equals(f)));
        filter.deviceIdIsIn.ifPresent(f -> ret.add(e -> f.contains(e.deviceId)));

        return ret;
    }

    @Override
    public Predicate<ReadDeviceStorageJob> getInputFilterPredicate(ReadDeviceStorageJobFilter filter,
                                                                   Predicate<ReadDeviceStorageJob> predicate) {

        List<Function<ReadDeviceStorageJob, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();

        // All field checks are joined with AND on top of the passed predicate. With no checks, the
        // reduce returns its always-true seed.
        Predicate<ReadDeviceStorageJob> ret =
                predicate.and(funcs
                        .stream()
                        .map(f -> (Predicate<ReadDeviceStorageJob>) f::apply)
                        .reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            // Each nested filter is built from an always-true base, and an empty AND list reduces
            // to always true.
            Predicate<ReadDeviceStorageJob> andPredicate =
                    filter.getAND()
                            .get()
                            .stream()
                            .map(and -> this.getInputFilterPredicate(and, e -> true))
                            .reduce(e -> true, Predicate::and);

            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;

            isFilterApplied = true;
        }

        if (filter.getOR().isPresent()) {
            // The OR list starts from always false, so an empty list matches nothing. If field
            // checks or an AND list were applied, the OR alternatives are added with or. For
            // example, idIs "x" plus OR [deviceIdIs "d1"] matches jobs with id x or with device
            // d1.
            Predicate<ReadDeviceStorageJob> orPredicate =
                    filter.getOR()
                            .get()
                            .stream()
                            .map(or -> this.getInputFilterPredicate(or, e -> true))
                            .reduce(e -> false, Predicate::or);

            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;

            isFilterApplied = true;
        }

        return ret;
    }
}
