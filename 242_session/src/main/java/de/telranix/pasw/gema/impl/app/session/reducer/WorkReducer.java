/*
 * Hands out at most one pending work item per TRY_GET_WORK action by marking it in progress for
 * the requesting worker, whose id is the action's String payload. Work is searched in a fixed
 * priority: first the apps-available-in-mode item, then the slot usage, apps on device, device
 * state and device info maps. The first category holding an item that needs work wins. Any other
 * action, or no pending work, returns the state instance unchanged.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.work.ImmutableWorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.api.IReducer;

import java.util.Map;
import java.util.Optional;

public class WorkReducer implements  IReducer<IGemaState, ActionType>
{
  @Override
  public IGemaState apply(IGemaState old, IAction<ActionType> a)
  {
    switch ((a.type()))
    {
      case TRY_GET_WORK:
      {
        // lets see if we have any work to give out
        // 1. if Install Mode, then Do Installable Application Work in progress
        boolean foundWork = old.appsAvailableInModeWork()
                .map(WorkItem::needsWork)
                .orElse(false);
        if (foundWork)
        {
          return ImmutableGemaState.builder()
                  .from(old)
                  .appsAvailableInModeWork(Optional.of(buildWorkItem(old.appsAvailableInModeWork().get(), a)))
                  .build();
        }
        
        // 2. ...Slot Usage Work in progress
        Map<Long,WorkItem> slotUsageWork = old.slotUsageWork();
        // Within a map the first entry whose item needs work is taken, so among several devices
        // the choice follows the map's iteration order.
        Optional<Long> slotUsageKey = findKeyWithWork(slotUsageWork);
        if (slotUsageKey.isPresent())
        {
          return ImmutableGemaState.builder()
                  .from(old)
                  .putSlotUsageWork(slotUsageKey.get(),buildWorkItem(slotUsageWork, slotUsageKey, a))
                  .build();
  
        }
        
        //    ... AppsOnDeviceWork in progress
        Map<Long,WorkItem> appsOnDeviceWork = old.appsOnDeviceWork();
        Optional<Long> appsOnDeviceKey = findKeyWithWork(appsOnDeviceWork);
        if (appsOnDeviceKey.isPresent())
        {
          return ImmutableGemaState.builder()
                  .from(old)
                  .putAppsOnDeviceWork(appsOnDeviceKey.get(),buildWorkItem(appsOnDeviceWork, appsOnDeviceKey, a))
                  .build();          
        }

        //    ... DeviceStateWork in progress
        Map<Long,WorkItem> deviceStateWork = old.deviceStateWork();
        Optional<Long> deviceStateKey = findKeyWithWork(deviceStateWork);
        if (deviceStateKey.isPresent())
        {
          return ImmutableGemaState.builder()
                  .from(old)
                  .putDeviceStateWork(deviceStateKey.get(),buildWorkItem(deviceStateWork, deviceStateKey, a))
                  .build();          
        }

        //   ... DeviceInfoWork in progress
        Map<Long,WorkItem> deviceInfoWork = old.deviceInfoWork();
        Optional<Long> deviceInfoKey = findKeyWithWork(deviceInfoWork);
        if (deviceInfoKey.isPresent())
        {
          return ImmutableGemaState.builder()
                  .from(old)
                  .putDeviceInfoWork(deviceInfoKey.get(),buildWorkItem(deviceInfoWork, deviceInfoKey, a))
                  .build();          
        }        
        // With nothing pending in any category, control falls through to return old.
        break;
     }
    }
    return old;
  }

  /**
   * marks the work item as in progress for the worker named in the action
   * @param workItem
   * @param a
   * @return 
   */
  private static ImmutableWorkItem buildWorkItem(WorkItem workItem, final IAction<ActionType> a)
  {
    // Copies every field of the item, then sets inProgress and the worker id; all other fields,
    // such as the token, are carried over.
    return ImmutableWorkItem.builder()
            .from(workItem)
            .inProgress(true)
            .workerId(a.lookup(String.class))
            .build();
  }

  /**
   * Expects keyWithWork to be present and mapped in workMap; each caller passes it only after
   * isPresent returned true.
   */
  private static ImmutableWorkItem buildWorkItem(Map<Long, WorkItem> workMap, Optional<Long> keyWithWork, IAction<ActionType> a)
  {
    return ImmutableWorkItem.builder()
            .from(workMap.get(keyWithWork.get()))
            .inProgress(true)
            .workerId(a.lookup(String.class))
            .build();
  }

  private <T> Optional< T> findKeyWithWork(Map< T,WorkItem> workMap)
  {
    // An empty map, or one with no item needing work, gives an empty Optional.
    return workMap.entrySet().stream()
            .filter(e-> e.getValue().needsWork())
            .map(Map.Entry::getKey)
            .findFirst();
  }

}
