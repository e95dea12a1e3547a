/*
 * Resolves boolean metadata definitions for GraphQL in two places. The outer fetcher serves list
 * fields: for the root query or a delete output, it reads every stored definition, converts each
 * through the shared helper and lets the helper apply the query arguments. The nested Single
 * fetcher resolves the one definition that an assignment references. Any other parent type raises
 * UnsupportedSourceException in both fetchers.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.delete.DeleteCustomMetadataDefinitionOfTypeBooleanOutput;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.ICustomMetadataDefinitionOfTypeBooleanDao;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomMetadataDefinitionOfTypeBooleanResolver implements
    DataFetcher<List<CustomMetadataDefinitionOfTypeBoolean>>
{
  private static final CustomMetadataDefinitionOfTypeBooleanHelper HELPER = new CustomMetadataDefinitionOfTypeBooleanHelper();

  public static class Single implements
      DataFetcher<CustomMetadataDefinitionOfTypeBoolean>
  {
    @Override
    public CustomMetadataDefinitionOfTypeBoolean get(
        DataFetchingEnvironment env) throws Exception
    {
      final Object source = env.getSource();
      final ICustomMetadataDefinitionOfTypeBooleanDao dao = DaoHelper
          .getDao(ICustomMetadataDefinitionOfTypeBooleanDao.class);

      // The assignment's definition id is looked up; if no stored definition has it,
      // MissingPersistedReferenceException names both the assignment id and the missing definition
      // id.
      if (source instanceof CustomMetadataDefinitionOfTypeBooleanAssignment)
      {
        final String definitionAssignmentId = ((CustomMetadataDefinitionOfTypeBooleanAssignment) source)
            .id();
        final String definitionId = ((CustomMetadataDefinitionOfTypeBooleanAssignment) source)
            .customMetadataDefinitionOfTypeBooleanId();
        return dao
            .readEntry(definitionId).map(entity -> HELPER.buildFromPersisted(entity))
            .orElseThrow(() -> new MissingPersistedReferenceException(
                definitionAssignmentId, definitionId));
      }
      else
      {
        throw new UnsupportedSourceException(env);
      }
    }
  }

  @SuppressWarnings("OptionalGetWithoutIsPresent")
  @Override
  public List<CustomMetadataDefinitionOfTypeBoolean> get(
      final DataFetchingEnvironment env) throws Exception
  {
    // Query arguments are read before the source check, so they are parsed even when the parent
    // type is then rejected.
    final IDefaultQueryArgs<ECustomMetadataDefinitionOfTypeBooleanOrderBy, ICustomMetadataDefinitionOfTypeBooleanFilter> defaultArgs = ArgumentHelper
        .getDefaultQueryArguments(env,
            ICustomMetadataDefinitionOfTypeBooleanFilter.class);
    final Object source = env.getSource();
    final ICustomMetadataDefinitionOfTypeBooleanDao dao = DaoHelper
        .getDao(ICustomMetadataDefinitionOfTypeBooleanDao.class);

    final List<CustomMetadataDefinitionOfTypeBoolean> ret;
    // A delete output parent gets the same list as the root query: all stored definitions after
    // the query arguments are applied, with nothing taken from the deleted entry.
    if (EnvironmentHelper.isParentTypeRootQuery(env)
        || source instanceof DeleteCustomMetadataDefinitionOfTypeBooleanOutput)
    {
      // Every definition is read and converted first, and the query arguments are then applied to
      // that in-memory list.
      ret = HELPER
          .reduceListByDefaultArgsToConcreteList(
              dao.readAllEntries().stream()
                  .map(entity -> HELPER.buildFromPersisted(entity))
                  .collect(Collectors.toList()),
              defaultArgs);
    }
    else
    {
      throw new UnsupportedSourceException(env);
    }
    return ret;
  }
}
