package de.telranix.pasw.scheduling.ui.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;
import de.telranix.pasw.scheduling.ui.ShowAutoSyncConfigDialog;
import de.telranix.scheduling.autosync.LicenseTool;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Action showing the Dialog to configure the autosync for the selected devices.
 */
public class AutoSyncConfigAction extends AbstractActionTemplate<DeviceInformation> 
						implements ContextAwareAction
{ 
	private static final long serialVersionUID = 1L;

	private static final String ICON_PATH = 
			"de/telranix/pasw/scheduling/ui/images/Geraet_auslesen_Auto_48.png";
	
	/**
	 * Loaded once per class from the classpath and shared by all instances.
	 */
	private static final Image ICON;
	
	/**
	 * Held in a field because only a weak wrapper is registered; without this reference the
	 * listener could be collected and license changes ignored.
	 */
	private final PropertyChangeListener m_LicenseChgListener = new LicenseChangeListener();
	
	static{
		ICON = ImageUtilities.loadImage(ICON_PATH, false);
	}

	/**
	 * Instance without a context; it registers no license listener.
	 */
	public AutoSyncConfigAction()
	{
	}
	
	public AutoSyncConfigAction(Lookup context)
	{
		super(context);
		// With a null context no license listener is added, so the enabled state does not follow
		// license changes.
		if (context != null)
		{
			LicenseManager.getDefault().addPropertyChangeListener(
					WeakListeners.propertyChange(m_LicenseChgListener, 
					LicenseManager.getDefault()));
		}
	}
	
	@Override
	public Action createContextAwareInstance(Lookup lkp) 
	{
		return new AutoSyncConfigAction(lkp);
	}

	/**
	 * Performs the action.
	 *
	 * @param context  The content which was used to lookup the device.
	 */
	@Override
	public void performAction(Collection<? extends DeviceInformation> context)
	{
		// Checked again because the license can change between enabling and invoking the action.
		if(LicenseTool.isAutosyncLicensed())
		{
			// Only non-deleted devices that have a device object and a storage service reach the
			// dialog, so a mixed selection is trimmed.
			List<DeviceInformation> devInfoList = ScheduleActionHelper.getFilteredDevices(context, IStorageService.class);
			new ShowAutoSyncConfigDialog(devInfoList).run("AD");
		}
	}

	/**
	 * Action should be enabled, if there is a selection, the selected devices
	 * come from the same project, at least one of them has a Storageservice
	 * and autosync is licensed.
	 * 
	 * @return True if action should be enabled, false otherwise.
	 */
	@Override
	protected boolean shouldBeEnabled()
	{
		// False without a selection, which also makes the helper return false.
		boolean hasSelection = super.shouldBeEnabled();
		
		boolean enable = ScheduleActionHelper.shouldBeEnabled(hasSelection, getResultContent(), IStorageService.class);
		
		// The license check comes last and is skipped when the selection check already fails.
		return enable && LicenseTool.isAutosyncLicensed();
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
		return Bundle.AutoSyncConfigAction_Title();
	}

	/**
	 * @return Returns the Tooltiptext of the Action.
	 */
	@Override
	public String getTooltipText()
	{
		return Bundle.AutoSyncConfigAction_Tooltip();
	}

	/**
	 * @return The iconpath.
	 */
	@Override
	public String getIconPath()
	{
		return ICON_PATH;
	}

	/**
	 * Gets the preloaded Icon.
	 * @return The preloaded icon.
	 */
	@Override
	public Image getIcon()
	{
		return ICON;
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
