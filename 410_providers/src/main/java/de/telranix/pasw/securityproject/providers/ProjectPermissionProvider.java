/*
 * Collects the permission descriptors of several permission types into one set. The NetBeans
 * Lookup registration on the class lets the security module find this provider as an
 * IPermissionProvider without referring to it directly. Each call to getPermissions builds the set
 * anew from the types' values() arrays, so calls share no state.
 */
package de.telranix.pasw.securityproject.providers;

import de.telranix.pasw.devicesecurity.DeviceSyncTimeplanPermission;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;
import de.telranix.pasw.securityproject.permissions.CustomTreeFolderPermission;
import de.telranix.pasw.securityproject.permissions.CustomTreeFolderSortPermission;
import de.telranix.pasw.securityproject.permissions.CustomTreePermission;
import de.telranix.pasw.securityproject.permissions.ProjectPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesAccessPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesDescriptionPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesDeviceSyncPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingDeviceSyncPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingDeviceTimeSyncPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingOnlineRecordingPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingSchedulesPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesSchedulingWatchdogPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesStartupPermission;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * PermissionProvider mit Projektbezogenen Berechtigungen fuer das Security-Module.
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class ProjectPermissionProvider implements IPermissionProvider{
	
	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.security.spi.permissions.IPermissionProvider#getPermissions()
	 */
	@Override
	public Set<? extends IPermissionDescriptor> getPermissions() {

		// A new HashSet per call means a caller that changes the returned set does not affect
		// later calls. The set keeps no insertion order, so consumers must not rely on the order
		// of these permission groups.
		HashSet<IPermissionDescriptor> result = new HashSet<>();
		// addAll keeps only one entry for descriptors that are equal under equals, so a value
		// listed by more than one source appears once.
		result.addAll(Arrays.asList(CustomTreeFolderPermission.values()));
		result.addAll(Arrays.asList(CustomTreeFolderSortPermission.values()));
		result.addAll(Arrays.asList(CustomTreePermission.values()));
		result.addAll(Arrays.asList(ProjectPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesAccessPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesDescriptionPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesDeviceSyncPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesSchedulingDeviceSyncPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesSchedulingDeviceTimeSyncPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesSchedulingOnlineRecordingPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesSchedulingSchedulesPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesSchedulingWatchdogPermission.values()));
		result.addAll(Arrays.asList(ProjectPropertiesStartupPermission.values()));
		// DeviceSyncTimeplanPermission comes from the devicesecurity package rather than
		// securityproject.permissions, yet this provider reports it alongside the project
		// permissions.
		result.addAll(Arrays.asList(DeviceSyncTimeplanPermission.values()));
		// The declared wildcard type lets callers read descriptors but not add non-null elements
		// through this reference.
		return result;
	}
}
