/*
 * Drives a GemaReducer store through dispatched actions, with a fake IGridVisAbstractionLayer put
 * in the default lookup for each block of dispatches. Selecting a device in a project creates work
 * items: slot usage first, then device info, and installed apps only after the slot usage has
 * arrived. tryToGetWork hands a bee the next item that needs work. Results and failures go with
 * the item's auth token, and a wrong token leaves the state unchanged. Changing the project or the
 * selection drops the work and data of the affected devices.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.gema.core.app.spi.IAppFileProvider;
import de.telranix.pasw.gema.impl.app.model.DeviceState;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableSlotsInfo;
import de.telranix.pasw.gema.impl.app.model.Mode;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactoryWeb;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.project.api.IProject;
import de.telranix.redux.java.api.IMiddleware;
import de.telranix.redux.java.api.IStore;
import de.telranix.redux.java.impl.Action;
import de.telranix.redux.java.impl.LoggerMiddleware;
import de.telranix.redux.java.impl.StoreCreator;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * A GeMa session's store: selecting a device schedules the work the bees fetch, a bee gets one
 * item at a time, answers count only with the token of their work item, and a failed item stays
 * failed.
 */
public class GemaStoreTest {

    /**
     * Used as the map key in the state and, cast to int, as the device id of Gal's device.
     */
    private static final long DEVICE = 7L;

    @Test
    public void selectedDeviceIsFetchedStepByStepThroughTheWorkItems() {
        // Built outside the lookup block; only the dispatches need Gal.
        IStore<IGemaState, ActionType> store = newStore();
        Lookups.executeWith(Lookups.singleton(new Gal()), () -> {
            store.dispatch(ActionFactoryWeb.setProjects(Collections.singletonList("Plant")));
            store.dispatch(new Action<>(ActionType.SET_PROJECT_NAME, "Plant"));
            // Gal fails any request for a project other than "Plant" or a device other than
            // DEVICE, so selection must follow the project.
            store.dispatch(new Action<>(ActionType.SET_SELECTED_DEVICES, Collections.singleton(DEVICE)));

            IGemaState state = store.getState();
            assertEquals(Collections.singletonList("Plant"), state.projects());
            assertEquals(WorkType.GET_SLOTS, state.slotUsageWork().get(DEVICE).type());
            assertTrue(state.slotUsageWork().get(DEVICE).needsWork());
            assertEquals(WorkType.GET_DEVICE_INFO, state.deviceInfoWork().get(DEVICE).type());
            // Name and type can only come from Gal, so the store must have asked it while the
            // device was selected.
            assertEquals("Hall 1", state.deviceInfo().get(DEVICE).name());
            assertEquals("UMG96RM", state.deviceInfo().get(DEVICE).type());
            // Only name and type are known so far, so the device info does not yet count as
            // complete.
            assertFalse(state.deviceInfo().get(DEVICE).completelyFetched());
            assertEquals(DeviceState.UNKNOWN, state.deviceState().get(DEVICE));
            // the installed apps are asked for only once the slots are known
            assertFalse(state.appsOnDeviceWork().containsKey(DEVICE));

            // slot usage comes first
            store.dispatch(ActionFactory.tryToGetWork("bee-1"));
            // bee-1 is expected to get the slot usage item, which is now marked in progress and
            // tied to this bee.
            WorkItem slots = store.getState().slotUsageWork().get(DEVICE);
            assertEquals("bee-1", slots.workerId());
            assertTrue(slots.inProgress());

            ImmutableSlotsInfo info = ImmutableSlotsInfo.builder().maxRecords(10).maxGraphRecords(10).maxHistoricalRecords(10).build();
            // A token other than the item's is ignored: no slot usage is stored.
            store.dispatch(ActionFactory.setSlotInfo(DEVICE, "stale token", info));
            assertFalse(store.getState().slotUsage().containsKey(DEVICE));

            // With the item's own token the result is stored, the item succeeds, and the
            // installed-apps item is created.
            store.dispatch(ActionFactory.setSlotInfo(DEVICE, slots.authToken(), info));
            state = store.getState();
            assertEquals(info, state.slotUsage().get(DEVICE));
            assertTrue(state.slotUsageWork().get(DEVICE).isSuccessful());
            assertEquals(WorkType.GET_INSTALLED_APPS, state.appsOnDeviceWork().get(DEVICE).type());

            // the next bee gets the installed apps; its failure finishes the item as an error
            store.dispatch(ActionFactory.tryToGetWork("bee-2"));
            // Slot usage is done, so bee-2 gets the installed-apps item.
            WorkItem apps = store.getState().appsOnDeviceWork().get(DEVICE);
            assertEquals("bee-2", apps.workerId());
            // A failure names only the token, which is enough to find the item.
            store.dispatch(ActionFactory.handleException(apps.authToken()));
            apps = store.getState().appsOnDeviceWork().get(DEVICE);
            // A finished item in error no longer needs work, so tryToGetWork will not hand it out
            // again.
            assertTrue(apps.isFinished() && apps.isError() && !apps.needsWork());

            // a new project drops the selection and all that was fetched for it
            store.dispatch(new Action<>(ActionType.SET_PROJECT_NAME, "Other"));
            state = store.getState();
            assertTrue(state.selectedDevices().isEmpty());
            // Each map keyed by the old selection's devices is expected to be empty again.
            assertTrue(state.slotUsage().isEmpty() && state.appsOnDeviceWork().isEmpty() && state.deviceInfo().isEmpty());
        });
    }

    @Test
    public void deselectedDeviceLosesItsWork() {
        IStore<IGemaState, ActionType> store = newStore();
        Lookups.executeWith(Lookups.singleton(new Gal()), () -> {
            store.dispatch(new Action<>(ActionType.SET_PROJECT_NAME, "Plant"));
            store.dispatch(new Action<>(ActionType.SET_SELECTED_DEVICES, Collections.singleton(DEVICE)));
            // Selecting the device created its slot usage work.
            assertTrue(store.getState().slotUsageWork().containsKey(DEVICE));

            store.dispatch(new Action<>(ActionType.SET_SELECTED_DEVICES, Collections.emptySet()));
            // An empty selection removes the work for DEVICE.
            assertFalse(store.getState().slotUsageWork().containsKey(DEVICE));
        });
    }

    /**
     * A store as a GeMa session creates it, without the bee hive.
     */
    private static IStore<IGemaState, ActionType> newStore() {
        // An empty project and OVERVIEW mode, with only a logger middleware, so nothing but the
        // reducer changes the state.
        return new StoreCreator().createStore(new GemaReducer(),
                ImmutableGemaState.builder().selectedProject("").selectedMode(Mode.OVERVIEW).build(),
                () -> Arrays.<IMiddleware>asList(new LoggerMiddleware()));
    }

    /**
     * Answers for one project with one device.
     */
    private static final class Gal implements IGridVisAbstractionLayer {

        /**
         * Every method of this project proxy returns null, except equals and hashCode, which
         * fake() handles.
         */
        private final IProject m_Project = fake(IProject.class, null);
        private final DeviceInformation m_Device;

        Gal() {
            IDeviceInformation info = fake(IDeviceInformation.class, "UMG96RM");
            // Every method of the device answers with the same device information proxy, which in
            // turn answers every call with "UMG96RM".
            IDevice device = fake(IDevice.class, info);
            m_Device = new DeviceInformation() {
                @Override
                public IDevice getDevice() {
                    return device;
                }
            };
            // Gives the name the store shows as "Hall 1" and the id that ties the device to
            // DEVICE.
            m_Device.setName("Hall 1");
            m_Device.setDeviceId((int) DEVICE);
        }

        @Override
        public DeviceInformation getDeviceInformation(IProject project, long deviceId) {
            // An assertion here throws inside the dispatch, so a lookup for another device fails
            // the test.
            assertEquals(DEVICE, deviceId);
            return m_Device;
        }

        @Override
        public DeviceInformation getDeviceInformation(String projectName, long deviceId) {
            // Goes through getProject, so the name check applies to both overloads.
            return getDeviceInformation(getProject(projectName), deviceId);
        }

        @Override
        public IProject getProject(String projectName) {
            assertEquals("Plant", projectName);
            return m_Project;
        }

        @Override
        public Stream<IAppFileProvider.IAppFileDescription> getAvailableAppFileDescriptions() {
            // No app files, so no app details come from the catalog in these tests.
            return Stream.empty();
        }

        /**
         * Does nothing, so no call made in these tests touches a device.
         */
        @Override
        public void deleteApp(String appId, DeviceInformation deviceInformation) {
        }

        @Override
        public void installApp(InputStream in, DeviceInformation deviceInformation) {
        }

        @Override
        public List<String> getProjects() {
            return Collections.singletonList("Plant");
        }
    }

    /**
     * An object of the interface whose methods all return the given answer.
     */
    private static <T> T fake(Class<T> type, Object answer) {
        // equals and hashCode follow identity so proxies can serve as map keys or set members;
        // returning the answer there would fail with a NullPointerException for a null answer.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    // args[0] is the object compared with; only the same proxy counts as equal.
                    return proxy == args[0];
                default:
                    return answer;
            }
        }));
    }
}
