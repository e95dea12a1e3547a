/*
 * Describes a DatabaseProject to NetBeans. The name and display name are both the project folder's
 * name, the icon is loaded from the package images, and listeners are accepted but never notified.
 */
package de.telranix.pasw.project;

import java.awt.Image;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.ImageUtilities;

class DatabaseProjectInfo implements ProjectInformation {

    private final DatabaseProject m_Project;
    

    DatabaseProjectInfo(DatabaseProject m_Project) {
        this.m_Project = m_Project;
    }
    
    @Override
    public Icon getIcon() {
        Image image = ImageUtilities.loadImage("de/telranix/pasw/project/images/icon16.png", true);
        // Returns null when the image resource cannot be found, instead of an empty icon.
        return (image == null) ? null : new ImageIcon(image);
    }

    @Override
    public String getName() {
        // FileObject.getName excludes any extension, so a folder "plant.db" is named "plant".
        return m_Project.getProjectDirectory().getName();
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        // no content
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        // no content
    }

    @Override
    public Project getProject() {
        return m_Project;
    }
}
