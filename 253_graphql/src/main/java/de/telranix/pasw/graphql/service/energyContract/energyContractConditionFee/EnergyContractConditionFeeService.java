package de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.permission.PermissionService;
import de.telranix.pasw.graphql.service.permission.descriptors.EnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.permission.descriptors.IEnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IEnergyContractConditionFeeDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionFee.PersistedEnergyContractConditionFee;

import java.time.Instant;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;

public class EnergyContractConditionFeeService {

  private static final EnergyContractConditionService ENERGY_CONTRACT_CONDITION_SERVICE = new EnergyContractConditionService();
  private static final IEnergyEntityCrudPermissions CRUD_PERMISSIONS = new EnergyEntityCrudPermissions("energyContractConditionFee");

  public static MissingResourceException getMissingEntityException(final String energyContractConditionFeeID) {
    return new MissingResourceException("The EnergyContractConditionFee '" + energyContractConditionFeeID + "' does not exist.", IPersistedEnergyContractConditionFee.class.getName(), energyContractConditionFeeID);
  }

  private IEnergyContractConditionFeeDao getDao() {
    return DaoHelper.getDao(IEnergyContractConditionFeeDao.class);
  }

  /**
   * Gets all energyContractConditionFees
   *
   * @return the energyContractConditionFees
   * @throws SecurityException if there's no read permission
   */
  public Collection<IPersistedEnergyContractConditionFee> getAll() throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());

    return this.getDao().readAllEntries();
  }

  /**
   * Get an energyContractConditionFee by its id
   *
   * @param energyContractConditionFeeId the id of the energyContractConditionFee to get
   * @return the persisted energyContractConditionFee
   * @throws SecurityException if there's no read permission
   */
  public Optional<IPersistedEnergyContractConditionFee> getById(final String energyContractConditionFeeId) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());

    return this.getDao().readEntry(energyContractConditionFeeId);
  }

  /**
   * Gets all energyContractConditionFees by their energyContractConditionId
   *
   * @param energyContractConditionId the id of the condition
   * @return the condition's energyContractConditionFees
   * @throws SecurityException if there's no read permission
   */
  public Collection<IPersistedEnergyContractConditionFee> getAllByConditionId(final String energyContractConditionId) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());

    return this.getDao().readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId);
  }

  /**
   * Deletes an energyContractConditionFee by its id
   *
   * @param energyContractConditionFeeId the id of the energyContractConditionFee that shall be deleted
   * @throws SecurityException           if there's no delete permission
   * @throws MissingResourceException    if no energyContractConditionFee with supplied id was found
   */
  public void deleteById(final String energyContractConditionFeeId) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());

    this.getDao().readEntry(energyContractConditionFeeId).orElseThrow(() -> getMissingEntityException(energyContractConditionFeeId));
    this.getDao().deleteEntry(energyContractConditionFeeId);
  }

  /**
   * Deletes all energyContractConditionFees by a condition's id
   *
   * @param energyContractConditionId the id of the condition whose fees shall be deleted
   * @throws SecurityException        if there's no delete permission
   * @throws MissingResourceException if no energyContractConditionFee with supplied id was found
   */
  public void deleteAllByConditionId(final String energyContractConditionId) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());

    this.getAllByConditionId(energyContractConditionId).forEach(it -> this.deleteById(it.id()));
  }

  private void validateMaxAmountOfAssignedFees(final String energyContractConditionId) {
    final int existingFees = this.getAllByConditionId(energyContractConditionId).size();
    final int maxAmountOfFees = 10;
    if (existingFees >= maxAmountOfFees) {
      throw new IllegalArgumentException("Reached maximum assignable amount of fees (" + maxAmountOfFees + ") for this condition.");
    }
  }

  /**
   * Creates an energyContractConditionFee
   *
   * @param energyContractConditionFeeInput the energyContractConditionFee creation object
   * @throws SecurityException if there's no create permission
   */
  public IPersistedEnergyContractConditionFee create(final ICreateEnergyContractConditionFeeInput energyContractConditionFeeInput) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getCreatePermission());

    final IPersistedEnergyContractCondition condition = ENERGY_CONTRACT_CONDITION_SERVICE.getById(energyContractConditionFeeInput.energyContractConditionId())
        .orElseThrow(() -> EnergyContractConditionService.getMissingEntityException(energyContractConditionFeeInput.energyContractConditionId()));
    this.validateMaxAmountOfAssignedFees(condition.id());

    UserService.getByIdNoEx(energyContractConditionFeeInput.createdByUserId())
        .orElseThrow(() -> UserService.getMissingEntityException(energyContractConditionFeeInput.createdByUserId()));

    final IPersistedEnergyContractConditionFee energyContractConditionFee = PersistedEnergyContractConditionFee.builder()
        .energyContractConditionId(energyContractConditionFeeInput.energyContractConditionId())
        .name(energyContractConditionFeeInput.name())
        .price(energyContractConditionFeeInput.price())
        .referencePeriod(energyContractConditionFeeInput.referencePeriod())
        .createdByUserId(energyContractConditionFeeInput.createdByUserId())
        .createdAt(Instant.now().toString())
        .build();

    return this.getDao().createEntry(energyContractConditionFee);
  }

  /**
   * Updates an energyContractConditionFee
   *
   * @param energyContractConditionFeeInput the energyContractConditionFee update object
   * @throws SecurityException        if there's no update permission
   * @throws MissingResourceException if no energyContractConditionFee with supplied id was found
   */
  public IPersistedEnergyContractConditionFee update(final IUpdateEnergyContractConditionFeeInput energyContractConditionFeeInput) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getUpdatePermission());

    final IPersistedEnergyContractConditionFee persistedEnergyContractConditionFee = this.getById(energyContractConditionFeeInput.id())
        .orElseThrow(() -> getMissingEntityException(energyContractConditionFeeInput.id()));

    final PersistedEnergyContractConditionFee.Builder builder = PersistedEnergyContractConditionFee.builder()
        .from(persistedEnergyContractConditionFee);

    energyContractConditionFeeInput.name().ifPresent(builder::name);
    energyContractConditionFeeInput.price().ifPresent(builder::price);
    energyContractConditionFeeInput.referencePeriod().ifPresent(builder::referencePeriod);

    builder.lastUpdatedAt(Instant.now().toString());

    return this.getDao().updateEntry(builder.build());
  }

}
