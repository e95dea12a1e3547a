/*
 * Resolves the update mutation. It reads the input, builds an UpdateEnergyContractInput from the
 * id and the three patch Optionals, calls EnergyContractService.update and converts the returned
 * persisted contract with EnergyContractBuilder. Unlike the create resolver, it does no user
 * lookup. Exceptions inside the try are logged; a SecurityException becomes a permission-denied
 * error and any other exception a CustomGraphQLError.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractBuilder;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;
import de.telranix.pasw.graphql.service.energyContract.UpdateEnergyContractInput;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateEnergyContractResolver
    implements DataFetcher<DataFetcherResult<UpdateEnergyContract.Output>> {

  private static final Logger LOGGER = Logger
      .getLogger(UpdateEnergyContractResolver.class.getName());
  private static final EnergyContractService SERVICE = new EnergyContractService();

  @Override
  public DataFetcherResult<UpdateEnergyContract.Output> get(DataFetchingEnvironment env)
      throws Exception {

    // This read comes before the try, so argument failures propagate out of get.
    final UpdateEnergyContract.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                                                                             UpdateEnergyContract.Input.class);

    final var builder = DataFetcherResult.<UpdateEnergyContract.Output>newResult();
    UpdateEnergyContract.Output data = new UpdateEnergyContract.Output();

    try {
      // The Optionals are passed as they are, and empty ones are left for the service to
      // interpret.
      IPersistedEnergyContract updated = SERVICE.update(
          UpdateEnergyContractInput.builder()
              .id(input.id)
              .name(input.patch.name)
              .currency(input.patch.currency)
              .color(input.patch.color)
              .build()
      );

      // This line runs only when update returns without throwing; otherwise energyContract stays
      // null.
      data.energyContract = EnergyContractBuilder.buildFromPersisted(updated);

    } catch (SecurityException ex) {
      // This catch must precede the generic catch, since SecurityException is itself an Exception.
      LOGGER.log(Level.WARNING, "Permission denied to update EnergyContract", ex);
      builder.error(new PermissionDeniedGraphQLError());
    } catch (Exception ex) {
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      builder.error(new CustomGraphQLError(ex.getMessage()));
    }

    // Data is attached even on error, so callers see an Output with a null energyContract beside
    // the error.
    return builder
        .data(data)
        .build();
  }
}
