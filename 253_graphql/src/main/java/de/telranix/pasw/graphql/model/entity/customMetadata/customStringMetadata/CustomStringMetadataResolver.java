/*
 * Fetches custom string metadata for GraphQL fields, choosing what to do by the parent object of
 * the field. The list fetcher serves root queries and the delete mutation's output. It loads all
 * entries from the service, converts them and reduces the list with the query's limit, offset,
 * order and filter arguments. The nested Single fetcher resolves the metadata that an assignment
 * refers to. Any other parent raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.delete.DeleteCustomStringMetadata;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.customMetadata.customStringMetadata.CustomStringMetadataService;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomStringMetadataResolver implements DataFetcher<List<CustomStringMetadata>> {

    /**
     * Both shared instances are used by the list fetcher and by Single.
     */
    private static final CustomStringMetadataHelper HELPER = new CustomStringMetadataHelper();
    private static final CustomStringMetadataService SERVICE = new CustomStringMetadataService();

    public static class Single implements DataFetcher<CustomStringMetadata> {
        @Override
        public CustomStringMetadata get(final DataFetchingEnvironment env) throws Exception {
            Object source = env.getSource();
            // Only an assignment parent is handled; its metadataId names the entry to load.
            if (source instanceof CustomStringMetadataAssignment) {
                String id = ((CustomStringMetadataAssignment) source).id;
                String metadataId = ((CustomStringMetadataAssignment) source).metadataId;
                // A missing entry throws MissingPersistedReferenceException with the assignment id
                // and the unmatched metadata id rather than returning null.
                return SERVICE.getById(metadataId)
                        .map(entity -> HELPER.buildFromPersisted(entity))
                        .orElseThrow(() -> new MissingPersistedReferenceException(id, metadataId));
            }
            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public List<CustomStringMetadata> get(DataFetchingEnvironment env) throws Exception {
        // Arguments are read before the source check, so they are parsed even when the parent is
        // then rejected.
        IDefaultQueryArgs<ECustomStringMetadataOrderBy, CustomStringMetadataFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(
                env,
                CustomStringMetadataFilter.class
        );

        Object source = env.getSource();

        // For a delete output, the list is loaded from the service when this field is resolved,
        // after the mutation has run.
        if (EnvironmentHelper.isParentTypeRootQuery(env)
                || source instanceof DeleteCustomStringMetadata.Output) {
            return HELPER.reduceListByDefaultArgs(
                    SERVICE
                            .getAll()
                            .stream()
                            .map(entity -> HELPER.buildFromPersisted(entity))
                            .collect(Collectors.toList()),
                    defaultArgs
            );
        }
        throw new UnsupportedSourceException(env);
    }
}
