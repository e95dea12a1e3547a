/*
 * Fetches device assignments as GraphQL data. The list fetcher picks a service query by the parent
 * of the field: root query and delete-mutation output load all assignments, an EnergyContract
 * loads its assignments, and a Device loads its own; the reducer then applies filtering and the
 * other default query arguments. The nested OptionalSingle fetcher returns at most one assignment,
 * by id argument at root, by valueId under a Device, or by the optional id held in a historical
 * measurement result. In both fetchers a SecurityException becomes a permission-denied error, and
 * any other Exception becomes an error carrying its message.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.delete.DeleteEnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.HistoricalMeasurementValueResult;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnergyContractDeviceAssignmentResolver implements DataFetcher<DataFetcherResult<List<EnergyContractDeviceAssignment>>> {
    private static final Logger LOGGER = Logger.getLogger(EnergyContractDeviceAssignmentResolver.class.getName());

    /**
     * Shared static instances used by both the list fetcher and OptionalSingle.
     */
    private static final EnergyContractDeviceAssignmentReducer REDUCER = new EnergyContractDeviceAssignmentReducer();
    private static final EnergyContractDeviceAssignmentService SERVICE = new EnergyContractDeviceAssignmentService();

    /**
     * Single-assignment fetcher whose data is an Optional, so a missing assignment gives empty
     * data instead of an error.
     */
    public static class OptionalSingle implements DataFetcher<DataFetcherResult<Optional<EnergyContractDeviceAssignment>>> {
        @Override
        public DataFetcherResult<Optional<EnergyContractDeviceAssignment>> get(DataFetchingEnvironment env) throws Exception {
            final var result = DataFetcherResult.<Optional<EnergyContractDeviceAssignment>>newResult();

            try {
                final Object source = env.getSource();
                final Optional<EnergyContractDeviceAssignment> output;

                // The root check comes before the source checks, so at root the required "id"
                // argument is always used.
                if (EnvironmentHelper.isParentTypeRootQuery(env)) {
                    // AssertionError is an Error, not an Exception, so neither catch below handles
                    // it and it is thrown out of get.
                    final String id = ArgumentHelper.getArgumentFromInput(env, "id", String.class)
                            .orElseThrow(() -> new AssertionError("id must be present."));
                    output = SERVICE.getById(id)
                            .map(EnergyContractDeviceAssignmentBuilder::buildFromPersisted);
                } else if (source instanceof Device device) {
                    // Only the field "energyContractAssignmentForValueId" is handled under a
                    // Device. Any other field using this fetcher there raises
                    // UnsupportedSourceException, which is reported as an error.
                    output = switch (env.getFieldDefinition().getName()) {
                        case "energyContractAssignmentForValueId" -> {
                            final String valueId = ArgumentHelper.getArgumentFromInput(env, "valueId", String.class)
                                    .orElseThrow(() -> new AssertionError("valueId must be present."));
                            yield SERVICE.getByDeviceIdAndValueId(device.id, valueId)
                                    .map(EnergyContractDeviceAssignmentBuilder::buildFromPersisted);
                        }
                        default -> throw new UnsupportedSourceException(env);
                    };
                } else if (source instanceof HistoricalMeasurementValueResult measurementResult) {
                    output = switch (env.getFieldDefinition().getName()) {
                        // flatMap skips the service call when the result holds no assignment id;
                        // an unknown id also gives an empty Optional.
                        case "energyContractDeviceAssignment" -> measurementResult.energyContractDeviceAssignmentId.flatMap(SERVICE::getById)
                                .map(EnergyContractDeviceAssignmentBuilder::buildFromPersisted);
                        default -> throw new UnsupportedSourceException(env);
                    };
                } else {
                    throw new UnsupportedSourceException(env);
                }
                // Set only after a branch succeeds, so an error result carries no data.
                result.data(output);
            } catch (SecurityException ex) {
                LOGGER.log(Level.WARNING, "Permission denied to get optional EnergyContractDeviceAssignment", ex);
                result.error(new PermissionDeniedGraphQLError());

            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                result.error(new CustomGraphQLError(ex.getMessage()));
            }

            return result.build();

        }
    }

    @Override
    public DataFetcherResult<List<EnergyContractDeviceAssignment>> get(DataFetchingEnvironment env) throws Exception {
        final var result = DataFetcherResult.<List<EnergyContractDeviceAssignment>>newResult();

        try {
            // Parsed inside the try block, so invalid filter or ordering arguments are reported as
            // GraphQL errors.
            final IDefaultQueryArgs<EEnergyContractDeviceAssignmentOrderBy, EnergyContractDeviceAssignmentFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, EnergyContractDeviceAssignmentFilter.class);
            final Object source = env.getSource();
            final Collection<IPersistedEnergyContractDeviceAssignment> assignmentList;

            // A delete mutation's output is treated like the root query and returns all
            // assignments before reduction.
            if (EnvironmentHelper.isParentTypeRootQuery(env)
                    || source instanceof DeleteEnergyContractDeviceAssignment.Output) {
                assignmentList = SERVICE.getAll();
            } else if (source instanceof EnergyContract energyContract) {
                assignmentList = SERVICE.getAllByEnergyContractId(energyContract.id);
            } else if (source instanceof Device device) {
                assignmentList = SERVICE.getAllByDeviceId(device.id);
            } else {
                throw new UnsupportedSourceException(env);
            }

            // Filtering and ordering happen in memory, after the service has returned the full
            // candidate collection.
            result.data(REDUCER.getReducedList(defaultArgs, assignmentList));
        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to get EnergyContractDeviceAssignment", ex);
            result.error(new PermissionDeniedGraphQLError());

        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            result.error(new CustomGraphQLError(ex.getMessage()));
        }

        return result.build();

    }
}
