/*
 * Validates and carries out read, create, update and delete requests for energy contracts against
 * the contract DAO, checking the current user's permission before each DAO access. Creation checks
 * the currency length, the hex color, that the medium id names a value type assignable to
 * contracts and that the creating user exists, then stamps a creation time and a default price
 * reference unit. Updates lay only the present optional fields over the stored contract. Deletion
 * removes the contract's device assignments and conditions before the contract itself.
 */
package de.telranix.pasw.graphql.service.energyContract;

import de.telranix.pasw.graphql.helpers.ColorHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeCollectionFactory;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.graphql.service.permission.PermissionService;
import de.telranix.pasw.graphql.service.permission.descriptors.EnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.permission.descriptors.IEnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.metadata.api.entity.energyContract.IEnergyContractDao;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.impl.entity.energyContract.PersistedEnergyContract;
import de.telranix.pasw.metadata.impl.migration.executor.MetadataMigrationExecutor_2024_07_17_1200__energyContracts;

import java.time.Instant;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;

public class EnergyContractService {
    /**
     * Inclusive upper bound on currency length: "EUR" (3) passes and "EURO" (4) is rejected; an
     * empty string also passes.
     */
    private static final Integer MAX_CURRENCY_STRING_LENGTH = 3;
    private static final EnergyContractDeviceAssignmentService DEVICE_ASSIGNMENT_SERVICE = new EnergyContractDeviceAssignmentService();
    private static final EnergyContractConditionService CONDITION_SERVICE = new EnergyContractConditionService();
    /**
     * Supplies the read, create, update and delete permissions checked by the public methods,
     * built for the entity name "energyContract".
     */
    private static final IEnergyEntityCrudPermissions CRUD_PERMISSIONS = new EnergyEntityCrudPermissions("energyContract");

    /**
     * @return A {@link MissingResourceException} with a message containing the
     *         passed id.
     */
    public static MissingResourceException getMissingEntityException(String id) {
        // The entity class name and the id are passed as the resource class and key, so callers
        // can read them from the exception.
        return new MissingResourceException("The EnergyContract '" + id + "' does not exist.",
                PersistedEnergyContract.class.getName(), id);
    }

    /**
     * @return The active EnergyContract DAO
     */
    private static IEnergyContractDao getDao() {
        return DaoHelper.getDao(IEnergyContractDao.class);
    }

    /**
     * Unlike the other reads, this also lets an anonymous user through; it returns an empty
     * Optional when no contract has the id.
     */
    public Optional<IPersistedEnergyContract> getById(String id) throws SecurityException {
        PermissionService.verifyCurrentUserIsAnonymousOrHasPermission(CRUD_PERMISSIONS.getReadPermission());
        return getDao().readEntry(id);
    }

    public Collection<IPersistedEnergyContract> getAll() throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());
        return getDao().readAllEntries();
    }

    /**
     * Returns the contracts whose stored mediumId column equals the given id, under the same read
     * permission as getAll.
     */
    public Collection<IPersistedEnergyContract> getAllWithMediumId(String mediumId) throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());

        return getDao().readEntriesWhereColumnIs("mediumId", mediumId);
    }

    /**
     * Verify that a given value id can be assigned to the mediumId field
     * of the contract.
     * @throws IllegalArgumentException if the given valueId is not assignable to an energy contract
     */
    private static void validateAssignableValueId(String valueId) {
        // Throws unless some value type in ALL_VALUES both passes the energy-contract predicate
        // and is named valueId; a name that exists but is not assignable is rejected too.
        if (MeasurementValueTypeCollectionFactory.ALL_VALUES.stream()
                .filter(MeasurementValueTypePredicate.IS_ASSIGNABLE_TO_ENERGY_CONTRACT::test)
                .noneMatch(ival -> ival.getName().equals(valueId))) {
            throw new IllegalArgumentException(
                    "Invalid valueId '" + valueId + "' to be assigned to contract.");
        }
    }

    private static void validateColor(String color) {
        if (!ColorHelper.isValidHexColor(color)) {
            throw new IllegalArgumentException("The string '" + color + "' is not a valid HEX color.");
        }
    }

    private static void validateCurrency(String currency) {
        if (currency.length() > MAX_CURRENCY_STRING_LENGTH) {
            throw new IllegalArgumentException("The currency string '" + currency + "' is not valid.");
        }
    }

    public IPersistedEnergyContract create(ICreateEnergyContractInput input) throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getCreatePermission());

        // Checks run in this order, so a bad currency is reported before a bad color, medium or
        // user, and nothing is written unless all of them pass.
        validateCurrency(input.currency());
        validateColor(input.color());

        validateAssignableValueId(input.mediumId());

        // Only the user's existence is checked and the looked-up user is discarded; a missing user
        // raises the user service's MissingResourceException.
        UserService.getByIdNoEx(input.createdByUserId())
                .orElseThrow(() -> UserService.getMissingEntityException(input.createdByUserId()));

        // The default price reference unit is derived from the medium id, and createdAt is the
        // current time in ISO-8601 form from Instant.toString; lastUpdatedAt is left unset.
        PersistedEnergyContract contract = PersistedEnergyContract.builder()
                .name(input.name())
                .currency(input.currency())
                .color(input.color())
                .mediumId(input.mediumId())
                .defaultPriceReferenceUnitId(MetadataMigrationExecutor_2024_07_17_1200__energyContracts.getDefaultPriceReferenceUnitId(input.mediumId()))
                .createdAt(Instant.now().toString())
                .createdByUserId(input.createdByUserId())
                .build();

        // Returns the contract as the DAO persisted it, not the locally built object.
        return getDao().createEntry(contract);
    }

    public void deleteById(String id) throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());

        // Existence is checked first, so an unknown id throws MissingResourceException before any
        // dependent rows are deleted.
        getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
        // Device assignments and conditions referring to the contract are removed before the
        // contract, so none are left pointing at a deleted id.
        DEVICE_ASSIGNMENT_SERVICE.deleteAllByEnergyContractId(id);
        CONDITION_SERVICE.deleteAllByEnergyContractId(id);
        getDao().deleteEntry(id);
    }

    public IPersistedEnergyContract update(IUpdateEnergyContractInput input) throws SecurityException {
        PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getUpdatePermission());

        // Validating before the read makes a malformed currency or color fail without a DAO
        // lookup.
        input.currency().ifPresent(EnergyContractService::validateCurrency);
        input.color().ifPresent(EnergyContractService::validateColor);

        IPersistedEnergyContract original = getDao().readEntry(input.id())
                .orElseThrow(() -> getMissingEntityException(input.id()));

        input.currency().ifPresent(EnergyContractService::validateCurrency);
        input.color().ifPresent(EnergyContractService::validateColor);

        // Starting from the stored contract keeps every field the input cannot change, such as
        // mediumId, createdAt and createdByUserId.
        PersistedEnergyContract.Builder builder = PersistedEnergyContract.builder()
                .from(original);

        // Only present optionals overwrite: an input with just color "#00ff00" changes color and
        // lastUpdatedAt and leaves name and currency as stored.
        input.name().ifPresent(builder::name);
        input.currency().ifPresent(builder::currency);
        input.color().ifPresent(builder::color);
        // id is the same as original.id, so does not need to be updated

        builder.lastUpdatedAt(Instant.now().toString());

        // Returns what the DAO reports after writing the merged contract.
        return getDao().updateEntry(builder.build());
    }
}
