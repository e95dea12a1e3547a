/*
 * Serves energy contracts to GraphQL. The outer fetcher returns a list reduced by the default
 * query arguments, Single resolves the contract that a device assignment or condition references,
 * and OptionalSingle looks one up by the id argument of a root query. All three read through the
 * shared static EnergyContractService and choose their lookup from the parent source. Inside their
 * try blocks, a SecurityException becomes a permission-denied error and any other Exception
 * becomes a CustomGraphQLError that carries its message, so these failures reach the client as
 * errors instead of thrown exceptions.
 */
package de.telranix.pasw.graphql.model.entity.energyContract;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.mutation.delete.DeleteEnergyContract;
import de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial.AuxiliaryMaterial;
import de.telranix.pasw.graphql.model.entity.medium.energySource.EnergySource;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnergyContractResolver implements DataFetcher<
    DataFetcherResult<List<EnergyContract>>> {

  private static final Logger LOGGER = Logger.getLogger(
      EnergyContractResolver.class.getName());

  /**
   * Shared by every fetcher instance and every request; it is created once, when the class is
   * loaded.
   */
  private static final EnergyContractService SERVICE = new EnergyContractService();

  private static final EnergyContractReducer REDUCER = new EnergyContractReducer();

  public static class Single
      implements DataFetcher<DataFetcherResult<EnergyContract>> {

    /**
     * A missing contract becomes an IllegalStateException, because the field is declared non-null,
     * and get reports it as a CustomGraphQLError.
     */
    private static EnergyContract getByIdOrThrow(final String energyContractId) {
      return EnergyContractBuilder.buildFromPersisted(SERVICE.getById(
              energyContractId)
          .orElseThrow(() -> new IllegalStateException(
              "Unable to find referenced non-nullable energyContract " + energyContractId
                  + ".")));
    }

    @Override
    public DataFetcherResult<EnergyContract> get(DataFetchingEnvironment env)
        throws Exception {
      final var builder = DataFetcherResult.<EnergyContract>newResult();
      try {
        final var source = env.getSource();
        if (source instanceof final EnergyContractDeviceAssignment assignment) {
          return builder.data(getByIdOrThrow(assignment.energyContractId))
              .build();
        } else if (source instanceof final EnergyContractCondition condition) {
          return builder.data(getByIdOrThrow(condition.energyContractId))
              .build();
        }
        // Any other parent type is rejected, and the generic catch turns that into a
        // CustomGraphQLError.
        throw new UnsupportedSourceException(env);
      } catch (final SecurityException e) {
        // SecurityException is caught before Exception because it is a subclass and Java rejects
        // the reverse order; this branch logs at WARNING rather than SEVERE and passes no
        // exception message to the error.
        LOGGER.log(Level.WARNING, "Permission denied to get EnergyContract", e);
        return builder.error(new PermissionDeniedGraphQLError())
            .build();
      } catch (final Exception ex) {
        LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
        return builder.error(new CustomGraphQLError(ex.getMessage()))
            .build();
      }
    }
  }

  public static class OptionalSingle
      implements DataFetcher<DataFetcherResult<Optional<EnergyContract>>> {

    @Override
    public DataFetcherResult<Optional<EnergyContract>> get(
        final DataFetchingEnvironment env) throws Exception {
      final var builder =
          DataFetcherResult.<Optional<EnergyContract>>newResult();
      try {
        // Valid only as a root query field; under any other parent the call yields an
        // UnsupportedSourceException error.
        if (!EnvironmentHelper.isParentTypeRootQuery(env)) {
          throw new UnsupportedSourceException(env);
        }
        // AssertionError is an Error, not an Exception, so neither catch handles it and it
        // propagates out of get.
        final var id = ArgumentHelper.getArgumentFromInput(env, "id", String.class)
            .orElseThrow(() -> new AssertionError("id must be present."));

        // Unlike Single, an unknown id gives empty data rather than an error.
        return builder.data(SERVICE.getById(id)
                .map(EnergyContractBuilder::buildFromPersisted))
            .build();
      } catch (final SecurityException e) {
        LOGGER.log(Level.WARNING, "Permission denied to get optional EnergyContract",
            e);
        return builder.error(new PermissionDeniedGraphQLError())
            .build();
      } catch (final Exception ex) {
        LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
        return builder.error(new CustomGraphQLError(ex.getMessage()))
            .build();
      }
    }
  }

  @Override
  public DataFetcherResult<List<EnergyContract>> get(
      DataFetchingEnvironment env) throws Exception {
    // Parsed before the try block, so a failure here is thrown from get instead of becoming a
    // GraphQL error.
    final IDefaultQueryArgs<EEnergyContractOrderBy, EnergyContractFilter> defaultArgs =
        ArgumentHelper.getDefaultQueryArguments(env, EnergyContractFilter.class);
    final Object source = env.getSource();
    final DataFetcherResult.Builder<List<EnergyContract>> builder = DataFetcherResult.newResult();

    try {
      // Root queries and the payload of DeleteEnergyContract both receive all contracts, reduced
      // by the same default arguments.
      if (EnvironmentHelper.isParentTypeRootQuery(env)
          || source instanceof DeleteEnergyContract.Output) {
        return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAll()))
            .build();
      } else if (source instanceof final EnergySource energySource) {
        // Under an energy source, only contracts whose medium id equals the source's id are
        // fetched; the auxiliary material branch below does the same with its own id.
        return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAllWithMediumId(
                energySource.id)))
            .build();
      } else if (source instanceof final AuxiliaryMaterial auxiliaryMaterial) {
        return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAllWithMediumId(
                auxiliaryMaterial.id)))
            .build();
      } else {
        throw new UnsupportedSourceException(env);
      }
    } catch (final SecurityException e) {
      LOGGER.log(Level.WARNING, "Permission denied to get EnergyContracts", e);
      return builder.error(new PermissionDeniedGraphQLError())
          .build();
    } catch (final Exception ex) {
      // The exception message is logged and is also sent to the client as the error text.
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      return builder.error(new CustomGraphQLError(ex.getMessage()))
          .build();
    }
  }
}
