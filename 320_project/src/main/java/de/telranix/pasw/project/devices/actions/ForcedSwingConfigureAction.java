/*
 * Node action that opens a device's configuration through the non-web cookie path even when DeCo
 * is active for the device. It is enabled only when the first selected device's ISupportsDeco
 * trait is active for desktop and a system property turns the feature on. For each selected
 * cookie, performAction checks read permission. It then asks DeviceConfigurationHelper for the
 * cookie matching the Old button with ForcedSwing, which marks the device as not DeCo-compatible
 * and so selects a non-web cookie, and calls configure on it.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.project.devices.cookies.IConfigureCookie;
import de.telranix.pasw.project.devices.permission.PermissionUtils;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.Image;
import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

import javax.swing.Action;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.ForcedSwingConfigureAction")
@ActionRegistration(displayName = "#ForcedSwingConfigureAction_Title", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 250)
public final class ForcedSwingConfigureAction extends AbstractActionTemplate<IConfigureCookie> implements ContextAwareAction {
    private static final String ICON_PATH = "de/telranix/pasw/project/images/Geraet_Konfiguration48.png";
    /**
     * Loaded once, when the class initialises, and shared by all instances.
     */
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public ForcedSwingConfigureAction() {
    }

    public ForcedSwingConfigureAction(Lookup context) {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp) {
        return new ForcedSwingConfigureAction(lkp);
    }

    @Override
    protected boolean isOnlySingleSelectionAllowed() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Only the first cookie in the current result decides enablement. An empty selection
        // disables the action.
        Iterator iterator = getResultContent().iterator();
        if (iterator.hasNext()) {
            // Nur verfügbar, wenn DeCo für den Desktop aktiv und das Feature eingeschaltet ist
            IConfigureCookie cfgCookie = (IConfigureCookie) iterator.next();
            ISupportsDeco decoSupport = getDeviceInfo(cfgCookie).getDevice().getLookup().lookup(ISupportsDeco.class);

            // Both conditions must hold: DeCo active for desktop, where a missing trait counts as
            // inactive, and the feature property switched on.
            return Optional.ofNullable(decoSupport).map(v -> v.isActiveForDesktop()).orElse(false) &&
                    isFeatureForceSwingDeviceConfigEnabled();
        }
        return false;
    }

    @Override
    public void performAction(Collection<? extends IConfigureCookie> context) {
        for (IConfigureCookie cfgCookie : context) {
            try {
                final DeviceInformation devInfo = getDeviceInfo(cfgCookie);
                // An authorization failure for one device is logged by the catch below, and the
                // loop continues with the next cookie.
                PermissionUtils.checkReadPermission(devInfo.getDevice());

                // Old combined with ForcedSwing makes the helper treat the device as not
                // DeCo-compatible, so the predicate accepts only cookies whose isWebConfiguration
                // is false.
                final IConfigureCookie cookie
                        = DeviceConfigurationHelper.findConfigureCookie(cfgCookie.getDeviceDataObject(), DeviceConfigurationHelper.SourceButton.Old, DeviceConfigurationHelper.DeCoButton.ForcedSwing);
                cookie.configure();
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }

    private DeviceInformation getDeviceInfo(IConfigureCookie cookie) {
        return cookie.getDeviceDataObject().getLookup().lookup(DeviceInformation.class);
    }

    @Override
    public Class<IConfigureCookie> getContextClass() {
        return IConfigureCookie.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ForcedSwingConfigureAction_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.ForcedSwingConfigureAction_Tooltip();
    }

    @Override
    public String getIconPath() {
        return ICON_PATH;
    }

    @Override
    public Image getIcon() {
        return ICON;
    }

    /**
     * Boolean.valueOf yields true only for the text "true", ignoring case. A missing property
     * defaults to "false", and any other value also counts as off.
     */
    private static Boolean isFeatureForceSwingDeviceConfigEnabled() {
        return Boolean.valueOf(System.getProperty("pasw-feature-force-swing-device-configuration", "false"));
    }
}
