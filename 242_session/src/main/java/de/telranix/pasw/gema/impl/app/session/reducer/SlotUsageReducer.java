package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.SlotsInfo;
import de.telranix.pasw.gema.impl.app.model.work.ImmutableWorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.DeviceAppListData;
import de.telranix.pasw.gema.impl.app.session.action.payload.ExceptionData;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.impl.Reducers;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Creates a slot usage work item for every selected device that has none yet
 * and stores the SlotInfo delivered for it.
 */
public class SlotUsageReducer implements IGemaReducer
{

  @Override
  public IGemaState apply(IGemaState old, IAction<ActionType> t)
  {
    // Slot work removed by getNewInfos is created again by createWorkItemsRed for every device
    // that is still selected.
    return Reducers.combine(
            (IGemaState s,IAction<ActionType> action)-> getNewInfos(s, action),
            (IGemaState s,IAction<ActionType> action)->createWorkItemsRed(s, action))
            .apply(old, t);
  }

  private IGemaState createWorkItemsRed(IGemaState old,IAction<ActionType> action)
  {
    return testForWork(old)
            .map(devIds -> 
            {
              ImmutableGemaState.Builder newState = ImmutableGemaState.builder().from(old);
              // New items carry only a type and a device id. WorkReducer hands them to a worker
              // later.
              devIds.forEach(devId -> {newState.putSlotUsageWork(devId,ImmutableWorkItem.builder()
                      .type(WorkType.GET_SLOTS)
                      .deviceId(devId)
                      .build());
              });
              return (IGemaState) newState.build();
            })
            .orElse(old);
  }
  
  /**
   * finds the selected devices that still need slot usage work
   * 
   * @param old the last state 
   * @return the devices without a slot usage work item, if any
   */
  private Optional<Set<Long>> testForWork(IGemaState old)
  {
    // collect every selected device that does not have a SlotUsage Work Item
    return old.selectedDevices().stream()
            .filter(workIsNotScheduled(old))
            .collect(CollectorTools.toOptionalSet());
  }

  /**
   * Any entry counts, whether finished or failed. A device whose slot request failed gets no new
   * request until its entry is removed.
   */
  private Predicate<Long> workIsNotScheduled(IGemaState old)
  {
    return d-> !Optional.ofNullable(old.slotUsageWork().get(d)).isPresent();
  }

  private IGemaState getNewInfos(IGemaState old, IAction<ActionType> t)
  {
    switch (t.type())
    {
      case SET_PROJECT_NAME:
      {
        // on project change reset SlotInfo
        if (old.slotUsage().isEmpty() && old.slotUsageWork().isEmpty())
        {
          // if we have nothing, we don't have to clear
          return old;
        }
        // A new project invalidates the slot data of all devices.
        return ImmutableGemaState.builder()
                .from(old)
                .slotUsage(Collections.emptyMap())
                .slotUsageWork(Collections.emptyMap())
                .build();
      }
      case EXECUTION_DONE:
      {
        // after the execution the DeviceInfo, AppsOnDevice and SlotUsage should not longer be 
        // valid, so we reset it and let the other reducers fill the data up
        DeviceAppListData data = t.lookup(DeviceAppListData.class);
        Long devId = data.deviceId();
        // Only the executed device loses its slot data and slot work; other devices keep theirs.
        Map<Long,SlotsInfo> slotUsageWithoutDevId = old.slotUsage().entrySet().stream()
                .filter(e -> ! e.getKey().equals(devId))
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));

        Map<Long,WorkItem> slotUsageWorkWithoutDevId = old.slotUsageWork().entrySet().stream()
                .filter(e -> ! e.getKey().equals(devId))
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));

        return ImmutableGemaState.builder()
                .from(old)
                .slotUsage(slotUsageWithoutDevId)
                .slotUsageWork(slotUsageWorkWithoutDevId)
                .build();
      }
      case EXCEPTION:
      {
        ExceptionData data = t.lookup(ExceptionData.class);
        // Only the first slot work item with the exception's token is marked as an error. With no
        // match, the state is returned unchanged.
        return old.slotUsageWork().values().stream()
                .filter(w->w.authToken().equals(data.authToken()))
                .findFirst()
                .map(w->(IGemaState) ImmutableGemaState.builder()
                  .from(old)
                  .putSlotUsageWork(w.deviceId(), ImmutableWorkItem.builder()
                          .from(w)
                          .inProgress(false)
                          .isFinished(true)
                          .isError(true)
                          .workerId("")
                          .build())
                  .build())
                .orElse(old);
      }
      case SET_SLOT_INFO:
      {
        // is a authToken for this ?
        Long devId = t.lookup(Long.class);
        // The payload holds the device id as a Long, the token as a String and the result as
        // SlotsInfo, each looked up by type. An answer with a non-matching token is dropped and
        // the state is returned unchanged.
        String neededAuthToken = Optional.ofNullable(old.slotUsageWork().get(devId))
                .map(WorkItem::authToken)
                .orElse("");
        if (neededAuthToken.equals(t.lookup(String.class)))
        {
          return ImmutableGemaState.builder()
                  .from(old)
                  .putSlotUsage(devId, t.lookup(SlotsInfo.class))
                  .putSlotUsageWork(devId, ImmutableWorkItem.builder()
                          .from(old.slotUsageWork().get(devId))
                          .inProgress(false)
                          .isFinished(true)
                          .workerId("")
                          .build())
                  .build();
        }
      }
    }
    return old;
  }

}
