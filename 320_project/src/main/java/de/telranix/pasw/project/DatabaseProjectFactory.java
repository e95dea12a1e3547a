/*
 * Registered as a NetBeans project factory, it treats a folder as a project when the folder holds
 * a file named after the application title with ".conf" appended. loadProject then builds a
 * DatabaseProject and passes it to an optional IShowProjectOverview service. isProject2 adds the
 * package's icon to that same test.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.tools.IApplicationNameService;

import java.awt.Image;
import java.io.IOException;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectFactory2;
import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ProjectFactory.class)
public class DatabaseProjectFactory implements ProjectFactory2 {
    
    @Override
    public boolean isProject(FileObject projectDirectory) {
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // For a title "Demo" the marker file is "Demo.conf" directly inside the folder.
        String filename = ans.getApplicationTitle()+".conf";
        return (projectDirectory.getFileObject(filename) != null);
    }

    @Override
    public Project loadProject(FileObject projectDirectory, ProjectState state) throws IOException {
        GridVisProject result = null;
        if (isProject(projectDirectory)) {
            result = new DatabaseProject(projectDirectory, state);
        }
        // The overview service is asked to show the result even when the folder is not a project
        // and result is null.
        IShowProjectOverview service = Lookup.getDefault().lookup(IShowProjectOverview.class);
        if (service != null){
            service.showOverview(result, false);
        }
        return result;
    }

    @Override
    public void saveProject(Project project) throws IOException, ClassCastException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ProjectManager.Result isProject2(FileObject projectDirectory) {
        // Stays null both for non-project folders and when the icon resource cannot be loaded.
        ProjectManager.Result result = null;
        if (isProject(projectDirectory)) {
            Image icon_img = ImageUtilities.loadImage("de/telranix/pasw/project/images/icon16.png", true);
            if (icon_img !=null) {
                result = new ProjectManager.Result(new ImageIcon(icon_img));
            }
        }
        return result;
    }

}
