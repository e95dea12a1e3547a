/*
 * Gathers the pending work items held in a Gema state into one stream, so callers can look across
 * every kind of work at once.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.work.IWorkable;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class WorkableHelper
{

  public static Stream<WorkItem> allWorkItems(IGemaState state)
  {
    // Only the values of these Long-keyed maps are used, so the keys play no part and items from
    // different maps are all kept.
    List<Map<Long, WorkItem>> works = Arrays.asList(
      state.slotUsageWork(),
      state.appsOnDeviceWork(),
      state.deviceStateWork(),
      state.deviceInfoWork());
    List<WorkItem> collect = works.stream()
      .flatMap(m -> m.values().stream())
      .collect(Collectors.toList());
    Optional<WorkItem> workItem = state.appsAvailableInModeWork();
    // The optional mode work item is appended after all map items, and only when it is present.
    if (workItem.isPresent())
    {
      return Stream.concat(collect.stream(), Collections.singleton(workItem.get()).stream());
    }
    else
    {
      return collect.stream();
    }
  }

  Optional<IWorkable> findWork()
  {
    return Optional.empty();
  }

}
