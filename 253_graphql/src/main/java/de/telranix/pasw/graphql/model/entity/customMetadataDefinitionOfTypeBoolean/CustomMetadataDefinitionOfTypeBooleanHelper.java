/*
 * Turns persisted boolean metadata definitions into GraphQL values and builds filter predicates
 * over them. buildFromPersisted copies id and label into an immutable value.
 * reduceListByDefaultArgsToConcreteList hands a list and the query arguments to the inherited
 * reduceListByDefaultArgs and casts the result back to the concrete type. getInputFilterPredicate
 * composes a predicate from a filter object and calls itself for nested AND and OR lists.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.IPersistedCustomMetadataDefinitionOfTypeBoolean;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class CustomMetadataDefinitionOfTypeBooleanHelper
    extends AbstractEntityHelperDeprecated<ICustomMetadataDefinitionOfTypeBoolean, ICustomMetadataDefinitionOfTypeBooleanFilter, ECustomMetadataDefinitionOfTypeBooleanOrderBy>
    implements IEntityHelperDeprecated<ICustomMetadataDefinitionOfTypeBoolean, ICustomMetadataDefinitionOfTypeBooleanFilter, ECustomMetadataDefinitionOfTypeBooleanOrderBy>
{
  public CustomMetadataDefinitionOfTypeBoolean buildFromPersisted(
      final IPersistedCustomMetadataDefinitionOfTypeBoolean persisted)
  {
    return CustomMetadataDefinitionOfTypeBoolean.builder().id(persisted.id())
        .label(persisted.label()).build();
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<CustomMetadataDefinitionOfTypeBoolean> reduceListByDefaultArgsToConcreteList(
      List<ICustomMetadataDefinitionOfTypeBoolean> input,
      IDefaultQueryArgs<ECustomMetadataDefinitionOfTypeBooleanOrderBy, ICustomMetadataDefinitionOfTypeBooleanFilter> defaultArgs)
  {
    // The cast expects each element to be a CustomMetadataDefinitionOfTypeBoolean, which is what
    // the resolver passes in; any other implementation of the interface would raise
    // ClassCastException here.
    return reduceListByDefaultArgs(input, defaultArgs).stream()
        .map(entry -> (CustomMetadataDefinitionOfTypeBoolean) entry).collect(Collectors.toList());
  }

  @Override
  public Predicate<ICustomMetadataDefinitionOfTypeBoolean> getInputFilterPredicate(
      ICustomMetadataDefinitionOfTypeBooleanFilter filter,
      Predicate<ICustomMetadataDefinitionOfTypeBoolean> predicate)
  {
    // Field conditions are ANDed onto the incoming predicate. aFilterWasApplied records whether
    // any were added, and that decides below whether the AND and OR lists combine with ret or
    // replace it.
    Predicate<ICustomMetadataDefinitionOfTypeBoolean> ret = predicate;
    Boolean aFilterWasApplied = false;

    if (filter.idIs().isPresent())
    {
      ret = ret.and(e -> e.id().equals(filter.idIs().get()));
      aFilterWasApplied = true;
    }

    if (filter.idIsIn().isPresent())
    {
      ret = ret
          .and(e -> filter.idIsIn().get().contains(e.id()));
      aFilterWasApplied = true;
    }

    if (filter.labelIs().isPresent())
    {
      ret = ret.and(e -> e.label().equals(filter.labelIs().get()));
      aFilterWasApplied = true;
    }

    // Label tests are case sensitive: labelStartsWith "Ac" matches "Active" but not "active".
    if (filter.labelContains().isPresent())
    {
      ret = ret.and(e -> e.label().contains(filter.labelContains().get()));
      aFilterWasApplied = true;
    }

    if (filter.labelStartsWith().isPresent())
    {
      ret = ret.and(e -> e.label().startsWith(filter.labelStartsWith().get()));
      aFilterWasApplied = true;
    }

    if (filter.labelEndsWith().isPresent())
    {
      ret = ret.and(e -> e.label().endsWith(filter.labelEndsWith().get()));
      aFilterWasApplied = true;
    }

    if (filter.AND().isPresent())
    {

      // Each nested filter starts from an always-true predicate, and the reduction starts from
      // true, so an empty AND list matches everything.
      Predicate<ICustomMetadataDefinitionOfTypeBoolean> andPredicate = filter
          .AND().get().stream()
          .map(andFilter -> getInputFilterPredicate(andFilter, e -> true))
          .reduce(e -> true, Predicate::and);
      if (aFilterWasApplied)
      {
        ret = ret.and(andPredicate);
      }
      else
      {
        ret = andPredicate;
      }
      aFilterWasApplied = true;
    }

    if (filter.OR().isPresent())
    {
      // The OR reduction starts from false, so an empty OR list matches nothing, while OR
      // [{labelIs "a"}, {labelIs "b"}] matches labels "a" or "b".
      Predicate<ICustomMetadataDefinitionOfTypeBoolean> orPredicate = filter
          .OR().get().stream()
          .map(orFilter -> getInputFilterPredicate(orFilter, e -> true))
          .reduce(e -> false, Predicate::or);

      // When earlier conditions are present, the OR list is ORed with them rather than ANDed:
      // labelIs "x" plus OR [{idIs "1"}] matches label "x" or id "1".
      if (aFilterWasApplied)
      {
        ret = ret.or(orPredicate);
      }
      else
      {
        ret = orPredicate;
      }
      aFilterWasApplied = true;
    }
    return ret;
  }

}
