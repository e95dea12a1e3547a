/*
 * Acts as the registered IDashboardToDbStorage service. Saves and file-system writes go to the
 * inherited methods with the Dashboard item type added. Deletes go to a new
 * DashboardConfigFromDbDeleter, whose cache invalidation reaches the same static caches that this
 * class inherits.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard;

import de.telranix.pasw.graphdesigner.api.GraphDesignerItemType;
import de.telranix.pasw.graphdesigner.spi.dashboard.IDashboardToDbStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import org.openide.util.lookup.ServiceProvider;

/**
 * Registers the class for NetBeans Lookup, which creates it through the implicit public
 * no-argument constructor.
 */
@ServiceProvider(service = IDashboardToDbStorage.class)
public class DashboardToDbStorage extends DashboardFromDbFetcher implements IDashboardToDbStorage {

    public void saveConfigToDatabase(IProject p, String namespace, String uuid, String content) throws IOException {
        // Calls the overload that takes an item type, fixing it to Dashboard.
        super.saveConfigToDatabase(p, namespace, uuid, content, GraphDesignerItemType.Dashboard);
    }

    public void writeConfigFsEntry(IProject p, String namespace, String uuid, String content) throws IOException {
        super.writeConfigFsEntry(p, namespace, uuid, content, GraphDesignerItemType.Dashboard);
    }

    @Override
    public void writeFingerprintFsEntry(IProject p, String namespace, String configName, String content) throws IOException {
        // Forwards unchanged. This call takes a configName instead of a uuid and needs no item
        // type.
        super.writeFingerprintFsEntry(p, namespace, configName, content);
    }

    public void deleteConfig(IProject p, String uuid, String namespace)
            throws IOException, ExecutionException {
        // A new deleter is made on each call; it carries no state of its own beyond the shared
        // static caches.
        DashboardConfigFromDbDeleter dashboardConfigFromDbDeleter = new DashboardConfigFromDbDeleter();
        dashboardConfigFromDbDeleter.deleteConfig(p, uuid, namespace);
    }

}
