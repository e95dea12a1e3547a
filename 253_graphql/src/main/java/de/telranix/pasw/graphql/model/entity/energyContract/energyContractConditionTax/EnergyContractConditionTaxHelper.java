package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.create.CreateEnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTax.IEnergyContractConditionTaxDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTax.IPersistedEnergyContractConditionTax;
import de.telranix.pasw.metadata.impl.entity.energyContractConditionTax.PersistedEnergyContractConditionTax;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Maps persisted condition taxes into GraphQL entities and turns the input filter into a predicate
 * over them.
 */
public class EnergyContractConditionTaxHelper
        extends AbstractEntityHelper<EnergyContractConditionTax, EnergyContractConditionTaxFilter, EEnergyContractConditionTaxOrderBy>
        implements IEntityHelper<EnergyContractConditionTax, EnergyContractConditionTaxFilter, EEnergyContractConditionTaxOrderBy> {

    /** {@inheritDoc} */
    @Override
    public EnergyContractConditionTax buildFromPersisted(IPersistedEnergyContractConditionTax persisted) {
        final EnergyContractConditionTax conditionTax = new EnergyContractConditionTax();
        conditionTax.id = persisted.id();
        conditionTax.energyContractConditionId = persisted.energyContractConditionId();
        conditionTax.name = persisted.name();
        conditionTax.price = persisted.price();
        conditionTax.taxReferencePeriod = persisted.taxReferencePeriod();
        conditionTax.createdAt = persisted.createdAt();
        conditionTax.createdByUserId = persisted.createdByUserId();
        conditionTax.lastUpdatedAt = persisted.lastUpdatedAt();
        return conditionTax;
    }

    /**
     * Map the filter fields into predicates
     *
     * @param filter input filter
     * @return list of predicates
     */
    private List<Function<EnergyContractConditionTax, Boolean>> getFilterFunctions(EnergyContractConditionTaxFilter filter) {
        // Each filter field that is set adds one check, so a filter with no fields set yields an
        // empty list.
        final List<Function<EnergyContractConditionTax, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(strings -> ret.add(e -> strings.contains(e.id)));
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public Predicate<EnergyContractConditionTax> getInputFilterPredicate(final EnergyContractConditionTaxFilter filter,
            final Predicate<EnergyContractConditionTax> predicate) {
        final List<Function<EnergyContractConditionTax, Boolean>> funcs = getFilterFunctions(filter);
        // Records whether this level already holds its own condition, so nested AND/OR either
        // combine with ret or replace it.
        boolean isFilterApplied = !funcs.isEmpty();
        // The always-true identity leaves the incoming predicate unchanged when no field is set.
        Predicate<EnergyContractConditionTax> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<EnergyContractConditionTax>) e -> f.apply(e))
                .reduce(t -> true, Predicate::and));
        if (filter.getAND().isPresent()) {
            final Predicate<EnergyContractConditionTax> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            // When no field of this level is set, ret is replaced by the nested AND result rather
            // than combined with it.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            final Predicate<EnergyContractConditionTax> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            // OR is applied after AND, giving (own fields AND nested ANDs) OR (any nested OR).
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }
        return ret;
    }

    /**
     * Returns the number of taxes that are assigned to the given condition ID.
     *
     * @param energyContractConditionId the ID of the condition to count taxes for
     * @return the number of taxes assigned to the given condition ID
     */
    public int getAssignedTaxCount(String energyContractConditionId) {
        final IEnergyContractConditionTaxDao dao = DaoHelper.getDao(IEnergyContractConditionTaxDao.class);
        // Every matching row is built into an entity only to be counted. An ID with no rows gives
        // 0.
        return dao.readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId).stream()
                .map(this::buildFromPersisted).collect(Collectors.toList()).size();
    }

    /**
     * Builds a PersistedEnergyContractConditionTax object for the given condition input and user.
     * Sets the name, price, tax reference period, energy contract condition ID, created by user ID, and created at timestamp.
     *
     * @param input the input data for the condition tax
     * @param currentUser the user creating the condition tax
     * @param energyContractConditionId the ID of the condition to which the tax belongs
     * @return the built PersistedEnergyContractConditionTax object
     */
    public PersistedEnergyContractConditionTax buildPersistedTaxForCondition(CreateEnergyContractConditionTax.ConditionInput input, User currentUser,
            String energyContractConditionId) {
        // The id and lastUpdatedAt fields are not set here. createdAt is the current instant as an
        // ISO-8601 UTC string.
        return PersistedEnergyContractConditionTax.builder()
                .name(input.name)
                .price(input.price)
                .taxReferencePeriod(input.taxReferencePeriod)
                .energyContractConditionId(energyContractConditionId)
                .createdByUserId(currentUser.id())
                .createdAt(Instant.now().toString())
                .build();
    }

}
