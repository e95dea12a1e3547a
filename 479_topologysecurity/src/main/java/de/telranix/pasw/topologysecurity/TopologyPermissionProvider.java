/*
 * Hands the security layer every topology permission by copying all TopologyPermission constants
 * into a set.
 */
package de.telranix.pasw.topologysecurity;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TopologyPermissionProvider implements IPermissionProvider
{
    @Override
    @SuppressWarnings("unchecked")
    public Set<? extends IPermissionDescriptor> getPermissions ()
    {
        // A new set is built on each call, so a caller that changes the returned set does not
        // affect later calls.
        final HashSet<IPermissionDescriptor> return_value = new HashSet<IPermissionDescriptor>();
        return_value.addAll (Arrays.asList(TopologyPermission.values()));
        return return_value;
    }
}
