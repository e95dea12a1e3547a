/*
 * Resolves the create mutation. It reads the input argument, requires a current user, and persists
 * the condition through the condition service. It then persists the tariffs, taxes and fees
 * through their own services, tagging each record with the user's id. If a child fails, the
 * condition is deleted and the error is rethrown to the outer handlers, which turn it into a
 * GraphQL error. Any result returned carries an output object, with the condition set only when
 * every step succeeded, plus at most one error.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.LocaleZoneDateTimeHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.CreateEnergyContractConditionInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.CreateEnergyContractConditionFeeInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.EnergyContractConditionFeeService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.CreateEnergyContractConditionTariffInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.CreateEnergyContractConditionTaxInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.EnergyContractConditionTaxService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateEnergyContractConditionResolver
        implements DataFetcher<DataFetcherResult<CreateEnergyContractCondition.Output>> {
    private static final Logger LOGGER = Logger.getLogger(CreateEnergyContractConditionResolver.class.getName());
    /**
     * The services and the user retriever are single static instances shared by every call of this
     * resolver.
     */
    private static final EnergyContractConditionService SERVICE = new EnergyContractConditionService();
    private static final EnergyContractConditionTariffService TARIFF_SERVICE =
            new EnergyContractConditionTariffService();
    private static final EnergyContractConditionTaxService TAX_SERVICE =
            new EnergyContractConditionTaxService();
    private static final EnergyContractConditionFeeService FEE_SERVICE =
            new EnergyContractConditionFeeService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<CreateEnergyContractCondition.Output>
            get(final DataFetchingEnvironment env) throws Exception {
        // Read outside the try block, so a missing or unreadable input escapes get as an exception
        // instead of becoming an error entry in the result.
        final CreateEnergyContractCondition.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
                env, "input", CreateEnergyContractCondition.Input.class);
        final DataFetcherResult.Builder<CreateEnergyContractCondition.Output> builder =
                DataFetcherResult.newResult();
        final CreateEnergyContractCondition.Output data = new CreateEnergyContractCondition.Output();
        try {
            // With no current user, the SecurityException is caught below and reported as a
            // permission error before anything is written.
            final User currentUser = USER_RETRIEVER.getCurrent()
                    .orElseThrow(() -> new SecurityException("Permission denied."));
            // The input's Optionals are handed over unchanged, and only effectiveFrom is
            // converted, from an ISO-8601 string to a local date-time. An exception from that
            // conversion is reported as a generic error, with nothing saved.
            final IPersistedEnergyContractCondition created = SERVICE.create(
                    CreateEnergyContractConditionInput.builder()
                            .energyContractId(input.energyContractId)
                            .createdByUserId(currentUser.id())
                            .effectiveFrom(LocaleZoneDateTimeHelper.getLocalDateTimeFromIsoString(input.effectiveFrom))
                            .carbonDioxideEmissionFactor(input.carbonDioxideEmissionFactor)
                            .carbonDioxidePricePerTon(input.carbonDioxidePricePerTon)
                            .conversionFactor(input.conversionFactor)
                            .netCalorificValue(input.netCalorificValue)
                            .grossCalorificValue(input.grossCalorificValue)
                            .useGrossCalorificValueForCarbonEmission(input.useGrossCalorificValueForCarbonEmission)
                            .useGrossCalorificValueForEnergyEquivalent(input.useGrossCalorificValueForEnergyEquivalent)
                            .contractPartnerName(input.contractPartnerName)
                            .customerNumber(input.customerNumber)
                            .contractPeriodMonths(input.contractPeriodMonths)
                            .build());
            // Child records are created one at a time in list order. If one fails, the remaining
            // children and the output assignment are skipped, and the condition is deleted again
            // together with the children already created, so a retry starts from nothing.
            try {
                // Every child uses created.id() as its parent, and tariffs go first, then taxes,
                // then fees. For example, with two tariffs and one tax where the second tariff
                // fails, the tax service is never called.
                input.tariffs.ifPresent(
                        tariffs -> tariffs.forEach(it -> TARIFF_SERVICE.create(
                                CreateEnergyContractConditionTariffInput.builder()
                                        .energyContractConditionId(created.id())
                                        .name(it.name)
                                        .price(it.price)
                                        .timePeriodId(it.timePeriodId)
                                        .createdByUserId(currentUser.id())
                                        .build())));
                input.taxes.ifPresent(
                        taxes -> taxes.forEach(it -> TAX_SERVICE.create(
                                CreateEnergyContractConditionTaxInput.builder()
                                        .energyContractConditionId(created.id())
                                        .name(it.name)
                                        .price(it.price)
                                        .taxReferencePeriod(it.taxReferencePeriod)
                                        .createdByUserId(currentUser.id())
                                        .build())));
                input.fees.ifPresent(
                        fees -> fees.forEach(it -> FEE_SERVICE.create(
                                CreateEnergyContractConditionFeeInput.builder()
                                        .energyContractConditionId(created.id())
                                        .name(it.name)
                                        .price(it.price)
                                        .referencePeriod(it.referencePeriod)
                                        .createdByUserId(currentUser.id())
                                        .build())));
            } catch (final RuntimeException ex) {
                // Only RuntimeException is caught because the lambdas passed to forEach cannot
                // throw checked exceptions. If deleteById itself throws, that exception replaces
                // the original one on its way to the outer handlers.
                SERVICE.deleteById(created.id());
                throw ex;
            }
            // Reached only when the condition and all children were created. The output is built
            // from the record returned by create, not from a fresh read.
            data.energyContractCondition = EnergyContractConditionBuilder.buildFromPersisted(created);
        } catch (final SecurityException ex) {
            // A SecurityException from any step, including the missing-user case above, is logged
            // as a warning and mapped to the permission error without its message.
            LOGGER.log(Level.WARNING, "Permission denied to create EnergyContractCondition", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch (final Exception ex) {
            // Any other exception is logged as severe, and its message is passed to the client as
            // the error text.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }
        // Data is set even after an error, so the client receives an output whose condition is
        // null alongside the error.
        builder.data(data);
        return builder.build();
    }
}
