/*
 * Checks two registrations through the lookup and the module layer. The first is the order of the
 * state drivers listed under IProject/state. The second is that the creator registered under
 * Databases/Modules with Type "derby" can be built by reflection and creates a database named
 * "Derby". The second test reads layer.xml directly as an XMLFileSystem instead of going through
 * the system file system.
 */
package de.telranix.pasw.project.base.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDatabaseCreator;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.scheduling.SchedulerService;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.tm.project.base.TimeManagement;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A project starts through the state drivers of "IProject/state" and the database creators of
 * "Databases/Modules", as the module registers them.
 */
public class ProjectStartRegistrationTest {

    @Test
    public void schedulerStartsBeforeTheDriversThatScheduleOnIt() {
        List<Class<?>> order = Lookups.forPath("IProject/state").lookupResult(IStateDriver.class).allItems().stream()
                .map(Lookup.Item::getType).collect(Collectors.toList());
        // indexOf gives -1 for a class that is missing, so the combined assertion also needs all
        // three drivers to be present: scheduler must be at least 0, and each later index must be
        // greater than the one before it.
        int scheduler = order.indexOf(SchedulerService.SchedulerServiceDriver.class);
        int timeManagement = order.indexOf(TimeManagement.TimeManagementDriver.class);
        int onlineValues = order.indexOf(OnlineValueConfig.OnlineValueConfigDriver.class);
        assertTrue(order.toString(), scheduler >= 0 && scheduler < timeManagement && timeManagement < onlineValues);
    }

    @Test
    public void derbyProjectDatabaseIsCreatedByItsType() throws Exception {
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject derby = null;
        // If several children carry that Type, the last one found is kept.
        for (FileObject fo : layer.findResource("Databases/Modules").getChildren()) {
            if ("derby".equals(fo.getAttribute("Type"))) {
                derby = fo;
            }
        }
        // The instanceClass attribute of the layer entry names the creator class, which must
        // declare a no-argument constructor for this reflective call.
        IDatabaseCreator creator = (IDatabaseCreator) Class.forName((String) derby.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        assertEquals("Derby", creator.createDatabase(Lookup.EMPTY).getName());
    }
}
