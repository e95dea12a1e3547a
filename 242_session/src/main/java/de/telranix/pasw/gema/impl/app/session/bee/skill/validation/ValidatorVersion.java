/*
 * Finds the requested apps that are already installed on the device and reports each one whose
 * requested version compares greater than the installed version. The installed list is read twice.
 * The first pass intersects its ids with appIds, keeping device order. The second pass builds an
 * id lookup map, but only when that intersection is not empty. compareVersion is static so
 * ValidatorVariables can use it to detect upgrades.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.AppInfo;
import de.telranix.pasw.gema.impl.app.model.AppInfoList;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages.Message;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Reports apps whose requested version is newer than the version installed on the device.
 */
public class ValidatorVersion implements IValidator
{

	@Override
	public List<Message> validate(final IGemaState state, final DeviceInformation device, final List<String> appIds)
	{
		final List<Message> result = new ArrayList<>();

		final long deviceId = device.getDeviceId();
		// There is no null check, so the device must have an entry in appsOnDevice.
		final AppInfoList installedAppsInfo = state.appsOnDevice().get(deviceId);
		final List<String> intersectionAppIds = installedAppsInfo
			.apps()
			.stream()
			.map(IInstalledAppInfo::id)
			.filter(appIds::contains)
			.collect(Collectors.toList());
		if (intersectionAppIds.isEmpty() == false)
		{
			// Collectors.toMap throws IllegalStateException if two installed apps share an id.
			final Map<String, AppInfo> appInfoMap = installedAppsInfo
				.apps()
				.stream()
				.collect(Collectors.toMap(IInstalledAppInfo::id, app -> app));
			intersectionAppIds
				.stream()
				.forEach(appId -> {
						final AppDetails appDetails = state.appDetails().get(appId);
						final AppInfo appInfoOnDevice = appInfoMap.get(appId);
						// Example: requested 2.1 against installed 2.0 compares positive and
						// produces a message; equal or older requested versions pass.
						if (compareVersion(appDetails.version(), appInfoOnDevice.version()) > 0) {
							result.add(ImmutableMessage
								.builder()
								.type(DeviceMessages.Type.ValidationError)
								.message(Bundle.Error_ValidatorVersion_Message())
								.toolTip(Bundle.Error_ValidatorVersion_ToolTip())
								.appId(appId)
								.build());
						}
					});
		}

		return result;
	}

	public static int compareVersion(String appVersion, String appVersionOnDevice)
	{
		// Follows the compareTo contract: the result is negative, zero or positive as appVersion
		// is older than, equal to or newer than appVersionOnDevice.
		return 	VersionFactory.createGridVisVersion(appVersion)
			.compareTo(VersionFactory.createGridVisVersion(appVersionOnDevice));
	}
}
