/*
 * Provides the project-type-specific database device manager, registered as a project service
 * under five interfaces. The static factory is the registered entry point: it hands the project
 * and a constructor supplier to the shared static HELPER, and the private constructor makes this
 * the only way to create one. The two setup hooks of the base class give each device type folder
 * an "Opener" attribute that holds a device list overview cookie, and leave device files
 * untouched.
 */
package de.telranix.pasw.project.devices;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.base.devices.BaseDatabaseDeviceManager;
import de.telranix.pasw.project.devices.cookies.DeviceListOverviewCookie;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

public class DatabaseDeviceManager extends BaseDatabaseDeviceManager
{
    private static final One2OneInstanceHelper<Project,DatabaseDeviceManager> HELPER = new One2OneInstanceHelper<>();

    private DatabaseDeviceManager(final Project project)
    {
        super( project );
    }
    
    @ProjectServiceProvider(service = {de.telranix.pasw.project.api.devices.IProjectDeviceManager.class, de.telranix.pasw.database.IDBDeviceManager.class, de.telranix.pasw.device.core.api.IDeviceManager.class, de.telranix.pasw.project.api.reload.IReloadHandler.class, de.telranix.pasw.project.api.IProjectCloseHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DatabaseDeviceManager oneInstancePerProject(Project project)
    {
        return HELPER.get( project, () ->
        {
            return new DatabaseDeviceManager( project );
        } );
    }

    @Override
    protected void setupTypeFolder(FileObject typeFolder) throws IOException
    {
        final Project project = getProject();
        if (project instanceof Project)
        {
            // The cookie receives both the project and the folder, so opening the folder can show
            // that project's device list.
            typeFolder.setAttribute( "Opener", new DeviceListOverviewCookie( project, typeFolder));
        }
        else
        {
            throw new IllegalStateException( "Netbeans project needed, found" + project.getClass().getName());
        }
    }

    @Override
    protected void setupDeviceFile(FileObject file) throws IOException
    {
    }
}
