/*
 * Lets the user take ownership of the selected devices. shouldBeEnabled allows this only when all
 * cookies share one project and at least one device is not yet owned. performAction checks the
 * UPDATE owner permission on that project. It then asks for confirmation and hands the cookies to
 * a SwingWorker. The worker calls takeover on each cookie in the background, counts failures, and
 * reports success, partial success or failure in a dialog when it is done.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.devicesecurity.DeviceOwnerPermission;
import de.telranix.pasw.project.devices.cookies.ITakeoverCookie;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Image;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

/**
 * Action that calls the takeover() method on {@link ITakeoverCookie}s
 */
@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.TakeoverAction")
@ActionRegistration(displayName = "#CTL_Takeover", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 1010)
public final class TakeoverAction extends AbstractActionTemplate<ITakeoverCookie> implements ContextAwareAction {
	
	public TakeoverAction() {
		super();
	}
	
	public TakeoverAction(Lookup context) {
		super(context);
	}

	@Override
	public Action createContextAwareInstance(Lookup lkp) {
		return new TakeoverAction(lkp);
	}	
	
	/**
	 * Cancel or closing the warning starts nothing. On OK the worker gets the cookies currently in
	 * the lookup result, not the collection passed to performAction.
	 */
	private void actionPerformedSecured() {
		//Show a warning to the user		
		String message = ResourceTool.getResource("TakeoverAction.Warning");
		NotifyDescriptor.Confirmation desc = new NotifyDescriptor.Confirmation(message, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.WARNING_MESSAGE);
		Object userResult = DialogDisplayer.getDefault().notify(desc);
		//Get lookup cookies and call the runner
		if(NotifyDescriptor.OK_OPTION == userResult) {
			TakeOverWorker worker = new TakeOverWorker(super.getLookupResult().allInstances());
			worker.execute();
		}
	}

	@Override
	protected boolean shouldBeEnabled() {
		boolean hasContext = super.shouldBeEnabled();
		boolean result;
		
		if(hasContext == false) {
			result = false;
		} else {
			//At least one device must not be owned and all devices must belong to the same project
			Collection<? extends ITakeoverCookie> takeoverCookies = super.getLookupResult().allInstances();
			ITakeoverCookie[] tcArray = takeoverCookies.toArray(new ITakeoverCookie[takeoverCookies.size()]);
			boolean differentProj = false;

			// Indexing element 0 relies on the super check having found at least one instance.
			// isOwner stays true only if every cookie is owned. For example, A owned and B not
			// owned gives true & true & false = false, so the action is enabled.
			boolean isOwner = tcArray[0].isOwner();
			if(tcArray.length > 1) {
				Project lstProj = tcArray[0].getProject();
				Project actProj = lstProj;

				for(ITakeoverCookie tc : tcArray) {
					isOwner &= tc.isOwner();

					// lstProj is only reassigned to an equal project, so in effect each cookie is
					// compared with the first. The first mismatch ends the loop and disables the
					// action whatever the ownership.
					actProj = tc.getProject();
					if(actProj.equals(lstProj) == false) {
						differentProj = true;
						break;
					}

					lstProj = actProj;
				}
			}

			result = !differentProj & !isOwner;
		}
		
		return result;
	}	

	@Override
	public void performAction(Collection<? extends ITakeoverCookie> context) {	
		try {
			// Only the first cookie's project is checked; shouldBeEnabled enables the action only
			// when all cookies share it. A failed check is written to the failsafe log and no
			// dialog is shown.
			Project project = context.iterator().next().getProject();
			ProjectSecurity.of(project).checkPermission(DeviceOwnerPermission.UPDATE);
			actionPerformedSecured();
		} catch(AuthorizationException ex) {
			SecurityUtils.getFailsafeLog().log(ex);
		}
	}
	
	@Override
	public Class<ITakeoverCookie> getContextClass() {				
		return ITakeoverCookie.class;
	}
	
	@Override
	public String getDisplayName() {
		return ResourceTool.getResource("CTL_Takeover");
	}
	
	/**
	 * No tooltip, icon path or icon is supplied for this action, so these three getters return
	 * null.
	 */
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
	 * A swing worker that runs takeover() on the passed cookies
	 */
	private static final class TakeOverWorker extends SwingWorker<Void, Void> {
		private int m_ErrCount = 0;
		private final Collection<? extends ITakeoverCookie> m_Cookies;
		
		/**
		 * Keeps the collection reference it is given, so the size read in done() comes from that
		 * same collection.
		 */
		TakeOverWorker(Collection<? extends ITakeoverCookie> list) {
			m_Cookies = list;
		}

		@Override
		protected Void doInBackground() throws Exception {
			// Every device is tried even after an earlier one has failed, so a failure never stops
			// the remaining takeovers.
			m_Cookies.stream().forEach(cookie -> {
				try {
					cookie.takeover();
				} catch (StorageException | RuntimeException ex) {
					// StorageException and unchecked exceptions are counted. The counter is written in the background
					// and read in done() after the background work has finished.
					m_ErrCount++;
					Logger.getLogger(TakeOverWorker.class.getName()).log(Level.WARNING,
							String.format("Failed taking over device %s!", cookie.getDeviceInfo()), ex);
				}
			});
			
			return null;
		}
		
		@Override
		protected void done() {
			super.done();
			
			//Show a message to the user
			StringBuilder sbuild = new StringBuilder();
			int msgType;
			// An empty cookie collection has no errors and shows the success text. With 3 cookies
			// and 1 failure, the middle branch formats 1 and 3 into CompletedWithErrors2. With 3
			// failures out of 3, the Failure text is shown.
			if(m_ErrCount == 0) {
				sbuild.append(ResourceTool.getResource("TakeOverAction.Success"));
				msgType = NotifyDescriptor.INFORMATION_MESSAGE;
			} else if(m_ErrCount < m_Cookies.size()) {
				sbuild.append(ResourceTool.getResource("TakeOverAction.CompletedWithErrors"));
				sbuild.append(String.format(ResourceTool.getResource("TakeOverAction.CompletedWithErrors2"), m_ErrCount, m_Cookies.size()));
				msgType = NotifyDescriptor.ERROR_MESSAGE;
			} else {
				sbuild.append(ResourceTool.getResource("TakeOverAction.Failure"));
				msgType = NotifyDescriptor.ERROR_MESSAGE;
			}
			
			NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString(), msgType);
			desc.setTitle(ResourceTool.getResource("CTL_Takeover"));
			DialogDisplayer.getDefault().notify(desc);
		}
	}
}
