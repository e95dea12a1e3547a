/*
 * An action that opens the configuration of a selected device. The lookup it is built on (the
 * global selection by default, or the one given to createContextAwareInstance) is kept and scanned
 * for DeviceDataObjects. The action is enabled only when a system property switch is on, the base
 * template allows it, and at least one selected device offers a configuration service. When it
 * runs, read permission is checked for each selected object before its configure cookie is found
 * and invoked. A denied permission is logged and skipped.
 */
package de.telranix.pasw.webconf;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;
import de.telranix.pasw.project.devices.actions.DeviceConfigurationHelper;
import de.telranix.pasw.project.devices.cookies.IConfigureCookie;
import de.telranix.pasw.project.devices.permission.PermissionUtils;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.Image;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public final class WebConfigurationAction extends AbstractActionTemplate<DeviceDataObject> implements ContextAwareAction {

    /**
     * Read once when the class loads. Boolean.valueOf gives true only for "true" in any letter
     * case, so any other value leaves the action disabled for the life of the JVM.
     */
    private static final boolean SECOND_CONFIG_BUTTON_TOGGLE = Boolean.valueOf(System.getProperty("pasw-feature-2nd-config-button", "false"));
    private static final String ICON_PATH = "de/telranix/pasw/webconf/ui/action/window_gear48.png";
    /**
     * Loaded once from the class path at ICON_PATH; the false argument asks ImageUtilities not to
     * look for a localized variant.
     */
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    /**
     * The selection source for getConfigurableDevices. The default instance follows the global
     * selection, while instances from createContextAwareInstance see only the lookup they were
     * given.
     */
    private final Lookup m_Context;

    /**
     * Creates a new instance of WebConfigurationAction
     */
    public WebConfigurationAction() {
        this(Utilities.actionsGlobalContext());
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed() {
        // Tells the base template that only a single selected object is accepted.
        return true;
    }

    /**
     * Creates a new instance of WebConfigurationAction.
     *
     * @param context Context / Selected Project Items
     */
    private WebConfigurationAction(final Lookup context) {
        super(context);
        m_Context = context;
    }

    @Override
    public Action createContextAwareInstance(final Lookup context) {
        return new WebConfigurationAction(context);
    }

    @Override
    public void performAction(final Collection<? extends DeviceDataObject> context) {
        for (DeviceDataObject dObj : context) {
            try {
                final DeviceInformation devInfo = getDeviceInfo(dObj);
                // Throws AuthorizationException when the current user may not read this device, so
                // configure below is never reached for it.
                PermissionUtils.checkReadPermission(devInfo.getDevice()); // throws Exception
                IConfigureCookie cookie = DeviceConfigurationHelper.findConfigureCookie(dObj, DeviceConfigurationHelper.SourceButton.New, DeviceConfigurationHelper.DeCoButton.Old);
                cookie.configure();
            } catch (AuthorizationException ex) {
                // A denied device is only logged; the loop goes on with the next selected object.
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }

    /**
     * Reads the DeviceInformation registered in the object's own lookup; Lookup.lookup yields null
     * when none is present.
     */
    private DeviceInformation getDeviceInfo(DeviceDataObject dObj) {
        return dObj.getLookup().lookup(DeviceInformation.class);
    }

    /**
     * Because of short-circuit evaluation, the selection is scanned only when the property switch
     * and the base check both pass.
     */
    @Override
    protected boolean shouldBeEnabled() {
        // enable only if the feature is toggled and a configurable device is selected
        return SECOND_CONFIG_BUTTON_TOGGLE && super.shouldBeEnabled() && getConfigurableDevices().isPresent();
    }

    /**
     * Yields at most one device: any selected object whose device is non-null and has
     * IConfigurationService, or empty. For example, with two selected devices where only the
     * second offers the service, the result is still present.
     */
    private Optional<IDevice> getConfigurableDevices() {
        return m_Context.lookupAll(DeviceDataObject.class).stream()
                .map(node -> getDeviceInfo(node))
                .map(DeviceInformation::getDevice)
                .filter(Objects::nonNull)
                .filter(iDev -> iDev.hasService(IConfigurationService.class))
                .findAny();
    }

    @Override
    public Class<DeviceDataObject> getContextClass() {
        return DeviceDataObject.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.WebConfigurationAction_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.WebConfigurationAction_Tooltip();
    }

    @Override
    public String getIconPath() {
        // Same resource that ICON was loaded from, so the path and the preloaded image describe
        // one icon.
        return ICON_PATH;
    }

    @Override
    public Image getIcon() {
        return ICON;
    }

}
