/*
 * Supplies custom number metadata to the schema. The outer fetcher answers the root query and the
 * list field of a delete mutation's output. It converts every entity from the service through the
 * helper, then lets the helper apply the limit, offset, orderBy and filter arguments. The nested
 * Single fetcher resolves the metadata that an assignment points to. Both fetchers share the
 * static helper and service, and both reject any other parent with UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.delete.DeleteCustomNumberMetadata;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.customMetadata.customNumberMetadata.CustomNumberMetadataService;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Represents the CustomNumberMetadata query in the schema.
 */
public class CustomNumberMetadataResolver implements DataFetcher<List<CustomNumberMetadata>> {

  private static final CustomNumberMetadataHelper HELPER = new CustomNumberMetadataHelper();
  private static final CustomNumberMetadataService SERVICE = new CustomNumberMetadataService();

  /**
   * {@link DataFetcher} instance for single entities only. To be used for properties.
   */
  public static class Single implements DataFetcher<CustomNumberMetadata> {
    @Override
    public CustomNumberMetadata get(final DataFetchingEnvironment env) throws Exception {
      final Object source = env.getSource();

      // An assignment stores only the id of its metadata, so the entity is looked up by that id.
      if (source instanceof CustomNumberMetadataAssignment) {
        final String id = ((CustomNumberMetadataAssignment) source).id;
        final String metadataId = ((CustomNumberMetadataAssignment) source).metadataId;

        // A metadataId with no stored entity fails with an exception naming both the assignment id
        // and the missing metadata id, instead of resolving to null.
        return SERVICE.getById(metadataId)
                      .map(entity -> HELPER.buildFromPersisted(entity))
                      .orElseThrow(() -> new MissingPersistedReferenceException(id, metadataId));
      }

      throw new UnsupportedSourceException(env);
    }
  }

  @Override
  public List<CustomNumberMetadata> get(final DataFetchingEnvironment env) throws Exception {
    // Read the default arguments from the environment.
    final IDefaultQueryArgs<ECustomNumberMetadataOrderBy, CustomNumberMetadataFilter> defaultArgs =
      ArgumentHelper.getDefaultQueryArguments(env, CustomNumberMetadataFilter.class);

    final Object source = env.getSource();

    // Handle all entities, if the parent is the root query or a delete output.
    if (EnvironmentHelper.isParentTypeRootQuery(env) || (source instanceof DeleteCustomNumberMetadata.Output)) {
      // The helper reduces the fully converted list by the default arguments, so every stored
      // entity is read and converted on each call.
      return HELPER.reduceListByDefaultArgs(
        SERVICE.getAll().stream()
               .map(entity -> HELPER.buildFromPersisted(entity))
               .collect(Collectors.toList()),

        defaultArgs
      );
    }

    // Throw an error for any other case.
    throw new UnsupportedSourceException(env);
  }
}
