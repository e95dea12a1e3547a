package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.IPersistedCustomNumberMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Represents a helper class for the CustomNumberMetadata domain entity.
 */
public class CustomNumberMetadataHelper extends AbstractEntityHelper<CustomNumberMetadata, CustomNumberMetadataFilter, ECustomNumberMetadataOrderBy>
  implements IEntityHelper<CustomNumberMetadata, CustomNumberMetadataFilter, ECustomNumberMetadataOrderBy> {

  /**
   * Build an instance from an {@link IPersistedCustomNumberMetadata}.
   *
   * @param persisted - The persisted entity that should be used for the building.
   * @return A domain entity built from the persisted input.
   */
  public CustomNumberMetadata buildFromPersisted(final IPersistedCustomNumberMetadata persisted) {
    final CustomNumberMetadata entity = new CustomNumberMetadata();

    entity.id = persisted.id();
    entity.name = persisted.name();

    return entity;
  }

  /**
   * Each set criterion adds one check. If no criterion is set, the list is empty.
   */
  private List<Function<CustomNumberMetadata, Boolean>> getFilterFunctions(final CustomNumberMetadataFilter filter) {
    final List<Function<CustomNumberMetadata, Boolean>> ret = new ArrayList<>();

    filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

    filter.nameIs.ifPresent(f -> ret.add(e -> e.name.equals(f)));
    filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));

    return ret;
  }

  /**
   * Example: nameIs "a" with OR [idIs "1"] matches name "a" or id "1", because OR is combined by
   * "or" with the field checks. An empty AND list matches everything. An empty OR list matches
   * nothing.
   */
  @Override
  public Predicate<CustomNumberMetadata> getInputFilterPredicate(
      final CustomNumberMetadataFilter filter, final Predicate<CustomNumberMetadata> predicate
  ) {
    final var funcs = getFilterFunctions(filter);

    // "declare" that there is no filter applied, if the funcs are empty
    Boolean isFilterApplied = !funcs.isEmpty();

    // apply all values
    var ret = predicate.and(
      funcs.stream().map(f -> (Predicate<CustomNumberMetadata>) e -> f.apply(e))
           .reduce((Predicate<CustomNumberMetadata>) t -> true, Predicate::and)
    );

    // If no field criterion was set, the AND result replaces ret instead of being combined with
    // it.
    if (filter.getAND().isPresent()) {
      final Predicate<CustomNumberMetadata> andPredicate =
        filter.getAND().get().stream()
              .map(and -> getInputFilterPredicate(and, e -> true))
              .reduce((Predicate<CustomNumberMetadata>) e -> true, Predicate::and);

      // add and, if some filter existed before
      // if not, just set the filter present AND'd with true
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      // After this point, an OR is combined with the AND result instead of replacing it.
      isFilterApplied = true;
    }

    // The OR runs after the AND, so the result reads as (fields AND and-list) OR or-list.
    if (filter.getOR().isPresent()) {
      final Predicate<CustomNumberMetadata> orPredicate =
        filter.getOR().get().stream()
              .map(or -> getInputFilterPredicate(or, e -> true))
              .reduce((Predicate<CustomNumberMetadata>) e -> false, Predicate::or);

      // add or, if some filter existed before
      // if not, just set the filter present OR'd with false
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }

    return ret;
  }
}
