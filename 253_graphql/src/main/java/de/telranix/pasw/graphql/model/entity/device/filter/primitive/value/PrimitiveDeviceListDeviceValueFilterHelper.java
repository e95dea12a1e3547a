/*
 * Converts persisted value filters to GraphQL entities and turns mutation inputs into
 * persisted-filter objects under a given device-list device filter. It also builds predicates from
 * GraphQL filter arguments. getInputFilterPredicate combines the id criteria from
 * getFilterFunctions with AND and OR sub-filters, which it builds recursively, into one predicate
 * over entities.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.upsert.UpsertPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceValueFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class PrimitiveDeviceListDeviceValueFilterHelper extends AbstractEntityHelper<PrimitiveDeviceListDeviceValueFilter, PrimitiveDeviceListDeviceValueGraphQLFilter, EPrimitiveDeviceListDeviceValueFilterOrderBy> {

    /**
     * Copies each persisted field one to one onto a new entity, including the id of the owning
     * device-list device filter.
     */
    public PrimitiveDeviceListDeviceValueFilter buildFromPersisted(IPersistedPrimitiveDeviceListDeviceValueFilter persisted) {
        PrimitiveDeviceListDeviceValueFilter entity = new PrimitiveDeviceListDeviceValueFilter();

        entity.id = persisted.id();
        entity.isActive = persisted.isActive();
        entity.columnFilterType = persisted.columnFilterType();
        entity.value = persisted.value();
        entity.deviceListDeviceFilterId = persisted.deviceListDeviceFilterId();
        
        return entity;
    }

    /**
     * Maps each input through buildFromMutationInput with the same parent id and column filter
     * type; an empty input list gives an empty result.
     */
    public List<IPersistedPrimitiveDeviceListDeviceValueFilter> buildFromMutationInputList(
        String deviceListDeviceFilterId,
        List<UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter> inputList,
        EDeviceListColumnFilterType columnFilterType
    ) {
        return inputList
            .stream()
            .map(input -> this.buildFromMutationInput(deviceListDeviceFilterId, input, columnFilterType))
            .collect(Collectors.toList());
    }
    
    public IPersistedPrimitiveDeviceListDeviceValueFilter buildFromMutationInput(
        String deviceListDeviceFilterId, 
        UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter input,
        EDeviceListColumnFilterType columnFilterType
    ){
        // No id is set here, so each object built describes a new filter, and the column filter
        // type comes from the caller rather than the input.
        return PersistedPrimitiveDeviceListDeviceValueFilter
            .builder()
            .deviceListDeviceFilterId(deviceListDeviceFilterId)
            .isActive(input.isActive)
            .value(input.value)
            .columnFilterType(columnFilterType)
            .build();
    }

    private List<Function<PrimitiveDeviceListDeviceValueFilter, Boolean>> getFilterFunctions(
        PrimitiveDeviceListDeviceValueGraphQLFilter filter
    ) {
        List<Function<PrimitiveDeviceListDeviceValueFilter, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(f ->ret.add(e -> e.id.equals(f)));
        // idIsIn matches when the given list contains the entity's id, so ["a","b"] keeps the
        // entities a and b.
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

        return ret;
    }

    @Override
    public Predicate<PrimitiveDeviceListDeviceValueFilter> getInputFilterPredicate(
        PrimitiveDeviceListDeviceValueGraphQLFilter filter, 
        Predicate<PrimitiveDeviceListDeviceValueFilter> predicate
    ) {
        List<Function<PrimitiveDeviceListDeviceValueFilter, Boolean>> funcs = getFilterFunctions(filter);
        // Records whether any id criterion exists, which decides below whether the AND and OR
        // parts join ret or replace it.
        Boolean isFilterApplied = !funcs.isEmpty();
        // The id checks are joined with and, starting from true, so when there are no checks the
        // incoming predicate is left unchanged.
        Predicate<PrimitiveDeviceListDeviceValueFilter> ret = predicate
            .and(
                funcs
                    .stream()
                    .map(f -> (Predicate<PrimitiveDeviceListDeviceValueFilter>) (e -> f.apply(e)))
                    .reduce((Predicate<PrimitiveDeviceListDeviceValueFilter>) t -> true,  Predicate::and)
            );

        if (filter.getAND().isPresent()) {
            // Each AND sub-filter is built recursively against an always-true base, and all of
            // them must hold; an empty AND list reduces to true.
            Predicate<PrimitiveDeviceListDeviceValueFilter> andPredicate = 
                filter
                    .getAND()
                    .get()
                    .stream()
                    .map(
                        and -> getInputFilterPredicate(
                            and, 
                            e -> true
                        )
                    )
                    .reduce((Predicate<PrimitiveDeviceListDeviceValueFilter>) e -> true, Predicate::and);

            // With no id criteria, ret becomes the AND combination alone, and the incoming
            // predicate is not part of it.
            ret = isFilterApplied
                ? ret.and(andPredicate)
                : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR().isPresent()) {
            // Any one OR sub-filter may hold; an empty OR list reduces to false.
            Predicate<PrimitiveDeviceListDeviceValueFilter> orPredicate = 
                filter
                    .getOR()
                    .get()
                    .stream()
                    .map(
                        or -> getInputFilterPredicate(
                            or, 
                            e -> true
                        )
                    )
                    .reduce((Predicate<PrimitiveDeviceListDeviceValueFilter>) e -> false, Predicate::or);
            
            // OR is joined last, using or. With a true base predicate, idIs "x" plus OR [idIs "y"]
            // gives (id is x) or (id is y), so both x and y match.
            ret = isFilterApplied
                ? ret.or(orPredicate)
                : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }
    
}
