/*
 * Classifies a slot by its usage mode: unused, held by a given app, or blocked by a user program
 * or a different app. The public checks share one private test that matches the slot's app id
 * against a list.
 */
package de.telranix.pasw.gema.impl.app.model;

import de.telranix.pasw.gema.core.app.api.model.ISlot;
import de.telranix.pasw.gema.core.app.api.model.SlotMode;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class SlotFilter {
	
	public static boolean isSlotOccupiedByUserProgOrApp (ISlot slotInfo, String appId) {
		// A null appId becomes an empty list, so every app-held slot counts as occupied.
		return isSlotOccupiedByUserProgOrApp(
				slotInfo, 
				Optional.ofNullable(appId)
				.map(Collections::singletonList)
				.orElseGet(Collections::emptyList));
	}

	public static boolean isSlotOccupiedByUserProgOrApp (ISlot slotInfo, List<String> appIdsToIgnore) {
		final boolean result;
		switch(slotInfo.slotUsage()) {
			case USED_BY_USERPROG :
				result = true;
			break;
			case USED_BY_APP:
				result = !isUsedBySameApp(slotInfo, appIdsToIgnore);				
			break;
			default:
				result = false;				
		}

		return result;
	}
	
	public static boolean isSlotUnused(ISlot slot) {
		return SlotMode.UNUSED.equals(slot.slotUsage());
	}

	public static boolean isUsedBySameApp(ISlot slot, String appId) {
		return isUsedBySameApp(slot, Collections.singletonList(appId));
	}
	
	private static boolean isUsedBySameApp(ISlot slot, List<String> appIds) {
		// An app-held slot without an id never matches.
		return (SlotMode.USED_BY_APP == slot.slotUsage())
				&& slot.usedByAppWithId().map(appIds::contains).orElse(Boolean.FALSE);
	}

	
}
