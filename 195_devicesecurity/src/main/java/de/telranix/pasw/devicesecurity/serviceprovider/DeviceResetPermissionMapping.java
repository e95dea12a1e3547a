/*
 * Maps each reset item to the project permission needed to delete its values, and is registered as
 * a service provider for the mapping interface. A static block runs once at class initialization
 * and resolves every ResetItems constant through its item group into a read-only EnumMap.
 * getPermission answers ResetItems from that table. For any other IResetItem, it looks up the
 * item's group in a newly built group table.
 */
package de.telranix.pasw.devicesecurity.serviceprovider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.service.api.services.resetvalues.EResetItemGroup;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.devicesecurity.DeviceResetEnergyPermission;
import de.telranix.pasw.devicesecurity.DeviceResetEventsPermission;
import de.telranix.pasw.devicesecurity.DeviceResetHistoricalPermission;
import de.telranix.pasw.devicesecurity.DeviceResetMinMaxPermission;
import de.telranix.pasw.devicesecurity.DeviceResetRuntimePermission;
import de.telranix.pasw.devicesecurity.spi.IDeviceResetPermissionMapping;
import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
@ServiceProvider(service = de.telranix.pasw.devicesecurity.spi.IDeviceResetPermissionMapping.class)

public class DeviceResetPermissionMapping implements IDeviceResetPermissionMapping {

	private static final Map<ResetItems, IProjectPermissionDescriptor> RESET_PERMISSION_MAPPING;

	static {
		Map<ResetItems, IProjectPermissionDescriptor> map = new EnumMap<>(ResetItems.class);
		Map<EResetItemGroup, IProjectPermissionDescriptor> permDescrMap = createPermDescrMap();
		for (ResetItems resetItem : ResetItems.values()) {
			EResetItemGroup itemGroup = resetItem.getItemGroup();
			IProjectPermissionDescriptor permDescr = itemGroup == null ? null : permDescrMap.get(itemGroup);
			// A null permission is stored as a value, not skipped. Every ResetItems constant is
			// therefore a key, even when its group has no permission.
			map.put(resetItem, permDescr);
		}
		RESET_PERMISSION_MAPPING = Collections.unmodifiableMap(map);
	}

	/**
	 * Pairs five groups, each with the DELETE permission of its matching class. A group not listed
	 * here yields null when looked up.
	 */
	private static Map<EResetItemGroup, IProjectPermissionDescriptor> createPermDescrMap() {
		Map<EResetItemGroup, IProjectPermissionDescriptor> permDescrMap = new EnumMap<>(EResetItemGroup.class);
		permDescrMap.put(EResetItemGroup.GROUP_HISTORICAL, DeviceResetHistoricalPermission.DELETE);
		permDescrMap.put(EResetItemGroup.GROUP_MINMAX, DeviceResetMinMaxPermission.DELETE);
		permDescrMap.put(EResetItemGroup.GROUP_ENERGY, DeviceResetEnergyPermission.DELETE);
		permDescrMap.put(EResetItemGroup.GROUP_EVENTS, DeviceResetEventsPermission.DELETE);
		permDescrMap.put(EResetItemGroup.GROUP_RUNTIME, DeviceResetRuntimePermission.DELETE);
		return permDescrMap;
	}

	@Override
	public IProjectPermissionDescriptor getPermission(IResetItem resetItem) {
		// Null for unmapped items and for a null argument, which EnumMap.get tolerates. Items of
		// device-specific enums are not in the map and are mapped by their group.
		if (resetItem instanceof ResetItems) {
			return RESET_PERMISSION_MAPPING.get(resetItem);
		}
		EResetItemGroup itemGroup = resetItem == null ? null : resetItem.getItemGroup();
		// A new group map is built on each call. For example, an item whose group is GROUP_ENERGY
		// gets DeviceResetEnergyPermission.DELETE, and an item with a null group gets null.
		return itemGroup == null ? null : createPermDescrMap().get(itemGroup);
	}
}
