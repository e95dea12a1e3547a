/*
 * Converts persisted device lists into GraphQL DeviceList objects and builds in-memory predicates
 * from DeviceListGraphQLFilter inputs. getDummy produces a deleted-looking entity for an id, and
 * buildFromPersisted copies a stored record. getInputFilterPredicate joins the per-field checks
 * from getFilterFunctions with nested AND and OR filters by recursion.
 */
package de.telranix.pasw.graphql.model.entity.deviceList;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceListHelper extends AbstractEntityHelper<DeviceList, DeviceListGraphQLFilter, EDeviceListOrderBy>
    implements IEntityHelper<DeviceList, DeviceListGraphQLFilter, EDeviceListOrderBy> {
    public DeviceList getDummy(final String id) {
        final DeviceList entity = new DeviceList();
        entity.id = id;
        entity.name = "Deleted entity";
        entity.isPublic = false;
        entity.isDeleted = true;
        // Each Instant.now() call is separate, so the two interval ends and createdAt can differ
        // slightly.
        entity.timeIntervalStart = Instant.now().toString();
        entity.timeIntervalEnd = Instant.now().toString();
        entity.createdByUserId = "";
        entity.createdAt = Instant.now().toString();
        entity.lastUpdatedAt = Optional.empty();
        return entity;
    }

    public DeviceList buildFromPersisted(final IPersistedDeviceList persisted) {
        final DeviceList entity = new DeviceList();
        entity.id = persisted.id();
        entity.name = persisted.name();
        entity.isPublic = persisted.isPublic();
        entity.isDeleted = persisted.isDeleted();
        entity.timeIntervalStart = persisted.timeIntervalStart();
        entity.timeIntervalEnd = persisted.timeIntervalEnd();
        entity.relativeTimePeriod = persisted.relativeTimePeriod();
        // Parsing and then formatting normalises the stored text to ISO-8601 UTC form, so a value
        // ending in :00.000Z becomes :00Z. Text that Instant.parse cannot read throws
        // DateTimeParseException.
        entity.createdAt = Instant.parse(persisted.createdAt()).toString();
        entity.lastUpdatedAt = persisted.lastUpdatedAt();
        entity.createdByUserId = persisted.createdByUserId();
        entity.shouldContainAllDevices = persisted.shouldContainAllDevices();

        return entity;
    }

    @Override
    public Predicate<DeviceList> getInputFilterPredicate(final DeviceListGraphQLFilter filter, final Predicate<DeviceList> predicate) {
        final List<Function<DeviceList, Boolean>> funcs = getFilterFunctions(filter);
        // Tracks whether ret already holds a field condition. Only then are nested AND or OR
        // predicates combined with ret; otherwise the nested predicate takes ret's place.
        boolean isFilterApplied = !funcs.isEmpty();
        Predicate<DeviceList> ret = predicate.and(
            funcs.stream().map(f -> (Predicate<DeviceList>) f::apply).reduce(t -> true, Predicate::and));
        if (filter.getAND().isPresent()) {
            final Predicate<DeviceList> andPredicate = filter.getAND().get().stream()
                .map(and -> getInputFilterPredicate(and, e -> true))
                .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            // An empty OR list reduces to the false seed and matches nothing, while an empty AND
            // list reduces to true. Example: nameContains "A" plus OR [isPublicIs true, idIs "x"]
            // gives (predicate and name contains "A") or (isPublic is true or id is "x").
            final Predicate<DeviceList> orPredicate = filter.getOR().get().stream()
                .map(or -> getInputFilterPredicate(or, e -> true))
                .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }

    private List<Function<DeviceList, Boolean>> getFilterFunctions(final DeviceListGraphQLFilter filter) {
        final List<Function<DeviceList, Boolean>> ret = new ArrayList<>();
        // Each present option adds one check: nameContains is a case-sensitive substring test, and
        // idIsIn is a list membership test.
        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
        filter.nameIs.ifPresent(f -> ret.add(e -> e.name.equals(f)));
        filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));
        filter.isPublicIs.ifPresent(f -> ret.add(e -> e.isPublic.equals(f)));
        filter.isDeletedIs.ifPresent(f -> ret.add(e -> e.isDeleted.equals(f)));
        return ret;
    }
}
