/*
 * Runs the selected mode on one device, but only when the state marks that device as
 * EXECUTING_MODE. INSTALL first deletes each installed, selected app whose version differs from
 * the wanted one. It then installs every selected app that is not already present in the same
 * version. DELETE removes every selected app that is installed. Each install, and each deletion in
 * DELETE mode, is followed by a stabilize action, and a single execution-done action lists the
 * processed ids. A system property can add a one-second pause before the state check.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill;

import com.google.common.collect.Sets;

import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.impl.app.model.AppInfo;
import de.telranix.pasw.gema.impl.app.model.AppInfoList;
import de.telranix.pasw.gema.impl.app.model.DeviceState;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.Mode;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.GemaRuntimeException;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.DeviceAppListData;
import de.telranix.redux.java.api.IDispatchFn;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class SkillExecuteModeDevice implements ISkill {

    private static final Logger LOGGER = Logger.getLogger(SkillExecuteModeDevice.class.getName());

    @Override
    public WorkType canHandle() {
        return WorkType.EXECUTE_MODE;
    }

    @Override
    public void work(IGemaState state, WorkItem workItem, IDispatchFn<IGemaState, ActionType> dispatch) {
        long devId = workItem.deviceId();
        Mode mode = state.selectedMode();
        // Null when the map has no entry for the device. In that case the check below fails and
        // nothing happens.
        DeviceState deviceState = state.deviceState().get(devId);

        // The pause comes before the state check, so calls that end up doing nothing also wait.
        slowDownIfUnderTest();

        if (deviceState == DeviceState.EXECUTING_MODE) {
            // The isLoggable guard avoids building the message string when FINE logging is off.
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, "Doing mod " + mode + " on device " + devId + " for project " + state.selectedProject());
            }

            ArrayList<String> processedAppIds = new ArrayList<>();

            // make the compiler quiet
            DeviceAppListData.Action action = DeviceAppListData.Action.INSTALL;

            switch (mode) {
                case INSTALL:
                    processedAppIds.addAll(doUpgradeOrInstallation(state, workItem, dispatch));
                    action = DeviceAppListData.Action.INSTALL;
                    break;
                case DELETE:
                    processedAppIds.addAll(doDeletion(state, workItem, dispatch));
                    action = DeviceAppListData.Action.REMOVE;
                    break;
            }

            dispatch.apply(ActionFactory.setExecutionDone(workItem.deviceId(), processedAppIds, action, workItem.authToken()));
        }
    }

    /**
     * Deletes each app that is both installed and selected, dispatching stabilize after every
     * deletion. For example, installed {a, b} and selected {b, c} deletes b and returns [b].
     */
    private static Collection<String> doDeletion(IGemaState state, WorkItem workItem, IDispatchFn<IGemaState, ActionType> dispatch) {
        long devId = workItem.deviceId();
        AppInfoList installedAppsInfo = state.appsOnDevice().get(devId);
        Set<String> selectedApps = state.selectedApps();
        Set<String> installedAppIds = installedAppsInfo.apps()
                .stream()
                .map(IInstalledAppInfo::id)
                .collect(Collectors.toSet());
        // Guava's intersection is a live view over both sets, not a copy. Its iteration order
        // follows installedAppIds.
        Sets.SetView<String> intersection = Sets.intersection(installedAppIds, selectedApps);

        IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
        DeviceInformation deviceInformation = gal.getDeviceInformation(state.selectedProject(), devId);

        intersection.stream().forEach(appId -> {
            gal.deleteApp(appId, deviceInformation);
            dispatch.apply(ActionFactory.stabilizeAction());
        });

        return intersection;
    }

    /**
     * Returns the selected ids minus those already installed in the same version. For example,
     * selected {a, b, c} with installed a 1.0 and b 2.0, wanted a 1.0 and b 2.1, gives
     * same-version [a], upgrades [b] and allToInstall [b, c]. In that case b is deleted, then b
     * and c are installed.
     */
    private static Collection<String> doUpgradeOrInstallation(IGemaState state, WorkItem workItem, IDispatchFn<IGemaState, ActionType> dispatch) {
        long devId = workItem.deviceId();
        AppInfoList installedAppsInfo = state.appsOnDevice().get(devId);
        Set<String> selectedApps = state.selectedApps();
        List<String> upgradeCases = installedAppsInfo.apps()
                .stream()
                .map(IInstalledAppInfo::id)
                .filter(selectedApps::contains)
                .collect(Collectors.toList());

        // Collectors.toMap throws IllegalStateException if two installed entries share an id.
        Map<String, AppInfo> installedAppInfoMap = installedAppsInfo.apps()
                .stream()
                .collect(Collectors.toMap(IInstalledAppInfo::id, Function.identity()));

        ArrayList<String> allToInstall = new ArrayList<>(selectedApps);
        List<String> alreadyInstalledInSameVersion = installedAppsInfo.apps()
                .stream()
                .map(IInstalledAppInfo::id)
                .filter(selectedApps::contains)
                .filter(appId -> {
                    String appVersion = state.appDetails().get(appId).version();
                    String installedAppVersion = installedAppInfoMap.get(appId).version();

                    // Versions count as the same only when the GridVis version comparison returns
                    // zero.
                    return VersionFactory.createGridVisVersion(appVersion).compareTo(
                            VersionFactory.createGridVisVersion(installedAppVersion)) == 0;
                })
                .collect(Collectors.toList());
        allToInstall.removeAll(alreadyInstalledInSameVersion);
        // What remains are the installed, selected apps in another version. These are deleted
        // first so the wanted version can be installed, and no stabilize is dispatched after these
        // deletions.
        upgradeCases.removeAll(alreadyInstalledInSameVersion);

        IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
        DeviceInformation deviceInformation = gal.getDeviceInformation(state.selectedProject(), devId);
        upgradeCases.stream().forEach(appId -> {
            gal.deleteApp(appId, deviceInformation);
        });
        // Only file descriptions whose app id is in allToInstall are installed. Each file's stream
        // is closed by try-with-resources after its install.
        gal.getAvailableAppFileDescriptions().
                filter(desc -> allToInstall.contains(desc.getAppId())).forEach(desc -> {
                    try (InputStream is = desc.getFile()) {
                        gal.installApp(is, deviceInformation);
                    } catch (IOException e) {
                        // The unchecked wrapper escapes the lambda, stops the remaining installs
                        // and leaves work() before execution-done is dispatched.
                        throw new GemaRuntimeException("Could not install", e);
                    }
                    dispatch.apply(ActionFactory.stabilizeAction());
                });
        return allToInstall;
    }

    private void slowDownIfUnderTest() {
        if (shouldSlowDown()) {
            try {
                Logger.getLogger(SkillExecuteModeDevice.class.getName()).log(Level.INFO, "Slowing down execute");
                // Waits one second. An interrupt ends the wait early and is only logged at FINE.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(SkillExecuteModeDevice.class.getName()).log(Level.FINE, "Not important");
            }
        }
    }

    private boolean shouldSlowDown() {
        // True only when the property equals "true", ignoring case. When the property is unset,
        // the default "false" applies.
        return Boolean.valueOf(System.getProperty("telranix-pasw-gema-slow-down-execute-mode", "false"));
    }
}
