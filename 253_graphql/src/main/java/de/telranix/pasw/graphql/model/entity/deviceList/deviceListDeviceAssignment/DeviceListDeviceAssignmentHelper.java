/*
 * Builds assignment entities from persisted records and turns an assignment filter into a
 * predicate. Direct criteria are anded onto the caller's predicate, then nested AND and OR filters
 * are folded in, each built recursively from an always-true start.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceListDeviceAssignmentHelper extends
    AbstractEntityHelper<DeviceListDeviceAssignment, DeviceListDeviceAssignmentFilter, EDeviceListDeviceAssignmentOrderBy>
{

    /**
     * Copies each field one to one; the Optional values are taken over as the record returns them.
     */
    public DeviceListDeviceAssignment buildFromPersisted(final IPersistedDeviceListDeviceAssignment persisted)
    {
        DeviceListDeviceAssignment entity = new DeviceListDeviceAssignment();
        entity.id = persisted.id();
        entity.deviceId = persisted.deviceId();
        entity.deviceListId = persisted.deviceListId();
        entity.dashboardIds = persisted.dashboardIds();
        entity.pinnedDashboardId = persisted.pinnedDashboardId();
        return entity;
    }

    /**
     * Yields one check per criterion that is set, so a filter with none gives an empty list.
     */
    private List<Function<DeviceListDeviceAssignment, Boolean>> getFilterFunctions(DeviceListDeviceAssignmentFilter filter)
    {
        List<Function<DeviceListDeviceAssignment, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(deviceDeviceAssignmentId -> ret
            .add(e -> e.id.equals(deviceDeviceAssignmentId)));
        filter.idIsIn.ifPresent(deviceDeviceAssignmentIds -> ret
            .add(e -> deviceDeviceAssignmentIds.contains(e.id)));
        filter.dashboardIdIsIn.ifPresent(dashboardId -> ret.add(
            deviceListDeviceAssignment -> deviceListDeviceAssignment.dashboardIds
                .map(strings -> strings.contains(dashboardId)).orElse(false)));

        return ret;
    }

    @Override
    public Predicate<DeviceListDeviceAssignment> getInputFilterPredicate(DeviceListDeviceAssignmentFilter filter,
        Predicate<DeviceListDeviceAssignment> predicate)
    {
        final List<Function<DeviceListDeviceAssignment, Boolean>> funcs = getFilterFunctions(filter);

        Boolean isFilterApplied = false;
        if (!funcs.isEmpty())
        {
            isFilterApplied = true;
        }

        // Reducing from an always-true identity means an empty list leaves the incoming predicate
        // unchanged.
        Predicate<DeviceListDeviceAssignment> ret = predicate.and(funcs.stream()
            .map(f -> (Predicate<DeviceListDeviceAssignment>) e -> f.apply(e))
            .reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent())
        {
            Predicate<DeviceListDeviceAssignment> andPredicate = filter.getAND()
                .get()
                .stream()
                .map(and -> getInputFilterPredicate(and, e -> true))
                .reduce(e -> true, Predicate::and);

            // When no direct criterion is set, the AND result replaces ret, so the incoming
            // predicate no longer takes part.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR().isPresent())
        {
            // The always-false identity makes an empty OR list match nothing on its own.
            Predicate<DeviceListDeviceAssignment> orPredicate = filter.getOR().get().stream()
                .map(or -> getInputFilterPredicate(or, e -> true))
                .reduce(e -> false, Predicate::or);

            // OR is applied last and so wraps everything before it: idIs a with an OR of idIs b
            // gives (predicate and id a) or id b, letting b pass whatever the incoming predicate
            // says.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }

        return ret;
    }
}
