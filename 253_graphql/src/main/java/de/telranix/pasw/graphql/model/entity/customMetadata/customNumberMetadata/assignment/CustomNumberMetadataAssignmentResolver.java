/*
 * Resolves lists of custom number metadata assignments for GraphQL, choosing which records to read
 * from the field's parent object. For the root query and the delete mutation's output it reads all
 * records. Under a metadata it reads the records whose metadataId matches, and under a device the
 * records whose assigneeId matches. Each record is converted by the shared helper, and the list is
 * passed with the parsed query arguments to reduceListByDefaultArgs.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.delete.DeleteCustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.ICustomNumberMetadataAssignmentDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomNumberMetadataAssignmentResolver implements DataFetcher<List<CustomNumberMetadataAssignment>> {

    private static final CustomNumberMetadataAssignmentHelper HELPER = new CustomNumberMetadataAssignmentHelper();

    /**
     * Fetcher for a single assignment; its get throws UnsupportedSourceException for every
     * environment.
     */
    public static class Single implements DataFetcher<CustomNumberMetadataAssignment> {

        @Override
        public CustomNumberMetadataAssignment get(final DataFetchingEnvironment env) throws Exception {
            throw new UnsupportedSourceException(env);
        }

    }

    @Override
    public List<CustomNumberMetadataAssignment> get(final DataFetchingEnvironment env) throws Exception {
        final IDefaultQueryArgs<ECustomNumberMetadataAssignmentOrderBy, CustomNumberMetadataAssignmentFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, CustomNumberMetadataAssignmentFilter.class);
        final Object source = env.getSource();
        final ICustomNumberMetadataAssignmentDao dao = DaoHelper.getDao(ICustomNumberMetadataAssignmentDao.class);
        // A delete mutation output is handled like the root query: all stored entries are read,
        // not a subset tied to the output.
        if(EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteCustomNumberMetadataAssignment.Output) {
            return HELPER.reduceListByDefaultArgs(dao.readAllEntries().stream().map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()), defaultArgs);
        } else if(source instanceof CustomNumberMetadata) {
            final String metadataId = ((CustomNumberMetadata) source).id();
            return HELPER.reduceListByDefaultArgs(dao.readEntriesWhereColumnIs("metadataId", metadataId).stream().map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()), defaultArgs);
        } else if(source instanceof Device) {
            final String deviceId = ((Device) source).id;
            // Device assignments are matched by the device id in the assigneeId column.
            return HELPER.reduceListByDefaultArgs(dao.readEntriesWhereColumnIs("assigneeId", deviceId).stream().map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()), defaultArgs);
        } else {
            // Any other parent type is rejected with UnsupportedSourceException.
            throw new UnsupportedSourceException(env);
        }
    }

}
