/*
 * Fetches custom date metadata for GraphQL. The list fetcher answers only at the root query or
 * under a delete mutation's output. It loads every entry from CustomDateMetadataService, converts
 * each with CustomDateMetadataHelper and reduces the list by the limit, offset, orderBy and filter
 * arguments. The nested Single fetcher resolves the metadata an assignment points to. Both
 * fetchers throw UnsupportedSourceException for any other parent.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.delete.DeleteCustomDateMetadata;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.customMetadata.customDateMetadata.CustomDateMetadataService;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomDateMetadataResolver
implements DataFetcher<List<CustomDateMetadata>>
{
    private static final CustomDateMetadataHelper HELPER = new CustomDateMetadataHelper();

    private static final CustomDateMetadataService SERVICE = new CustomDateMetadataService();

    /**
     * Used where an assignment links to its metadata; the source must be a
     * CustomDateMetadataAssignment.
     */
    public static class Single implements DataFetcher<CustomDateMetadata>
    {
        @Override
        public CustomDateMetadata get(final DataFetchingEnvironment env) throws Exception
        {
            final var source = env.getSource();
            if(source instanceof CustomDateMetadataAssignment)
            {
                // The assignment's own id is used only to build the exception, together with
                // metadataId, when the referenced entry is missing.
                final var id = ((CustomDateMetadataAssignment)source).id;
                final var metadataId = ((CustomDateMetadataAssignment)source).metadataId;

                return SERVICE.getById(metadataId)
                    .map(HELPER::buildFromPersisted)
                    .orElseThrow(
                        // metadataId is required, so a missing entry is an error
                        () -> new MissingPersistedReferenceException(id, metadataId)
                    );
            } else {
                throw new UnsupportedSourceException(env);
            }
        }
    }

    @Override
    public List<CustomDateMetadata> get(final DataFetchingEnvironment env) throws Exception
    {
        final IDefaultQueryArgs<
            ECustomDateMetadataOrderBy,
            CustomDateMetadataFilter
        > defaultArgs = ArgumentHelper.getDefaultQueryArguments(
            env,
            CustomDateMetadataFilter.class
        );

        final Object source = env.getSource();
        // Allowing DeleteCustomDateMetadata.Output lets a delete mutation return the remaining
        // entries in the same response.
        if(
            !EnvironmentHelper.isParentTypeRootQuery(env) &&
            !(source instanceof DeleteCustomDateMetadata.Output)
        )
            throw new UnsupportedSourceException(env);

        // Loads and converts every entry before filtering and paging, so the work grows with the
        // total count rather than with the requested page.
        return HELPER.reduceListByDefaultArgs(
            SERVICE.getAll()
                .stream()
                .map(HELPER::buildFromPersisted)
                .collect(Collectors.toList()),
            defaultArgs
        );
    }
}
