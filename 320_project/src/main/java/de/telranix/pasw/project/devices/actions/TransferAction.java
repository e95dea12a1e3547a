/*
 * Transfers the selected devices to a server that the user picks. shouldBeEnabled requires all
 * cookies to share one project. performAction checks the UPDATE owner permission on that project
 * and shows a confirmation warning. On OK, a configuration wizard lists the servers of the project
 * found in the stored Lookup. If a server is chosen, a SwingWorker calls transfer with its ID on
 * each cookie in the background. The worker counts transferred devices and StorageException
 * failures and picks the result dialog from those counts.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.devicesecurity.DeviceOwnerPermission;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;
import de.telranix.pasw.project.devices.cookies.ITransferCookie;
import de.telranix.pasw.project.devices.transfer.wizard.SetServerConfiguration;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.awt.Image;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.awt.ActionReference;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

/**
 * Action that calls the transfer() method on the {@link ITransferCookie} instances
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.TransferAction")
@ActionRegistration(
		displayName = "#CTL_TransferAction")
@ActionReference(path = "NodeActions/DeviceDataNode", position = 1000, separatorBefore = 950)
public final class TransferAction extends AbstractActionTemplate<ITransferCookie> implements ContextAwareAction {
	
	/**
	 * Kept so the wizard can find the Project in the same Lookup this action was built with. The
	 * no-argument constructor uses the global action context.
	 */
	private final Lookup m_Lookup;
	
	public TransferAction() {
		this(Utilities.actionsGlobalContext());
	}
	
	public TransferAction(Lookup context) {
		super(context);
		m_Lookup = context;
	}
	
	/**
	 * The first wizard callable builds and initializes a SetServerConfiguration from the project's
	 * server list. The second receives the finished configuration object and casts it back to
	 * SetServerConfiguration. Cancel on the warning opens no wizard.
	 */
	private void actionPerformedSecured() {
		//Show a warning to the user		
		String message = ResourceTool.getResource("TransferAction.Warning");
		NotifyDescriptor.Confirmation desc = new NotifyDescriptor.Confirmation(message, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.WARNING_MESSAGE);
		Object userResult = DialogDisplayer.getDefault().notify(desc);
		
		//Displays a configuration wizard where a server can be selected
		if(NotifyDescriptor.OK_OPTION == userResult) {
			WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(() -> {
				List<ServerData> serverData = ServerDataHelpers.getServersForProject(m_Lookup.lookup(Project.class));
				SetServerConfiguration cfg = new SetServerConfiguration(serverData);
				cfg.init();
				return cfg;
			}, cfgObject -> {
				SetServerConfiguration config = (SetServerConfiguration) cfgObject;
				ServerData selectedServer = config.getSelectedServer();
				//If a server has been selected make Cookie.transfer() calls
				if(selectedServer != null) {					
					TransferWorker worker = new TransferWorker(super.getLookupResult().allInstances(), selectedServer.getServerId());
					worker.execute();
				}
			});
			
			// With the pattern {0}, the wizard title is shown exactly as set, with no step name
			// added to it.
			wizardDesc.setTitleFormat(new MessageFormat("{0}"));
			wizardDesc.setTitle(Bundle.Wizard_TransferDevice());
			Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
			dialog.setVisible(true);
			dialog.toFront();
		}
	}
	
	@Override
	public Action createContextAwareInstance(Lookup lkp) {
		return new TransferAction(lkp);
	}

	/**
	 * Unlike takeover, ownership is not checked here; the action is enabled whenever all cookies
	 * share a project. A single cookie skips the loop and is accepted. Since lstProj only ever
	 * receives an equal project, each cookie is in effect compared with the first, and the first
	 * mismatch stops the loop.
	 */
	@Override
	protected boolean shouldBeEnabled() {
		boolean hasContext = super.shouldBeEnabled();
		boolean result;
		
		if(hasContext == false) {
			result = false;
		} else {
			Collection<? extends ITransferCookie> transferCookies = super.getLookupResult().allInstances();
			ITransferCookie[] tcArray = transferCookies.toArray(new ITransferCookie[transferCookies.size()]);
			boolean differentProj = false;
			
			if(tcArray.length > 1) {
				Project lstProj = tcArray[0].getProject();
				Project actProj;

				for(ITransferCookie tc : tcArray) {
					actProj = tc.getProject();
					if(actProj.equals(lstProj) == false) {
						differentProj = true;
						break;
					}

					lstProj = actProj;
				}
			}

			result = !differentProj;
		}
		
		return result;
	}	
	
	@Override
	public void performAction(Collection<? extends ITransferCookie> context) {
		try {
			// Only the first cookie's project is checked, which shouldBeEnabled requires to be
			// shared by all. An AuthorizationException is written to the failsafe log and no
			// dialog appears.
			Project project = context.iterator().next().getProject();
			ProjectSecurity.of(project).checkPermission(DeviceOwnerPermission.UPDATE);
			actionPerformedSecured();
		} catch(AuthorizationException ex) {
			SecurityUtils.getFailsafeLog().log(ex);
		}
	}
	
	@Override
	public Class<ITransferCookie> getContextClass() {
		return ITransferCookie.class;
	}
	
	@Override
	public String getDisplayName() {
		return ResourceTool.getResource("CTL_Transfer");
	}
	
	@Override
	public String getTooltipText() {
		return null;
	}
	
	@Override
	public String getIconPath() {
		return null;
	}
	
	@Override
	public Image getIcon() {
		return null;
	}
	
	/**
	 * A swingworker that runs {@link ITransferCookie#transfer} on the passed cookies
	 */
	private static final class TransferWorker extends SwingWorker<Integer, Void> {
		private int m_ErrCount = 0;
		private final Collection<ITransferCookie> m_Cookies;
		private final int m_ServerID;
		
		/**
		 * Copies the cookies into the worker's own list, so later changes to the passed collection
		 * do not alter the devices processed or the size used in done().
		 */
		TransferWorker(Collection<? extends ITransferCookie> list, int serverID) {
			m_Cookies = new ArrayList<>(list.size());
			m_Cookies.addAll(list);
			
			m_ServerID = serverID;
		}

		@Override
		protected Integer doInBackground() throws Exception {
			// Each transfer result maps to a Boolean, and a StorageException counts as an error
			// and maps to false; only true results are counted. A RuntimeException is not caught,
			// so it ends the background work, and get() in done() then throws ExecutionException.
			Long count = m_Cookies.stream().map(cookie -> {
				try {
					return cookie.transfer(m_ServerID);
				} catch (StorageException ex) {
					m_ErrCount++;
					Logger.getLogger(TransferWorker.class.getName()).log(Level.WARNING,
							String.format("Failed transferring device %s to Server ID %s!",
									cookie.getDeviceInfo(), m_ServerID), ex);
					return false;
				}
			})
			.filter(transState -> transState == true)
			.count();
			
			return count.intValue();
		}
		
		@Override
		protected void done() {
			super.done();
			
			StringBuilder sbuild = new StringBuilder();
			int msgType = NotifyDescriptor.INFORMATION_MESSAGE;
			
			if(m_ErrCount == 0) {
				try {
					// The work has already finished when done() runs, so get() returns at once.
					// Example: 5 devices, where 3 return true and 2 return false without an
					// exception, formats 3, 5 and 2 into the success text.
					Integer transferred = get();
					int devCnt = m_Cookies.size();
					
					String msg = String.format(ResourceTool.getResource("TransferAction.Success"), transferred, devCnt, devCnt-transferred);
					sbuild.append(msg);
					msgType = NotifyDescriptor.INFORMATION_MESSAGE;
				} catch (InterruptedException | ExecutionException ex) {
					Logger.getLogger(TransferWorker.class.getName()).log(Level.SEVERE, "Error transfering devices!", ex);
					sbuild.append(ResourceTool.getResource("TransferAction.Failure"));
					msgType = NotifyDescriptor.ERROR_MESSAGE;
				}
			} else if(m_ErrCount < m_Cookies.size()) {
				sbuild.append(ResourceTool.getResource("TransferAction.CompletedWithErrors"));
				sbuild.append(String.format(ResourceTool.getResource("TransferAction.CompletedWithErrors2"), m_ErrCount, m_Cookies.size()));
				msgType = NotifyDescriptor.ERROR_MESSAGE;
			} else {
				sbuild.append(ResourceTool.getResource("TransferAction.Failure"));
				msgType = NotifyDescriptor.ERROR_MESSAGE;
			}
			
			NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString(), msgType);
			desc.setTitle(ResourceTool.getResource("CTL_Transfer"));
			DialogDisplayer.getDefault().notify(desc);
		}
	}
}
