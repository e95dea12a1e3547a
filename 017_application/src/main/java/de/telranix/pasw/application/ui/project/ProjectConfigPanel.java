/*
 * Shows a form for a project's name and description above an embedded database configuration
 * panel, and validates both when the dialog's OK action runs. With no project, the database panel
 * starts empty and the name stays editable. With an existing project, the database panel is built
 * from that project's database type and config, and the name field is filled and locked. Every
 * edit to the name is copied into the database panel as its basename. OK first checks the database
 * input, then tests the connection, then requires a non-empty name, and passes the combined
 * outcome to closeDialog.
 */
package de.telranix.pasw.application.ui.project;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.appconfiguration.DatabaseConfigPanel;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProjectConfigPanel extends JPanel implements ITelranixPanel {

    /**
     * Chosen once in the constructor depending on whether a project was given. Read by the OK
     * action and the name listener.
     */
    private final DatabaseConfigPanel m_DatabaseConfigPanel;

    private final OKAction m_OKAction = new OKAction();

    public ProjectConfigPanel() {
        this(null);
    }

    /**
     * initComponents must run first, because the listener, updateLanguage and setupPanels all use
     * the widgets it creates. updateLanguage also casts pnlProject's border to TitledBorder, which
     * only initComponents sets.
     */
    public ProjectConfigPanel(Project project) {
        initComponents();
        // Registered before the database panel exists, which is fine because nothing changes the
        // text until setupPanels runs.
        tfProjectName.getDocument().addDocumentListener(new DocListener());
        updateLanguage();
        if (project == null) {
            m_DatabaseConfigPanel = new DatabaseConfigPanel();
            pnlDatabase.add(m_DatabaseConfigPanel, BorderLayout.CENTER);
        } else {
            m_DatabaseConfigPanel = new DatabaseConfigPanel(project.getDatabaseType(), project.getDatabaseConfig());
            pnlDatabase.add(m_DatabaseConfigPanel, BorderLayout.CENTER);
            // The database panel must already be assigned here, because setText inside setupPanels
            // fires the name listener, which calls setBasename with the project's name.
            setupPanels(project);
        }
    }

    public DatabaseConfigPanel getDatabasePanel() {
        return m_DatabaseConfigPanel;
    }

    public String getProjectName() {
        return tfProjectName.getText();
    }

    public String getProjectDescription() {
        return txtDesc.getText();
    }

    @Override
    public void updateLanguage() {
        lbProjectName.setText(ResourceTool.getResource("ProjectConfigPanel.ProjectName"));
        lbDesc.setText(ResourceTool.getResource("ProjectConfigPanel.ProjectDesc"));
        ((TitledBorder) pnlProject.getBorder()).setTitle(ResourceTool.getResource("ProjectConfigPanel.Project"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("ProjectConfigPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return m_OKAction;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    private void setupPanels(Project project) {
        // The name of an existing project cannot be changed here; only the description stays
        // editable.
        tfProjectName.setEnabled(false);
        tfProjectName.setText(project.getName());
        txtDesc.setText(project.getDescription());
    }

    /**
     * Outcome flag for closeDialog: true only if the database data validates, the connection test
     * does not report Failed, and the name is non-empty.
     */
    private class OKAction extends DialogAction {

        public void run() {
            // The name check is nested inside this branch, so an empty name is only reported when
            // the database data validates.
            boolean validateData = m_DatabaseConfigPanel.validateData();
            if (validateData) {
                DatabaseTestResult result = m_DatabaseConfigPanel.testDatabase();
                // A failed test shows its result but does not stop the name check, so both
                // problems can be reported in one pass.
                if (DatabaseTestResult.Failed.equals(result)) {
                    m_DatabaseConfigPanel.showDatabaseTestResult(result);
                    validateData = false;
                }
                if (tfProjectName.getText().isEmpty()) {
                    String
                            format = ResourceTool.getResource("PASW.MustBeGiven"),
                            title = ResourceTool.getResource("PASW.Error");
                    // The message is built by inserting the label's current localized text into
                    // the MustBeGiven format, so it names the field in the active language.
                    JOptionPane.showMessageDialog(ProjectConfigPanel.this, String.format(format, lbProjectName.getText()), title, JOptionPane.ERROR_MESSAGE);
                    validateData = false;
                }
            }
            closeDialog(validateData);
        }

        @Override
        public void updateLanguage() {
        }

    }

    /**
     * Fires for inserts, removals and attribute changes alike. Each one pushes the whole current
     * name, so the basename always matches the field.
     */
    private class DocListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            updateDatabaseConfig();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            updateDatabaseConfig();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            updateDatabaseConfig();
        }

        private void updateDatabaseConfig() {
            m_DatabaseConfigPanel.setBasename(tfProjectName.getText());
        }
    }

    private JScrollPane jScrollPane1;
    private JLabel lbDesc;
    private JLabel lbProjectName;
    private JPanel pnlDatabase;
    private JPanel pnlProject;
    private JTextField tfProjectName;
    private JTextPane txtDesc;

    private void initComponents() {
        pnlProject = new JPanel();
        lbProjectName = new JLabel();
        tfProjectName = new JTextField();
        lbDesc = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtDesc = new JTextPane();
        pnlDatabase = new JPanel();

        setLayout(new BorderLayout());

        // The placeholder title is replaced by updateLanguage. The labels' placeholder texts at
        // 163 and 165 are replaced the same way.
        pnlProject.setBorder(BorderFactory.createTitledBorder("Project"));

        lbProjectName.setText("lbProjectName");

        lbDesc.setText("lbDesc");

        jScrollPane1.setViewportView(txtDesc);

        GroupLayout pnlProjectLayout = new GroupLayout(pnlProject);
        pnlProject.setLayout(pnlProjectLayout);
        // Labels sit in one column and the fields in a second column after a related gap. The
        // fields prefer a width of 270 and stretch without limit.
        pnlProjectLayout.setHorizontalGroup(
                pnlProjectLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlProjectLayout.createSequentialGroup().addContainerGap().addGroup(pnlProjectLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbProjectName).addComponent(lbDesc)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(pnlProjectLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tfProjectName, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)).addContainerGap())
        );
        pnlProjectLayout.setVerticalGroup(
                pnlProjectLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(pnlProjectLayout.createSequentialGroup().addGroup(pnlProjectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbProjectName).addComponent(tfProjectName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(pnlProjectLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lbDesc).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)).addContainerGap())
        );

        // PAGE_START keeps the project fields at their preferred height, while the database panel
        // in CENTER takes the remaining space.
        add(pnlProject, BorderLayout.PAGE_START);

        pnlDatabase.setBorder(BorderFactory.createTitledBorder("Database"));
        pnlDatabase.setLayout(new BorderLayout());
        add(pnlDatabase, BorderLayout.CENTER);
    }
}
