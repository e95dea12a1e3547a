/*
 * Wires a Swing combo box to the open projects. One call fills the box with their display names
 * behind an empty placeholder. Another installs a listener that hands the chosen name to a
 * ProjectHelper and attaches the change source.
 */
package de.telranix.tools.janlib.project;

import de.telranix.tools.janlib.events.ProjectChangedSource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;

public class GUIHelper {
    protected GUIHelper() {
        
    }
    
    public void fillProjectComboBox(final JComboBox cb) {
        // The combo box must use a DefaultComboBoxModel, or this cast fails.
        DefaultComboBoxModel model = (DefaultComboBoxModel)cb.getModel();
        List<Project> projects = ProjectHelperFactory.getProjects();
        model.removeAllElements();
        model.addElement("");
        for(Project p : projects) {
            model.addElement(ProjectUtils.getInformation(p).getDisplayName());
        }
        cb.setModel(model);
    }
    
    public void assignToProjectHelper(final JComboBox cb, final ProjectHelper ph, final ProjectChangedSource event) {
        cb.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                String projname = (String)cb.getSelectedItem();
                if(projname == null || projname.isEmpty())
                    return;
                // setEvent runs after setProject, so the source given here fires only on
                // selections after the first one.
                ph.setProject(projname);
                ph.setEvent(event);
                // Once a real project is chosen, the empty placeholder leaves the list.
                cb.removeItem("");
            }
        });
    } 
    
    public void assignToProjectHelper(final JComboBox cb, final ProjectHelper ph) {
        assignToProjectHelper(cb, ph, null);
    }
}
