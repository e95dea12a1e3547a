package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.medium.MediumHelper;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractDeviceAssignmentService;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.api.entity.energyContractDeviceAssignment.IEnergyContractDeviceAssignmentDao;
import de.telranix.pasw.metadata.api.entity.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Maps persisted device assignments into GraphQL entities, filters them, and keeps one contract
 * per medium for each device.
 */
public class EnergyContractDeviceAssignmentHelper
        extends AbstractEntityHelper<EnergyContractDeviceAssignment, EnergyContractDeviceAssignmentFilter, EEnergyContractDeviceAssignmentOrderBy>
        implements IEntityHelper<EnergyContractDeviceAssignment, EnergyContractDeviceAssignmentFilter, EEnergyContractDeviceAssignmentOrderBy> {

    /**
     * Static instances are shared by all helper instances and used by the static removal method.
     */
    private static final EnergyContractService CONTRACT_SERVICE = new EnergyContractService();
    private static final EnergyContractDeviceAssignmentService CONTRACT_ASSIGNMENT_SERVICE = new EnergyContractDeviceAssignmentService();

    /**
     * This method accepts a contract id and a medium id.
     * If there are other contracts that have the same medium (identified by
     * their name) it will return these contracts.
     *
     * @param targetContractId id of the contract that will be the added or updated contract.
     * @param mediumId         the current MediumId of the contract
     * @param allContracts     all contracts of the system.
     * @return all contracts with the same medium name, but not the targetContractId.
     */
    private static List<IPersistedEnergyContract> getAllContractsWithSameMediumIdButNotTargetContractId(String targetContractId, String mediumId,
            Collection<IPersistedEnergyContract> allContracts) {
        return allContracts.stream()
                .filter(c -> MediumHelper.getMediumName(c.mediumId()).equals(MediumHelper.getMediumName(mediumId)))
                .filter(c -> !c.id().equals(targetContractId))
                .collect(Collectors.toList());
    }

    /**
     * This method will remove the deviceId from all other contracts.
     * this is necessary if we are updating a contract or creating a new one en this contract has the same medium as
     * another one.
     *
     * @param deviceIds id of all devices which should get removed from all contracts with the same medium
     */
    public static void removeAssignmentsOfContractsWithSameMediumId(final List<String> deviceIds, final String targetContractId, final
            String mediumId) {
        // Reads every contract in the system on each call.
        final List<IPersistedEnergyContract> remainingContractsWithSameMedium =
                // contains all contracts with the same medium except the target contract
                getAllContractsWithSameMediumIdButNotTargetContractId(targetContractId, mediumId, CONTRACT_SERVICE.getAll());
        remainingContractsWithSameMedium.forEach(c -> {
            // Assignments are read and deleted contract by contract, one delete call per matching
            // assignment.
            final Collection<IPersistedEnergyContractDeviceAssignment> assignments = CONTRACT_ASSIGNMENT_SERVICE.getAllByEnergyContractId(c.id());
            // delete only the assignments of the given devices
            assignments.stream()
                    .filter(a -> deviceIds.contains(a.deviceId()))
                    .forEach(a -> CONTRACT_ASSIGNMENT_SERVICE.deleteById(a.id()));
        });
    }

    /** {@inheritDoc} */
    @Override
    public EnergyContractDeviceAssignment buildFromPersisted(final IPersistedEnergyContractDeviceAssignment persisted) {

        final EnergyContractDeviceAssignment assignment = new EnergyContractDeviceAssignment();
        assignment.id = persisted.id();
        assignment.deviceId = persisted.deviceId();
        assignment.energyContractId = persisted.energyContractId();
        assignment.createdAt = persisted.createdAt();
        assignment.createdByUserId = persisted.createdByUserId();
        assignment.lastUpdatedAt = persisted.lastUpdatedAt();

        return assignment;
    }

    /**
     * Map the filter fields into predicates
     *
     * @param filter input filter
     * @return list of predicates
     */
    private List<Function<EnergyContractDeviceAssignment, Boolean>> getFilterFunctions(EnergyContractDeviceAssignmentFilter filter) {
        final List<Function<EnergyContractDeviceAssignment, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(strings -> ret.add(e -> strings.contains(e.id)));
        // Reads the same list that is bound to strings, so both forms test the same device IDs.
        filter.deviceIdIsIn.ifPresent(strings -> ret.add(e -> filter.deviceIdIsIn.get().contains(e.deviceId)));
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public Predicate<EnergyContractDeviceAssignment> getInputFilterPredicate(final EnergyContractDeviceAssignmentFilter filter,
            final Predicate<EnergyContractDeviceAssignment> predicate) {
        final List<Function<EnergyContractDeviceAssignment, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();
        // The always-true identity leaves the incoming predicate unchanged when no field is set.
        Predicate<EnergyContractDeviceAssignment> ret = predicate.and(funcs.stream().map(f -> (Predicate<EnergyContractDeviceAssignment>) f::apply)
                .reduce(t -> true, Predicate::and));
        if (filter.getAND().isPresent()) {
            final Predicate<EnergyContractDeviceAssignment> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            // When no field of this level is set, ret is replaced by the nested AND result rather
            // than combined with it.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            final Predicate<EnergyContractDeviceAssignment> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            // OR is applied after AND, giving (own fields AND nested ANDs) OR (any nested OR).
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }
        return ret;
    }


    /**
     * Get all assignments by the given column id
     *
     * @param columnName the column to search for
     * @param columnId the id to search for
     * @return list of all assignments
     */
    private List<EnergyContractDeviceAssignment> getAssignmentsByColumnId(final String columnName, final String columnId) {
        final IEnergyContractDeviceAssignmentDao deviceAssignmentDao = DaoHelper.getDao(IEnergyContractDeviceAssignmentDao.class);

        // columnName is passed to the DAO as is, so callers must pass the persisted column name
        // exactly.
        return deviceAssignmentDao.readEntriesWhereColumnIs(columnName, columnId).stream()
                .map(this::buildFromPersisted)
                .collect(Collectors.toList());
    }

    /**
     * Get all device assignments for the specified device Id
     *
     * @param deviceId the device id
     * @return list of all assignments for the device
     */
    public List<EnergyContractDeviceAssignment> getAssignmentsForDevice(final String deviceId) {
        // The column name "deviceId" must match the persisted column name.
        return getAssignmentsByColumnId("deviceId", deviceId);
    }

    /**
     * Get all device assignments for the specified energy contract Id
     *
     * @param energyContractId the energy contract id
     * @return list of all assignments for the energy contract
     */
    public List<EnergyContractDeviceAssignment> getAssignmentsForEnergyContractId(final String energyContractId) {
        // The column name "energyContractId" must match the persisted column name.
        return getAssignmentsByColumnId("energyContractId", energyContractId);
    }

}
