package de.telranix.pasw.graphql.service.energyContract.energyContractCondition;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.LocaleZoneDateTimeHelper;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.validation.EnergyContractConditionValidator;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.EnergyContractConditionFeeService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.EnergyContractConditionTaxService;
import de.telranix.pasw.graphql.service.measurementValueType.EnergyOrAuxiliaryValueGroup;
import de.telranix.pasw.graphql.service.measurementValueType.MediumService;
import de.telranix.pasw.graphql.service.permission.PermissionService;
import de.telranix.pasw.graphql.service.permission.descriptors.EnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.permission.descriptors.IEnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IEnergyContractConditionDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.impl.entity.energyContract.energyContractCondition.PersistedEnergyContractCondition;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Comparator;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.logging.Logger;

public class EnergyContractConditionService {
  private static final Logger LOGGER = Logger
      .getLogger(EnergyContractConditionService.class.getName());

  private static final EnergyContractService ENERGY_CONTRACT_SERVICE = new EnergyContractService();
  private static final EnergyContractConditionTariffService TARIFF_SERVICE = new EnergyContractConditionTariffService();
  private static final EnergyContractConditionFeeService FEE_SERVICE = new EnergyContractConditionFeeService();
  private static final EnergyContractConditionTaxService TAX_SERVICE = new EnergyContractConditionTaxService();
  private static final IEnergyEntityCrudPermissions CRUD_PERMISSIONS = new EnergyEntityCrudPermissions(
      "energyContractCondition");

  /** Amount of maximum allowed {@link IPersistedEnergyContractConditionTariff}s */
  public static final int MAX_ASSIGNABLE_TARIFF_AMOUNT = 10;
  /** Amount of maximum allowed {@link IPersistedEnergyContractConditionFee}s */
  public static final int MAX_ASSIGNABLE_FEE_AMOUNT = 10;
  /** Amount of maximum allowed {@link IPersistedEnergyContractConditionTax}s */
  public static final int MAX_ASSIGNABLE_TAX_AMOUNT = 10;

  /** <p>
   * Used to sort a Collection of {@link IPersistedEnergyContractCondition}s by {@code effectiveFrom}
   * in ascending order.
   * </p>
   *
   * @category Comparator
   */
  public static final Comparator<IPersistedEnergyContractCondition> EFFECTIVE_FROM_ASC_COMPARATOR = Comparator
      .comparing(
        condition -> LocaleZoneDateTimeHelper.getZonedDateTimeFromIsoString(condition.effectiveFrom()));

  /**
   * Creates a {@link MissingResourceException} for a missing {@link IPersistedEnergyContractCondition} entry.
   *
   * @param id Energy contract condition id
   * @return The exception describing the missing entry
   * @category Exception Creation
   */
  public static MissingResourceException getMissingEntityException(final String id) {
    return new MissingResourceException(
      "The EnergyContractCondition '" + id + "' does not exist.",
      IPersistedEnergyContractCondition.class.getName(), id);
  }

  // #region Get By Id
  /**
   * Used to get the DAO implementation of {@link IEnergyContractConditionDao}.
   *
   * @category Other
   */
  private IEnergyContractConditionDao getDao() {
    return DaoHelper.getDao(IEnergyContractConditionDao.class);
  }

  /**
   * Read a single {@link IPersistedEnergyContractCondition} item by its id.
   *
   * @param id The item id
   * @return A found item or nothing if no item was found for the given id
   * @throws SecurityException
   * @category Get By Id
   */
  public Optional<IPersistedEnergyContractCondition> getById(final String id)
      throws SecurityException {
    PermissionService.verifyCurrentUserIsAnonymousOrHasPermission(CRUD_PERMISSIONS.getReadPermission());

    return this.getDao().readEntry(id);
  }

  /**
   * Get all existing {@link IPersistedEnergyContractCondition}s.
   *
   * @return All stored energy contract conditions
   * @throws SecurityException
   */
  public Collection<IPersistedEnergyContractCondition> getAll() throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getReadPermission());

    return this.getDao().readAllEntries();
  }

  /**
   * <p>
   * Get all {@link IPersistedEnergyContractCondition}s by an energy contract id.
   * </p>
   * 
   * @param energyContractId The energy contract chosen to get the energy contract conditions by
   * @return All stored energy contract conditions by the given energy contract id
   * @throws SecurityException
   */
  public Collection<IPersistedEnergyContractCondition> getAllByEnergyContractId(
      final String energyContractId) throws SecurityException {
    PermissionService.verifyCurrentUserIsAnonymousOrHasPermission(CRUD_PERMISSIONS.getReadPermission());

    return this.getDao().readEntriesWhereColumnIs("energyContractId", energyContractId);
  }
  // #endregion Get By Id

  // #region Create
  /**
   * Checks that no condition of the given energy contract has the same {@code effectiveFrom}.
   *
   * @param effectiveFrom The {@code effectiveFrom} value to check
   * @param energyContractId The ID of contract to check for any condition with the same
   *          {@code effectiveFrom}
   * @throws IllegalArgumentException if a condition with the same {@code effectiveFrom} already exists
   */
  private void validateEffectiveFrom(final String effectiveFrom, final String energyContractId) {
    final boolean contractHasAnyConditionWithSameEffectiveFrom = this.getAllByEnergyContractId(energyContractId)
        .stream()
        .anyMatch(condition -> condition.effectiveFrom().equals(effectiveFrom));

    if (contractHasAnyConditionWithSameEffectiveFrom)
      throw new IllegalArgumentException("A condition with the same effectiveFrom already exists.");
  }

  /**
   * <p>
   * Validates the energy calculation parameters of the provided
   * {@link ICreateEnergyContractConditionInput} if the related medium belongs to an energy value group.
   * </p>
   *
   * @param valueId Medium id of {@link IPersistedEnergyContract#mediumId()}
   * @param input Input for energy contract condition creation
   * @category Validation
   */
  private void validateCreateEnergyCalculationParameters(final String valueId,
      final ICreateEnergyContractConditionInput input) {
    final EnergyOrAuxiliaryValueGroup group = EnergyOrAuxiliaryValueGroup.ofValueId(valueId);
    final String unit = MediumService.getUnitByMediumId(valueId);

    if (group.isEnergyValueGroup()) {
      EnergyContractConditionValidator.verifyCreateContractCondition(input, group.getMediumCategory(), unit);
    }
  }

  /**
   * <p>
   * Validates the energy calculation parameters of the provided
   * {@link IUpdateEnergyContractConditionInput} if the related medium belongs to an energy value group.
   * </p>
   *
   * @param valueId Medium id of {@link IPersistedEnergyContract#mediumId()}
   * @param input Input for energy contract condition update
   * @category Validation
   */
  private void validateUpdateEnergyCalculationParameters(final String valueId,
      final IUpdateEnergyContractConditionInput input) {
    final EnergyOrAuxiliaryValueGroup group = EnergyOrAuxiliaryValueGroup.ofValueId(valueId);
    final String unit = MediumService.getUnitByMediumId(valueId);

    if (group.isEnergyValueGroup()) {
      EnergyContractConditionValidator.verifyUpdateContractCondition(input, group.getMediumCategory(), unit);
    }
  }

  /**
   * <p>
   * Create a new {@link IPersistedEnergyContractCondition} item.
   * </p>
   * 
   * @param input The contract condition to create
   * @return The created item
   * @throws SecurityException if the current user is not allowed to create a
   *           {@link IPersistedEnergyContractCondition}
   * @category Create
   */
  public IPersistedEnergyContractCondition create(
      final ICreateEnergyContractConditionInput input) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getCreatePermission());

    final var energyContract = ENERGY_CONTRACT_SERVICE.getById(input.energyContractId())
        .orElseThrow(() -> EnergyContractService.getMissingEntityException(input.energyContractId()));

    final String effectiveFrom = input.effectiveFrom().toString();

    this.validateEffectiveFrom(effectiveFrom, energyContract.id());
    this.validateCreateEnergyCalculationParameters(energyContract.mediumId(), input);

    UserService.getByIdNoEx(input.createdByUserId())
        .orElseThrow(() -> UserService.getMissingEntityException(input.createdByUserId()));

    final PersistedEnergyContractCondition condition = PersistedEnergyContractCondition.builder()
        .energyContractId(input.energyContractId())
        .effectiveFrom(effectiveFrom)
        .carbonDioxideEmissionFactor(input.carbonDioxideEmissionFactor())
        .carbonDioxidePricePerTon(input.carbonDioxidePricePerTon())
        .conversionFactor(input.conversionFactor())
        .netCalorificValue(input.netCalorificValue())
        .grossCalorificValue(input.grossCalorificValue())
        .shouldUseGrossCalorificValueForCarbonEmission(input.useGrossCalorificValueForCarbonEmission())
        .shouldUseGrossCalorificValueForEnergyEquivalent(input.useGrossCalorificValueForEnergyEquivalent())
        .contractPartnerName(input.contractPartnerName())
        .customerNumber(input.customerNumber())
        .contractPeriodMonths(input.contractPeriodMonths())
        .createdByUserId(input.createdByUserId())
        .createdAt(Instant.now().toString())
        .build();

    return this.getDao().createEntry(condition);
  }
  // #endregion Create

  // #region Update
  /**
   * Update an existing {@link IPersistedEnergyContractCondition} item by a given
   * {@link IUpdateEnergyContractConditionInput}.
   *
   * @param input The energy contract condition update input
   * @return The updated item
   * @throws SecurityException If the current user is not allowed to update a
   *           {@link IPersistedEnergyContractCondition}
   * @category Update
   */
  public IPersistedEnergyContractCondition update(
      final IUpdateEnergyContractConditionInput input)
      throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getUpdatePermission());

    final var original = this.getDao()
        .readEntry(input.id())
        .orElseThrow(() -> EnergyContractConditionService.getMissingEntityException(input.id()));
    final var effectiveFromUtc = input.effectiveFrom().map(LocalDateTime::toString);
    final var energyContract = ENERGY_CONTRACT_SERVICE.getById(original.energyContractId())
        .orElseThrow(() -> EnergyContractService.getMissingEntityException(original.energyContractId()));

    // An unchanged effectiveFrom must not collide with the condition itself
    effectiveFromUtc.filter(it -> !it.equals(original.effectiveFrom()))
        .ifPresent(it -> this.validateEffectiveFrom(it, original.energyContractId()));
    this.validateUpdateEnergyCalculationParameters(energyContract.mediumId(), input);

    final PersistedEnergyContractCondition.Builder builder = PersistedEnergyContractCondition.builder().from(original);

    effectiveFromUtc.ifPresent(builder::effectiveFrom);
    input.carbonDioxideEmissionFactor().ifPresent(builder::carbonDioxideEmissionFactor);
    input.carbonDioxidePricePerTon().ifPresent(builder::carbonDioxidePricePerTon);
    input.conversionFactor().ifPresent(builder::conversionFactor);
    input.netCalorificValue().ifPresent(builder::netCalorificValue);
    input.grossCalorificValue().ifPresent(builder::grossCalorificValue);
    input.useGrossCalorificValueForCarbonEmission()
        .ifPresent(builder::shouldUseGrossCalorificValueForCarbonEmission);
    input.useGrossCalorificValueForEnergyEquivalent()
        .ifPresent(builder::shouldUseGrossCalorificValueForEnergyEquivalent);
    input.contractPartnerName().ifPresent(builder::contractPartnerName);
    input.customerNumber().ifPresent(builder::customerNumber);
    input.contractPeriodMonths().ifPresent(builder::contractPeriodMonths);

    builder.lastUpdatedAt(Instant.now().toString());

    return this.getDao().updateEntry(builder.build());
  }
  // #endregion Update

  // #region Delete
  /**
   * Delete an {@link IPersistedEnergyContractCondition} item by its id.
   *
   * @param id The object id to delete. Also needed for {@link IPersistedEnergyContractConditionTariff}s,
   *          {@link IPersistedEnergyContractConditionFee}s and
   *          {@link IPersistedEnergyContractConditionTax}s related by this {@code id}
   * @throws SecurityException If the current user is not allowed to delete an
   *           {@link IPersistedEnergyContractCondition}, {@link IPersistedEnergyContractConditionTariff}s,
   *           {@link IPersistedEnergyContractConditionFee}s or
   *           {@link IPersistedEnergyContractConditionTax}s
   * @category Delete
   */
  public void deleteById(final String id) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());

    this.getDao().readEntry(id).orElseThrow(() -> EnergyContractConditionService.getMissingEntityException(id));

    // Also delete all related energy contract condition tariffs, fees and taxes.
    TARIFF_SERVICE.deleteAllByConditionId(id);
    FEE_SERVICE.deleteAllByConditionId(id);
    TAX_SERVICE.deleteAllByConditionId(id);

    this.getDao().deleteEntry(id);
  }

  /**
   * Delete all {@link IPersistedEnergyContractCondition} items by an energy contract id.
   *
   * @param energyContractId The energy contract chosen for which its related
   *          {@link IPersistedEnergyContractCondition}s should be deleted
   * @throws SecurityException If the current user is not allowed to delete any
   *           {@link IPersistedEnergyContractCondition}
   * @category Delete
   */
  public void deleteAllByEnergyContractId(final String energyContractId) throws SecurityException {
    PermissionService.verifyCurrentUserPermission(CRUD_PERMISSIONS.getDeletePermission());

    this.getAllByEnergyContractId(energyContractId).forEach(entry -> this.deleteById(entry.id()));
  }
  // #endregion Delete
}
