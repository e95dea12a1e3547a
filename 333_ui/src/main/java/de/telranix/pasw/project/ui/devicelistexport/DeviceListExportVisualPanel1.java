/*
 * Shows the single wizard step where the user picks one of the open projects and a target file for
 * the device list export. readSettings fills the project combo box and the read-only file field
 * from wizard properties. After that, the combo listener and the file chooser update m_Project and
 * m_ExportFile and fire change events. valid reports missing choices as an HTML error message on
 * the wizard, and storeSettings writes the choices back as properties. readSettings must run
 * before valid can succeed, because valid returns false while no WizardDescriptor is held.
 */
package de.telranix.pasw.project.ui.devicelistexport;

import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;

public final class DeviceListExportVisualPanel1 extends JPanel {

    /**
     * Wizard the panel last read from; it stays null until readSettings runs, and valid uses it to
     * post its error message.
     */
    private WizardDescriptor m_Settings = null;
    /**
     * Chosen export file, set by readSettings or by the file chooser; null while none is chosen.
     */
    private File m_ExportFile = null;
    /**
     * Chosen project; null stands for the blank first combo entry as well as for no selection at
     * all.
     */
    private Project m_Project = null;
    /**
     * Listeners registered here are notified whenever the project or file changes, so the wizard
     * re-checks validity.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Kept in a field so readSettings can detach it while refilling the combo box and attach it
     * again afterwards.
     */
    private final ProjComboBoxActionListener m_ProjComboBoxListener;

    /**
     * Creates new form DeviceListExportVisualPanel1
     */
    public DeviceListExportVisualPanel1() {

        initComponents();

        // Installing the action replaces the placeholder button text with "..." and makes a click
        // open the save dialog.
        this.btnExportFile.setAction(new OpenExportFileAction());

        this.updateLanguage();

        m_ProjComboBoxListener = new ProjComboBoxActionListener();
    }

    /**
     * Sets the two label texts from resources; the constructor calls it once.
     */
    public void updateLanguage() {
        this.lbProject.setText(ResourceTool.getResource("ExportDeviceListPanel.Project"));
        this.lbExportFile.setText(ResourceTool.getResource("ExportDeviceListPanel.Exportfile"));
    }

    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    @Override
    public String getName() {
        // The wizard step list uses this name as the step title.
        return ResourceTool.getResource("ExportDeviceList.SelectExportFile");
    }

    /**
     * Returns true only when the wizard is known and both a project and a file are chosen. Each
     * missing choice adds one message, so with both missing the text becomes "<html>" + first +
     * "<br>" + second. On success the error property is set to null, which clears any earlier
     * message.
     */
    public boolean valid() {

        boolean result;

        if (m_Settings == null) {
            result = false;
        }
        else {
            List<String> errList = new ArrayList<String>();

            if (m_Project == null) {
                String text = ResourceTool.getResource("ExportDeviceList.NoProjectSelected");
                errList.add(text);
            }

            if (m_ExportFile == null) {
                String text = ResourceTool.getResource("ExportDeviceList.NoExportFileSelected");
                errList.add(text);
            }

            if (!errList.isEmpty()) {

                StringBuilder text = new StringBuilder("<html>");
                text.append(errList.get(0));

                for (int i = 1; i < errList.size(); i++) {
                    text.append("<br>");
                    text.append(errList.get(i));
                }

                m_Settings.putProperty("WizardPanel_errorMessage", text.toString());

                result = false;
            }
            else {
                m_Settings.putProperty("WizardPanel_errorMessage", null);

                result = true;
            }
        }

        return result;
    }

    public void readSettings(WizardDescriptor settings) {

        m_Settings = settings;

        // Detached so that setModel and setSelectedItem below do not fire the listener and
        // overwrite m_Project halfway through.
        cobProject.removeActionListener(m_ProjComboBoxListener);

        Project selProject = null;

        selProject = (Project) settings.getProperty("DeviceListExport.Project");
        m_Project = selProject;

        ProjectComboBoxItem selItem = null;

        DefaultComboBoxModel model = new DefaultComboBoxModel();

        // The blank entry comes first and stays selected when the stored project is not among the
        // open ones.
        ProjectComboBoxItem item = new ProjectComboBoxItem(null);
        model.addElement(item);
        selItem = item;

        for (Project project : OpenProjects.getDefault().getOpenProjects()) {

            // The project from each project's own lookup is compared with the stored one by
            // identity, so only that same instance preselects its entry.
            Project project2 = project.getLookup().lookup(Project.class);

            item = new ProjectComboBoxItem(project2);
            model.addElement(item);

            if (project2 == selProject) {
                selItem = item;
            }
        }

        this.cobProject.setModel(model);
        this.cobProject.setSelectedItem(selItem);

        // Get an export file that was provided "from outside"
        File exportfile = (File) settings.getProperty("DeviceListExport.ExportFile");

        // When no File object is given, the code falls back to a file name string. With neither,
        // the field shows the stored directory path or stays empty, while m_ExportFile stays null.
        if (exportfile == null) {
            String filename = (String) settings.getProperty("DeviceListExport.ExportFile.FileName");

            if (filename != null) {
                exportfile = new File(filename);
            }
        }

        String exportpath;

        if (exportfile != null) {
            exportpath = exportfile.getAbsolutePath();
        }
        else {

            exportpath = (String) settings.getProperty("DeviceListExport.ExportFile.Path");

            if (exportpath == null) {
                exportpath = "";
            }
        }

        m_ExportFile = exportfile;

        if (m_ExportFile == null) {
            this.tfExportFile.setText(exportpath);
        }
        else {
            this.tfExportFile.setText(m_ExportFile.getAbsolutePath());
        }

        this.cobProject.addActionListener(m_ProjComboBoxListener);

        // Fired once after loading, so the wizard re-evaluates valid with the restored values.
        m_ChangeSupport.fireChange();
    }

    /**
     * Writes the project every time, even when it is null, and always writes the File itself. The
     * path and name entries are written only when a file is chosen.
     */
    public void storeSettings(WizardDescriptor settings) {

        settings.putProperty("DeviceListExport.Project", m_Project);

        if (m_ExportFile != null) {

            settings.putProperty("DeviceListExport.ExportFile.Path", m_ExportFile.getParent());
            settings.putProperty("DeviceListExport.ExportFile.Filename", m_ExportFile.getAbsolutePath());
        }

        settings.putProperty("DeviceListExport.ExportFile", m_ExportFile);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbProject = new javax.swing.JLabel();
        cobProject = new javax.swing.JComboBox();
        lbExportFile = new javax.swing.JLabel();
        tfExportFile = new javax.swing.JTextField();
        btnExportFile = new javax.swing.JButton();

        this.setName("Form"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbProject, "jLabel1"); // NOI18N
        lbProject.setName("lbProject"); // NOI18N

        cobProject.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cobProject.setName("cobProject"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbExportFile, "jLabel1"); // NOI18N
        lbExportFile.setName("lbExportFile"); // NOI18N

        // Read-only, so the file can only be chosen through the button's dialog.
        tfExportFile.setEditable(false);
        tfExportFile.setText("jTextField1"); // NOI18N
        tfExportFile.setName("tfExportFile"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(btnExportFile, "jButton1"); // NOI18N
        btnExportFile.setName("btnExportFile"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbProject)
                    .addComponent(lbExportFile))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(tfExportFile, javax.swing.GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExportFile))
                    .addComponent(cobProject, 0, 407, Short.MAX_VALUE))
                .addGap(14, 14, 14))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProject)
                    .addComponent(cobProject, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbExportFile)
                    .addComponent(tfExportFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExportFile))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnExportFile;
	private javax.swing.JComboBox cobProject;
	private javax.swing.JLabel lbExportFile;
	private javax.swing.JLabel lbProject;
	private javax.swing.JTextField tfExportFile;
	// End of variables declaration//GEN-END:variables

	private class OpenExportFileAction extends AbstractAction {

		/**
		 * Label only: the constructor and updateLanguage both set the name to "...".
		 */
		public OpenExportFileAction() {
			this.updateLanguageInt();
		}

		public void updateLanguage() {
			this.updateLanguageInt();
		}

		private void updateLanguageInt() {
			this.putValue(AbstractAction.NAME, "...");
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			File startDir;

			// With no file chosen, the dialog gets a null start directory; otherwise it opens in
			// the folder of the chosen file.
			if (m_ExportFile == null) {
				startDir = null;
			}
			else {
				startDir = m_ExportFile.getParentFile();
			}

			DeviceListExportFileChooser fc = new DeviceListExportFileChooser(DefaultFileChooser.DialogModeEnum.SAVE, startDir);

			fc.startFileSelection("", null);
		}
	}

	/**
	 * Save-mode chooser that offers CSV and text filters and stores its pick in the panel's
	 * fields.
	 */
	class DeviceListExportFileChooser extends FileNameChooserByFileChooser {

		public DeviceListExportFileChooser(DefaultFileChooser.DialogModeEnum dme, File dir) {
			super(dme, dir);

			this.addFileExtensionFilter(ResourceTool.getResource("DeviceListExportVisualPanel1.CSVFile"), new String[]{"csv"});
			this.addFileExtensionFilter(ResourceTool.getResource("DeviceListExportVisualPanel1.TextFile"), new String[]{"txt"});

			// Makes the CSV filter, which was added first, the initial one.
			this.setFirstFileFilterSelected();
		}

		@Override
		public void processSelection(File selFile) {

			try {
				// We have to get only the file name and generate a new complete path.

				String fileName = selFile.getName();

				if (fileName != null) {

					// The path is built from the chooser's current directory and the picked name,
					// so the result lies in the directory the dialog is showing.
					File file = new File(getCurrentDirectory(), fileName);

					if (file.exists()) {
						// An existing file at that path is deleted right away at selection time,
						// before any export runs.
						file.delete();
					}

					m_ExportFile = file;
                   
					// getCanonicalPath may throw IOException; the stack trace is then printed, and
					// m_ExportFile stays set while the field and the listeners are not updated.
					tfExportFile.setText(m_ExportFile.getCanonicalPath());

					m_ChangeSupport.fireChange();
				}
			}
			catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			}
		}

		@Override
		public String getPropertyKey() {
			return "DeviceList.Export.Import.LastDir";
		}
	}

	/**
	 * Copies the combo selection into m_Project and notifies listeners; it is attached only
	 * outside readSettings.
	 */
	private class ProjComboBoxActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent evt) {

            ProjectComboBoxItem selItem = (ProjectComboBoxItem) cobProject.getSelectedItem();
            // The blank entry yields null, which makes valid report a missing project.
            m_Project = selItem.getProject();

            m_ChangeSupport.fireChange();
        }
	}

	/**
	 * Combo entry that wraps a project, or null for the blank entry; it displays the name of the
	 * project directory.
	 */
	private static class ProjectComboBoxItem {

		final Project m_Project;

		public ProjectComboBoxItem(Project project) {
			m_Project = project;
		}

		public Project getProject() {
			return m_Project;
		}

		@Override
		public String toString() {

			String result;

			if (m_Project == null) {
				result = "";
			}
			else {
				result = m_Project.getProjectDirectory().getName();
			}

			return result;
		}
	}
}
