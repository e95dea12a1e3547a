package de.telranix.pasw.project.ui.database;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.security.DatabaseManageDataPermission;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.project.DatabaseProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.project.ui.wizard.datamanager.DataManagerOverviewPanel;
import de.telranix.pasw.project.ui.wizard.datamanager.DataManagerWizardDescriptor;
import de.telranix.pasw.project.ui.wizard.datamanager.DataManagerWizardInfos;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;

/**
 * Action zum starten des Wizard welcher die Geräte Verwaltung (löschen) ermöglicht
 */
@ActionID(category = "Project", id = "de.telranix.pasw.project.ui.database.ManageDataAction")
@ActionRegistration(displayName = "#CTL_ManageDataAction")
@ActionReference(path = "MyProjectsTab", position = 520)
public final class ManageDataAction implements ActionListener {
	/**
	 * Der Gerätemanager welcher für die Löschoperationen verwendet wird
	 */
	private IProjectDeviceManager m_ProjectDeviceManager;
	/**
	 * Der Kontext für das ausführen dieser Action
	 */
	private final DatabaseProject m_Context;
	
	/**
	 * Konstruktor Erzeugt die Action
	 *
	 * @param context Der Aktuelle Kontext für das Action ausführen ist ein Datenbankprojekt
	 */
	public ManageDataAction(DatabaseProject context) {
		// Not resolved here. actionPerformedSecured looks it up again on every run.
		m_ProjectDeviceManager = null;
		m_Context = context;
	}
	/**
	 * Liefert die aktuelle Datenbank durch lookuup von diesem Objekt
	 * zurück.
	 * @return geliefert wird die aktuelle Datenbank zurück
	 */
	private IDatabase getDatabase() {
		// Stays null when the context has no IDatabaseManager or that manager has no IDatabase.
		IDatabase result = null;
		IDatabaseManager manager = m_Context.getLookup().lookup(IDatabaseManager.class);
		if (manager != null) {
			result = manager.getLookup().lookup(IDatabase.class);
		}
		return result;
	}
	
	/**
	 * Liefert den Gerätemanager zurück
	 *
	 * @return geliefert wird der Gerätemanager zurück der in dieses Objekt per Lookup enthalten ist
	 */
	private IDBDeviceManager getDeviceManager() {
		return m_Context.getLookup().lookup(IDBDeviceManager.class);
	}
	/**
	 * Liefert den Project Gerätemanager zurück
	 *
	 * @return geliefert wird der Project Gerätemanager zurück der in dieses
	 * Objekt per Lookup enthalten ist
	 */
	private IProjectDeviceManager getProjectDeviceManager() {
		return m_Context.getLookup().lookup(IProjectDeviceManager.class);
	}
	/**
	 * Liefert den Namen des Actions zurück
	 *
	 * @return geliefert wird der Name des Actions zurück
	 */
	public String getName() {
		return "";
	}
	/**
	 * Liefert den HelpCtx des Action zurück
	 *
	 * @return geliefert wird der HelpCtx des Action zurück
	 *
	 */
	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	}

	/**
	 * {@inheritDoc }
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The permission check comes before any lookup or dialog. Without UPDATE permission
			// the exception is only logged and the user sees nothing.
			ProjectSecurity.of(m_Context).checkPermission(DatabaseManageDataPermission.UPDATE);
			this.actionPerformedSecured();
		} catch (AuthorizationException ex) {
			SecurityUtils.getFailsafeLog().log(ex);
		}
	}

	/**
	 * Führt die Action aus.Ausgelöst wird durch das Actionsystem
	 * Der Manager welcher gestartet werden soll wird über das enthaltene
	 * Lookup-Objekt ermittelt der entsprechende Manager wird an der db zum
	 * Löschen übergeben.
	 *
	 */
	private void actionPerformedSecured() {
		// A missing database, project device manager or device manager makes the action end
		// silently without a dialog.
		IDatabase database = getDatabase();
		if (database != null) {
			// Kept in a field because the background worker reads it later in
			// executeUserSelection. It is reassigned on every run, before the worker starts.
			m_ProjectDeviceManager = getProjectDeviceManager();
			if (m_ProjectDeviceManager != null) {
				DataManagerWizardDescriptor wizard = new DataManagerWizardDescriptor();
				IDBDeviceManager devManager = getDeviceManager();
				if (devManager != null) {
					wizard.getInfos().setDeviceManager(devManager);
					wizard.initPreselection();
					Dialog dialog = DialogDisplayer.getDefault().createDialog(wizard);
					dialog.setVisible(true);
					dialog.toFront();

					// Anything other than FINISH_OPTION counts as cancelled, including closing the
					// window. The value is read right after setVisible, so this assumes setVisible
					// returned only once the wizard was closed.
					boolean cancelled = wizard.getValue() != WizardDescriptor.FINISH_OPTION;
					if (!cancelled) {
						IDataManager manager = database.getDataManager(devManager);
						// A null option is filtered out here, so executeUserSelection's own null
						// check is not what keeps an empty success dialog from appearing.
						if (manager != null && (wizard.getInfos() != null) && (wizard.getInfos().getOption() != null)) {
							this.startDataManaging(manager, wizard.getInfos());
						}
					}
				}
			}
		}
	}

	/**
	 * Führt das Löschen aus. Es wird ein eigener Thread gestartet für
	 * das Löschen.
	 *
	 * @param manager der Manager welcher verwendet wird für das Löschen
	 * @param infos die Informationen der Wizard Eingaben beinhaltet z.b. die
	 * Geräte die gelöscht werden sollen oder das Daten zu lang sind...
	 */
	private void startDataManaging(IDataManager manager, DataManagerWizardInfos infos) {
		// A new worker is created per run. SwingWorker instances can execute only once.
		ExecutorWorker worker = new ExecutorWorker(manager, infos);
		worker.execute();
	}
	
	/**
	 * Diese Klasse wird für alle Löschvorgänge verwendet die gestartet werden 
	 * Wizard Informationen wie z.B Zeitbereich und Geräteauswahl 
	 * werden hier verwendet um die Löschvorgänge auszuführen
	 */
	private class ExecutorWorker extends SwingWorker<Void, Void> {
		private final IDataManager m_Manager;
		private final DataManagerWizardInfos m_Infos;
		private final MessagesCollector m_MessageCollector;
		
		ExecutorWorker(IDataManager manager, DataManagerWizardInfos infos) {
			m_Manager = manager;
			m_Infos = infos;
			m_MessageCollector = new MessagesCollector();
		}

		@Override
		protected Void doInBackground() throws Exception {
			this.executeUserSelection(m_Manager, m_Infos, m_MessageCollector);
			return null;
		}

		@Override
		protected void done() {
			// done() runs on the Swing event thread, so the result dialogs are created here and
			// not in doInBackground. get() returns null or rethrows what escaped doInBackground,
			// wrapped in ExecutionException.
			try {
				//hier kommt immer Null zurück oder es wird eine Ausnahme erzeugt (Probleme beim Löschvorgang)
				get();
			} catch (InterruptedException exc) {
				String text = ResourceTool.getResource("ManageDataAction.DeletionFailed");
				Message message = new Message(MessageType.Error, text, exc);
				m_MessageCollector.messageReceived(message);
			} catch (ExecutionException exc) {
				String text = ResourceTool.getResource("ManageDataAction.DeletionFailed");
				Message message = new Message(MessageType.Error, text, exc);
				m_MessageCollector.messageReceived(message);
			}finally{
				// Errors, soft errors and warnings all suppress the success overview.
				// StorageExceptions caught in the delete methods land here as Error messages.
				if (m_MessageCollector.hasMessage(MessageType.Error)
					|| m_MessageCollector.hasMessage(MessageType.SoftError)
					|| m_MessageCollector.hasMessage(MessageType.Warning)) {
					m_MessageCollector.show();
				} else {
					String msg = ResourceTool.getResource("ManageDataAction.DeletionSuccessFull");
					DataManagerOverviewPanel pnl = new DataManagerOverviewPanel(msg);
					pnl.readSettings(m_Infos);
					DialogDescriptor diaDesc = new DialogDescriptor(pnl, "Information");
					diaDesc.setOptions(new Object[]{DialogDescriptor.OK_OPTION});
					DialogDisplayer diaDisp = DialogDisplayer.getDefault();
					Dialog dialog = diaDisp.createDialog(diaDesc);
					dialog.setPreferredSize(new Dimension(600, 400));
					dialog.setMinimumSize(new Dimension(600, 400));
					dialog.setVisible(true);
				}
			}
		}
		
		/**
		 * Führt das ausgewählte Löschen durch.
		 * 
		 * Eine Ausnahme (StorageException) wird durch das Löchen mit dem MessageCollector an 
		 * den Benutzer weitergereicht. Sie wird ebenfalls auf den Error-Out geschrieben,
		 * damit das Problem durch einen Ausdruck auf dem Error-Out an den 
		 * Entwickler weitergereicht werden kann.
		 */
		private void executeUserSelection(IDataManager manager,
										  DataManagerWizardInfos infos,
										  MessagesCollector msgCollect) {
			IDataManager.DataManagerFunction selection = infos.getOption();
			if (selection == null) {
				return;
			}
			switch (selection) {
				case SELECTION_DEVICE:
					boolean deleted = deleteDevices(manager, infos, msgCollect);
					if (deleted) {
						List<DeviceInformation> devInfos = infos.getDeviceInformations();
						for (DeviceInformation devInfo : devInfos) {
							// Project devices are removed only when every database deletion
							// succeeded. If one deletion throws, devices already deleted from the
							// database stay in the project.
							m_ProjectDeviceManager.deleteDevice(devInfo);
						}
					}
					break;
				case SELECTION_DEVICES_TIMESPAN:
					deleteTimeRange(manager, infos, msgCollect);
					break;
				case SELECTION_DEVICE_TIMESPAN:
					deleteDevicesTimeRange(manager, infos, msgCollect);
					break;
				case SELECTION_VALUE_TIMESPAN:
					deleteValuesTimeRange(manager, infos, msgCollect);
					break;
				case SELECTION_TOO_LONG_DATA:
					deleteTooLongData(manager, infos, msgCollect);
					break;
				case SELECTION_SCATTERED_DATA:
					deleteDevicesScatteredData(manager, infos, msgCollect);
					break;
				default:
					break;
			}
		}
		
		private void deleteDevicesScatteredData(IDataManager manager,
												 DataManagerWizardInfos infos,
												 MessagesCollector msgCollect) {
			List<DeviceInformation> devInfos = infos.getDeviceInformations();
			TimeRange timeRange = infos.getTimeRange();
			EnumSet<EScatteredData> dataToDelete = infos.getScatteredDataToDelete();
			// The single '&' evaluates all three checks. An empty scattered-data set counts as
			// unmet, so nothing is deleted. An empty device list passes but deletes nothing.
			boolean preRequirementsMet = (devInfos != null) & (dataToDelete != null && !dataToDelete.isEmpty()) & (timeRange != null);
			if (preRequirementsMet) {
				try {
					// The first StorageException ends the loop, so the remaining devices are
					// skipped. Earlier devices stay deleted.
					for (DeviceInformation devInfo : devInfos) {
						manager.deleteScatteredDataTimeRange(devInfo, timeRange, dataToDelete);
					}
				} catch (StorageException exc) {
					// The message text comes from the wrapper exception, but the attached
					// throwable is its cause when present. Without a cause, it is the wrapper
					// itself.
					Throwable cause = exc.getCause() == null ? exc : exc.getCause();
					msgCollect.messageReceived(new Message(MessageType.Error, exc.getMessage(), cause));
					Exceptions.printStackTrace(exc);
				}
			}
		}
		
		private boolean deleteDevices(IDataManager manager,
										  DataManagerWizardInfos infos,
										  MessagesCollector msgCollect) {
			boolean result = false;
			List<DeviceInformation> devInfos = infos.getDeviceInformations();
			if (devInfos != null) {
				try {
					for (DeviceInformation devInfo : devInfos) {
						manager.deleteDevice(devInfo);
					}
					// Set only after the whole loop finished without a StorageException. An empty
					// device list also yields true.
					result = true;
				} catch (StorageException exc) {
					Throwable cause = exc.getCause() == null ? exc : exc.getCause();
					msgCollect.messageReceived(new Message(MessageType.Error, exc.getMessage(), cause));
					Exceptions.printStackTrace(exc);
				}
			}
			return result;
		}
		
		private void deleteTimeRange(IDataManager manager,
										 DataManagerWizardInfos infos,
										 MessagesCollector msgCollect) {
			try {
				// The time range is passed as the wizard holds it, with no device list and no null
				// check here.
				manager.deleteTimeRange(infos.getTimeRange());
			} catch (StorageException exc) {
				Throwable cause = exc.getCause() == null ? exc : exc.getCause();
				msgCollect.messageReceived(new Message(MessageType.Error, exc.getMessage(), cause));
				Exceptions.printStackTrace(exc);
			}
		}
		
		private void deleteDevicesTimeRange(IDataManager manager,
											 DataManagerWizardInfos infos,
											 MessagesCollector msgCollect) {
			List<DeviceInformation> devInfos = infos.getDeviceInformations();
			TimeRange timeRange = infos.getTimeRange();
			boolean preRequirementsMet = (devInfos != null) & (timeRange != null);
			if (preRequirementsMet) {
				try {
					// Stops at the first failing device, like the other per-device loops.
					for (DeviceInformation devInfo : devInfos) {
						manager.deleteDeviceTimeRange(devInfo, timeRange);
					}
				} catch (StorageException exc) {
					Throwable cause = exc.getCause() == null ? exc : exc.getCause();
					msgCollect.messageReceived(new Message(MessageType.Error, exc.getMessage(), cause));
					Exceptions.printStackTrace(exc);
				}
			}
		}
		
		private void deleteValuesTimeRange(IDataManager manager,
											 DataManagerWizardInfos infos,
											 MessagesCollector msgCollect) {
			List<DeviceInformation> devInfos = infos.getDeviceInformations();
			List<ValueDescription> wizValueDescs = infos.getValueDescriptions();
			TimeRange timeRange = infos.getTimeRange();
			boolean preRequirementsMet = (wizValueDescs != null) & (timeRange != null)
				& (devInfos != null);
			if (preRequirementsMet) {
				try {
					for (DeviceInformation devInfo : devInfos) {
						List<ValueDescription> allValueDescs;
						// This is a fresh copy per device, so sorting it in
						// doValueDescriptionsMapping leaves the device's cache order untouched.
						allValueDescs = new ArrayList<ValueDescription>(devInfo.getValueDescCache().getValueDescriptions());
						List<ValueDescription> mappedValDescs;
						// Only descriptions this device actually has are deleted. Selected values
						// the device lacks are skipped, not reported.
						mappedValDescs = this.doValueDescriptionsMapping(allValueDescs, wizValueDescs);
						for (ValueDescription valueDesc : mappedValDescs) {
							manager.deleteValueTimeRange(devInfo, valueDesc, timeRange);
						}
					}
				} catch (StorageException exc) {
					Throwable cause = exc.getCause() == null ? exc : exc.getCause();
					msgCollect.messageReceived(new Message(MessageType.Error, exc.getMessage(), cause));
					Exceptions.printStackTrace(exc);
				}
			}
		}
		
		/**
		 * Holt aus der allValDescs Liste die Werte Beschreibungen die in der
		 * wizValDescs Liste enthalten sind um in der Liste der allen
		 * Werte Beschriebungen die Values zu löschen die in der wizValDescs
		 * enthalten sind (ausgewählt im Wizard)
		 *
		 * @param allValDescs Liste aller Werte Beschreibungen
		 * @param wizValDescs Liste aller aus dem Wizard gewählten Werte
		 * Beschreibungen die DeviceValues in diesem ValueCache in diesem Zeitraum
		 * @return die gefundenen Werte Beschreibungen die in wizValDescs
		 * drinnen sind
		 * <br> Anmerkung:@see{@link de.telranix.pasw.database.ValueDescription.OverviewComparator}
		 */
		private List<ValueDescription> doValueDescriptionsMapping(List<ValueDescription> allValDescs,
																  List<ValueDescription> wizValDescs) {
			// Both lists are sorted in place, including the wizard's list from infos. Matching
			// itself uses equals, not this comparator. The result follows the sorted order of
			// wizValDescs. For example, if the wizard selected B and A and the device has A, C, B,
			// the result is A, B, given that order under the comparator.
			Comparator<ValueDescription> cmp = new ValueDescription.OverviewComparator();
			Collections.sort(allValDescs, cmp);
			Collections.sort(wizValDescs, cmp);
			List<ValueDescription> result = new ArrayList<ValueDescription>();
			for (ValueDescription vDescWiz : wizValDescs) {
				ValueDescription vDescFound;
				// Returns the device's own instance, not the wizard's. Duplicates in wizValDescs
				// therefore yield duplicate entries in the result.
				vDescFound = Iterables.find(allValDescs, Predicates.equalTo(vDescWiz), null);
				if (null != vDescFound) {
					result.add(vDescFound);
				}
			}
			return result;
		}
		
		private void deleteTooLongData(IDataManager manager,
										 DataManagerWizardInfos infos,
										 MessagesCollector msgCollect) {
			try {
				// The tolerance value goes to the manager unchanged. Units and range are defined
				// by IDataManager.
				manager.deleteTooLongData(infos.getDataLengthTolerance().getTolerance());
			} catch (StorageException exc) {
				Throwable cause = exc.getCause() == null ? exc : exc.getCause();
				msgCollect.messageReceived(new Message(MessageType.Error, exc.getMessage(), cause));
				Exceptions.printStackTrace(exc);
			}
		}
	}
}
