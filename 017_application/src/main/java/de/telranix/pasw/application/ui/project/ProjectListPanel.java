/*
 * Lets the user pick an existing project by name from a sorted combo box, optionally narrowed by a
 * filter, and shows the chosen project's description in a read-only area. Selecting an item fires
 * the item listener, which looks up the description through ProjectTool. The create button asks
 * ProjectTool for a new project, rebuilds the list, selects the new name and then closes that
 * project, so only its name is kept. The panel supplies no OK or cancel action of its own; callers
 * read the choice through getSelectedProject.
 */
package de.telranix.pasw.application.ui.project;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.project.ProjectTool;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.openide.util.Exceptions;

public class ProjectListPanel extends JPanel implements ITelranixPanel {

    /**
     * A predicate over project names. A null filter is treated as accepting every name.
     */
    public static interface IProjectNameFilter {

        public boolean accept(String projectName);
    }

    private final IProjectNameFilter m_Filter;

    public ProjectListPanel() {
        this(null);
    }

    /**
     * updateProjectList replaces the designer's placeholder items with real names. The description
     * is then filled directly, and the null check leaves it blank when no project passes the
     * filter.
     */
    public ProjectListPanel(IProjectNameFilter filter) {
        m_Filter = filter;
        initComponents();
        updateProjectList();
        if (cobProject.getSelectedItem() != null) {
            txtDesc.setText(ProjectTool.getDescription(getSelectedProject()));
        }
        updateLanguage();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        cobProject = new JComboBox<>();
        lbName = new JLabel();
        lbDesc = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtDesc = new JTextArea();
        btnCreateProject = new JButton();

        setMinimumSize(new Dimension(200, 0));

        // Placeholder items only; the constructor overwrites this model before the panel is shown.
        cobProject.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cobProject.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                cobProjectItemStateChanged(evt);
            }
        });

        lbName.setText("lbName");

        lbDesc.setText("lbDesc");

        txtDesc.setColumns(20);
        // Read only, because the text is always reloaded from the selected project.
        txtDesc.setEditable(false);
        txtDesc.setRows(5);
        jScrollPane1.setViewportView(txtDesc);

        btnCreateProject.setText("New project...");
        btnCreateProject.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCreateProjectActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbName).addComponent(lbDesc)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(cobProject, 0, 347, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE))).addComponent(btnCreateProject, GroupLayout.Alignment.TRAILING)).addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cobProject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lbName)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbDesc).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnCreateProject).addContainerGap())
        );
    }

    /**
     * Called for both the deselect and the select event. Each call reads the combo's current
     * selection rather than the event's item, so the text ends up showing the newly chosen
     * project.
     */
    private void cobProjectItemStateChanged(ItemEvent evt) {
        String description = ProjectTool.getDescription(getSelectedProject());
        txtDesc.setText(description);
    }

    /**
     * A null result from createProject leaves the list untouched. An IOException is reported
     * through the NetBeans Exceptions utility instead of being rethrown.
     */
    private void btnCreateProjectActionPerformed(ActionEvent evt) {
        try {
            Project project = ProjectTool.createProject();
            if (project != null) {
                updateProjectList();
                // Selecting by name fires the item listener, which loads the new project's
                // description.
                cobProject.setSelectedItem(project.getName());
                ProjectTool.closeProject(project);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Requires a selection; the combo holds plain project name strings, so toString returns the
     * name itself.
     */
    public String getSelectedProject() {
        return cobProject.getSelectedItem().toString();
    }

    @Override
    public void updateLanguage() {
        lbName.setText(ResourceTool.getResource("ProjectConfigPanel.ProjectName"));
        lbDesc.setText(ResourceTool.getResource("ProjectConfigPanel.ProjectDesc"));
        btnCreateProject.setText(ResourceTool.getResource("NewProjectAction.Title") + "...");
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("ProjectListPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    /**
     * The new model is built from a fresh, sorted array. For example, names c, a, b with a filter
     * rejecting c give the list a, b, and DefaultComboBoxModel selects the first entry, a, when
     * the array is non-empty.
     */
    private void updateProjectList() {
        String[] projectNames = Project.getProjectNames();
        List<String> fn = new ArrayList<String>(projectNames.length);
        for (String projectName : projectNames) {
            if (m_Filter == null || m_Filter.accept(projectName)) {
                fn.add(projectName);
            }
        }
        Collections.sort(fn);
        DefaultComboBoxModel<String> cbm = new DefaultComboBoxModel<String>(fn.toArray(new String[0]));
        cobProject.setModel(cbm);
    }

    private JButton btnCreateProject;
    /**
     * Raw type, matching the unchecked suppression on initComponents.
     */
    private JComboBox cobProject;
    private JScrollPane jScrollPane1;
    private JLabel lbDesc;
    private JLabel lbName;
    private JTextArea txtDesc;
}
