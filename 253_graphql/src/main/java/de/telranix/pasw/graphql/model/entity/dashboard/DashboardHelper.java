/*
 * Turns a DashboardFilter into a predicate over Dashboard objects. Each present field criterion
 * becomes one test, and all of these tests must hold. Nested AND and OR filters are converted
 * recursively and then combined with that result.
 */
package de.telranix.pasw.graphql.model.entity.dashboard;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DashboardHelper extends AbstractEntityHelper<Dashboard, DashboardFilter, EDashboardOrderBy> implements IEntityHelper<Dashboard, DashboardFilter, EDashboardOrderBy>
{
    private List<Function<Dashboard, Boolean>> getFilterFunctions(final DashboardFilter filter)
    {
        final List<Function<Dashboard, Boolean>> ret = new ArrayList<>();

        //  Id
        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

        //  Name
        filter.nameIs.ifPresent(f -> ret.add(e -> e.name.equals(f)));
        // This is a case-sensitive substring test, so "sales" does not match a name of "Sales Q1".
        filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));

        //  Is public
        filter.isPublicIs.ifPresent(f -> ret.add(e -> e.isPublic.equals(f)));

        //  Is deleted
        filter.isDeletedIs.ifPresent(f -> ret.add(e -> e.isDeleted.equals(f)));

        return ret;
    }

    @Override
    public Predicate<Dashboard> getInputFilterPredicate(final DashboardFilter filter, final Predicate<Dashboard> predicate)
    {
        final List<Function<Dashboard, Boolean>> funcs = getFilterFunctions(filter);
        Boolean isFilterApplied = !funcs.isEmpty();
        // The reduction starts from an always-true predicate, so an empty list leaves the incoming
        // predicate unchanged.
        Predicate<Dashboard> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<Dashboard>)e -> f.apply(e))
                .reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent())
        {
            final Predicate<Dashboard> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            // Without field criteria the result becomes the AND group alone, and an empty AND list
            // reduces to always true.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent())
        {
            final Predicate<Dashboard> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            // The OR group is joined to what came before with or, not and: for {nameIs: "Ops", OR:
            // [{isPublicIs: true}]} a public dashboard named "Sales" passes. An empty OR list
            // reduces to always false.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }

}
