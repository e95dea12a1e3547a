/*
 * Resolves lists of custom metadata assignments for GraphQL from the boolean assignment store. At
 * the query root it returns each stored boolean assignment whose assignee exists. Under a Device
 * it returns the assignments whose assignee is that device. Both paths convert persisted records
 * with the boolean assignment helper and then hand the list to the shared helper, which applies
 * the default query arguments parsed at the start.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentHelper;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.customMetadata.CustomMetadataService;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CustomMetadataAssignmentResolver implements DataFetcher<List<ICustomMetadataAssignment>>
{
    /**
     * Helpers built once and shared by every call of every resolver instance.
     */
    private static final CustomMetadataAssignmentHelper HELPER = new CustomMetadataAssignmentHelper();
    private static final CustomBooleanMetadataAssignmentHelper BOOLEAN_ASSIGNMENT_HELPER = new CustomBooleanMetadataAssignmentHelper();

    public static class Single implements DataFetcher<ICustomMetadataAssignment>
    {
        public Single() {}

        @Override
        public ICustomMetadataAssignment get(DataFetchingEnvironment env) throws Exception
        {
            // A single assignment cannot be fetched through this resolver; every call fails with
            // UnsupportedSourceException.
            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public List<ICustomMetadataAssignment> get(DataFetchingEnvironment env) throws Exception
    {
        // Parsed before branching, so both branches apply the same filter, ordering and other
        // default arguments, with the filter read as CustomMetadataAssignmentFilter.
        final var defaultArgs = ArgumentHelper.<ECustomMetadataAssignmentOrderBy, CustomMetadataAssignmentFilter>getDefaultQueryArguments(env, CustomMetadataAssignmentFilter.class);
        final Object source = env.getSource();

        final var booleanAssignmentDao = DaoHelper.getDao(ICustomBooleanMetadataAssignmentDao.class);

        if (EnvironmentHelper.isParentTypeRootQuery(env))
        {
            // The assignee check receives the execution id, and records whose assignee is missing
            // are dropped before conversion. Concatenating the empty stream adds no elements, so
            // the list holds only boolean assignments.
            List<ICustomMetadataAssignment> all = Stream.concat(booleanAssignmentDao.readAllEntries().stream()
                    .filter(it -> CustomMetadataService.isAssigneeExisting(env.getExecutionId().toString(), it.assigneeId(), it.assigneeType()))
                    .map(it -> BOOLEAN_ASSIGNMENT_HELPER.buildFromPersisted(it    )),
                    Collections.<ICustomMetadataAssignment>emptyList().stream())
                    .collect(Collectors.toList());

            return HELPER.reduceListByDefaultArgs(all, defaultArgs);
        }
        else if ( source instanceof Device )
        {
            final String deviceId = ((Device) source).id;
            // Selects records assigned to a device with exactly this id, compared
            // case-sensitively; unlike the root path, no existence check runs here.
            final Predicate<IPersistedCustomMetadataAssignment> predicate = it -> it.assigneeType() == ECustomMetadataAssigneeType.DEVICE && it.assigneeId().equals(deviceId);

            List<ICustomMetadataAssignment> allFromDevice = Stream.concat(booleanAssignmentDao.readAllEntries().stream()
                            .filter(predicate)
                            .map(it -> BOOLEAN_ASSIGNMENT_HELPER.buildFromPersisted(it)),
                    Collections.<ICustomMetadataAssignment>emptyList().stream())
            .collect(Collectors.toList());

            return HELPER.reduceListByDefaultArgs(allFromDevice, defaultArgs);
        } 
        else
        {
            // Any other parent type is rejected.
            throw new UnsupportedSourceException(env);
        }
    }
}
