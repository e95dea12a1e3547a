/*
 * Turns configuration group info into TimePeriod entities and turns filters into predicates over
 * them. Both builders copy id, name and active flag and map each tag code to an ETag.
 * getInputFilterPredicate joins the filter's own field conditions with the given predicate, then
 * recurses into AND and OR sub-filters, each built on a match-all base.
 * createGroupInfoForDefaultTimePeriod supplies a fixed group info that can be passed to
 * buildFromGroupInfo.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Helper class time period domain entities.
 */
public class TimePeriodHelper extends AbstractEntityHelper<TimePeriod, TimePeriodFilter, ETimePeriodOrderBy>
    implements IEntityHelper<TimePeriod, TimePeriodFilter, ETimePeriodOrderBy> {

  public static final String TIME_PERIOD_ALWAYS = "TIME_PERIOD_ALWAYS";

  /**
   * Only the codes TARIFF and AM are known; any other string throws IllegalArgumentException,
   * which aborts the builder that is mapping the tags.
   */
  private TimePeriod.ETag getEnumValueOfTagString(String tag) {
    switch (tag) {
      case "TARIFF":
        return TimePeriod.ETag.TARIFF;
      case "AM":
        return TimePeriod.ETag.ALARM_MANAGEMENT;
      default:
        throw new IllegalArgumentException("Unknown time period tag '" + tag + "'.");
    }
  }

  public TimePeriod buildFromConfigGroup(IConfigGroup configGroup) {
    IGroupInfo groupInfo = configGroup.getGroupInfo();
    TimePeriod entity = new TimePeriod();
    entity.id = groupInfo.getId();
    entity.name = groupInfo.getName();
    entity.isActive = groupInfo.isActive();
    entity.tags = groupInfo.getTags().stream().map(it -> getEnumValueOfTagString(it)).collect(Collectors.toList());
    return entity;
  }

  public TimePeriod buildFromGroupInfo(IGroupInfo groupInfo) {
    TimePeriod entity = new TimePeriod();
    entity.id = groupInfo.getId();
    entity.name = groupInfo.getName();
    entity.isActive = groupInfo.isActive();
    entity.tags = groupInfo.getTags().stream().map(it -> getEnumValueOfTagString(it)).collect(Collectors.toList());
    return entity;
  }

  /**
   * Each present filter field adds one condition and absent fields add none. The conditions read
   * entity fields directly, so a null id, name, tags or isActive on a checked entity throws
   * NullPointerException.
   */
  private List<Function<TimePeriod, Boolean>> getFilterFunctions(TimePeriodFilter filter) {
    List<Function<TimePeriod, Boolean>> ret = new ArrayList<>();
    filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
    filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));
    filter.tagsContains.ifPresent(f -> ret.add(e -> e.tags.contains(f)));
    filter.isActiveIs.ifPresent(f -> ret.add(e -> e.isActive.equals(f)));
    return ret;
  }

  @Override
  public Predicate<TimePeriod> getInputFilterPredicate(TimePeriodFilter filter, Predicate<TimePeriod> predicate) {
    final List<Function<TimePeriod, Boolean>> funcs = getFilterFunctions(filter);
    Boolean isFilterApplied = !funcs.isEmpty();
    // Folding with identity t -> true means an empty condition list leaves the given predicate as
    // it is.
    Predicate<TimePeriod> ret = predicate.and(funcs.stream().map(f -> (Predicate<TimePeriod>)e -> f.apply(e))
        .reduce(t -> true, Predicate::and));
    if (filter.getAND().isPresent()) {
      final Predicate<TimePeriod> andPredicate = filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e -> true))
          .reduce(e -> true, Predicate::and);
      // With no field conditions the AND result replaces ret instead of being joined to it.
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }
    if (filter.getOR().isPresent()) {
      final Predicate<TimePeriod> orPredicate = filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e -> true))
          .reduce(e -> false, Predicate::or);
      // Example: nameContains A with OR [idIs x, idIs y] gives (predicate and name contains A) or
      // id is x or id is y.
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }
    return ret;
  }

  /**
   * Always active, tagged with the string of ETag.TARIFF, with id and name both TIME_PERIOD_ALWAYS
   * and no color or time zone.
   */
  public IGroupInfo createGroupInfoForDefaultTimePeriod() {
    return new IGroupInfo() {
      @Override
      public String getId() {
        return TIME_PERIOD_ALWAYS;
      }

      public String getColor() {
        return null;
      }

      @Override
      public String getName() {
        return TIME_PERIOD_ALWAYS;
      }

      @Override
      public List<String> getTags() {
        return Arrays.asList(TimePeriod.ETag.TARIFF.toString());
      }

      public String getTimeZoneId() {
        return null;
      }

      @Override
      public boolean isActive() {
        return true;
      }
    };
  }
}
