/*
 * Tracks a CHECK_DEVICE_STATE work item for each selected device, along with the device state and
 * messages reported for it. apply runs three steps: a reducer built from AllHaveDeviceState, then
 * handleSet, then createWorkItemsRed. handleSet folds incoming actions into deviceState,
 * deviceMessages and deviceStateWork, and createWorkItemsRed schedules new checks. A device gets a
 * check only when its slot usage, apps-on-device and device info items have succeeded (plus the
 * apps-available-in-mode item in INSTALL mode) and it has no device state work yet. When no case
 * applies, handleSet and createWorkItemsRed hand back the instance they were given.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.DeviceState;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.Mode;
import de.telranix.pasw.gema.impl.app.model.work.ImmutableWorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.DeviceAppListData;
import de.telranix.pasw.gema.impl.app.session.action.payload.ExceptionData;
import de.telranix.pasw.gema.impl.app.session.action.payload.MessageData;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.impl.Reducers;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DeviceStateReducer implements IGemaReducer
{
  /**
   * This is the first of the three reducers combined in apply.
   */
  private final IGemaReducer m_AllHaveDeviceStateReducer = new AllHaveDeviceState();

  DeviceStateReducer()
  {
  }

  /**
   * A selected device is kept only if every filter passes. For example, in INSTALL mode a device
   * whose slot usage, apps-on-device and device info items succeeded is still left out while the
   * apps-available-in-mode item is missing or not yet successful. The result is wrapped by
   * CollectorTools.toOptionalSet.
   */
  public Optional<Set<Long>> testForWork(IGemaState old)
  {
    return old.selectedDevices().stream()
            .filter(workIsNotScheduled(old))
            .filter(slotInfoAvailable(old))
            .filter(appsOnDeviceAvailable(old))
            .filter(ifInstallModeAppDetailsNeeded(old))
            .filter(deviceInfoComplete(old))
            .collect(CollectorTools.toOptionalSet());
  }

  private Predicate<Long> workIsNotScheduled(IGemaState old)
  {
    // A device that already has a device state entry, finished or not, is not scheduled again
    // until that entry is removed, as EXECUTION_DONE does.
    return d-> !Optional.ofNullable(old.deviceStateWork().get(d)).isPresent();
  }
  
  private Predicate<Long> appsOnDeviceAvailable(IGemaState old)
  {
    // A missing work item counts as not available, the same as an unsuccessful one.
    return d-> Optional.ofNullable(old.appsOnDeviceWork().get(d)).map(WorkItem::isSuccessful).orElse(Boolean.FALSE);
  }

  private Predicate<Long> deviceInfoComplete(IGemaState old)
  {
     return d-> Optional.ofNullable(old.deviceInfoWork().get(d)).map(WorkItem::isSuccessful).orElse(Boolean.FALSE);
  }

  private Predicate<Long> slotInfoAvailable(IGemaState old)
  {
    return d-> Optional.ofNullable(old.slotUsageWork().get(d)).map(WorkItem::isSuccessful).orElse(Boolean.FALSE);
  }
  
  private Predicate<Long> ifInstallModeAppDetailsNeeded(IGemaState old)
  {
    // Outside INSTALL mode this is true for every device; in INSTALL mode it depends on one shared
    // work item, not on the device.
    return d-> old.selectedMode() != Mode.INSTALL || old.appsAvailableInModeWork().map(WorkItem::isSuccessful).orElse(Boolean.FALSE);
  }

  /**
   * Adds a fresh CHECK_DEVICE_STATE item for each given id to a copy of old, and an existing entry
   * for the same id is replaced.
   */
  public IGemaState createWorkItems(Set<Long> allToWOrk, IGemaState old)
  {
    ImmutableGemaState.Builder from = ImmutableGemaState.builder().from(old);
    allToWOrk.stream()
            .forEach(l -> from.putDeviceStateWork(l,ImmutableWorkItem.builder()
                    .type(WorkType.CHECK_DEVICE_STATE)
                    .deviceId(l)
                    .build()));
    return from.build();
  }

  public IGemaState createWorkItemsRed(IGemaState old, IAction<ActionType> iAction)
  {
    // Returning old itself when there is no work keeps the instance identical, which the
    // stabilization loop in GemaReducer uses to stop.
    return testForWork(old)
            .map(w->createWorkItems(w, old))
            .orElse(old);
  }
  
  @Override
  public IGemaState apply(IGemaState old, IAction<ActionType> iAction)
  {
     // The three steps are handed to Reducers.combine in this order, with handleSet placed before
     // work creation.
     return Reducers.combine(
            m_AllHaveDeviceStateReducer,
            (iGemaState, iAction1) -> this.handleSet(iGemaState, iAction1), 
            (iGemaState, iAction1) -> this.createWorkItemsRed(iGemaState, iAction1)
    )
    .apply(old, iAction);
  }
  
  public IGemaState handleSet(IGemaState old, IAction<ActionType> iAction)
  {
    switch (iAction.type())
    {
      case SET_PROJECT_NAME:
      case SET_SELECTED_APPS:
      case RECHECK_APP_FILES:
      case SET_APP_FILE_DETAILS:
      // Changing project, apps, app files or mode drops all device state and slot usage work so
      // checks get rescheduled. The stored deviceState values are kept.
      case SET_MODE:
        // if we have nothing, we don't have to clear
        if (old.deviceState().isEmpty() && old.deviceStateWork().isEmpty())
        {
          return old;
        }
        return ImmutableGemaState.builder()
                .from(old)
                .deviceStateWork(Collections.emptyMap())
                .slotUsageWork(Collections.emptyMap())
                .build();
      case SET_DEVICE_STATE:
      case SET_DEVICE_MESSAGE_ERROR:
      case SET_DEVICE_MESSAGE_INFO:
      {
        MessageData data = iAction.lookup(MessageData.class);
        Long devId = data.deviceId();
        WorkItem wi = old.deviceStateWork().get(devId);
        // With no work item for the device, the required token is the empty string.
        String neededAuthToken = Optional.ofNullable(wi).map(WorkItem::authToken).orElse("");
        // State and messages are stored whether or not the token matches.
        ImmutableGemaState.Builder gemaState = ImmutableGemaState.builder()
                .from(old)
                .putDeviceState(devId, data.deviceState())
                .putDeviceMessages(devId, data.deviceMessages());
        // Only a reply carrying the work item's token closes it, and isError is true only for
        // SET_DEVICE_MESSAGE_ERROR.
        if (neededAuthToken.equals(data.authToken()))
        {
          gemaState
                  .putDeviceStateWork(devId, workItemFinished(wi)
                          .isError(iAction.type() == ActionType.SET_DEVICE_MESSAGE_ERROR)
                          .build());
        }
          return gemaState.build();
      }
      case EXCEPTION:
      {
        ExceptionData data = iAction.lookup(ExceptionData.class);
        // Closes with an error the first device state item whose token equals the exception's
        // token; if none matches, the state is returned unchanged.
        return old.deviceStateWork().values().stream()
                .filter(w->w.authToken().equals(data.authToken()))
                .findFirst()
                .map(w->(IGemaState) ImmutableGemaState.builder()
                  .from(old)
                  .putDeviceStateWork(w.deviceId(), workItemFinished(w).isError(true).build())
                  .build())
                .orElse(old);
      }
      case SET_EXECUTE_COUNTER:
      {
        Integer newCounter = iAction.lookup(Integer.class);
        boolean hasChanged = old.executeCounter() != newCounter;

        if (hasChanged)
        {
          // Example: with {1: READY_TO_EXECUTE_MODE, 2: UNKNOWN} and a new counter value, device 1
          // becomes EXECUTING_MODE and device 2 stays UNKNOWN.
          return ImmutableGemaState.builder()
                  .from(old)
                  .executeCounter(newCounter)
                  .deviceState(old.deviceState().entrySet().stream()
                  .collect(Collectors.toMap(Map.Entry::getKey, e
                          ->
                          e.getValue() == DeviceState.READY_TO_EXECUTE_MODE
                          ? DeviceState.EXECUTING_MODE
                          : e.getValue())))
                  .build();
        }
        // An unchanged counter falls through to return old.
        break;
      }    
      case EXECUTION_DONE:
      {
        DeviceAppListData data = iAction.lookup(DeviceAppListData.class);
        Long devId = data.deviceId();
        // Resets the device to UNKNOWN and removes its work entry, so workIsNotScheduled lets
        // testForWork schedule a new check once the device's prerequisites succeed again.
        return  ImmutableGemaState.builder()
                .from(old)
                .putDeviceState(devId, DeviceState.UNKNOWN)
                .deviceStateWork(old.deviceStateWork().entrySet().stream()
                        .filter(e -> !Objects.equals(e.getKey(),devId))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)))
                .build();
      }
    }
    return old;
  }
  
  private static ImmutableWorkItem.Builder workItemFinished(WorkItem wi)
  {
    // Returns the builder rather than the item so callers can still set isError. In-progress is
    // switched off, finished is set and the worker id is cleared to the empty string.
    return  ImmutableWorkItem.builder()
                  .from(wi)
                  .inProgress(false)
                  .isFinished(true)
                  .workerId("");
  }

}
