/*
 * Resolves the delete mutation by passing the input id to the fee service's deleteById. It returns
 * an empty Output whose fee list is filled later by that field's own data fetcher. Exceptions from
 * the service become GraphQL errors: a SecurityException becomes a permission error, and anything
 * else is reported with its message. The Output is returned either way.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.EnergyContractConditionFeeService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteEnergyContractConditionFeeResolver implements DataFetcher<DataFetcherResult<DeleteEnergyContractConditionFee.Output>> {

  private static final Logger LOGGER = Logger.getLogger(DeleteEnergyContractConditionFeeResolver.class.getName());
  private static final EnergyContractConditionFeeService SERVICE = new EnergyContractConditionFeeService();

  @Override
  public DataFetcherResult<DeleteEnergyContractConditionFee.Output> get(DataFetchingEnvironment env) throws Exception {

    // Parsing sits outside the try, so a failure to read the input propagates out of get.
    final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteEnergyContractConditionFee.Input.class);

    final var builder = DataFetcherResult.<DeleteEnergyContractConditionFee.Output>newResult();
    final var data = new DeleteEnergyContractConditionFee.Output();

    try {
      // Nothing is read back from the deletion. Success shows only as the absence of errors in the
      // result.
      SERVICE.deleteById(input.id);

    } catch (SecurityException ex) {
      // A SecurityException from the service is reported as a generic permission error, while its
      // details go only to the log.
      LOGGER.log(Level.WARNING, "Permission denied to delete EnergyContractConditionFee", ex);
      builder.error(new PermissionDeniedGraphQLError());
    } catch (Exception ex) {
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      builder.error(new CustomGraphQLError(ex.getMessage()));
    }

    // The empty Output is attached even after an error.
    builder.data(data);
    return builder.build();

  }

}
