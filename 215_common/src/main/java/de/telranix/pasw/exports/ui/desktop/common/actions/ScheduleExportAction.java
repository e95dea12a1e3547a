/*
 * A NetBeans context-aware Swing action that sets the schedule, executing server and e-mail
 * recipients for all selected exports through one wizard. It watches the lookup for ISchedule
 * instances and the license manager, and is enabled only while at least one ISchedule is in
 * context and the scheduling license is valid. When invoked, it gathers the export data objects
 * and checks read permission on the project of the first one. It then fills the wizard with the
 * values the exports share. On finish it writes the new values back to each export, after a
 * create, update or delete permission check for that export.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.impl.common.LicenseValidator;
import de.telranix.pasw.exports.impl.common.security.ExportSchedulerPermission;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.contextinterfaces.ISchedule;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

/**
 * Konfiguriert Zeitplan, ausführenden Server und E-Mail-Empfänger
 * der ausgewählten Exporte über einen Wizard-Dialog
 *
 */
public final class ScheduleExportAction extends AbstractAction implements ContextAwareAction {

	/**
	 * Both listeners are kept in fields because only weak wrappers are registered; without these
	 * strong references they could be garbage-collected and the enabled state would stop following
	 * changes.
	 */
	private final LookupListener m_LookupLstnr = new LkpLstnr();
	private final LicenseChangeListener m_LicChgLstnr = new LicenseChangeListener();
	/**
	 * Null when the action was built with a null context; the action then stays disabled for its
	 * whole life.
	 */
	private final Lookup.Result<ISchedule> m_Result;

	
	/**
	 * Uses the global selection lookup, so the action follows whatever is currently selected in
	 * the IDE.
	 */
	public ScheduleExportAction() {
		this(Utilities.actionsGlobalContext());
	}
	
    public ScheduleExportAction(final Lookup context) {
		// NetBeans menus and toolbars hide the item instead of greying it out while it is
		// disabled.
		putValue("hideWhenDisabled", true);
		putValue(NAME, Bundle.ExportData_Schedule());
		if (context == null){
			setEnabled(false);
			m_Result = null;
		} else {
			final ILicenseManager licMgr = LicenseManager.getDefault();
			// Registered weakly, so the long-lived license manager does not keep this action
			// alive.
			licMgr.addPropertyChangeListener(WeakListeners.propertyChange(m_LicChgLstnr, licMgr));
			m_Result = context.lookupResult(ISchedule.class);
			m_Result.addLookupListener(WeakListeners.create(LookupListener.class, m_LookupLstnr, m_Result));
			// Sets the initial state, since the listeners only react to later changes.
			updateEnabledStatus();
		}
    }

	@Override
	public void actionPerformed(final ActionEvent ev) {
		final ArrayList<IExportDataObject> edos = new ArrayList<>();
		// One export per ISchedule in the context; the same export may be added more than once if
		// it appears twice.
		for (final ISchedule iSchedule : m_Result.allInstances()) {
			edos.add(iSchedule.getExportDataObject());
		}
		if (!edos.isEmpty()) {
			// Only the first export's project is resolved, and its security subject governs the
			// whole selection.
			final Project project = ProjectQuery.findFor(edos.get(0).getPrimaryFile());
            try {
                final ISubject projSecManager = ProjectSecurity.of(project);
                // Without READ permission the exception is only logged and no dialog opens.
                projSecManager.checkPermission(ExportSchedulerPermission.Schedule_READ);
                actionPerformedSecured(edos, projSecManager);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
		}
	}
	
	private void actionPerformedSecured(
        final List<IExportDataObject> edos, 
        final ISubject projSecManager
    ) {
		// Each flag stays true only while every export seen so far lacks that setting.
		// compareAndSet(true, x) can turn it false but never back to true: timeplans null, "A",
		// null give true, false, false.
		final AtomicBoolean timePlanNotSet = new AtomicBoolean(true);
		final AtomicBoolean serverNotSet = new AtomicBoolean(true);
		final WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
				new Callable<IConfiguration>() {
					@Override
                    public IConfiguration call() throws Exception {
						// init values in configuration
						final IExportConfiguration cfg0 = edos.get(0).getConfiguration();
						// Starts from the first export and drops to null as soon as any export
						// differs: "A", "A", "B" ends as null. The first iteration compares cfg0
						// with itself.
						String commonSchedule = cfg0.getTimeplanName();
						ServerData commonServerData = cfg0.getExecutingInstance();
						// check common values
						for (final IExportDataObject edo : edos) {
							final IExportConfiguration cfg = edo.getConfiguration();
							final String schedule = cfg.getTimeplanName();
							timePlanNotSet.compareAndSet(true, schedule == null);
							if (commonSchedule != null) {
								commonSchedule = commonSchedule.equals(schedule) ? commonSchedule : null;
							}
							final ServerData executingInstance = cfg.getExecutingInstance();
							serverNotSet.compareAndSet(true, executingInstance == null);
							if (commonServerData != null) {
								// One export without a server is enough to clear the common
								// server.
								if (executingInstance == null) {
									commonServerData = null;
								} else {
									commonServerData = commonServerData.getServerId() == executingInstance.getServerId() ? commonServerData : null;
								}
							}
						}
						// The shared values go into the first export's configuration, which
						// becomes the wizard's model; a setting whose values differ between
						// exports is shown as empty.
						final IConfigurationItemSchedule ciSchedule = (IConfigurationItemSchedule) cfg0.getConfigurationItem(IConfigurationItemSchedule.class);
						ciSchedule.getSchedule().setValue(commonSchedule);
						final IServerDataListConfigSubItem ciServer = (IServerDataListConfigSubItem) cfg0.getConfigurationItem(IServerDataListConfigSubItem.class);
						if(ciServer != null){
							ciServer.setSelectedServer(commonServerData);
						}
						// Limits the wizard to the schedule, server and e-mail items.
						return FilterConfigItemConfiguration.showOnly(
								cfg0,
								IConfigurationItemSchedule.class,
								IServerDataListConfigSubItem.class,
								IConfigurationItemEmail.class);
					}
				},
				new IExecuteOnFinish<IConfiguration>() {
					@Override
                    public void execute(final IConfiguration cfgNew) throws DataObjectNotFoundException, IOException {
						// set values from configuration to objects which may have differing old values
						for (final IExportDataObject edo : edos) {
							// Looks up the data object again from its primary file and casts it to
							// ExportDataObject, which is the type that offers setConfiguration.
							final ExportDataObject exportDataObject = (ExportDataObject) DataObject.find(edo.getPrimaryFile());
							final IExportConfiguration cfgCurrent = exportDataObject.getConfiguration();
							final IConfigurationItemSchedule ciSchedule = (IConfigurationItemSchedule) cfgCurrent.getConfigurationItem(IConfigurationItemSchedule.class);
							final IConfigurationItemSchedule ciScheduleNew = (IConfigurationItemSchedule) cfgNew.getConfigurationItem(IConfigurationItemSchedule.class);
							final String newSchedule = (String) ciScheduleNew.getSchedule().getValue();
							ciSchedule.getSchedule().setValue(newSchedule);
							final IServerDataListConfigSubItem ciServer = (IServerDataListConfigSubItem) cfgCurrent.getConfigurationItem(IServerDataListConfigSubItem.class);
							final IServerDataListConfigSubItem ciServerNew = (IServerDataListConfigSubItem) cfgNew.getConfigurationItem(IServerDataListConfigSubItem.class);
							// If the new configuration has no server item, every export's server
							// is set to null.
							final ServerData newServer = ciServerNew != null ? ciServerNew.getSelectedServer() : null;
							if(ciServer != null){
								ciServer.setSelectedServer(newServer);
							}
							final IConfigurationItemEmail ciMail = (IConfigurationItemEmail) cfgCurrent.getConfigurationItem(IConfigurationItemEmail.class);
							final IConfigurationItemEmail ciMailNew = (IConfigurationItemEmail) cfgNew.getConfigurationItem(IConfigurationItemEmail.class);
							// Recipients are handled like the server: taken from the wizard
							// result, or null when that item is absent.
							final String mails = ciMailNew != null ? (String)ciMailNew.getRecipients().getValue() : null;
							if(ciMail != null){
								ciMail.getRecipients().setValue(mails);
							}
							// The flags describe the whole selection, not this export. Deleted
							// means the new settings lack a schedule or server that at least one
							// export had before.
							final boolean deleted = newSchedule==null && !timePlanNotSet.get() || newServer==null && !serverNotSet.get();
							// Created only when no export had a schedule or a server before and
							// the wizard now sets one of them. For example, all exports empty and
							// new schedule "A" gives created. If any export had server S and the
							// new server is null, the result is deleted, which is checked first
							// and wins.
							final boolean created = (newSchedule!=null || newServer!=null) && timePlanNotSet.get() && serverNotSet.get();
                            // Permission is checked per export; a denied export is logged and
                            // skipped while the loop goes on with the others.
                            try {
                                if (deleted) {
                                    projSecManager.checkPermission(ExportSchedulerPermission.Schedule_DELETE);
                                } else if (created) {
                                    projSecManager.checkPermission(ExportSchedulerPermission.Schedule_CREATE);
                                } else {
                                    projSecManager.checkPermission(ExportSchedulerPermission.Schedule_UPDATE);
                                }
                                // cfgCurrent was already changed above, but it is only stored on
                                // the data object after the permission check passes.
                                exportDataObject.setConfiguration(cfgCurrent);
                            } catch (AuthorizationException ex) {
                                SecurityUtils.getFailsafeLog().log(ex);
                            }
						}
					}
				}
		);
		// The "{0}" format shows the plain title with nothing else added.
		wizardDesc.setTitleFormat(new MessageFormat("{0}"));
		wizardDesc.setTitle(Bundle.ExportScheduleDialog_caption());
		final Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
		dialog.setVisible(true);
        dialog.toFront();
	}

	/**
	 * Called from the constructor and from both listeners, so the enabled state follows the
	 * selection and the license.
	 */
	private void updateEnabledStatus() {
		setEnabled(
				!m_Result.allInstances().isEmpty() &&
				LicenseValidator.isLicenseValidForScheduling()
			);
	}

	@Override
	public Action createContextAwareInstance(final Lookup actionContext) {
		return new ScheduleExportAction(actionContext);
	}

	/**
	 * Runs whenever the set of ISchedule instances in the context changes.
	 */
	private class LkpLstnr implements LookupListener {
		@Override
		public void resultChanged(final LookupEvent le) {
			updateEnabledStatus();
		}		
	}

	/**
	 * Any property change on the license manager triggers a new check, whatever the property name.
	 */
	private class LicenseChangeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			updateEnabledStatus();
		}
	}		
}
