/*
 * Describes one kind of palette component: it creates new instances for a project and provides its
 * unique name, group, display name and icon.
 */
package de.telranix.pasw.project.graph;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;

public interface IGraphComponentService {

    public IGraphComponent getNewGraphComponent(Project project);

    public String getName();
    
    public String getGroup();

    public String getDisplayName();

    public ImageIcon getIcon();

}
