/*
 * Checks whether the requested apps, taken in the order given, still fit into the device's program
 * slots. It starts from the slots that SlotFilter reports as occupied for the requested app ids.
 * It then walks appIds, compares each app's slotsUsed with the slots still free, and adds that
 * app's slots to the running total whether or not the app fitted. So an app that does not fit also
 * counts against every app after it.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.DeviceInfo;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages.Message;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;
import de.telranix.pasw.gema.impl.app.model.SlotFilter;
import de.telranix.pasw.gema.impl.app.model.SlotsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Validates if apps have too many slots to install on a device.
 */
public class ValidatorSlots implements IValidator
{
	@Override
	public List<Message> validate(final IGemaState state, final DeviceInformation device, final List<String> appIds)
	{
		final List<Message> result = new ArrayList<>();

		final long deviceId = device.getDeviceId();
		final DeviceInfo deviceInfo = state.deviceInfo().get(deviceId);
		// A device without a slot usage entry counts as having no occupied slots.
		final Optional<SlotsInfo> slotInfos = Optional.ofNullable(state.slotUsage().get(deviceId));
		final List<Integer> listOfSlotUsedByAppsAndUserProg = slotInfos
			.map(IJasicRuntimeInfoList::slots)
			.orElse(Collections.emptyList())
			.stream()
			.filter(slotInfo -> SlotFilter.isSlotOccupiedByUserProgOrApp(slotInfo, appIds))
			.map(slotInfo -> slotInfo.slotNr())
			.collect(Collectors.toList());
		// An AtomicInteger is used because the lambda below cannot reassign a local variable. It
		// carries the running slot total from one app to the next.
		final AtomicInteger nrOfSlotsTotal = new AtomicInteger(listOfSlotUsedByAppsAndUserProg.size());
		appIds.stream()  //
			.forEach(appId -> {
				final AppDetails appDetails = state.appDetails().get(appId);
				// Example: with 10 max slots and 6 occupied, a first app using 3 sees 4 free and
				// passes. A second app using 2 then sees 1 free and is reported.
				final int nrFreeProgramSlots = deviceInfo.maxNrProgramSlots() - nrOfSlotsTotal.get();
				if (appDetails.slotsUsed() > nrFreeProgramSlots)
				{
					result.add(ImmutableMessage  //
						.builder()
						.type(DeviceMessages.Type.ValidationError)
						.message(Bundle.Error_ValidatorSlots_Message())
						.toolTip(Bundle.Error_ValidatorSlots_ToolTip())
						.appId(appId)
						.build());
				}

				nrOfSlotsTotal.addAndGet(appDetails.slotsUsed());
			});
		return result;
	}
}
