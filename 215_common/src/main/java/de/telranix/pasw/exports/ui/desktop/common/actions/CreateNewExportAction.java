/*
 * Lets the user create a new data export or report inside a folder of the project tree. create()
 * checks the CREATE permission, then shows an ExportCreatorPanel in a modal dialog. On OK it opens
 * the configuration wizard if a script was selected, and otherwise hands the chosen report creator
 * to the report factory. The wizard builds an ExportConfiguration from the chosen script with
 * schedule, email, server-data and TM detail items hidden. On finish, IExecuteOnFinishImpl picks a
 * file name, creates the ExportDataObject in the folder and stores the configuration. The shared
 * IReportSizeManager supplies dialog sizes and carries the creator dialog's position over to the
 * wizard.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.io.MemoryConfigIO;
import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.impl.common.security.ExportPermission;
import de.telranix.pasw.exports.project.impl.ExportConfiguration;
import de.telranix.pasw.exports.project.impl.ServerDataHelper;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.exports.ui.desktop.common.contextinterfaces.EditImpl;
import de.telranix.pasw.exports.ui.desktop.common.ui.ExportCreatorPanel;
import de.telranix.pasw.filesystems.project.common.BaseFileSystem;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.reporting.core.api.IReportCreator;
import de.telranix.pasw.reporting.core.api.IReportCreatorFactory;
import de.telranix.pasw.reporting.core.api.IReportSizeManager;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public class CreateNewExportAction implements ActionListener {

	/**
	 * Removes every space and appends an underscore, so "My Script" becomes "MyScript_", the
	 * prefix auto-names are numbered after.
	 */
	private static final Function<String, String> AUTONAME_PATTERN = t -> String.format("%s_", t.replace(" ", ""));

	/**
	 * Looked up once when the class loads and shared by both dialogs; it stores where the creator
	 * dialog was so the wizard can open at the same spot.
	 */
	private final static IReportSizeManager REPORT_SIZE_MANAGER = Lookup.getDefault().lookup(IReportSizeManager.class);

	/**
	 * The folder whose primary file receives the new export and whose data children count as names
	 * already in use.
	 */
	private final MultiDataObject m_DataObject;

	public CreateNewExportAction(MultiDataObject treeFolderFO) {
		m_DataObject = treeFolderFO;

	}

	private Project retrieveProject() {
		return ProjectQuery.findFor(m_DataObject.getPrimaryFile());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		create();
	}

	public void create() {
		try {
			Project p = retrieveProject();
			// Throws AuthorizationException before any dialog opens; the catch below only logs it.
			ProjectSecurity.of(p).checkPermission(ExportPermission.CREATE);
			ExportCreatorPanel rootPanel = new ExportCreatorPanel(p);
			// Empty title, modal, the panel's five buttons as options with Next as the initial
			// value, no help context and no button listener.
			DialogDescriptor dd = new DialogDescriptor(
				rootPanel,
				"",
				true,
				new Object[]{
					rootPanel.getBackButton(),
					rootPanel.getNextButton(),
					rootPanel.getOkButton(),
					rootPanel.getCancelButton(),
					rootPanel.getHelpButton()
				},
				rootPanel.getNextButton(),
				DialogDescriptor.DEFAULT_ALIGN,
				null,
				null
			);
			// Only Cancel and OK close the dialog; Back, Next and Help stay open for the panel to
			// handle.
			dd.setClosingOptions(new Object[] {rootPanel.getCancelButton(), rootPanel.getOkButton()});

			rootPanel.setDialogDescriptor(dd);
			Dialog dialog =  DialogDisplayer.getDefault().createDialog(dd);
			dialog.setMinimumSize(REPORT_SIZE_MANAGER.getDefaultSmallSize());
			dialog.setPreferredSize(REPORT_SIZE_MANAGER.getDefaultSize());
			dialog.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
			// Blocks here because the dialog is modal, so the location stored next is where the
			// user left the dialog.
			dialog.setVisible(true);
			REPORT_SIZE_MANAGER.setLocationPointOfPreviousDialog(dialog.getLocation());
			dialog.toFront();

			// getValue holds the option that closed the dialog; Cancel or closing the window gives
			// another value and nothing is created.
			if (rootPanel.getOkButton().equals(dd.getValue())) {
				IReportCreatorServiceProvider selectedCreator = rootPanel.getSelectedReport();
				IScriptConfigurationItem.GridVisScriptElement selectedScript = rootPanel.getSelectedGridVisScript();
				// A selected script takes precedence over a selected report creator; if neither is
				// set, nothing happens.
				if (selectedScript != null) {
					createExport(selectedScript);
				} else if (selectedCreator != null) {
					createReport(selectedCreator);
				}
			}
		} catch (AuthorizationException ex) {
			SecurityUtils.getFailsafeLog().log(ex);
		}

	}

	private void createReport(IReportCreatorServiceProvider selectedCreator) {
		IReportCreatorFactory repCreateFac = Lookup.getDefault().lookup(IReportCreatorFactory.class);
		IReportCreator rc = repCreateFac.createFor(retrieveProject(), m_DataObject);
		rc.createReport(selectedCreator);
	}

	private void createExport(IScriptConfigurationItem.GridVisScriptElement selectedScript) {
		WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
			() -> {
				Project p = retrieveProject();
				ExportConfiguration cfg = new ExportConfiguration(p, "", ServerDataHelper.getExportServerDataList(p));
				cfg.init();
				MemoryConfigIO memCfg = new MemoryConfigIO();
				memCfg.putValue("ScriptConfigurationItem.SCRIPT", selectedScript.getGridVisScript().getUniqueName());
				cfg.loadScriptConfig(memCfg);
				IConfigurationItemOutputFile cfgOutput = cfg.getConfigurationItem(IConfigurationItemOutputFile.class);
				if(cfgOutput != null) {
					// Pre-checks execute-after-wizard and forbids the folder's existing file
					// names, so the user cannot pick a name that is already taken.
					cfgOutput.getExecuteAfterWizard().setValue(Boolean.TRUE);
					cfgOutput.setForbiddenNames(getUsedNames());
				}
				return FilterConfigItemConfiguration.hide(
					cfg,
					IConfigurationItemSchedule.class,
					ITMDetailsListConfigSubItemSingle.class,
					IServerDataListConfigSubItem.class,
					IConfigurationItemEmail.class
				);
			},
			new IExecuteOnFinishImpl()
		);
		// With the format "{0}" the wizard title shows only the given title text, without the
		// current step name.
		wizardDesc.setTitleFormat(new MessageFormat("{0}"));
		wizardDesc.setTitle(Bundle.ExportWizard_CreateNew_Title_With_Name(selectedScript.getGridVisScript().getDisplayName()));
		// The sidebar image and white content text are applied only when the script has
		// data-export properties with a group.
		Optional.ofNullable(selectedScript.getGridVisScript())
			.map(IGridVisScript::getReWiProperties)
			.map(IDataExportProperties::getGroup)
			.ifPresent(category -> {
				wizardDesc.putProperty("WizardPanel_image", category.getSidebarImage());
				wizardDesc.putProperty("WizardPanel_contentForegroundColor", Color.WHITE);
			});

		Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
		dialog.setMinimumSize(REPORT_SIZE_MANAGER.getDefaultSmallSize());
		// Unlike the creator dialog, both minimum and preferred size use the small default size.
		dialog.setPreferredSize(REPORT_SIZE_MANAGER.getDefaultSmallSize());
		// Reuses the position stored after the creator dialog closed; without one the dialog keeps
		// its default placement.
		REPORT_SIZE_MANAGER.getLocationPointOfPreviousDialog().ifPresent(dialog::setLocation);
		dialog.setVisible(true);
		dialog.toFront();
	}

	private void createDo(FileSystem fileSystem, FileObject primaryFile, String escapedName, Consumer<ExportDataObject> consumer) throws IOException {
		// Boolean.valueOf is true only for "true" in any case, so the property's absence selects
		// the robust path while any other value, such as "yes", selects the legacy one.
		Boolean toggle = Boolean.valueOf(System.getProperty("pasw-create-dataobject-find-fix", "true"));
		if(toggle) {
			createRobust(fileSystem, primaryFile, escapedName, consumer);
		} else {
			createDoLegacy(fileSystem, primaryFile, escapedName, consumer);
		}
	}

	/**
	 * Finds the data object and runs the consumer inside the atomic action, so the configuration
	 * is written during the same action that creates the file.
	 */
	private void createDoLegacy(FileSystem fileSystem, FileObject primaryFile, String escapedName, Consumer<ExportDataObject> consumer) throws IOException {
		fileSystem.runAtomicAction(() -> {
			FileObject fo = primaryFile.createData(escapedName, ExportDataObject.getExtension());
			ExportDataObject dataObject = (ExportDataObject) DataObject.find(fo);
			consumer.accept(dataObject);
		});
	}

	/**
	 * Only the file creation runs inside the atomic action; the data object is found and the
	 * consumer runs after it has finished.
	 */
	private void createRobust(FileSystem fileSystem, FileObject primaryFile, String escapedName, Consumer<ExportDataObject> consumer) throws IOException {
		AtomicReference<String> path = new AtomicReference<>();
		fileSystem.runAtomicAction(() -> {
			FileObject fo = primaryFile.createData(escapedName, ExportDataObject.getExtension());
			path.set(fo.getPath()); // keep the path to look the file up again after the atomic action
		});
		// Resolve the created file again from the root of the file system.
		FileObject readFo = fileSystem.getRoot().getFileObject(path.get());
		// The cast requires the new file's extension to be recognised as an ExportDataObject;
		// otherwise it throws ClassCastException.
		ExportDataObject dataObject = (ExportDataObject) DataObject.find(readFo);
		consumer.accept(dataObject);
	}

	/**
	 * Collects the names, without extension, of plain files in the folder and ignores subfolders.
	 * "a.x" and "a.y" therefore both contribute "a".
	 */
	private Set<String> getUsedNames() {
		Set<String> usedNames = new HashSet<>();
		for(FileObject fo: m_DataObject.getPrimaryFile().getChildren()) {
			if( fo.isData() ) {
				String name = fo.getName();
				usedNames.add(name);
				Logger.getLogger(CreateNewExportAction.class.getName()).log(Level.FINE, "*** Found used name: {0}", name);
			}
		}
		return usedNames;
	}

	private class IExecuteOnFinishImpl implements IExecuteOnFinish<IConfiguration> {

		@Override
		public void execute(IConfiguration config) throws IOException, InterruptedException, InvocationTargetException {
			AtomicReference<String> erg = new AtomicReference<>();
			IConfigurationItemOutputFile cfgOutput = config.getConfigurationItem(IConfigurationItemOutputFile.class);
			// orElse evaluates its argument eagerly, so calcNextAutoName runs on every call even
			// when the output-file item supplies a name. A missing item or a null name value falls
			// back to the auto-name.
			String name = Optional.ofNullable(cfgOutput)
				.map(IConfigurationItemOutputFile::getDataExportName)
				.map(Element::getValue)
				.orElse(calcNextAutoName(config));
			erg.set(name);

			FileObject primaryFile = m_DataObject.getPrimaryFile();
			FileSystem fs = primaryFile.getFileSystem();
			// Escaping is applied only on a BaseFileSystem; any other file system gets the raw
			// name.
			String escapedName = (fs instanceof BaseFileSystem) ?
				((BaseFileSystem)fs).escapeName(erg.get()) :
				erg.get();
			// Carries the configuration-store failure out of the consumer lambda, which cannot
			// throw checked exceptions, so it can be rethrown after createDo returns.
			final AtomicReference<IOException> failure = new AtomicReference<>();
			createDo(fs, primaryFile, escapedName, d -> {
				try {
					try {
						d.setConfiguration(config);
					} catch (IOException ex) {
						// A failure to store the configuration removes the created file and is
						// passed on to the caller.
						failure.set(ex);
						d.delete();
						return;
					}
					// Re-reads the stored configuration and copies the wizard's
					// execute-after-wizard choice onto it before EditImpl decides whether to run
					// the export.
					IExportConfiguration reloadCfgAfterSave = d.getConfiguration();
					syncExecImmediateState(config, reloadCfgAfterSave);
					EditImpl.executeIfChosenByUser(d, reloadCfgAfterSave);
			} catch (Exception ex) {
					Logger.getLogger(IExecuteOnFinishImpl.class.getName()).log(Level.WARNING, "Faile to set config", ex);
				}
			});
			if (failure.get() != null) {
				throw failure.get();
			}
		}

		/**
		 * Returns the prefix followed by one more than the highest number found after it among
		 * used names. For prefix "MyScript_" and children "MyScript_1", "MyScript_3" and
		 * "MyScript_x", the index becomes max(1, 2, 4) = 4, giving "MyScript_4". "MyScript_x" and
		 * a bare "MyScript_" fail to parse and are skipped. Without matches the result is
		 * "MyScript_1".
		 */
		private String calcNextAutoName(IConfiguration config) {
			IScriptConfigurationItem cfgScript = config.getConfigurationItem(IScriptConfigurationItem.class);
			// Requires a script item with a selected script in the configuration; each link of
			// this chain is dereferenced directly.
			String displayName = cfgScript.getScript().getValue().getGridVisScript().getDisplayName();
			String prefix = AUTONAME_PATTERN.apply(displayName);
			Set<String> usedNames = getUsedNames();
			int index = 1;
			for(String uName: usedNames) {
				if(uName.startsWith(prefix)) {
					String numberAsString = uName.substring(prefix.length(), uName.length());
					try {
						int index2 = Integer.parseInt(numberAsString);
						index = Math.max(index, index2+1);
					} catch(NumberFormatException nfe) {
						Logger.getLogger(IExecuteOnFinishImpl.class.getName())
							.log(Level.FINEST, "Just continue as this child will not collide with the new name", nfe);
					}
				}
			}
			return prefix + index;
		}

		/**
		 * Does nothing when the wizard's configuration has no output-file item; otherwise the
		 * reloaded configuration must have one too.
		 */
		private void syncExecImmediateState(IConfiguration oldCfg, IExportConfiguration newCfg) {
			IConfigurationItemOutputFile oldOutputCfg = oldCfg.getConfigurationItem(IConfigurationItemOutputFile.class);
			Optional.ofNullable(oldOutputCfg).ifPresent(out -> {
				Element<Boolean> oldExec = out.getExecuteAfterWizard();
				IConfigurationItemOutputFile newOutputCfg = newCfg.getConfigurationItem(IConfigurationItemOutputFile.class);
				newOutputCfg.getExecuteAfterWizard().setValue(oldExec.getValue());
			});
		}

	}
}
