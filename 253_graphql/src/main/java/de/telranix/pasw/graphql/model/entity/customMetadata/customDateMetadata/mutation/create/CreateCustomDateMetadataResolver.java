/*
 * Resolves the create mutation. It reads the required input argument, builds a persisted custom
 * date metadata entry from its name, and stores it through the DAO obtained from DaoHelper. It
 * then returns the same entry, converted by the shared helper, as the mutation output. The output
 * is built only after createEntry returns, so an exception from the DAO leaves get without
 * returning any data.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadataHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.ICustomDateMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.PersistedCustomDateMetadata;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class CreateCustomDateMetadataResolver implements DataFetcher<DataFetcherResult<CreateCustomDateMetadata.Output>> {

  private static final CustomDateMetadataHelper HELPER = new CustomDateMetadataHelper();

  @Override
  public DataFetcherResult<CreateCustomDateMetadata.Output> get(final DataFetchingEnvironment env) throws Exception {
    final CreateCustomDateMetadata.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateCustomDateMetadata.Input.class);

    final ICustomDateMetadataDao dao = DaoHelper.getDao(ICustomDateMetadataDao.class);

    // Only the name is set here; every other property is left to the builder.
    final IPersistedCustomDateMetadata entry = PersistedCustomDateMetadata.builder().name(input.name).build();

    dao.createEntry(entry);

    final CreateCustomDateMetadata.Output output = new CreateCustomDateMetadata.Output();
    // Converts the local entry object instead of reading the stored entry back from the DAO.
    output.customDateMetadata = HELPER.buildFromPersisted(entry);

    return DataFetcherResult.<CreateCustomDateMetadata.Output>newResult().data(output).build();
  }
}
