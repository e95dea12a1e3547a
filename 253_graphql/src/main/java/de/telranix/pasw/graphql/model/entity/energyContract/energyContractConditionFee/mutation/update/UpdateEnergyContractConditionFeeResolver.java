/*
 * Resolves the update mutation. It reads the id and patch and forwards them to the fee service as
 * an UpdateEnergyContractConditionFeeInput, then converts the persisted fee the service returns
 * into the GraphQL fee type. Unlike the create resolver, it does not look up the current user, so
 * any SecurityException comes from the calls inside the try. Errors are reported through the
 * result's error list, and the Output is returned on every path.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeBuilder;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.EnergyContractConditionFeeService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.UpdateEnergyContractConditionFeeInput;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateEnergyContractConditionFeeResolver implements DataFetcher<DataFetcherResult<UpdateEnergyContractConditionFee.Output>> {

  private static final Logger LOGGER = Logger.getLogger(UpdateEnergyContractConditionFeeResolver.class.getName());
  private static final EnergyContractConditionFeeService SERVICE = new EnergyContractConditionFeeService();

  @Override
  public DataFetcherResult<UpdateEnergyContractConditionFee.Output> get(DataFetchingEnvironment env) throws Exception {

    // The input is read outside the try, so a missing or malformed argument propagates out of get
    // instead of becoming a GraphQL error.
    final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateEnergyContractConditionFee.Input.class);

    final var builder = DataFetcherResult.<UpdateEnergyContractConditionFee.Output>newResult();
    final var data = new UpdateEnergyContractConditionFee.Output();

    try {
      final IPersistedEnergyContractConditionFee updated =
              SERVICE.update(
                      UpdateEnergyContractConditionFeeInput.builder()
                              .id(input.id)
                              .name(input.patch.name)
                              .price(input.patch.price)
                              .referencePeriod(input.patch.referencePeriod)
                              .build()
              );

      // This line is reached only when the service returned without throwing; otherwise the fee
      // stays null.
      data.energyContractConditionFee = EnergyContractConditionFeeBuilder.buildFromPersisted(updated);
    } catch (SecurityException ex) {
      LOGGER.log(Level.WARNING, "Permission denied to update EnergyContractConditionFee", ex);
      builder.error(new PermissionDeniedGraphQLError());
    } catch (Exception ex) {
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      builder.error(new CustomGraphQLError(ex.getMessage()));
    }

    // Data is attached whether or not an error was recorded.
    builder.data(data);
    return builder.build();

  }

}
