package de.telranix.pasw.energy.wars.rest.timemanagement.backend.action;

import de.telranix.pasw.energy.wars.rest.timemanagement.backend.AbstractTPBackend;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTPConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodConfig;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Computes the next period start in ms for each item of a time period config, each item evaluated
 * separately.
 */
public class TPNextTimesAction<A extends ITimePeriodConfig, B extends IGroupInfo> {
  /**
   * Captured once at construction and converted from ms to ns, e.g. 2_000 ms becomes 2_000_000_000
   * ns. All items share this reference time.
   */
  private final long m_RequestTimeInNS = new Date().getTime() * 1_000_000;
  private final AbstractTPBackend<A, B> m_AbstractTPBackend;
  private final IGroupAwareConfig<A, B> m_GroupAwareConfig;

  /**
   * NextTimesAction constructor
   *
   * @param abstractTPBackend the backend
   * @param groupAwareConfig  the config to detail
   */
  public TPNextTimesAction(final AbstractTPBackend<A, B> abstractTPBackend, final IGroupAwareConfig<A, B> groupAwareConfig) {
    m_AbstractTPBackend = abstractTPBackend;
    m_GroupAwareConfig = groupAwareConfig;
  }

  /**
   * Execute
   *
   * @return the next timestamps
   */
  public List<Long> execute() {
    final Stream<IGroupAwareConfig<A, B>> forEachRepeatingItem = getGroupAwareConfigsForItems();

    return forEachRepeatingItem.map(this::getTime).collect(Collectors.toList());
  }

  /**
   * Returns the next period start in ms, truncated. Returns null when the backend has no accessor
   * factory or there is no next period.
   */
  private Long getTime(final IGroupAwareConfig<A, B> groupAwareConfig) {
    return getTPAccessor(groupAwareConfig)
        .map(tiAccessor -> tiAccessor
            .getNextPeriod(m_RequestTimeInNS)
            .map(ITimePeriod::getStart)
            .map(time -> time / 1_000_000)
            .orElse(null)
        )
        .orElse(null);
  }

  private Stream<IGroupAwareConfig<A, B>> getGroupAwareConfigsForItems() {
    return m_GroupAwareConfig.getConfig()
        .getItemList()
        .stream()
        .map(this::createCopiedGroupAwareConfig);
  }

  private IGroupAwareConfig<A, B> createCopiedGroupAwareConfig(final ITimePeriodItem timePeriodItem) {
    return ImmutableGroupAwareTPConfig.<A, B>builder()
        .groupInfo(m_GroupAwareConfig.getGroupInfo())
        .config(createCopiedConfig(timePeriodItem))
        .build();
  }

  private A createCopiedConfig(final ITimePeriodItem timePeriodItem) {
    final A origConfig = m_GroupAwareConfig.getConfig();

    // Assumes A is a type that ImmutableTimePeriodConfig satisfies. The cast is unchecked here.
    // The exception list is copied unchanged into each single-item config, and only one item is
    // set, so result i matches item i.
    final A newConfig = (A) ImmutableTimePeriodConfig.builder()
        // An empty id: the accessor factory caches accessors by config id and builds them fresh
        // only for an empty one, so a copy with an id would get the first copy's accessor.
        .id("")
        .exceptionList(origConfig.getExceptionList())
        .startDate(origConfig.getStartDate())
        .groupId(origConfig.getGroupId())
        .itemList(Arrays.asList(timePeriodItem))
        .build();

    return newConfig;
  }

  private Optional<ITimePeriodAccessor> getTPAccessor(final IGroupAwareConfig<A, B> groupAwareConfig) {
    return m_AbstractTPBackend.getTPAccessorFactory()
        .map(timePeriodAccessorFactory -> timePeriodAccessorFactory.create((IGroupAwareConfig) groupAwareConfig));
  }
}
