package de.telranix.pasw.reporting.project.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.project.api.executors.IProjectExecutorServiceFactory;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.reporting.project.impl.dataobjects.ReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.ReportProjectExecutorImpl;
import de.telranix.pasw.reporting.project.migration.driver.MigrationDriver;

import java.awt.event.ActionListener;

import javax.swing.Action;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;

/**
 * The module registers the report files, their node actions, the report executor pool and the
 * report migration at project start under the folders the code reads.
 */
public class ReportRegistrationTest {

    @Test
    public void reportFilesActionsPoolAndMigrationAreRegistered() throws Exception {
        XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        // ".report" files are text/report and open as ReportDataObject
        FileObject resolver = layer.findResource("Services/MIMEResolver/de-telranix-pasw-reporting-project-impl-ReportResolver.xml");
        assertNotNull(resolver);
        assertNotNull(getClass().getResource("/de/telranix/pasw/reporting/project/impl/ReportResolver.xml"));
        FileObject loader = layer.findResource("Loaders/text/report/Factories").getChildren()[0];
        assertEquals(ReportDataObject.class.getName(), loader.getAttribute("dataObjectClass"));
        assertEquals("report", ReportDataObject.getExtension());

        // the executor pool that the report runs ask for by name
        FileObject pool = layer.findResource("ProjectPoolFactory/" + ReportProjectExecutorImpl.getPoolName()).getChildren()[0];
        assertTrue(Class.forName((String) pool.getAttribute("instanceClass")).getDeclaredConstructor().newInstance()
                instanceof IProjectExecutorServiceFactory);

        // every node action of a report is an action of the Actions folder
        FileObject[] nodeActions = layer.findResource("NodeActions/Reports").getChildren();
        assertEquals(7, nodeActions.length);
        for (FileObject shadow : nodeActions) {
            FileObject action = layer.findResource((String) shadow.getAttribute("originalFile"));
            Object impl = action.getAttribute("instanceClass");
            Class<?> type = Class.forName((String) (impl != null ? impl : action.getAttribute("injectable")));
            assertTrue(type.getName(), Action.class.isAssignableFrom(type) || ActionListener.class.isAssignableFrom(type));
        }
        assertNotNull(layer.findResource("RootNodeActions/Export/de-telranix-pasw-reporting-ui-desktop-common-actions-CreateNewReportAction.shadow"));

        // the report migration is a state driver of the project start
        FileObject migration = layer.findResource("IProject/state/de-telranix-pasw-reporting-project-migration-driver-MigrationDriver.instance");
        IStateDriver driver = (IStateDriver) Class.forName((String) migration.getAttribute("instanceClass")).getDeclaredConstructor().newInstance();
        assertEquals(new MigrationDriver().getSourceState(), driver.getSourceState());
    }
}
