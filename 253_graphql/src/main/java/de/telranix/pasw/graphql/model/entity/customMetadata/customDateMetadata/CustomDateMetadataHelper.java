/*
 * Converts persisted custom date metadata into GraphQL entities and turns a
 * CustomDateMetadataFilter into a predicate over them. The predicate is built recursively. The
 * plain field conditions are joined with AND, the nested AND group is joined onto that, and the
 * nested OR group is then joined onto the result with OR.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CustomDateMetadataHelper
    extends
        AbstractEntityHelper<
            CustomDateMetadata,
            CustomDateMetadataFilter,
            ECustomDateMetadataOrderBy
        >
    implements
        IEntityHelper<
            CustomDateMetadata,
            CustomDateMetadataFilter,
            ECustomDateMetadataOrderBy
        >
{
    /**
     * Copies only id and name; the assignments field is resolved by its own fetcher.
     */
    public CustomDateMetadata buildFromPersisted(
        final IPersistedCustomDateMetadata persisted
    )
    {
        final var entity = new CustomDateMetadata();
        entity.id = persisted.id();
        entity.name = persisted.name();
        return entity;
    }

    /**
     * Adds one check per present field condition, in the order idIs, idIsIn, nameIs, nameContains.
     * An empty filter yields an empty list.
     */
    private List<Function<CustomDateMetadata, Boolean>> getFilterFunctions(
        final CustomDateMetadataFilter filter
    )
    {
        final var ret = new ArrayList<Function<CustomDateMetadata, Boolean>>();

        filter.idIs.ifPresent(
            f -> ret.add((Function<CustomDateMetadata, Boolean>)(e -> e.id.equals(f)))
        );

        filter.idIsIn.ifPresent(
            f -> ret.add((Function<CustomDateMetadata, Boolean>)(e -> f.contains(e.id)))
        );

        filter.nameIs.ifPresent(
            f -> ret.add((Function<CustomDateMetadata, Boolean>)(e -> e.name.equals(f)))
        );

        filter.nameContains.ifPresent(
            f -> ret.add((Function<CustomDateMetadata, Boolean>)(e -> e.name.contains(f)))
        );

        return ret;
    }

    @Override
    public Predicate<CustomDateMetadata> getInputFilterPredicate(
        final CustomDateMetadataFilter filter,
        final Predicate<CustomDateMetadata> predicate
    )
    {
        final var funcs = getFilterFunctions(filter);
        var
            isFilterApplied = !funcs.isEmpty();
        // With no field conditions the reduce returns its match-all identity, so ret behaves like
        // the passed predicate.
        var
            ret = predicate.and(
                funcs
                    .stream()
                    .map(f -> (Predicate<CustomDateMetadata>)(e -> f.apply(e)))
                    .reduce(t -> true, Predicate::and)
            );

        if(filter.getAND().isPresent())
        {
            final var andPredicate = filter.getAND()
                .get()
                .stream()
                .map(and -> getInputFilterPredicate(and, e -> true))
                .reduce(e -> true, Predicate::and);

            // When no field condition was present, the AND group takes the place of ret entirely
            // instead of being joined to it.
            ret = (isFilterApplied)?
                ret.and(andPredicate):
                andPredicate;

            isFilterApplied = true;
        }

        // OR is applied after AND, so ret becomes (fields AND the AND group) OR the OR group. For
        // example, nameIs "a" with OR [idIs "1"] matches entries named "a" or with id "1". An
        // empty OR list reduces to match-none.
        if(filter.getOR().isPresent())
        {
            final var orPredicate = filter.getOR()
                .get()
                .stream()
                .map(or -> getInputFilterPredicate(or, e -> true))
                .reduce(e -> false, Predicate::or);

            ret = (isFilterApplied)?
                ret.or(orPredicate):
                orPredicate;

            isFilterApplied = true;
        }

        return ret;
    }
}
