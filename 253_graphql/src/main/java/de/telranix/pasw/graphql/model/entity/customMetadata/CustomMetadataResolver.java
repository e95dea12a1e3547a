/*
 * Resolves the metadata field of a custom metadata assignment by reloading the referenced metadata
 * from its store. Only the Single fetcher does work, and only when the parent is a boolean
 * metadata assignment. The list fetcher and every other parent type raise
 * UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;

public class CustomMetadataResolver implements DataFetcher<List<ICustomMetadata>>
{
    private static final CustomBooleanMetadataHelper BOOLEAN_METADATA_HELPER = new CustomBooleanMetadataHelper();

    public static class Single implements DataFetcher<ICustomMetadata>
    {
        public Single() {}

        @Override
        public ICustomMetadata get(DataFetchingEnvironment env) throws Exception
        {
            final Object source = env.getSource();

            if (source instanceof CustomBooleanMetadataAssignment)
            {
                // The metadata id comes from the assignment's own metadata object and is used as
                // the key for reading the full persisted record.
                final var dao = DaoHelper.getDao(ICustomBooleanMetadataDao.class);
                final String assignmentId = ((ICustomMetadataAssignment)source).id();
                final String metadataId = ((ICustomMetadataAssignment)source).metadata().id();

                // A missing record raises MissingPersistedReferenceException, carrying both the
                // assignment id and the unresolved metadata id, instead of returning null for a
                // non-null field.
                return dao.readEntry(metadataId)
                        .map(entity->BOOLEAN_METADATA_HELPER.buildFromPersisted(entity))
                        .orElseThrow(() -> new MissingPersistedReferenceException(assignmentId, metadataId));
            }

            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public List<ICustomMetadata> get(DataFetchingEnvironment env) throws Exception
    {
        throw new UnsupportedSourceException(env);
    }
}
