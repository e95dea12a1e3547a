package de.telranix.pasw.energy.wars.rest.timemanagement.backend.action;

import de.telranix.pasw.energy.wars.rest.timemanagement.backend.AbstractTIBackend;
import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;
import de.telranix.pasw.tm.core.internalapi.ti.access.ITimeInstantAccessorFactory;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTIConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * @param <A> config type that is time instant compatible
 * @param <B> the group info type
 */
public class TINextTimesAction<A extends ITimeInstantConfig, B extends IGroupInfo> {
  /**
   * Captured once at construction and converted from ms to ns, e.g. 1_500 ms becomes 1_500_000_000
   * ns. All items are measured from this single instant.
   */
  private final long m_RequestTimeInNS = new Date().getTime() * 1_000_000;
  private final AbstractTIBackend<A, B> m_AbstractTIBackend;
  private final IGroupAwareConfig<A, B> m_GroupAwareConfig;

  /**
   * NextTimesAction constructor
   *
   * @param abstractTIBackend the backend
   * @param groupAwareConfig  the config to detail
   */
  public TINextTimesAction(final AbstractTIBackend<A, B> abstractTIBackend, final IGroupAwareConfig<A, B> groupAwareConfig) {
    m_AbstractTIBackend = abstractTIBackend;
    m_GroupAwareConfig = groupAwareConfig;
  }

  /**
   * Execute
   *
   * @return the next time points in ms
   */
  public List<Long> execute() {
    final Stream<IGroupAwareConfig<A, B>> forEachRepeatingItem = getGroupAwareConfigsForItems();

    // One entry per repeating item, in item list order. An empty item list gives an empty list.
    return forEachRepeatingItem.map(this::getTime).collect(Collectors.toList());
  }

  /**
   * Returns the next trigger time in ms, truncated by the division. Returns null when the backend
   * offers no accessor factory or there is no next trigger.
   */
  private Long getTime(final IGroupAwareConfig<A, B> groupAwareConfig) {
    return getTIAccessor(groupAwareConfig)
        .map(tiAccessor -> tiAccessor
            .getNextTriggerTime(m_RequestTimeInNS)
            .map(ITimeInstant::getTime)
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

  private IGroupAwareConfig<A, B> createCopiedGroupAwareConfig(final ITimeInstantItem timeInstantItem) {
    return ImmutableGroupAwareTIConfig.<A, B>builder()
        .groupInfo(m_GroupAwareConfig.getGroupInfo())
        .config(createCopiedConfig(timeInstantItem))
        .build();
  }

  /**
   * Assumes A is a type that ImmutableTimeInstantConfig satisfies. The cast is unchecked, so a mismatch
   * shows up only where the result is used as A.
   */
  private A createCopiedConfig(final ITimeInstantItem timeInstantItem) {
    final A origConfig = m_GroupAwareConfig.getConfig();

    final A newConfig = (A) ImmutableTimeInstantConfig.builder()
        // An empty id: the accessor factory caches accessors by config id and builds them fresh
        // only for an empty one, so a copy with an id would get the first copy's accessor.
        .id("")
        // Each single-item copy keeps the full exception list, so every item is evaluated against
        // the same exceptions as the original config.
        .exceptionList(origConfig.getExceptionList())
        .startDate(origConfig.getStartDate())
        .groupId(origConfig.getGroupId())
        // Only this one item goes into the copy, so result entry i belongs to item i.
        .itemList(Arrays.asList(timeInstantItem))
        .build();

    return newConfig;
  }

  private Optional<ITimeInstantAccessor> getTIAccessor(final IGroupAwareConfig<A, B> groupAwareConfig) {
    return m_AbstractTIBackend.getTIAccessorFactory()
        .map(timeInstantAccessorFactory -> timeInstantAccessorFactory.create((IGroupAwareConfig) groupAwareConfig));
  }
}
