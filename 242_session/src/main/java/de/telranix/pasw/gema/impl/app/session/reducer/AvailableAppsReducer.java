/*
 * Keeps the list of apps available for the selected mode, its single GET_AVAILABLE_APPS work item
 * and the app file details. apply combines handleAction with createWorkItemsRed through
 * Reducers.combine. Changing devices or mode discards the list and the work, after which
 * createWorkItemsRed schedules a fresh item while any device is selected in INSTALL or DELETE
 * mode. A returned app list is merged only when its auth token equals the pending item's.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.AvailableAppList;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableAvailableAppList;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.Mode;
import de.telranix.pasw.gema.impl.app.model.work.ImmutableWorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.ExceptionData;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.impl.Reducers;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class AvailableAppsReducer implements IGemaReducer {

    @Override
    public IGemaState apply(IGemaState old, IAction<ActionType> t) {
        return Reducers
                .<IGemaState, ActionType>combine((s, a) -> handleAction(s, a),
                        (s, a) -> createWorkItemsRed(s, a))
                .apply(old, t);
    }

    private Optional<Boolean> testForWork(IGemaState old) {

        // Neither filter depends on the device, so the set is non-empty exactly when at least one
        // device is selected, the mode is INSTALL or DELETE and no work item exists; the ids
        // themselves are not used.
        Set<Long> devIds = old.selectedDevices()
                .stream()
                .filter(sd -> Mode.INSTALL == old.selectedMode() || Mode.DELETE == old.selectedMode())
                .filter(d -> !old.appsAvailableInModeWork().isPresent())
                .collect(Collectors.toSet());
        return (!devIds.isEmpty() ? Optional.of(true) : Optional.empty());
    }

    private IGemaState createWorkItemsRed(IGemaState old, IAction t) {
        return testForWork(old).map(ignore -> {
            final ImmutableGemaState.Builder from = ImmutableGemaState.builder().from(old);
            // One work item covers all devices, so no device id is set.
            from.appsAvailableInModeWork(Optional.of(ImmutableWorkItem.builder().type(WorkType.GET_AVAILABLE_APPS)
                    .build()));
            return (IGemaState) from.build();
        }).orElse(old);
    }

    private IGemaState handleAction(IGemaState old, IAction<ActionType> t) {
        switch (t.type()) {
            case RECHECK_APP_FILES:
                // Work and details are dropped together, so the available apps are fetched again
                // while the mode still needs them.
                if (old.appsAvailableInModeWork().isPresent() || !old.appDetails().isEmpty()) {
                    return ImmutableGemaState.builder().from(old)
                            .appsAvailableInModeWork(Optional.empty())
                            .appDetails(Collections.emptyMap())
                            .build();
                } else {
                    return old;
                }
            // Both actions share this branch: a new device selection or mode invalidates the list,
            // and the unchanged instance is returned when there is nothing to clear.
            case SET_SELECTED_DEVICES:
            case SET_MODE:
                if (old.appsAvailableInModeWork().isPresent() || !old.appsAvailableInMode().apps().isEmpty()) {
                    return ImmutableGemaState.builder().from(old)
                            .appsAvailableInMode(ImmutableAvailableAppList.builder().build())
                            .appsAvailableInModeWork(Optional.empty())
                            .build();
                } else {
                    return old;
                }
            case EXCEPTION:
                final ExceptionData data = t.lookup(ExceptionData.class);
                // The error is recorded only when a work item exists and its token matches the
                // exception's.
                return old.appsAvailableInModeWork()
                        .filter(w -> w.authToken().equals(data.authToken()))
                        .map(w -> {
                            return (IGemaState) ImmutableGemaState.builder().from(old)
                                    .appsAvailableInModeWork(Optional.ofNullable(
                                            ImmutableWorkItem.builder().from(w).inProgress(false).isFinished(true)
                                                    .isError(true).workerId("").build()))
                                    .build();
                        })
                        .orElse(old);
            case SET_INSTALLED_APP_INFO:
                // In DELETE mode, installed-app info clears the work item, which lets testForWork
                // schedule a new fetch.
                if (old.selectedMode() == Mode.DELETE) {
                    return ImmutableGemaState.builder().from(old)
                            .appsAvailableInModeWork(Optional.empty())
                            .build();
                }
                break;
            case SET_AVAILABLE_APP_IDS:
                // Without pending work the required token is empty, so a late result is ignored
                // unless its own token is empty too.
                String neededAuthToken = old.appsAvailableInModeWork().map(WorkItem::authToken).orElse("");
                if (neededAuthToken.equals(t.lookup(String.class))) {
                    // Keep the apps that are still available in their old order and append the newly found ones.
                    ImmutableAvailableAppList.Builder availableAppsBuilder = ImmutableAvailableAppList.builder();
                    List<String> oldAvailableApps = old.appsAvailableInMode().apps();
                    List<String> newAvailableApps = t.lookup(AvailableAppList.class).apps();
                    // Example: old [a, b, c] and new [c, d, a] give [a, c] from this line and [d]
                    // from the next, so the list becomes [a, c, d] and b is dropped.
                    availableAppsBuilder.addAllApps(oldAvailableApps.stream().filter(oldApp -> newAvailableApps.contains(oldApp)).collect(Collectors.toList()));
                    availableAppsBuilder.addAllApps(newAvailableApps.stream().filter(newApp -> !oldAvailableApps.contains(newApp)).collect(Collectors.toList()));

                    final ImmutableAvailableAppList apps = availableAppsBuilder.build();
                    return ImmutableGemaState.builder().from(old)
                            .appsAvailableInMode(apps)
                            .appsAvailableInModeWork(Optional.of(workItemFinished(old)))
                            .build();
                }
                break;
            case SET_APP_FILE_DETAILS:
                // Details are stored by app id without any token check, in every mode.
                final AppDetails appDetails = t.lookup(AppDetails.class);
                return ImmutableGemaState.builder().from(old)
                        .putAppDetails(appDetails.id(), appDetails)
                        .build();
        }
        return old;
    }

    /**
     * Reads the pending item with Optional.get; it is called only after the token comparison
     * succeeded.
     */
    private static ImmutableWorkItem workItemFinished(IGemaState old) {
        return ImmutableWorkItem.builder().from(old.appsAvailableInModeWork().get()).inProgress(false)
                .isFinished(true).workerId("").build();
    }

}
