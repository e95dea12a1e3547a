package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadataHelper;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.ICustomDateMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;
import de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.PersistedCustomDateMetadata;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpdateCustomDateMetadataResolver implements DataFetcher<DataFetcherResult<UpdateCustomDateMetadata.Output>> {

  /**
   * A single helper is shared by all calls, so it must not hold per-request state.
   */
  private static final CustomDateMetadataHelper HELPER = new CustomDateMetadataHelper();

  /**
   * Returns a not-found error for an unknown id. Otherwise it writes the merged entry and returns
   * it.
   */
  @Override
  public DataFetcherResult<UpdateCustomDateMetadata.Output> get(final DataFetchingEnvironment env) throws Exception {
    // Read the input argument.
    final UpdateCustomDateMetadata.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateCustomDateMetadata.Input.class);

    // Get suitable DAO Instance.
    final ICustomDateMetadataDao dao = DaoHelper.getDao(ICustomDateMetadataDao.class);

    // Go retrieve the persisted entity, whose id matches the input id.
    final Optional<IPersistedCustomDateMetadata> entity = dao.readEntry(input.id);

    // Return an error response if no entity with a matching id could be found.
    if (!entity.isPresent()) {
      // Nothing is written when the id does not exist.
      return DataFetcherResult.<UpdateCustomDateMetadata.Output>newResult()
                              .error(new EntityNotFoundGraphQLError(input.id))
                              .build();
    }

    // Get the original entity from the Optional.
    final IPersistedCustomDateMetadata original = entity.get();

    // Build the new persisted entity via the builder pattern.
    final IPersistedCustomDateMetadata updated = PersistedCustomDateMetadata.builder()
                                                                            .from(original)
                                                                            .name(input.patch.name.orElse(original.name()))

                                                                            .build();
    // Update the entity via the DAO.
    dao.updateEntry(updated);

    // Build the final output data instance.
    final UpdateCustomDateMetadata.Output output = new UpdateCustomDateMetadata.Output();
    // The output reflects the merged object as passed to updateEntry. It is not re-read from the
    // DAO.
    output.customDateMetadata = HELPER.buildFromPersisted(updated);

    return DataFetcherResult.<UpdateCustomDateMetadata.Output>newResult().data(output).build();
  }
}
