/*
 * Maps persisted energy contracts to GraphQL entities, builds in-memory filter predicates from a
 * filter input, and finds a device's contract for a medium. The filter predicate joins the
 * caller's predicate with one check per set field, then folds in the nested AND and OR lists
 * recursively, so a whole filter tree becomes one predicate. The device lookup goes from the
 * device's assignments to the stored contracts.
 */
package de.telranix.pasw.graphql.model.entity.energyContract;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentHelper;
import de.telranix.pasw.metadata.api.entity.energyContract.IEnergyContractDao;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public class EnergyContractHelper  extends AbstractEntityHelper<
        EnergyContract,
        EnergyContractFilter,
        EEnergyContractOrderBy> {

    public EnergyContract buildFromPersisted(IPersistedEnergyContract persisted) {
        Optional<String> color = persisted.color();
        // A contract with no stored color gets the fixed default, so the output always has a
        // color.
        if (!persisted.color().isPresent()) {
            color = Optional.of("#4574A7"); // default color
        }
        EnergyContract contract = new EnergyContract();
        contract.id = persisted.id();
        contract.mediumId = persisted.mediumId();
        contract.currency = persisted.currency();
        contract.name = persisted.name();
        contract.color = color.get();
        contract.createdAt = persisted.createdAt();
        contract.createdByUserId = persisted.createdByUserId();
        contract.lastUpdatedAt = persisted.lastUpdatedAt();
        return contract;
    }

    private List<Function<EnergyContract, Boolean>> getFilterFunctions(EnergyContractFilter filter) {
        List<Function<EnergyContract, Boolean>> ret = new ArrayList<>();
        // Each present field adds one check and each absent field adds none, so an empty filter
        // yields an empty list.
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));
        filter.nameIs.ifPresent(s -> ret.add(e -> s.equals(e.name)));
        filter.nameIsIn.ifPresent(s -> ret.add(e -> s.contains(e.name)));
        filter.currencyIs.ifPresent(s -> ret.add(e -> s.equals(e.currency)));
        filter.currencyIsIn.ifPresent(s -> ret.add(e -> s.contains(e.currency)));
        return ret;
    }

    @Override
    public Predicate<EnergyContract> getInputFilterPredicate(
            EnergyContractFilter filter,
            Predicate<EnergyContract> predicate) {
        List<Function<EnergyContract, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = ! funcs.isEmpty();
        // Reducing from an always-true predicate leaves the incoming predicate unchanged when
        // there are no field checks.
        Predicate<EnergyContract> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<EnergyContract>) f::apply) //typecast lambda
                .reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            Predicate<EnergyContract> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            // With no field checks, the AND group replaces the result and the incoming predicate
            // is dropped; an empty AND list reduces to always true.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            Predicate<EnergyContract> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            // The OR group widens what came before; an empty OR list reduces to always false.
            // Example: idIs "c1" plus OR [nameIs "A"] matches contract c1 or any contract named
            // "A".
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }

    public Optional<EnergyContract> getContractForDeviceWithMedium(String deviceId, String mediumName) {
        EnergyContractDeviceAssignmentHelper deviceAssignmentHelper = new EnergyContractDeviceAssignmentHelper();
        IEnergyContractDao energyContractDao = DaoHelper.getDao(IEnergyContractDao.class);
        // Contracts are read lazily in assignment order, and the first whose medium id contains
        // the medium name is returned, or empty if none matches.
        return deviceAssignmentHelper.getAssignmentsForDevice(deviceId).stream()
            .map(assignment -> energyContractDao.readEntry(assignment.energyContractId))
            .map(entity -> buildFromPersisted(entity.get()))
                .filter(contract ->  contract.mediumId.contains(mediumName))
                .findFirst();
    }
}
