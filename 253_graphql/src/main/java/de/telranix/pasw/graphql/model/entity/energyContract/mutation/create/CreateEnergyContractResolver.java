/*
 * Resolves the create mutation. It reads the input object, looks up the current user and asks
 * EnergyContractService to create a contract stamped with that user's id. It then converts the
 * persisted result with EnergyContractBuilder. A missing user surfaces as a SecurityException and
 * becomes a permission-denied error. Any other failure inside the try becomes a CustomGraphQLError
 * that carries the exception message. A returned result always has data attached.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.CreateEnergyContractInput;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateEnergyContractResolver
    implements DataFetcher<DataFetcherResult<CreateEnergyContract.Output>> {

  private static final Logger LOGGER = Logger
      .getLogger(CreateEnergyContractResolver.class.getName());

  /**
   * Both are static and created once when the class loads, so every call shares them.
   */
  private static final UserRetriever USER_RETRIEVER = new UserRetriever();
  private static final EnergyContractService SERVICE = new EnergyContractService();

  @Override
  public DataFetcherResult<CreateEnergyContract.Output> get(DataFetchingEnvironment env)
      throws Exception {

    // This read happens outside the try, so anything thrown while extracting the argument leaves
    // get as an exception instead of becoming an error in the result.
    final CreateEnergyContract.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
                                                                             CreateEnergyContract.Input.class);

    final var builder = DataFetcherResult.<CreateEnergyContract.Output>newResult();
    CreateEnergyContract.Output data = new CreateEnergyContract.Output();

    try {
      // With no current user, the SecurityException is thrown here before the service is called,
      // so nothing is created.
      User currentUser = USER_RETRIEVER.getCurrent()
          .orElseThrow(() -> new SecurityException("Permission denied."));

      // The creator id comes from the retrieved user, not from the request input.
      IPersistedEnergyContract created = SERVICE.create(
          CreateEnergyContractInput.builder()
              .name(input.name)
              .currency(input.currency)
              .color(input.color)
              .mediumId(input.mediumId)
              .createdByUserId(currentUser.id())
              .build()
      );

      data.energyContract = EnergyContractBuilder.buildFromPersisted(created);

    } catch (SecurityException ex) {
      // This catch has to stay above the Exception catch, because Java rejects a subclass catch
      // placed after its superclass catch.
      LOGGER.log(Level.WARNING, "Permission denied to create EnergyContract", ex);
      builder.error(new PermissionDeniedGraphQLError());
    } catch (Exception ex) {
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      builder.error(new CustomGraphQLError(ex.getMessage()));
    }

    // After a caught error, data is still attached but its energyContract is null, next to the
    // error entry.
    return builder
        .data(data)
        .build();
  }
}
