/*
 * Converts persisted custom string metadata into the GraphQL type and turns a filter into a
 * predicate over those objects. Each simple criterion becomes a check, and all of them must hold.
 * Nested AND filters are joined with logical and, and nested OR filters with logical or, each
 * built by recursion from a neutral starting predicate. The list reduction the resolver calls is
 * inherited from the abstract base class.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class CustomStringMetadataHelper extends AbstractEntityHelper<
        CustomStringMetadata,
        CustomStringMetadataFilter,
        ECustomStringMetadataOrderBy
        > implements IEntityHelper<
        CustomStringMetadata,
        CustomStringMetadataFilter,
        ECustomStringMetadataOrderBy> {

    public CustomStringMetadata buildFromPersisted(IPersistedCustomStringMetadata persisted) {
        CustomStringMetadata entity = new CustomStringMetadata();
        entity.id = persisted.id();
        entity.name = persisted.name();
        return entity;
    }

    /**
     * Adds one check per present criterion, so an empty filter yields an empty list. Equality and
     * containment use equals and contains, so they are case-sensitive.
     */
    private List<Function<CustomStringMetadata, Boolean>> getFilterFunctions(CustomStringMetadataFilter filter) {

        List<Function<CustomStringMetadata, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(f -> ret.add((Function<CustomStringMetadata, Boolean>) e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add((Function<CustomStringMetadata, Boolean>) e -> f.contains(e.id)));

        filter.nameIs.ifPresent(f -> ret.add((Function<CustomStringMetadata, Boolean>) e -> e.name.equals(f)));
        filter.nameContains.ifPresent(f -> ret.add((Function<CustomStringMetadata, Boolean>) e -> e.name.contains(f)));

        return ret;
    }

    @Override
    public Predicate<CustomStringMetadata> getInputFilterPredicate(CustomStringMetadataFilter filter, Predicate<CustomStringMetadata> predicate) {

        List<Function<CustomStringMetadata, Boolean>> funcs = getFilterFunctions(filter);
        // Records whether any simple criterion exists, so that a later AND or OR group either
        // combines with ret or replaces it outright.
        Boolean isFilterApplied = !funcs.isEmpty();
        // The simple checks are joined with and from an always-true seed, so with no criteria the
        // result behaves like the given predicate.
        Predicate<CustomStringMetadata> ret = predicate.and(funcs.stream().map(f -> (Predicate<CustomStringMetadata>) e -> f.apply(e)).reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            // Each nested filter is built with an always-true seed, and an empty AND list reduces
            // to always true.
            Predicate<CustomStringMetadata> andPredicate = filter.getAND().get().stream().
                    map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);

            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR().isPresent()) {
            // An empty OR list reduces to always false. When nothing was applied before, it
            // therefore rejects every entity.
            Predicate<CustomStringMetadata> orPredicate = filter.getOR().get().stream().
                    map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);

            // With earlier criteria present, the OR group is joined with or, so an entity passes
            // if it meets the earlier conditions or any OR branch. Example: nameIs "a" plus OR
            // [idIs "x"] accepts an entity named "a" or one with id "x".
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }
}
