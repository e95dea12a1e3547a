package de.telranix.pasw.scheduling.ui.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;
import de.telranix.pasw.scheduling.timesync.LicenseTool;
import de.telranix.pasw.scheduling.ui.ShowTimeSyncConfigDialog;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Action showing the Dialog to configure the timesyncronisation.
 */
public class TimeSyncConfigAction extends AbstractActionTemplate<DeviceInformation> 
						implements ContextAwareAction
{ 
	private static final long serialVersionUID = 1L;

	/**
	 * Held in a field because only a weak wrapper is registered; without this reference the
	 * listener could be collected and license changes missed.
	 */
	private final PropertyChangeListener m_LicenseChgListener = new LicenseChangeListener();

	/**
	 * Context-less instance; it registers no license listener.
	 */
	public TimeSyncConfigAction()
	{
	}
	
	public TimeSyncConfigAction(Lookup context)
	{
		super(context);
		// With a null context the enabled state does not follow license changes.
		if (context != null)
		{
			LicenseManager.getDefault().addPropertyChangeListener(
					WeakListeners.propertyChange(m_LicenseChgListener, 
					LicenseManager.getDefault()));
		}
	}
	
	/**
	 * Action should be enabled, if there is a selection, the selected devices
	 * come from the same project, at least one of them has a TimesetService
	 * and timesync is licensed.
	 * 
	 * @return True if action should be enabled, false otherwise.
	 */
	@Override
	protected boolean shouldBeEnabled()
	{
		// False without a selection, and the helper then returns false as well.
		boolean hasSelection = super.shouldBeEnabled();
		
		boolean enable = ScheduleActionHelper.shouldBeEnabled(hasSelection, getResultContent(), ITimeSetService.class);
		
		// The license is checked last, only when the selection check passes.
		return enable && LicenseTool.isTimeSyncLicensed();
	}	
	
	@Override
	public Action createContextAwareInstance(Lookup lkp) 
	{
		return new TimeSyncConfigAction(lkp);
	}

	/**
	 * Performs the action.
	 *
	 * @param context  The content which was used to lookup the device.
	 */
	@Override
	public void performAction(Collection<? extends DeviceInformation> context)
	{
		// Rechecked because the license may change after the enabled state was computed.
		if(LicenseTool.isTimeSyncLicensed())
		{
			// Only non-deleted devices that have a device object and a time-set service are passed
			// to the dialog.
			List<DeviceInformation> devInfoList = ScheduleActionHelper.getFilteredDevices(context, ITimeSetService.class);
			new ShowTimeSyncConfigDialog(devInfoList).run("TS");
		}
	}

	@Override
	public Class<DeviceInformation> getContextClass()
	{
		return DeviceInformation.class;
	}

	/**
	 * @return Returns the display name of the Action.
	 */
	@Override
	public String getDisplayName()
	{
		return Bundle.TimeSyncConfigAction_Title();
	}

	/**
	 * @return Returns the Tooltiptext of the Action.
	 */
	@Override
	public String getTooltipText()
	{
		return Bundle.TimeSyncConfigAction_Tooltip();
	}

	/**
	 * @return No iconpath, the action has no icon.
	 */
	@Override
	public String getIconPath()
	{
		return null;
	}

	/**
	 * @return No icon, the action has none.
	 */
	@Override
	public Image getIcon()
	{
		return null;
	}

	private class LicenseChangeListener implements PropertyChangeListener 
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt) 
		{
			// Re-evaluates shouldBeEnabled so the menu follows license changes.
			updateEnabledState();
        }
	}	
}
