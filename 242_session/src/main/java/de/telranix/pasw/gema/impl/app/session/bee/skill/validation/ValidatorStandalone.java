/*
 * Produces ValidationError messages for standalone conflicts in two independent passes that write
 * to one list. When more than one app is requested, every standalone app among them is reported as
 * installed together with others. When the device already has apps, a requested app is reported as
 * blocked if the device holds exactly one app, that app is standalone, and its id differs.
 * Otherwise, a requested standalone app is reported for being installed beside existing apps. A
 * standalone app in a multi-app request can therefore get messages from both passes.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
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
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Validates that standalone apps are neither installed together with other apps
 * nor blocked by a standalone app already on the device.
 */
public class ValidatorStandalone implements IValidator
{
	@Override
	public List<Message> validate(IGemaState state, DeviceInformation device, List<String> appIds)
	{
		List<Message> result = new ArrayList<>();
		final Map<Long, AppInfoList> appsOnDeviceMap = state.appsOnDevice();
		final long deviceId = device.getDeviceId();
		// May be null when the device has no entry; the second pass is then skipped.
		final AppInfoList appsOnDevice = appsOnDeviceMap.get(deviceId); 

		// A single requested app cannot conflict with other requested apps, so this pass runs only
		// for two or more.
		if (appIds.size() > 1)
		{
			result.addAll(checkForStandaloneApps(appIds, state.appDetails()));
		}

		if ((appsOnDevice != null) && (appsOnDevice.apps().size() > 0))
		{
			appIds  //
				.stream()
				.forEach(appId -> {
					AppDetails appDetails = state.appDetails().get(appId);
					// Only the first installed app is compared, which is enough because
					// isStandaloneAppInstalled requires exactly one app on the device.
					if (isStandaloneAppInstalled(appsOnDevice) && differentAppToInstall(appsOnDevice.apps().get(0), appDetails))
					{
						result.add( //
								ImmutableMessage  //
									.builder()
									.type(DeviceMessages.Type.ValidationError)
									.message(Bundle.Error_ValidatorStandalone_BlockedByStandaloneApp_Message())
									.toolTip(Bundle.Error_ValidatorStandalone_BlockedByStandaloneApp_ToolTip())
									.appId(appId)
									.build());
					}
					else if (appDetails.standalone() &&   appsOnDevice.apps().size() > 0)
					{
						result.add( //
								ImmutableMessage  //
									.builder()
									.type(DeviceMessages.Type.ValidationError)
									.message(Bundle.Error_ValidatorStandalone_InstallStandaloneApp_Message())
									.toolTip(Bundle.Error_ValidatorStandalone_InstallStandaloneApp_ToolTip())
									.appId(appId)
									.build());
					}

				});
		}
		return result;
	}

	private boolean differentAppToInstall(AppInfo appOnDevice, AppDetails appDetails)
	{
		return Objects.equals(appOnDevice.id(), appDetails.id()) == false;
	}

	/**
	 * Looks up each requested id in appDetails and keeps only the standalone ones. The message
	 * carries the details' id, not the requested id string.
	 */
	private List<ImmutableMessage> checkForStandaloneApps(final List<String> appIds, final Map<String, AppDetails> appDetails)
	{
		return appIds.stream()
			.map(appDetails::get)
			.filter(AppDetails::standalone)
			.map(app ->
				ImmutableMessage
					.builder()
					.type(DeviceMessages.Type.ValidationError)
					.message(Bundle.Error_ValidatorStandalone_InstallMultipleApp_Message())
					.toolTip(Bundle.Error_ValidatorStandalone_InstallMultipleApp_ToolTip())
					.appId(app.id())
					.build())
			.collect(Collectors.toList());
	}

	private boolean isStandaloneAppInstalled(AppInfoList appsOnDeviceMap)
	{
		// More than one installed app is never treated as a standalone installation, even if one
		// of those apps is standalone.
		return (appsOnDeviceMap != null) && (appsOnDeviceMap.apps().size() == 1) && appsOnDeviceMap.apps().get(0).standalone();
	}

}
