package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.devicesecurity.DeviceConfigPermission;
import de.telranix.pasw.devicesecurity.DeviceListPermission;
import de.telranix.pasw.devicesecurity.DeviceMIDConfigPermission;
import de.telranix.pasw.devicesecurity.DeviceUpgradePermission;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * This class is a wrapper for DCPC's permission system. It is used to check
 * certain permissions and additionally maps these permissions to MID device
 * configuration loading permissions, if the device the permission is requested
 * or checked against is a MID device.
 *
 */
public class Security {

    /**
     * The central implementation to check and request permissions.
     */
    private static final ISecurityHelperProvider SECURITY = ServerLkp.lookup(
            ISecurityHelperProvider.class);

    /**
     * The check methods hand the descriptor to SECURITY.checkPermission. The is methods below
     * return a boolean instead.
     */
    public static void checkDevicWritePermission(final IDevice device) {
        SECURITY.checkPermission(getWritePerm(device));
    }

    public static void checkDevicReadPermission(final IDevice device) {
        SECURITY.checkPermission(getReadPerm(device));
    }

    public static void checkDevicDeletePermission(final IDevice device) {
        SECURITY.checkPermission(getDeletePerm(device));
    }

    /**
     * Permission check for firmware update.
     * @param device device to update.
     */
    public static void checkDeviceUpgradePermission(final IDevice device) {
        SECURITY.checkPermission(getUpgradePerm(device));
    }

    public static boolean isDevicWritePermitted(final IDevice device) {
        return SECURITY.isPermitted(getWritePerm(device));
    }

    public static boolean isDevicWritePermitted(final IProject project) {
        return SECURITY.isPermitted(getWritePerm(project));
    }

    public static boolean isDeviceUpgradePermitted(final IDevice device) {
        return SECURITY.isPermitted(getUpgradePerm(device));
    }

    /**
     * The device must carry an IProject in its lookup, because the project is dereferenced further
     * on.
     */
    private static IPermissionDescriptor getDeletePerm(final IDevice device) {
        return getDeletePerm(device.getLookup().lookup(IProject.class));
    }

    /**
     * Delete always maps to DeviceListPermission.DELETE, with no MID distinction.
     */
    private static IPermissionDescriptor getDeletePerm(final IProject project) {
        Object perm = DeviceListPermission.DELETE;
        return SECURITY.wrapProjectPermission((IProjectPermissionDescriptor) perm, project);
    }

    private static IPermissionDescriptor getWritePerm(final IDevice device) {
        return getWritePerm(device.getLookup().lookup(IProject.class));
    }

    /**
     * The MID test looks for IIsMIDDevice in the project lookup, not the device lookup. MID
     * projects need DeviceMIDConfigPermission.UPDATE, all others DeviceConfigPermission.UPDATE.
     */
    private static IPermissionDescriptor getWritePerm(final IProject project) {
        final boolean isMidDevice = project.getLookup().lookup(IIsMIDDevice.class) != null;
        Object perm = isMidDevice ? DeviceMIDConfigPermission.UPDATE : DeviceConfigPermission.UPDATE;
        return SECURITY.wrapProjectPermission((IProjectPermissionDescriptor) perm, project);
    }

    /**
     * Get read permission for DECO.
     * <br>READ permission is only used if the pasw-feature-allow-deco-for-read-user property is true.
     * @param device device
     * @return READ or UPDATE permission, depending on feature state.
     */
    private static IPermissionDescriptor getReadPerm(final IDevice device) {
        // The property is read on every call, so changing it at runtime affects the next check.
        // Parsing ignores case, and any value other than "true", including an absent one, requires
        // UPDATE instead of READ.
        final boolean allowDecoRead = Boolean.parseBoolean(System.getProperty("pasw-feature-allow-deco-for-read-user", "false"));
        return allowDecoRead
                ? SECURITY.wrapProjectPermission((IProjectPermissionDescriptor) (Object) DeviceConfigPermission.READ,
                        device.getLookup().lookup(IProject.class))
                : SECURITY.wrapProjectPermission((IProjectPermissionDescriptor) (Object) DeviceConfigPermission.UPDATE,
                        device.getLookup().lookup(IProject.class));
    }

    private static IPermissionDescriptor getUpgradePerm(final IDevice device) {
        return getUpgradePerm(device.getLookup().lookup(IProject.class));
    }

    /**
     * Upgrade uses DeviceUpgradePermission.UPDATE for MID and non-MID projects alike.
     */
    private static IPermissionDescriptor getUpgradePerm(final IProject project) {
        return SECURITY.wrapProjectPermission((IProjectPermissionDescriptor) (Object) DeviceUpgradePermission.UPDATE,
                project);
    }

}
