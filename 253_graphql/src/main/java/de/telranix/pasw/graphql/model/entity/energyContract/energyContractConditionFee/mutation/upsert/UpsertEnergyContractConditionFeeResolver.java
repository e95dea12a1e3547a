/*
 * Handles the fee upsert mutation. It reads the input argument and requires a current user. It
 * then updates the fee when an id is given, or creates one otherwise, and converts the stored fee
 * into the GraphQL model. Failures inside the try block are not thrown to the engine. They become
 * GraphQL errors in the result, next to whatever Output was built: a SecurityException becomes a
 * permission error, and any other exception becomes an error carrying its message.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.upsert;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.CreateEnergyContractConditionFeeInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.EnergyContractConditionFeeService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.UpdateEnergyContractConditionFeeInput;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpsertEnergyContractConditionFeeResolver
        implements DataFetcher<DataFetcherResult<UpsertEnergyContractConditionFee.Output>> {

    private final static Logger LOGGER = Logger.getLogger(UpsertEnergyContractConditionFeeResolver.class.getName());
    /**
     * Static, so every call to every resolver instance shares one service and one user retriever.
     */
    private final static EnergyContractConditionFeeService SERVICE = new EnergyContractConditionFeeService();
    private final static UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<UpsertEnergyContractConditionFee.Output> get(DataFetchingEnvironment env) throws Exception {
        // Read before the try block, so an exception here leaves get instead of becoming an error
        // entry.
        UpsertEnergyContractConditionFee.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                UpsertEnergyContractConditionFee.Input.class);
        DataFetcherResult.Builder<UpsertEnergyContractConditionFee.Output> builder = DataFetcherResult.newResult();
        // Created up front so the result always carries an Output, even after an error, in which
        // case its fee field stays null.
        UpsertEnergyContractConditionFee.Output data = new UpsertEnergyContractConditionFee.Output();

        try {
            // Thrown as SecurityException so that the first catch reports it as a permission
            // error. The user is required on update too, though only create uses its id.
            User currentUser = USER_RETRIEVER.getCurrent().orElseThrow(()
                    -> new SecurityException("Permission denied."));

            IPersistedEnergyContractConditionFee fee;
            if (input.id.isPresent()) {
                // Only id, name, price and referencePeriod reach the service; how it treats empty
                // Optionals is up to the service.
                fee = SERVICE.update(UpdateEnergyContractConditionFeeInput.builder()
                        .id(input.id.get())
                        .name(input.payload.name)
                        .price(input.payload.price)
                        .referencePeriod(input.payload.referencePeriod)
                        .build());
            } else {
                // Builder arguments are evaluated in order, so the first empty field among name,
                // price and referencePeriod throws. For example, a payload holding only a price
                // fails with "Missing mandatory field: name." That message is returned through the
                // general catch below.
                fee = SERVICE.create(CreateEnergyContractConditionFeeInput.builder()
                        .energyContractConditionId(input.payload.energyContractConditionId)
                        .name(input.payload.name.orElseThrow(()
                                -> new IllegalArgumentException("Missing mandatory field: name.")))
                        .price(input.payload.price.orElseThrow(()
                                -> new IllegalArgumentException("Missing mandatory field: price.")))
                        .referencePeriod(input.payload.referencePeriod.orElseThrow(()
                                -> new IllegalArgumentException("Missing mandatory field: referencePeriod.")))
                        .createdByUserId(currentUser.id())
                        .build());
            }
            data.energyContractConditionFee = EnergyContractConditionFeeBuilder.buildFromPersisted(fee);
        } catch (SecurityException ex) {
            // Also reached by a SecurityException thrown inside the service, not only by a missing
            // user.
            LOGGER.log(Level.WARNING, "Permission denied to upsert EnergyContractConditionFee", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch (Exception ex) {
            // Covers the missing-field exceptions above and any service failure; the raw exception
            // message goes to the client.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }
        // Data is attached even when an error was recorded, so clients receive an Output whose fee
        // may be null.
        builder.data(data);
        return builder.build();
    }
}
