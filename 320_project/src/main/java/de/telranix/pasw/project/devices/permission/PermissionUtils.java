/*
 * Guards device configuration access by asking the security of the device's owning project for a
 * permission before the caller goes on. Both checks find the project through the device's lookup.
 * The update check picks a MID-specific permission when the device carries the MID trait, while
 * the read check uses one permission for every device. Neither method catches the
 * AuthorizationException, so a denied check reaches the caller.
 */
package de.telranix.pasw.project.devices.permission;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.devicesecurity.DeviceConfigPermission;
import de.telranix.pasw.devicesecurity.DeviceMIDConfigPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securityproject.ProjectSecurity;

import org.netbeans.api.project.Project;

/**
 * Current utility class to do the check in a single place
 */
public class PermissionUtils {

    public static void checkUpdatePermission(IDevice device) throws AuthorizationException {
        // A device counts as MID only if its lookup holds an IIsMIDDevice instance; nothing else
        // about the trait is used.
        boolean isMid = device.getLookup().lookup(IIsMIDDevice.class) != null;
        IPermissionDescriptor permission = isMid ? DeviceMIDConfigPermission.UPDATE : DeviceConfigPermission.UPDATE;

        ProjectSecurity security = ProjectSecurity.of(device.getLookup().lookup(Project.class));
        security.checkPermission(permission);
    }

    public static void checkReadPermission(IDevice device) throws AuthorizationException {
        ProjectSecurity security = ProjectSecurity.of(device.getLookup().lookup(Project.class));
        security.checkPermission(DeviceConfigPermission.READ);
    }
}
