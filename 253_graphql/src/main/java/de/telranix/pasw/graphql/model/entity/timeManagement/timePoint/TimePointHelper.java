/*
 * Turns configuration groups into TimePoint entities and builds filter predicates over them.
 * Building copies id, name and active flag and maps each tag code to an ETag.
 * getInputFilterPredicate combines the filter's field conditions with the given predicate, then
 * recurses into AND and OR sub-filters; tags cannot be filtered on.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePoint;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Helper class time point domain entities.
 */
public class TimePointHelper extends AbstractEntityHelper<TimePoint, TimePointFilter, ETimePointOrderBy>
    implements IEntityHelper<TimePoint, TimePointFilter, ETimePointOrderBy> {

  /**
   * Six short codes are known: AD, TS, REPORT, DI, DB and OR; anything else throws
   * IllegalArgumentException and the whole buildFromConfigGroup call fails.
   */
  private TimePoint.ETag getEnumValueOfTagString(String tag) {
    switch (tag) {
      case "AD":
        return TimePoint.ETag.AUTO_DOWNLOAD;
      case "TS":
        return TimePoint.ETag.TIME_SYNC;
      case "REPORT":
        return TimePoint.ETag.REPORT;
      case "DI":
        return TimePoint.ETag.DATA_IMPORT;
      case "DB":
        return TimePoint.ETag.DB_ACTION;
      case "OR":
        return TimePoint.ETag.ONLINE_RECORDER;
      default:
        throw new IllegalArgumentException("Unknown time point tag '" + tag + "'.");
    }
  }

  public TimePoint buildFromConfigGroup(IConfigGroup configGroup) {
    IGroupInfo groupInfo = configGroup.getGroupInfo();
    TimePoint entity = new TimePoint();
    entity.id = groupInfo.getId();
    entity.name = groupInfo.getName();
    entity.isActive = groupInfo.isActive();
    entity.tags = groupInfo.getTags().stream().map(it -> getEnumValueOfTagString(it)).collect(Collectors.toList());

    return entity;
  }

  /**
   * Only id, id list, name substring and active flag are checked; several present fields must all
   * hold, e.g. idIsIn [a, b] plus isActiveIs true keeps only an active a or b.
   */
  private List<Function<TimePoint, Boolean>> getFilterFunctions(TimePointFilter filter) {
    List<Function<TimePoint, Boolean>> ret = new ArrayList<>();
    filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
    filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));
    filter.isActiveIs.ifPresent(f -> ret.add(e -> e.isActive.equals(f)));
    return ret;
  }

  @Override
  public Predicate<TimePoint> getInputFilterPredicate(TimePointFilter filter, Predicate<TimePoint> predicate) {
    final List<Function<TimePoint, Boolean>> funcs = getFilterFunctions(filter);
    Boolean isFilterApplied = !funcs.isEmpty();
    // With no field conditions the fold yields t -> true, so ret behaves like the given predicate.
    Predicate<TimePoint> ret = predicate.and(funcs.stream().map(f -> (Predicate<TimePoint>)e -> f.apply(e))
        .reduce(t -> true, Predicate::and));
    if (filter.getAND().isPresent()) {
      final Predicate<TimePoint> andPredicate = filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e -> true))
          .reduce(e -> true, Predicate::and);
      // If no field condition was set, the AND result stands alone and the given predicate is not
      // part of ret.
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }
    if (filter.getOR().isPresent()) {
      final Predicate<TimePoint> orPredicate = filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e -> true))
          .reduce(e -> false, Predicate::or);
      // OR sub-filters are alternatives to everything built so far, so a match in any of them
      // passes even if earlier conditions fail; an empty OR list standing alone matches nothing.
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }
    return ret;
  }
}
