/*
 * Resolves the create mutation. It reads the input argument, looks up the current user, and asks
 * the fee service to persist a new fee stamped with that user's id. It then converts the persisted
 * result into the GraphQL fee type. Failures inside the try become GraphQL errors rather than
 * exceptions, so the response always carries an Output object, with its fee left null when
 * creation did not succeed.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.CreateEnergyContractConditionFeeInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.EnergyContractConditionFeeService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateEnergyContractConditionFeeResolver implements DataFetcher<DataFetcherResult<CreateEnergyContractConditionFee.Output>> {

  private static final Logger LOGGER = Logger.getLogger(CreateEnergyContractConditionFeeResolver.class.getName());
  /**
   * Both the service and the user retriever are single static instances, shared by every call of
   * this resolver.
   */
  private static final EnergyContractConditionFeeService SERVICE = new EnergyContractConditionFeeService();
  private static final UserRetriever USER_RETRIEVER = new UserRetriever();

  @Override
  public DataFetcherResult<CreateEnergyContractConditionFee.Output> get(DataFetchingEnvironment env) throws Exception {

    // The argument is read before the try, so a missing or unreadable input escapes get as an
    // exception instead of becoming one of the errors below.
    final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateEnergyContractConditionFee.Input.class);

    final var builder = DataFetcherResult.<CreateEnergyContractConditionFee.Output>newResult();
    final var data = new CreateEnergyContractConditionFee.Output();

    try {
      // A request with no current user is treated as a permission failure: the SecurityException
      // thrown here lands in the first catch and yields PermissionDeniedGraphQLError.
      final User currentUser = USER_RETRIEVER.getCurrent().orElseThrow(() -> new SecurityException("Permission denied."));

      final IPersistedEnergyContractConditionFee created =
              SERVICE.create(
                      CreateEnergyContractConditionFeeInput.builder()
                              .energyContractConditionId(input.energyContractConditionId)
                              .name(input.name)
                              .price(input.price)
                              .referencePeriod(input.referencePeriod)
                              .createdByUserId(currentUser.id())
                              .build()
              );

      data.energyContractConditionFee = EnergyContractConditionFeeBuilder.buildFromPersisted(created);

    } catch (SecurityException ex) {
      // Any SecurityException, whether from the user lookup or from the calls below it, is logged
      // as a warning and reported with the generic permission error, without its message.
      LOGGER.log(Level.WARNING, "Permission denied to create EnergyContractConditionFee", ex);
      builder.error(new PermissionDeniedGraphQLError());
    } catch (Exception ex) {
      // Every other failure is logged as severe, and its message is passed to the client through
      // CustomGraphQLError.
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      builder.error(new CustomGraphQLError(ex.getMessage()));
    }

    // Data is attached on both paths, so after an error the client still gets an Output whose
    // energyContractConditionFee is null.
    builder.data(data);
    return builder.build();

  }

}
