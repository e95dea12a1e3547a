/*
 * Registers a context action in the device node popup menu and the device overview toolbar that
 * asks each ISynchronizeCookie it receives to synchronize. The registered no-argument instance
 * yields per-context copies through createContextAwareInstance, and getContextClass names the
 * cookie type that performAction works on.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.project.devices.cookies.ISynchronizeCookie;

import java.awt.Image;
import java.util.Collection;

import javax.swing.Action;

import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionID;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle.Messages;

@ActionID(category = "DevicesSync", id = "de.telranix.pasw.project.devices.actions.SynchronizeAction")
@ActionRegistration(
		displayName = "#CTL_SynchronizeAction", lazy = false)
@ActionReferences({
    @ActionReference(path = "NodeActions/DeviceDataNode", position = 300),
    @ActionReference(path = "TCToolbars/DeviceOverView", position = 200)
})
public final class SynchronizeAction extends AbstractActionTemplate<ISynchronizeCookie> implements ContextAwareAction {
	
	private static final String ICON_PATH = "de/telranix/pasw/project/images/Geraet_Speicher_auslesen_48.png";
	// Loaded once at class initialization and shared by every instance; the false argument tells
	// ImageUtilities not to look for a localized variant of the path.
	private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);
	
	public SynchronizeAction() {
		super();
	}
	
	public SynchronizeAction(Lookup context) {
		super(context);
	}
	
	@Override
	public Action createContextAwareInstance(Lookup lkp) {
		return new SynchronizeAction(lkp);
	}
	
	@Override
	public void performAction(Collection<? extends ISynchronizeCookie> context) {
		// The stream is sequential, so devices synchronize one after another on the calling
		// thread; an exception from one stops the rest, and an empty collection does nothing.
		context.stream().forEach(ISynchronizeCookie::synchronize);
	}
	
	@Override
	public Class<ISynchronizeCookie> getContextClass() {
		return ISynchronizeCookie.class;
	}
	
	@Override
	public String getDisplayName() {
		return Bundle.SynchronizeAction_Title();
	}
	
	@Override
	public String getTooltipText() {
		return Bundle.SynchronizeAction_Tooltip();
	}
	
	@Override
	public String getIconPath() {
		return ICON_PATH;
	}
	
	@Override
	public Image getIcon() {
		return ICON;
	}
}
