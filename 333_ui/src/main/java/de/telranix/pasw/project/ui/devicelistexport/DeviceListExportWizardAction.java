/*
 * Registers a Devices menu action that runs a one-step wizard for choosing a project and a target
 * file, then writes the devices to that file in the background. actionPerformed shows an error
 * dialog and stops when no project is open. Otherwise it seeds the wizard with the project from
 * the global selection and the last used file from preferences. It reads the result right after
 * setVisible, which relies on the dialog blocking until it closes. On Finish it saves the chosen
 * file to preferences and starts ExportWorker, which reports success or failure in a dialog once
 * it completes.
 */
package de.telranix.pasw.project.ui.devicelistexport;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.devices.csv.CSV;
import de.telranix.pasw.project.ui.devicelistimport.DeviceListImportWizardAction;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.NbPreferences;
import org.openide.util.Utilities;

@ActionID(category = "Tools", id = "de.telranix.pasw.project.ui.devicelistexport.DeviceListExportWizardAction")
@ActionRegistration(displayName = "de.telranix.pasw.project.ui.resources.project-ui#ExportDeviceList.Action")
@ActionReference(path = "Menu/Devices", position = 50200)
public final class DeviceListExportWizardAction implements ActionListener {

	/**
	 * Both keys hold the last export location; only the file key is read back in this class.
	 */
	private static final String EXPORT_LAST_DIR = "DeviceListImportExport.LastDir";
	private static final String EXPORT_LAST_FILE = "DeviceListImportExport.LastFile";

	/**
	 * Created on first use by getPanels and reused for later wizard runs of the same action
	 * instance.
	 */
	private List<WizardDescriptor.Panel<WizardDescriptor>> m_Panels;

	@Override
	public void actionPerformed(ActionEvent e) {

		// With no open project the combo box would offer only the blank entry, so the wizard is
		// not shown at all.
		if (OpenProjects.getDefault().getOpenProjects().length == 0) {

			String msg = ResourceTool.getResource("ExportDeviceList.NoProjects");

			NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);

			DialogDisplayer.getDefault().notify(desc);
		}
		else {
			this.performActionInternal();
		}
	}

	private void performActionInternal() {

		List<WizardDescriptor.Panel<WizardDescriptor>> panellist = this.getPanels();

		WizardDescriptor.Panel<WizardDescriptor>[] panels = panellist.toArray(new WizardDescriptor.Panel[panellist.size()]);

		final WizardDescriptor wizardDescriptor = new WizardDescriptor(panels);

		// Try to lookup a Project

		Project project = Utilities.actionsGlobalContext().lookup(Project.class);

		// May be null when no project is in the current selection; the panel then preselects its
		// blank entry.
		wizardDescriptor.putProperty("DeviceListExport.Project", project);

		// Try to get the path of the last import or export

		Preferences prefs = NbPreferences.forModule(DeviceListImportWizardAction.class);

		String prefFile = prefs.get(EXPORT_LAST_FILE, "");

		// A stored directory seeds only the path, and a stored existing file seeds both its folder
		// and its full name. A stored path that no longer exists seeds nothing.
		if (prefFile != null && !prefFile.isEmpty()) {

			File file = new File(prefFile);

			if (file.isDirectory()) {
				wizardDescriptor.putProperty("DeviceListExport.ExportFile.Path", prefFile);
			}

			if (file.isFile()) {
				wizardDescriptor.putProperty("DeviceListExport.ExportFile.Path", file.getParent());
				wizardDescriptor.putProperty("DeviceListExport.ExportFile.FileName", file.getAbsolutePath());
			}
		}

		// The pattern "{0}" makes the dialog title just the wizard title, without the step name.
		wizardDescriptor.setTitleFormat(new MessageFormat("{0}"));

		String wizardTitle = ResourceTool.getResource("ExportDeviceList.Action");
		wizardDescriptor.setTitle(wizardTitle);

		Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
		dialog.setVisible(true);
		dialog.toFront();

		// Any way of closing other than Finish, including Cancel or closing the window, counts as
		// cancelled.
		boolean canceled = wizardDescriptor.getValue() != WizardDescriptor.FINISH_OPTION;

		if (!canceled) {

			// Get the selected project

			project = (Project) wizardDescriptor.getProperty("DeviceListExport.Project");

			// The panel reports itself valid only once a file is chosen, and that is what allows
			// Finish to be pressed.
			File exportFile = (File) wizardDescriptor.getProperty("DeviceListExport.ExportFile");

			// Store the export path

			prefs.put(EXPORT_LAST_FILE, exportFile.getAbsolutePath());
			prefs.put(EXPORT_LAST_DIR, exportFile.getParent());

			new ExportWorker(project, exportFile).execute();
		}
	}

	private List<WizardDescriptor.Panel<WizardDescriptor>> getPanels() {
		if (m_Panels == null) {
			// There is only one panel, so the step list has a single entry, named by the panel's
			// getName.
			m_Panels = new ArrayList<WizardDescriptor.Panel<WizardDescriptor>>(1);
			m_Panels.add(new DeviceListExportWizardPanel1());

			// Make sure list of steps is accurate.
			String[] steps = new String[m_Panels.size()];
			for (int i = 0; i < m_Panels.size(); i++) {
				Component c = m_Panels.get(i).getComponent();

				steps[i] = c.getName();

				if (c instanceof JComponent) { // assume Swing components
					JComponent jc = (JComponent) c;
					// Sets step number of a component
					jc.putClientProperty("WizardPanel_contentSelectedIndex", i);
					// Sets steps names for a panel
					jc.putClientProperty("WizardPanel_contentData", steps);
					// Turn on subtitle creation on each step
					jc.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
					// Show steps on the left side with the image on the background
					jc.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
					// Turn on numbering of all steps
					jc.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
				}
			}
		}

		return m_Panels;
	}

	/**
	 * Worker class for the CSV export of devices
	 */
	private static class ExportWorker extends SwingWorker<Void, Void> {

		private final Project m_Project;
		private final File m_ExportFile;

		ExportWorker(Project project, File exportFile) {
			m_Project = project;
			m_ExportFile = exportFile;
		}

		@Override
		protected Void doInBackground() throws Exception {

			String pCaption = ResourceTool.getResource("ExportDeviceList.Action");

			ProgressHandle pHandle = ProgressHandleFactory.createHandle(pCaption);
			pHandle.start();
			pHandle.setDisplayName(String.format("%s (%s)", pCaption, this.m_ExportFile.getName()));

			try {
				CSV.exportDevices(this.m_Project, this.m_ExportFile);
			}
			finally {
				// Finished in finally so the progress indicator goes away even when the export
				// throws.
				pHandle.finish();
			}

			return null;
		}

		@Override
		protected void done() {
			super.done();

			try {
				// get rethrows a failure from doInBackground as ExecutionException, and that
				// decides which dialog is shown.
				this.get();

				String msg = ResourceTool.getResource("ExportDeviceList.ExportReady");

				NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg, NotifyDescriptor.INFORMATION_MESSAGE);

				DialogDisplayer.getDefault().notify(desc);
			}
			catch (InterruptedException ex) {

				String msg = ResourceTool.getResource("ExportDeviceList.WriteFailed");

				NotifyDescriptor.Message desc = new NotifyDescriptor.Message(String.format(msg, ex.getLocalizedMessage()), NotifyDescriptor.ERROR_MESSAGE);

				DialogDisplayer.getDefault().notify(desc);
			}
			catch (ExecutionException ex) {

				String msg = ResourceTool.getResource("ExportDeviceList.WriteFailed");

				// The failure text is the cause's message, inserted into the resource text as a
				// format argument.
				NotifyDescriptor.Message desc = new NotifyDescriptor.Message(String.format(msg, ex.getCause().getMessage()), NotifyDescriptor.ERROR_MESSAGE);

				DialogDisplayer.getDefault().notify(desc);
			}
		}
	}
}
