/*
 * Fetches the apps installed on one device of the selected project through the device's app
 * manager service and dispatches them as an AppInfo list. The project is resolved to an IProject
 * first, and that object is then used to look up the device. Each installed app is copied into an
 * immutable AppInfo in the order the service returns them. An AppManagerException is wrapped in a
 * GemaRuntimeException, and the service is closed in every case.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableAppInfo;
import de.telranix.pasw.gema.impl.app.model.ImmutableAppInfoList;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.GemaRuntimeException;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.project.api.IProject;
import de.telranix.redux.java.api.IDispatchFn;

import org.openide.util.Lookup;

public class SkillGetInstalledApps implements ISkill {

    @Override
    public WorkType canHandle() {
        return WorkType.GET_INSTALLED_APPS;
    }

    @Override
    public void work(final IGemaState state,
                     final WorkItem workItem,
                     final IDispatchFn<IGemaState, ActionType> dispatch) {
        dispatch.apply(ActionFactory.setAppInfo(workItem.deviceId(), workItem.authToken(), getInstalledApps(state, workItem)));
    }

    private static ImmutableAppInfoList getInstalledApps(final IGemaState state, final WorkItem workItem) {
        final ImmutableAppInfoList.Builder installedAppsBuilder = ImmutableAppInfoList.builder();
        final IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
        // The project ID from the state is resolved to its IProject before the device lookup.
        final IProject selectedProject = gal.getProject(state.selectedProject());
        final DeviceInformation deviceInfo = gal.getDeviceInformation(selectedProject, workItem.deviceId());
        final IDevice device = deviceInfo.getDevice();
        // The service is obtained before the try block, so the finally block can close it after a
        // failed fetch as well. The null check there covers a device that provides no such
        // service.
        final IAppManagerService service = device.getService(IAppManagerService.class);
        try {
            // Apps are added in the order getAppInfos returns them, and no sorting is applied
            // here.
            service.getAppInfos().forEach(appInfo -> {
                installedAppsBuilder.addApps(buildAppInfo(appInfo));
            });
        } catch (AppManagerException e) {
            throw new GemaRuntimeException("Fetching of app info has failed.", e);
        } finally {
            if (null != service) {
                service.closeService();
            }
        }

        return installedAppsBuilder.build();
    }

    /**
     * A plain one-to-one copy into the immutable model, with no conversion or defaults. An app
     * that exposes another value needs it added here to reach the dispatched list.
     */
    private static ImmutableAppInfo buildAppInfo(final IInstalledAppInfo appInfo) {
        return ImmutableAppInfo
            .builder()
            .installable(appInfo.installable())
            .feeBased(appInfo.feeBased())
            .id(appInfo.id())
            .installationFolder(appInfo.installationFolder())
            .articleNumber(appInfo.articleNumber())
            .name(appInfo.name())
            .shortDescription(appInfo.shortDescription())
            .description(appInfo.description())
            .version(appInfo.version())
            .slotsUsed(appInfo.slotsUsed())
            .listOfUsedSlots(appInfo.listOfUsedSlots())
            .standalone(appInfo.standalone())
            .company(appInfo.company())
            .companyId(appInfo.companyId())
            .encoded(appInfo.encoded())
            .icon(appInfo.icon())
            .programResourceInfo(appInfo.programResourceInfo())
            .build();
    }
}
