/*
 * Verifies that the per-project sync service's executor can be grown beyond its default thread
 * count. A minimal project stub exposes a lookup backed by an InstanceContent, and a
 * ProjectInformation and then the service itself are added to it. The state driver then builds the
 * pool at its default size. Raising the maximum afterwards must lift both the core and the maximum
 * pool size, which are read by reflection from the private executor field. The pool is shut down
 * at the end so its threads do not outlive the test.
 */
package de.telranix.pasw.project.ui.devicesync;

import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.project.api.IProject;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import javax.swing.Icon;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

import static org.junit.Assert.assertEquals;

/**
 * The per-project pool that synchronizes the devices on request.
 */
public class DeviceSyncServiceTest {

    @Test
    public void maximumSyncThreadsCanBeRaisedAboveTheStartSize() throws Exception {
        // InstanceContent is the mutable source behind the AbstractLookup, so objects added to it
        // later become visible through project.getLookup().
        InstanceContent content = new InstanceContent();
        Lookup lookup = new AbstractLookup(content);
        // The project directory is null and all configuration hooks do nothing, so only the lookup
        // carries state for this test.
        IProject project = new IProject() {
            @Override
            public FileObject getProjectDirectory() {
                return null;
            }

            @Override
            public Lookup getLookup() {
                return lookup;
            }

            @Override
            public void closeAndSaveConfiguration() {
            }

            @Override
            public void saveConfiguration() {
            }

            @Override
            public void loadConfiguration() {
            }

            @Override
            public void setServerData(ServerData serverData) {
            }
        };
        // The project information names the project "syncproject" and points back to the same stub
        // project.
        content.add(new ProjectInformation() {
            @Override
            public String getName() {
                return "syncproject";
            }

            @Override
            public String getDisplayName() {
                return "syncproject";
            }

            @Override
            public Icon getIcon() {
                return null;
            }

            @Override
            public Project getProject() {
                return project;
            }

            @Override
            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }

            @Override
            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }
        });
        DeviceSyncService service = DeviceSyncService.oneInstancePerProject(project);
        // The service is placed in the project lookup before the state driver runs.
        content.add(service);
        // The project state driver creates the pool with the default size.
        new DeviceSyncService.DeviceSyncServiceDriver().driveState(project);

        // The project settings allow more threads than the default.
        int threads = IDeviceSyncService.MAXSYNCTHREADSDEFAULT + 5;
        // With a default of D the new size is D + 5, and both pool sizes must equal it. The JDK's
        // ThreadPoolExecutor refuses a core size above its current maximum, so this also exercises
        // the order in which the two sizes are raised.
        service.setMaximumSyncThreads(threads);

        // The executor field is private; reflection gives the test the live pool whose sizes are
        // asserted.
        Field field = DeviceSyncService.class.getDeclaredField("m_Executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(service);
        assertEquals(threads, executor.getCorePoolSize());
        assertEquals(threads, executor.getMaximumPoolSize());
        // shutdownNow stops the pool's threads, so none linger after the test.
        executor.shutdownNow();
    }
}
