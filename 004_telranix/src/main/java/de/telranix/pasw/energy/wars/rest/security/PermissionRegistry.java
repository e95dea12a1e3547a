package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.api.permissions.IPermissionsAccessor;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.asset.AssetPermission;
import de.telranix.pasw.energy.security.deviceconfig.DeviceConfigPermission;
import de.telranix.pasw.energy.security.devicelist.DeviceListPermission;
import de.telranix.pasw.energy.security.energy.EnergyPermission;
import de.telranix.pasw.energy.security.eventbrowser.EventBrowserPermission;
import de.telranix.pasw.energy.security.onlinerecording.ConfigureOnlineRecordingPermission;
import de.telranix.pasw.energy.security.reports.ReportsPermission;
import de.telranix.pasw.energy.security.timemanagement.TimeManagementConfigPermission;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Holds a set of all permissions, that should be checked and 
 * sent to the frontend.
 */
public class PermissionRegistry {
    
    /**
     * Returns a fixed set of all Permissions, that should be evaluated.
     */
    private final static Set<IPermissionDescriptor> ALL_PERMISSIONS_TO_CHECK;
   
    /**
     * Indices into the permission lists of {@link UserRoleAction} values.
     */
    private static final int SERVER_PROJECTS_INDEX = 0;
    /**
     * These indices are all 0 because each one points into the permission list of a different
     * UserRoleAction. They are list positions, not unique ids.
     */
    private static final int SERVER_LICENSE_INDEX = 0;
    private static final int SERVER_RELEASENOTES_INDEX = 0;
    private static final int SERVER_MENUS_INDEX = 0;
    
    /**
     * Indices 0, 1 and 2 of PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB each become a separate
     * descriptor. That action's permission list needs at least three entries, or getPermission
     * throws IndexOutOfBoundsException.
     */
    private static final int CONFIG_SERVER_PROJECTS_INDEX = 1;
    private static final int SERVER_ASSIGN_DEVICES = 2;
    
    static {
        // Each element of the stream is an array, and flatMap merges them into one set. Enum
        // values are deduplicated by identity. PermissionDescriptor does not override equals, so
        // two descriptors naming the same action and index stay distinct entries.
        final Set<IPermissionDescriptor> allPermissions = 
                Stream.of(
                    EnergyPermission.values(),
                    UserEditorPermission.values(),
                    ConfigureOnlineRecordingPermission.values(),
                    TimeManagementConfigPermission.values(),
                    AssetPermission.values(),
                    DeviceListPermission.values(),
                    EventBrowserPermission.values(),
                    DeviceConfigPermission.values(),
                    
                    /**
                     * Ambiguious e-mail configuration. 
                     */
                    new PermissionDescriptor[]{new PermissionDescriptor(UserRoleAction.SERVER_EMAIL_CONFIG, 0)},
                    /**
                     * Ambiguious project open & close, release notes and menus
                     */                    
                    new PermissionDescriptor[]{
                        new PermissionDescriptor(UserRoleAction.PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB, SERVER_PROJECTS_INDEX),
                        new PermissionDescriptor(UserRoleAction.PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB, CONFIG_SERVER_PROJECTS_INDEX),
                        new PermissionDescriptor(UserRoleAction.PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB, SERVER_ASSIGN_DEVICES),
                        new PermissionDescriptor(UserRoleAction.SERVER_VIEW_RELEASENOTES, SERVER_RELEASENOTES_INDEX),
                        new PermissionDescriptor(UserRoleAction.SERVER_VIEW_MENUS, SERVER_MENUS_INDEX)
                        },
                        /**
                         * Ambiguious license edit.
                         */
                    new PermissionDescriptor[]{new PermissionDescriptor(UserRoleAction.PROJECT_AND_SYSTEM_EDIT_LICENSE, SERVER_LICENSE_INDEX)},
                    /**
                     * Ambiguious energy contract edit.
                     */
                    getAllPermissionsByUserRoleAction(UserRoleAction.ENERGY_CONTRACT_EDIT),
                    /**
                     * Ambiguious energy contract view.
                     */
                    getAllPermissionsByUserRoleAction(UserRoleAction.ENERGY_CONTRACT_VIEW),
                    /**
                     * Add Reports permissions
                     */
                    ReportsPermission.values()
                    )
                .flatMap(Arrays::stream)
                .collect(Collectors.toSet());
        // The set is made unmodifiable, so getAllPermissionsToCheck has to copy it before adding
        // accessor permissions.
        ALL_PERMISSIONS_TO_CHECK = 
            Collections.unmodifiableSet(allPermissions);
    }

    /**
     * Describes one permission, that should be evaluated.
     */
    private static class PermissionDescriptor
            implements IPermissionDescriptor {

        /**
         * Index of the permission string in the m_UserRole.getPermissions() list.
         */
        private final int m_Index;
        
        /**
         * Enum, that the permission string contained in m_Index 
         * is bundled to.
         */
        private final UserRoleAction m_UserRole;
        
        /**
         * The index is not validated here. An out-of-range value fails only when getPermission is
         * called.
         */
        public PermissionDescriptor(UserRoleAction role, int index) {
            m_Index = index;
            m_UserRole = role;
        }

        @Override
        public String getPermission() {
            // The string is read from the action's list on every call rather than stored.
            return m_UserRole.getPermissions().get(m_Index);
        }

        @Override
        public String getDescription() {
            return m_UserRole.getDescription();
        }
        
    }

    /**
     * Returns all permissions, known by all installed {@link IPermissionsAccessor}s
     * and some hardcoded ones.
     */
    public static Set<IPermissionDescriptor> getAllPermissionsToCheck() {
        // The static set is copied so that permissions added per call never accumulate in
        // ALL_PERMISSIONS_TO_CHECK. Accessors are looked up on each call, so every accessor found
        // at that time is included.
        final Set<IPermissionDescriptor> providedPermissions = new HashSet<>(ALL_PERMISSIONS_TO_CHECK);
        
        ServerLkp.lookupAll(IPermissionsAccessor.class)
                .forEach(pAccessor -> 
                    providedPermissions.addAll(Arrays.asList(pAccessor.getProvidedPermissions())));
        return providedPermissions;
    }

    /**
     * Generates an array of {@link IPermissionDescriptor}s to a {@link UserRoleAction}.
     *
     * @param userRoleAction UserRole such as ENERGY_CONTRACT_EDIT or ENERGY_CONTRACT_VIEW
     * @return Array of {@link IPermissionDescriptor} used later to add to the list of permissions
     */
    public static IPermissionDescriptor[] getAllPermissionsByUserRoleAction(final UserRoleAction userRoleAction) {
        final List<String> userRolePermissionStrings = userRoleAction.getPermissions();
        // One descriptor per permission string, in list order. An empty list gives an empty array.
        final IPermissionDescriptor[] iPermissionDescriptors = userRolePermissionStrings.stream()
                .map(PermissionRegistry::getIPermissionDescriptor)
                .toArray(IPermissionDescriptor[]::new);
        return iPermissionDescriptors;
    }

    /**
     * Creates a new {@code IPermissionDescriptor} out of a permission {@code String}.
     *
     * @param permission Permission in {@code String} format
     * @return {@code IPermissionDescriptor}
     */
    private static IPermissionDescriptor getIPermissionDescriptor(final String permission) {
        // The description is the permission string itself. equals is not overridden, so two calls
        // with the same string produce two distinct set members.
        return new IPermissionDescriptor() {
            @Override
            public String getPermission() {
                return permission;
            }

            @Override
            public String getDescription() {
                return permission;
            }
        };
    }
}
