/*
 * For each exception item of the group-aware config, builds a single-item time period config and
 * asks a time period accessor for the start of its next period after the moment this action was
 * created. The results come back in milliseconds, one per exception, in exception-list order. Each
 * copy reuses the original group info, id, start date and group id.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.backend.action;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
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
 * @param <A> the time configuration type
 * @param <B> the group info type
 */
public class ExceptionsNextTimesAction<A extends IBaseTimeManagementConfig, B extends IGroupInfo> {
  /**
   * Captured once, when the action is built, as milliseconds times 1,000,000 (e.g. 2,000 ms →
   * 2,000,000,000 ns), so every exception is measured against the same instant.
   */
  private final long m_RequestTimeInNS = new Date().getTime() * 1_000_000;
  private final Optional<ITimePeriodAccessorFactory> m_PeriodAccessorFactory;
  private final IGroupAwareConfig<A, B> m_GroupAwareConfig;

  /**
   * NextTimesAction constructor
   *
   * @param periodAccessorFactory the period accessor factory
   * @param groupAwareConfig      the config to detail
   */
  public ExceptionsNextTimesAction(final Optional<ITimePeriodAccessorFactory> periodAccessorFactory, final IGroupAwareConfig<A, B> groupAwareConfig) {
    m_PeriodAccessorFactory = periodAccessorFactory;
    m_GroupAwareConfig = groupAwareConfig;
  }

  /**
   * Execute
   *
   * @return the next start time in ms for each exception
   */
  public List<Long> execute() {
    final Stream<IGroupAwareConfig<ITimePeriodConfig, B>> forEachException = getGroupAwareConfigsForItems();

    // A fresh stream is built on each call, so execute can run more than once, and an empty
    // exception list gives an empty list.
    return forEachException.map(this::getTime).collect(Collectors.toList());
  }

  private Long getTime(final IGroupAwareConfig<ITimePeriodConfig, B> groupAwareConfig) {
    // Integer division truncates nanoseconds to milliseconds, e.g. 1,500,000,999 ns → 1,500 ms.
    // Null when the factory is absent or no next period exists, so the list may hold nulls.
    return getTPAccessor(groupAwareConfig)
        .map(tiAccessor -> tiAccessor
            .getNextPeriod(m_RequestTimeInNS)
            .map(ITimePeriod::getStart)
            .map(time -> time / 1_000_000)
            .orElse(null)
        )
        .orElse(null);
  }

  private Stream<IGroupAwareConfig<ITimePeriodConfig, B>> getGroupAwareConfigsForItems() {
    return m_GroupAwareConfig.getConfig()
        .getExceptionList()
        .stream()
        .map(this::createCopiedGroupAwareConfig);
  }

  private IGroupAwareConfig<ITimePeriodConfig, B> createCopiedGroupAwareConfig(final ITimePeriodItem exception) {
    return ImmutableGroupAwareTPConfig.<ITimePeriodConfig, B>builder()
        .groupInfo(m_GroupAwareConfig.getGroupInfo())
        .config(createCopiedConfig(exception))
        .build();
  }

  private ITimePeriodConfig createCopiedConfig(final ITimePeriodItem exception) {
    final IBaseTimeManagementConfig origConfig = m_GroupAwareConfig.getConfig();

    // The copy sets no exception list, and its only item is the exception itself, so the accessor
    // treats that exception as an ordinary period.
    return ImmutableTimePeriodConfig.builder()
        .id(origConfig.getId())
        .startDate(origConfig.getStartDate())
        .groupId(origConfig.getGroupId())
        .itemList(Arrays.asList(exception))
        .build();
  }

  private Optional<ITimePeriodAccessor> getTPAccessor(final IGroupAwareConfig<ITimePeriodConfig, B> groupAwareConfig) {
    // The raw-type cast passes the config to create without matching generic parameters and is
    // unchecked.
    return m_PeriodAccessorFactory
        .map(timePeriodAccessorFactory -> timePeriodAccessorFactory.create((IGroupAwareConfig) groupAwareConfig));
  }
}
