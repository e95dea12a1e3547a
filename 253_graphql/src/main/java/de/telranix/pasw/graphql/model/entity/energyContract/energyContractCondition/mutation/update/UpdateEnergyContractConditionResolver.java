/*
 * Runs the update mutation for an energy contract condition. It reads the required input argument
 * and copies the id and each patch field into a service update request. The persisted condition
 * that comes back is converted into the GraphQL model. Failures inside the update are reported as
 * GraphQL errors instead of being thrown: a SecurityException becomes a permission error, and any
 * other exception becomes an error carrying its message. In both cases the result still carries an
 * Output object, whose condition stays null.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.LocaleZoneDateTimeHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionBuilder;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.UpdateEnergyContractConditionInput;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateEnergyContractConditionResolver
    implements DataFetcher<DataFetcherResult<UpdateEnergyContractCondition.Output>> {
    private static final Logger LOGGER = Logger.getLogger(UpdateEnergyContractConditionResolver.class.getName());
    /**
     * One service instance is shared by every call of this resolver.
     */
    private static final EnergyContractConditionService SERVICE = new EnergyContractConditionService();

    @Override
    public DataFetcherResult<UpdateEnergyContractCondition.Output> get(DataFetchingEnvironment env) throws Exception {
        // Reading the argument sits outside the try block, so any exception it throws propagates
        // from get instead of being turned into a GraphQL error.
        UpdateEnergyContractCondition.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                UpdateEnergyContractCondition.Input.class);
        DataFetcherResult.Builder<UpdateEnergyContractCondition.Output> builder = DataFetcherResult.newResult();
        UpdateEnergyContractCondition.Output data = new UpdateEnergyContractCondition.Output();

        try {
            // Only effectiveFrom is transformed, from an ISO string to a local date-time through
            // map, so an empty value stays empty. The other patch values pass to the service as
            // the same Optionals.
            IPersistedEnergyContractCondition updated = SERVICE.update(UpdateEnergyContractConditionInput.builder()
                .id(input.id)
                .effectiveFrom(input.patch.effectiveFrom
                    .map(LocaleZoneDateTimeHelper::getLocalDateTimeFromIsoString))
                .carbonDioxideEmissionFactor(input.patch.carbonDioxideEmissionFactor)
                .carbonDioxidePricePerTon(input.patch.carbonDioxidePricePerTon)
                .conversionFactor(input.patch.conversionFactor)
                .netCalorificValue(input.patch.netCalorificValue)
                .grossCalorificValue(input.patch.grossCalorificValue)
                .useGrossCalorificValueForCarbonEmission(input.patch.useGrossCalorificValueForCarbonEmission)
                .useGrossCalorificValueForEnergyEquivalent(input.patch.useGrossCalorificValueForEnergyEquivalent)
                .contractPartnerName(input.patch.contractPartnerName)
                .customerNumber(input.patch.customerNumber)
                .contractPeriodMonths(input.patch.contractPeriodMonths)
                .build());
            data.energyContractCondition = EnergyContractConditionBuilder.buildFromPersisted(updated);
        } catch (SecurityException ex) {
            // SecurityException has to be caught before the general Exception clause; in the other
            // order the compiler rejects this clause as unreachable.
            LOGGER.log(Level.WARNING, "Permission denied to update EnergyContractCondition", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }

        // Data is attached after the try block, so a failed update still returns an Output, with
        // its condition unset, next to the error.
        builder.data(data);
        return builder.build();
    }
}
