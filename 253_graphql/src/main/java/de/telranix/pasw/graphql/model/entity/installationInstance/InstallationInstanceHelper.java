/*
 * Converts server records into InstallationInstance objects and builds the filter predicate for
 * them from an InstallationInstanceFilter. buildFromServerData maps the server type to SERVICE or
 * DESKTOP and the heartbeat epoch milliseconds to an ISO-8601 string. getInputFilterPredicate
 * recurses through the nested AND and OR filters and combines each level's field conditions into
 * one predicate.
 */
package de.telranix.pasw.graphql.model.entity.installationInstance;

import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.service.installationInstance.IServerDataForGraphQL;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class InstallationInstanceHelper
extends AbstractEntityHelper<InstallationInstance, InstallationInstanceFilter, EInstallationInstanceOrderBy>
implements IEntityHelper<InstallationInstance, InstallationInstanceFilter, EInstallationInstanceOrderBy>
{

    /**
     * Any server type other than the three listed throws IllegalArgumentException, so a record of
     * another kind fails the whole build.
     */
    private InstallationInstance.EInstallationInstanceType getInstanceTypeFromServerType(ServerTypeEnum serverType)
    {
        switch (serverType)
        {
            case GridVisServer:
            case GridVisService:
                return InstallationInstance.EInstallationInstanceType.SERVICE;
            case GridVisDesktop:
                return InstallationInstance.EInstallationInstanceType.DESKTOP;
            default:
                throw new IllegalArgumentException("Unknown serverType " + serverType);
        }
    }

    static String formatEpochToIso8601Utc(long value)
    {
        // The zone does not change the result, because ISO_INSTANT formats the instant in UTC. For
        // example, 0 gives 1970-01-01T00:00:00Z and 1500 gives 1970-01-01T00:00:01.500Z.
        ZoneId zoneId = ZoneId.systemDefault();

        Date date = new Date(value);
        Instant instant = date.toInstant();
        return instant.atZone(zoneId).format(DateTimeFormatter.ISO_INSTANT);
    }

    public InstallationInstance buildFromServerData(IServerDataForGraphQL serverData)
    {
        final InstallationInstance entity = new InstallationInstance();
        entity.numericId = serverData.numericId();
        entity.name = serverData.name();
        entity.type = getInstanceTypeFromServerType(serverData.type());
        entity.lastSeenAt = formatEpochToIso8601Utc(serverData.heartbeat());
        return entity;
    }

    /**
     * Collects one check per present field. All checks are case-sensitive: nameIs needs an exact
     * match and nameContains a substring.
     */
    private List<Function<InstallationInstance, Boolean>> getFilterFunctions(InstallationInstanceFilter filter) {
        List<Function<InstallationInstance, Boolean>> ret = new ArrayList<>();
        filter.nameIs.ifPresent(f -> ret.add(e -> e.name.equals(f)));
        filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));

        filter.typeIs.ifPresent(f -> ret.add(e -> e.type.equals(f)));

        return ret;
    }

    @Override
    public Predicate<InstallationInstance> getInputFilterPredicate(InstallationInstanceFilter filter, Predicate<InstallationInstance> predicate) {
        List<Function<InstallationInstance,Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();
        // All field checks are ANDed onto the incoming predicate. With none present, the reduce
        // yields t -> true and ret behaves like predicate alone.
        Predicate<InstallationInstance> ret = predicate.and(funcs.stream().<Predicate<InstallationInstance>>map(f -> f::apply).reduce(t -> true, Predicate::and));

        // Each nested AND filter is resolved recursively with an always-true base, and the results
        // are ANDed. An empty AND list adds no condition but still marks the filter as applied.
        if (filter.getAND().isPresent()) {
            Predicate<InstallationInstance> andPredicate = filter
                .getAND()
                .get()
                .stream()
                .map(and -> getInputFilterPredicate(and, e -> true))
                .reduce(e -> true, Predicate::and);
            ret = ret.and(andPredicate);
            isFilterApplied = true;
        }

        // Nested OR filters are ORed together starting from e -> false, so an empty OR list
        // matches nothing.
        if (filter.getOR().isPresent()) {
            Predicate<InstallationInstance> orPredicate = filter
                .getOR()
                .get()
                .stream()
                .map(or -> getInputFilterPredicate(or, e -> true))
                .reduce(e -> false, Predicate::or);
            // When field checks or an AND list exist, the OR group is an alternative to them. For
            // example, {nameIs: "A", OR: [{typeIs: DESKTOP}]} keeps instances named A or of type
            // DESKTOP, and an OR match also bypasses the incoming predicate. With only an OR list,
            // the group is ANDed with the incoming predicate, so an instance must match both.
            ret = isFilterApplied
                ? ret.or(orPredicate)
                : ret.and(orPredicate);
            isFilterApplied = true;
        }

        return ret;
    }

}
