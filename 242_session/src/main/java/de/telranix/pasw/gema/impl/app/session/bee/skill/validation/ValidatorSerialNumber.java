/*
 * Checks each requested app against the device's serial number and returns one ValidationError
 * message for each app whose serial list is not empty and has no entry matching the device serial.
 * Apps are checked independently, so the messages follow the order of appIds.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages.Message;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Validates on {@link AppDetails#serials()} and {@link DeviceInformation#getSerialNumber()}.
 * All non-digit characters are removed before matching.
 * Does nothing if app {@link AppDetails#serials()} is empty.
 */
public class ValidatorSerialNumber implements IValidator
{
	/**
	 * Matches one or more consecutive non-digit characters, so one replaceAll call strips every
	 * such run.
	 */
	private static final String NON_DIGITS = "\\D+";

	@Override
	public List<Message> validate(final IGemaState state, final DeviceInformation device, final List<String> appIds)
	{
		final List<Message> result = new ArrayList<>();
		appIds.stream() //
			.forEach(appId -> {
			final AppDetails appDetails = state.appDetails().get(appId);
			final List<String> serials = appDetails.serials();
			if (serials.isEmpty() == false)
			{
				// The comparison is between digit strings, not numbers: "SN-0012" becomes "0012"
				// and does not match a serial "12". The device serial is cleaned again for each
				// app that has serials.
				final String deviceSerial = device.getSerialNumber().replaceAll(NON_DIGITS, ""); 
				// anyMatch stops at the first listed serial whose digits equal the device's
				// digits.
				final boolean matched = serials
					.stream()
					.anyMatch(serial -> Objects.equals(deviceSerial, serial.replaceAll(NON_DIGITS, "")) );
				if (matched  == false)
				{
					result.add(ImmutableMessage
						.builder()
						.type(DeviceMessages.Type.ValidationError)
						.message(Bundle.Error_ValidatorSerialNumber_Message())
						.toolTip(Bundle.Error_ValidatorSerialNumber_ToolTip())
						.appId(appId)
						.build());
				}
			}
		});

		return result;
	}

}
