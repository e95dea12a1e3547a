/*
 * Resolves the delete mutation by passing the input id to EnergyContractService.deleteById. A
 * SecurityException becomes a permission-denied error and any other exception becomes a
 * CustomGraphQLError with its message; both are logged first. A returned result carries an empty
 * Output whose energyContracts field is resolved separately.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteEnergyContractResolver
    implements DataFetcher<DataFetcherResult<DeleteEnergyContract.Output>> {

  private static final Logger LOGGER = Logger
      .getLogger(DeleteEnergyContractResolver.class.getName());
  private static final EnergyContractService SERVICE = new EnergyContractService();

  @Override
  public DataFetcherResult<DeleteEnergyContract.Output> get(DataFetchingEnvironment env)
      throws Exception {

    // This read is outside the try, so a failure while reading the argument is thrown from get
    // rather than reported as an error.
    final DeleteEnergyContract.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                                                                             DeleteEnergyContract.Input.class);

    final var builder = DataFetcherResult.<DeleteEnergyContract.Output>newResult();
    DeleteEnergyContract.Output data = new DeleteEnergyContract.Output();

    try {
      // The try holds only this call, so a SecurityException can come only from the service.
      SERVICE.deleteById(input.id);
    } catch (SecurityException ex) {
      LOGGER.log(Level.WARNING, "Permission denied to delete EnergyContract", ex);
      builder.error(new PermissionDeniedGraphQLError());
    } catch (Exception ex) {
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      builder.error(new CustomGraphQLError(ex.getMessage()));
    }

    // Output has no fields set, and it is attached even after an error.
    return builder
        .data(data)
        .build();
  }
}
