/*
 * Every public operation except getMissingEntityException first has PermissionService check that
 * the current user holds the matching permission from the energyContractConditionTax descriptor,
 * then fetches the DAO from DaoHelper anew. Creation confirms that the referenced condition and
 * the creating user exist and that the condition holds fewer than ten taxes, then stores a record
 * stamped with the current instant. Updates start from the stored record and overwrite only the
 * fields the input supplies.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.permission.PermissionService;
import de.telranix.pasw.graphql.service.permission.descriptors.EnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.permission.descriptors.IEnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IEnergyContractConditionTaxDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTax.PersistedEnergyContractConditionTax;

import java.time.Instant;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;

/**
 * Permission-checked create, read, update and delete operations for energy contract condition taxes.
 */
public class EnergyContractConditionTaxService
{

  /**
   * A single condition service shared by all instances of this class, used only to confirm that a
   * new tax refers to an existing condition.
   */
  private static final EnergyContractConditionService ENERGY_CONTRACT_CONDITION_SERVICE = new EnergyContractConditionService();
  private static final IEnergyEntityCrudPermissions CRUD_PERMISSIONS = new EnergyEntityCrudPermissions("energyContractConditionTax");

  /**
   * Returns the exception rather than throwing it, so callers can hand it to Optional.orElseThrow;
   * the id appears in the message and is also the resource key.
   */
  public static MissingResourceException getMissingEntityException(final String id)
  {
    return new MissingResourceException
    (
      "The EnergyContractConditionTax '" + id + "' does not exist.",
      IPersistedEnergyContractConditionTax.class.getName(),
      id
    );
  }

  private IEnergyContractConditionTaxDao getDao()
  {
    return DaoHelper.getDao(IEnergyContractConditionTaxDao.class);
  }

  public Collection<IPersistedEnergyContractConditionTax> getAll() throws SecurityException
  {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());
    return this.getDao().readAllEntries();
  }

  public Optional<IPersistedEnergyContractConditionTax> getById(String id) throws SecurityException
  {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());
    return this.getDao().readEntry(id);
  }


  public Collection<IPersistedEnergyContractConditionTax> getAllByConditionId(String energyContractConditionId) throws SecurityException
  {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());
    return this.getDao().readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId);
  }

  /**
   * Reading before deleting makes an unknown id fail with MissingResourceException before
   * deleteEntry is reached.
   */
  public void deleteById(String id) throws SecurityException
  {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());
    this.getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
    this.getDao().deleteEntry(id);
  }

  /**
   * This also needs read permission, because getAllByConditionId checks it, and each tax then goes
   * through deleteById, which checks delete permission again and re-reads the record.
   */
  public void deleteAllByConditionId(String conditionId) throws SecurityException
  {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());
    getAllByConditionId(conditionId).forEach(it -> this.deleteById(it.id()));
  }

  private void validateMaxAmountOfAssignedTaxes(String conditionId)
  {
    // With 9 taxes stored the check passes and a 10th may be created, but with 10 it throws. The
    // count call also requires read permission.
    if (getAllByConditionId(conditionId).size() >= 10)
    {
      throw new IllegalArgumentException("Reached maximum assignable amount of taxes (10) for this condition.");
    }
  }

  public IPersistedEnergyContractConditionTax create(ICreateEnergyContractConditionTaxInput input) throws SecurityException
  {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getCreatePermission());
    // The condition is checked first, then the tax limit on that condition, then the user, so
    // nothing is built until all three pass.
    IPersistedEnergyContractCondition condition = ENERGY_CONTRACT_CONDITION_SERVICE.getById(input.energyContractConditionId()).orElseThrow(() -> EnergyContractConditionService.getMissingEntityException(input.energyContractConditionId()));
    this.validateMaxAmountOfAssignedTaxes(condition.id());
    UserService.getByIdNoEx(input.createdByUserId()).orElseThrow(() -> UserService.getMissingEntityException(input.createdByUserId()));
    // createdAt is stored as the ISO-8601 UTC text produced by Instant.toString.
    PersistedEnergyContractConditionTax tax = PersistedEnergyContractConditionTax.builder()
      .energyContractConditionId(input.energyContractConditionId())
      .name(input.name())
      .price(input.price())
      .taxReferencePeriod(input.taxReferencePeriod())
      .createdByUserId(input.createdByUserId())
      .createdAt(Instant.now().toString())
      .build();
    return this.getDao().createEntry(tax);
  }

  public IPersistedEnergyContractConditionTax update(IUpdateEnergyContractConditionTaxInput input) throws SecurityException
  {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getUpdatePermission());
    // getById checks read permission again, so an update also needs read access.
    IPersistedEnergyContractConditionTax original = this.getById(input.id()).orElseThrow(() -> getMissingEntityException(input.id()));

    // Because the builder starts from the stored record, an empty input optional keeps the stored
    // value, so this path can change name, price or taxReferencePeriod but never clear them.
    PersistedEnergyContractConditionTax.Builder builder = PersistedEnergyContractConditionTax.builder().from(original);
    input.name().ifPresent(builder::name);
    input.price().ifPresent(builder::price);
    input.taxReferencePeriod().ifPresent(builder::taxReferencePeriod);
    builder.lastUpdatedAt(Instant.now().toString());
    return this.getDao().updateEntry(builder.build());
  }
}
