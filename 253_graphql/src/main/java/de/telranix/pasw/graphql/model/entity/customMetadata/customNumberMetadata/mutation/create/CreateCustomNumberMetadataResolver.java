/*
 * Handles the create mutation for custom number metadata. It reads the input argument and builds a
 * persisted entry holding only the given name. It stores that entry through the DAO and converts
 * the same entry into the GraphQL entity for the output. The result never carries GraphQL errors,
 * so any failure on this path surfaces as a thrown exception.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadataHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.ICustomNumberMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.IPersistedCustomNumberMetadata;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.PersistedCustomNumberMetadata;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class CreateCustomNumberMetadataResolver implements DataFetcher<DataFetcherResult<CreateCustomNumberMetadata.Output>> {

    /**
     * Shared by every call of this resolver and used here only to convert the persisted entry into
     * the GraphQL type.
     */
    private static final CustomNumberMetadataHelper HELPER = new CustomNumberMetadataHelper();

    @Override
    public DataFetcherResult<CreateCustomNumberMetadata.Output> get(DataFetchingEnvironment env) throws Exception {
        CreateCustomNumberMetadata.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
                env,
                "input",
                CreateCustomNumberMetadata.Input.class
        );

        ICustomNumberMetadataDao dao = DaoHelper.getDao(ICustomNumberMetadataDao.class);
        // Only the name is set from the input, and nothing else in the entry comes from the
        // client.
        IPersistedCustomNumberMetadata entry = PersistedCustomNumberMetadata.builder()
                .name(input.name)
                .build();

        // The output is built from the same entry object passed to createEntry, so it shows what
        // was handed to the DAO rather than a fresh read.
        dao.createEntry(entry);

        CreateCustomNumberMetadata.Output output = new CreateCustomNumberMetadata.Output();
        output.customNumberMetadata = HELPER.buildFromPersisted(entry);
        return DataFetcherResult.<CreateCustomNumberMetadata.Output>newResult()
                .data(output)
                .build();
    }
}
