/*
 * Handles reads, creates, updates and deletes of energy contract condition tariffs. Each public
 * method first checks the current user's permission through PermissionService, using the CRUD
 * descriptor for "energyContractConditionTariff", and then works on the DAO obtained from
 * DaoHelper. Create and update check that the referenced condition, user and time period exist.
 * They also keep two rules per condition: at most ten tariffs, and no two tariffs sharing a time
 * period. Reading tariffs by condition is also open to anonymous users.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.permission.PermissionService;
import de.telranix.pasw.graphql.service.permission.descriptors.EnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.permission.descriptors.IEnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.timeManagement.TimePeriodService;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IEnergyContractConditionTariffDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTariff.PersistedEnergyContractConditionTariff;

import java.time.Instant;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.Optional;

/**
 * Service class which is used as an entry point to manipulate data for EnergyContractConditionTariff entities.
 */
public class EnergyContractConditionTariffService {
  /**
   * Shared across all instances and used only by create to load the parent condition.
   */
  private static final EnergyContractConditionService ENERGY_CONTRACT_CONDITION_SERVICE = new EnergyContractConditionService();

  private static final IEnergyEntityCrudPermissions CRUD_PERMISSIONS = new EnergyEntityCrudPermissions("energyContractConditionTariff");

  /**
   * Only builds the exception; callers throw it through orElseThrow when a lookup comes back
   * empty.
   */
  public static MissingResourceException getMissingEntityException(String id) {
    return new MissingResourceException("The EnergyContractConditionTariff '" + id + "' does not exist.", IPersistedEnergyContractConditionTariff.class.getName(), id);
  }

  /**
   * Looked up on every call instead of being cached in a field.
   */
  private IEnergyContractConditionTariffDao getDao() {
    return DaoHelper.getDao(IEnergyContractConditionTariffDao.class);
  }

  public Collection<IPersistedEnergyContractConditionTariff> getAll() throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());

    return getDao().readAllEntries();
  }

  public Optional<IPersistedEnergyContractConditionTariff> getById(String id) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());

    return getDao().readEntry(id);
  }

  /**
   * Unlike the other reads, this passes for anonymous users as well. The private validators reach
   * it too, so they run this check again.
   */
  public Collection<IPersistedEnergyContractConditionTariff> getAllByConditionId(String energyContractConditionId) throws SecurityException {
    PermissionService.verifyCurrentUserIsAnonymousOrHasPermission(CRUD_PERMISSIONS.getReadPermission());

    return getDao().readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId);
  }

  public void deleteById(String id) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());

    // Reads first so that an unknown id fails with the MissingResourceException from
    // getMissingEntityException before deleteEntry is reached.
    getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));

    getDao().deleteEntry(id);
  }

  /**
   * Goes through deleteById for each tariff, so permission and existence are checked again per
   * entry.
   */
  public void deleteAllByConditionId(String conditionId) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());

    getAllByConditionId(conditionId)
      .forEach(it -> deleteById(it.id()));
  }

  /**
   * Rejects a new tariff once the condition already holds ten. For example, 9 existing passes and
   * the tenth is created; 10 existing gives 10 >= 10 and throws.
   */
  private void validateMaxAmountOfAssignedTariffs(String conditionId) {
    if (getAllByConditionId(conditionId).size() >= 10) {
      throw new IllegalArgumentException("Reached maximum assignable amount of tariffs (10) for this condition.");
    }
  }

  /**
   * Only tariffs that have a time period take part. Throws IllegalArgumentException when another
   * tariff of the same condition already uses the desired period. Callers pass only values that
   * are present.
   */
  private void validateUniqueTimePeriodPerCondition(String conditionId, String desiredTimePeriodId) {
    if (getAllByConditionId(conditionId).stream()
      .filter(it -> it.timePeriodId().isPresent())
      .map(it -> it.timePeriodId().orElse(null))
      .filter(Objects::nonNull)
      .anyMatch(it -> it.equals(desiredTimePeriodId))
    ) {
      throw new IllegalArgumentException("");
    }
  }

  /**
   * The checks run in this order: permission, condition exists, tariff limit, user exists, time
   * period exists, time period unique. The first failure aborts, and nothing is written.
   */
  public IPersistedEnergyContractConditionTariff create(ICreateEnergyContractConditionTariffInput input) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getCreatePermission());

    IPersistedEnergyContractCondition condition = ENERGY_CONTRACT_CONDITION_SERVICE.getById(input.energyContractConditionId())
      .orElseThrow(() -> EnergyContractConditionService.getMissingEntityException(input.energyContractConditionId()));

    // Uses the id of the loaded condition, so the condition is known to exist before its tariffs
    // are counted.
    validateMaxAmountOfAssignedTariffs(condition.id());

    UserService.getByIdNoEx(input.createdByUserId())
      .orElseThrow(() -> UserService.getMissingEntityException(input.createdByUserId()));

    input.timePeriodId().ifPresent(
      timePeriodId -> TimePeriodService.getByIdNoEx(timePeriodId)
        .orElseThrow(() -> TimePeriodService.getMissingEntityException(timePeriodId))
    );
    // Runs after the existence check, so an unknown period fails as missing rather than as a
    // duplicate.
    input.timePeriodId().ifPresent(
      timePeriodId -> validateUniqueTimePeriodPerCondition(condition.id(), timePeriodId)
    );

    // createdAt holds the current instant as ISO-8601 text from Instant.toString.
    PersistedEnergyContractConditionTariff tariff = PersistedEnergyContractConditionTariff.builder()
      .energyContractConditionId(input.energyContractConditionId())
      .name(input.name())
      .price(input.price())
      .timePeriodId(input.timePeriodId())
      .createdByUserId(input.createdByUserId())
      .createdAt(Instant.now().toString())
      .build();

    return getDao().createEntry(tariff);
  }

  public IPersistedEnergyContractConditionTariff update(IUpdateEnergyContractConditionTariffInput input) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getUpdatePermission());

    // getById checks the read permission as well, so the caller needs both update and read rights.
    IPersistedEnergyContractConditionTariff original = getById(input.id())
      .orElseThrow(() -> getMissingEntityException(input.id()));

    input.timePeriodId().ifPresent(
      timePeriodId -> TimePeriodService.getByIdNoEx(timePeriodId)
        .orElseThrow(() -> TimePeriodService.getMissingEntityException(timePeriodId))
    );
    input.timePeriodId().ifPresent(
      timePeriodId -> {
        // Skips the uniqueness check when the period stays the same; otherwise the tariff would
        // clash with itself. For example, original "a" with input "a" skips the check, while input
        // "b" checks the condition's other tariffs.
        if (!original.timePeriodId().filter(timePeriodId::equals).isPresent()) {
          validateUniqueTimePeriodPerCondition(original.energyContractConditionId(), timePeriodId);
        }
      }
    );

    // Starts from every stored value and overlays only the fields that are present in the input.
    // Because of this, the condition id and creator never change, and an empty timePeriodId cannot
    // clear an existing one.
    PersistedEnergyContractConditionTariff.Builder builder = PersistedEnergyContractConditionTariff.builder().from(original);

    input.name().ifPresent(builder::name);
    input.price().ifPresent(builder::price);
    input.timePeriodId().ifPresent(builder::timePeriodId);

    builder.lastUpdatedAt(Instant.now().toString());

    return getDao().updateEntry(builder.build());
  }
}
