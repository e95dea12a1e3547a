/*
 * Entry reducer for the session state. A root reducer handles selection actions (projects, project
 * name, devices, apps, mode, UI connection) by writing the new value and then running the listed
 * sub reducers once. Other actions reach the sub reducers only if their auth token, when present,
 * belongs to some current work item. apply then reruns all sub reducers with a stabilize action
 * until a pass returns the very same instance, so work created by one reducer can be picked up by
 * another in a later pass. Sub reducers therefore have to return their input as is when they have
 * nothing to do.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.Mode;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.AuthTokenData;
import de.telranix.pasw.gema.impl.app.session.action.payload.SetProjectsData;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.api.IReducer;
import de.telranix.redux.java.impl.Reducers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * GemaReducer t purpose is to apply all Data from new Actions to the GemaState. 
 * Also responsible, for finding out if a new action requires more action,
 * for example when the user selects new devices that do both not have the
 * new App Version.
 */
public class GemaReducer implements IGemaReducer
{

  /**
   * These run for every accepted action and on every stabilization pass, and are passed to
   * Reducers.combine in list order.
   */
  private final List<IReducer<IGemaState, ActionType>> m_Reducers;
  /**
   * One action instance is shared by all stabilization passes.
   */
  private final IAction<ActionType> m_StabilizeAction = ActionFactory.stabilizeAction();
  private final IReducer<IGemaState, ActionType> m_RootReducer;

  public GemaReducer()
  {
    m_Reducers = Arrays.asList(
            new SlotUsageReducer(),
            new AppsOnDeviceReducer(),
            new AvailableAppsReducer(),
            new DeviceStateReducer(),      
            new DeviceInfoReducer(),     
            new DeleteAppOnDeviceReducer(),
            new WorkReducer(),
            new DeviceExecuteReducer()
    );
    m_RootReducer = (IGemaState old, IAction<ActionType> t) ->
    {
      switch (t.type())
      {
        case SET_PROJECTS:
        {        
          List<String> projects = t.lookup(SetProjectsData.class).projects();
          // Compares ignoring order but counting duplicates, so [a, b] and [b, a] count as
          // unchanged and the old instance is returned.
          if (CollectionUtils.isEqualCollection(projects, old.projects()))
          {
            return old;
          }
          ImmutableGemaState state = ImmutableGemaState.builder()
                  .from(old)
                  .projects(projects)
                  .build();
          return combineReducers(state, t);
        }
        case SET_PROJECT_NAME:
        {
          // on project change remove all selected devices
          String newProjectName =  t.lookup(String.class);        
          // An empty name is ignored, like an unchanged one.
          if (newProjectName.isEmpty() || newProjectName.equals(old.selectedProject()))
          {
            return old;
          }
          ImmutableGemaState state = ImmutableGemaState.builder()
                  .from(old)
                  .selectedProject(newProjectName)
                  // on project name change we remove all selected devices
                  .selectedDevices(Collections.emptyList())
                  .build();
          return combineReducers(state, t);
        }
        case SET_SELECTED_DEVICES:
        { 
          // Read as a raw Set from the payload and stored as the new device selection.
          Set newSelectedDevices =  t.lookup(Set.class);        
          Set<Long> oldSelectedDevices = old.selectedDevices();        
          if (oldSelectedDevices.equals(newSelectedDevices))
          {
            return old;
          }
          // filter out all infos from other devices / remove outdated values         
          Map<Long,WorkItem> slotUsageWorkWithoutDevId = old.slotUsageWork().entrySet().stream()
                .filter(e -> newSelectedDevices.contains(e.getKey()))
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
          ImmutableGemaState state = ImmutableGemaState.builder()
                  .from(old)
                  .selectedDevices(newSelectedDevices)
                  .slotUsageWork(slotUsageWorkWithoutDevId)
                  .build();
          return combineReducers(state, t);
        }
        case SET_SELECTED_APPS:
        {
          Set newSelectedApps =  t.lookup(Set.class);        
          Set<String> oldSelectedApps = old.selectedApps(); 
          if (oldSelectedApps.equals(newSelectedApps))
          {
            return old;
          }
          ImmutableGemaState state = ImmutableGemaState.builder()
                  .from(old)
                  .selectedApps(newSelectedApps)
                  .build();
          return combineReducers(state, t);
        }
        case SET_MODE:
        {
          Mode newMode =  t.lookup(Mode.class);                
          if (newMode.equals(old.selectedMode()))
          {
            return old;
          }
          ImmutableGemaState state = ImmutableGemaState.builder()
                  .from(old)
                  .selectedMode(newMode)
                  .build();
          return combineReducers(state, t);
        }
        case SET_UI_STATE:
        {
          // There is no unchanged-value check here; the flag is written and the sub reducers run
          // every time.
          ImmutableGemaState state = ImmutableGemaState.builder()
                  .from(old)
                  .uiConnected(t.lookup(Boolean.class))
                  .build();
          return combineReducers(state, t);
        }
        default:
        {
          // Looks for the action's token among all work items in the state. An action whose token
          // matches none is dropped and old is returned.
          boolean tokenValid = getAuthTokenFromAction(t)
                  .map(auth-> WorkableHelper.<WorkItem>allWorkItems(old)
                          .map(WorkItem::authToken)
                          .filter(s->s.equals(auth))
                          .findAny()
                          .isPresent())
                  // for actions without auth token just ignore it
                  .orElse(true);
          return tokenValid ? combineReducers(old, t) : old;
        }
      }
    };
  }
  
  private IGemaState combineReducers(IGemaState state, IAction<ActionType> t)
  {
    // A combined reducer is built from m_Reducers on every call.
    return Reducers.combine(m_Reducers).apply(state, t);
  }
    
  @Override
  public IGemaState apply(IGemaState oldState, IAction<ActionType> t)
  {
    // If the root reducer returns oldState itself, the loop below never runs.
    IGemaState newState = m_RootReducer.apply(oldState, t);
    IGemaState tempState = oldState;
    IGemaState stabilizedState = newState;
    // it can take some reducers more that one cycle to do there work.
    // apply reducers until nothing changes anymore. 
    // if we exceed, this number we log the SEVERE Error
    int maxTries = 42;
    // This is a reference comparison: the loop ends once a pass hands back the instance it
    // received.
    while (tempState != stabilizedState)
    {
      tempState = stabilizedState;
      stabilizedState = Reducers.combine(m_Reducers).apply(stabilizedState, m_StabilizeAction);
      // maxTries starts at 42 and is checked after each pass, so on the 44th pass it reaches -1,
      // the error is logged and the loop is left. The state from that last pass is returned.
      if (maxTries-- < 0)
      {
        Logger.getLogger(GemaReducer.class.getName()).log(Level.SEVERE, "Could not stabilize state for Action " + t.type());
        break;
      }
    }
    return stabilizedState;
  }
  
  private Optional<String> getAuthTokenFromAction(IAction<ActionType> t)
  {
    // This is empty when the action carries no AuthTokenData, which the default branch treats as
    // valid.
    return t
            .lookupOptional(AuthTokenData.class)
            .map(AuthTokenData::authToken);
  }

}
