/*
 * Resolves the create-metadata mutation. It reads the Input argument, builds a persisted metadata
 * entry from the given name, and stores it with the metadata DAO's createEntry. It then returns
 * the entry, converted by the shared helper, inside a result that carries data and no error.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadataHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.ICustomStringMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.PersistedCustomStringMetadata;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class CreateCustomStringMetadataResolver
    implements DataFetcher<DataFetcherResult<CreateCustomStringMetadata.Output>> {

    /**
     * Static, so a single helper instance serves all calls.
     */
    private static final CustomStringMetadataHelper HELPER = new CustomStringMetadataHelper();


    @Override
    public DataFetcherResult<CreateCustomStringMetadata.Output> get(DataFetchingEnvironment env) throws Exception {
        CreateCustomStringMetadata.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateCustomStringMetadata.Input.class);

        ICustomStringMetadataDao dao = DaoHelper.getDao(ICustomStringMetadataDao.class);

        // Only name is set on the builder, since the input has no other field to copy.
        IPersistedCustomStringMetadata entry = PersistedCustomStringMetadata.builder()
                                                                            .name(input.name)
                                                                            .build();

        dao.createEntry(entry);

        CreateCustomStringMetadata.Output output = new CreateCustomStringMetadata.Output();
        // Converted from the same entry object passed to createEntry, so the output reflects what
        // was built here rather than a read-back from the DAO.
        output.customStringMetadata = HELPER.buildFromPersisted(entry);

        return DataFetcherResult.<CreateCustomStringMetadata.Output>newResult()
                                .data(output)
                                .build();
    }
}
