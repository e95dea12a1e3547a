/*
 * Checks whether the record, historical record and graph record counts of the requested apps,
 * added to those of the apps already on the device, stay within the maximums in the device's slot
 * usage. Installed apps that are requested again with a different version are left out of the
 * starting sum. The requested apps are then added to one running FlatVariableInfo in appIds order.
 * After each addition all three limits are checked, so an app is reported once for each type whose
 * running total exceeds its maximum. Because a total that has gone over stays in the sum, later
 * apps are checked against it too.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;
import de.telranix.pasw.gema.core.app.api.model.VariablesResourceInfo;
import de.telranix.pasw.gema.core.app.api.model.VariablesResourceInfo.Variable;
import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.AppInfo;
import de.telranix.pasw.gema.impl.app.model.AppInfoList;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages.Message;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableMessage;
import de.telranix.pasw.gema.impl.app.model.SlotsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Validates that the variable usage of the apps fits into the device's record limits.
 */
public class ValidatorVariables implements IValidator
{
	@Override
	public List<Message> validate(final IGemaState state, final DeviceInformation device, final List<String> appIds)
	{
		final List<Message> result = new ArrayList<>();

		final Map<Long, AppInfoList> appsOnDeviceMap = state.appsOnDevice();
		final long deviceId = device.getDeviceId();
		final AppInfoList appsOnDevice = appsOnDeviceMap.get(deviceId);
		// filterUpgradeCases reads appsOnDevice.apps() directly, so the device must have an entry
		// in appsOnDevice.
		final List<AppInfo> appsOnDeviceFiltered = filterUpgradeCases(state, appIds, appsOnDevice);
		final List<FlatVariableInfo> variablesOnDevice = buildVariableList(appsOnDeviceFiltered);
		// This object is mutated in place by the loop below and serves as the running total across
		// the requested apps.
		FlatVariableInfo variableInfoSum = sumUpVariableUsage(variablesOnDevice);
		// slotsInfo is read inside the loop without a null check, so the device needs a slot usage
		// entry.
		final SlotsInfo slotsInfo = state.slotUsage().get(deviceId);
		appIds //
			.stream()  //
			.forEach(appId -> {
				final AppDetails appDetails = state.appDetails().get(appId);
				// An app without program resource info or a variables resource contributes a
				// FlatVariableInfo built from an empty variable list.
				final FlatVariableInfo variableInfoApp = buildFlatVariableInfo(buildVariableList(appDetails.programResourceInfo()));
				variableInfoSum.addVariableValues(variableInfoApp);

				// Example: maxRecords 100, installed apps 70, requested app 40. The sum becomes
				// 110, 100 - 110 is negative, and a Records message is added for this app.
				if ((slotsInfo.maxRecords() - variableInfoSum.getRecords()) < 0)
				{
					result.add(ImmutableMessage  //
						.builder()
						.type(DeviceMessages.Type.ValidationError)
						.message(Bundle.Error_ValidatorVariables_Message())
						.toolTip(Bundle.Error_ValidatorVariables_ToolTip(VariableType.Records.getDisplayName()) )
						.appId(appId)
						.build());
				}
				if ((slotsInfo.maxHistoricalRecords() - variableInfoSum.getHistoricalRecords()) < 0)
				{
					result.add(ImmutableMessage  //
						.builder()
						.type(DeviceMessages.Type.ValidationError)
						.message(Bundle.Error_ValidatorVariables_Message())
						.toolTip(Bundle.Error_ValidatorVariables_ToolTip(VariableType.HistoricalRecords.getDisplayName() ))
						.appId(appId)
						.build());
				}
				if ((slotsInfo.maxGraphRecords() - variableInfoSum.getGraphRecords()) < 0)
				{
					result.add(ImmutableMessage  //
						.builder()
						.type(DeviceMessages.Type.ValidationError)
						.message(Bundle.Error_ValidatorVariables_Message())
						.toolTip(Bundle.Error_ValidatorVariables_ToolTip(VariableType.GraphRecords.getDisplayName()))
						.appId(appId)
						.build());
				}
			});
		return result;
	}

	/**
	 * Skip upgrades when calculating the memory usage: an installed app that is
	 * requested again with a different version is left out.
	 * @param state
	 * @param appIds
	 * @param appsOnDevice
	 * @return the installed apps that still count for the memory usage
	 */
	private List<AppInfo> filterUpgradeCases(final IGemaState state, final List<String> appIds, final AppInfoList appsOnDevice)
	{
		return appsOnDevice.apps()  //
			.stream()
			.filter(appInfo -> {
				// Example: installed 1.0 requested as 1.1 is dropped because the versions differ,
				// while installed 1.0 requested as 1.0 stays counted. Installed apps that are not
				// requested always stay.
				if (appIds.contains(appInfo.id())) {
					final AppDetails appDetails = state.appDetails().get(appInfo.id());
					return isUnequalVersion(appInfo, appDetails) == false;
				} else {
					return true;
				}
			})
			.collect(Collectors.toList());
	}

	private boolean isUnequalVersion(final AppInfo appInfo, final AppDetails appDetails)
	{
			// Delegates to ValidatorVersion.compareVersion, so versions are compared as parsed by
			// VersionFactory rather than as text.
			return (ValidatorVersion.compareVersion(appDetails.version(), appInfo.version()) == 0) == false;
	}


	private FlatVariableInfo sumUpVariableUsage(List<FlatVariableInfo> variablesOnDevice)
	{
		FlatVariableInfo result = new FlatVariableInfo();
		for (FlatVariableInfo variableInfo : variablesOnDevice) {
			result.addVariableValues(variableInfo);
		}
		return result;
	}

	/**
	 * @param appsOnDevice
	 * @return the variable usage of each given app
	 */
	private List<FlatVariableInfo> buildVariableList(List<AppInfo> appsOnDevice)
	{
		// Each installed app is flattened on its own; sumUpVariableUsage then adds the results
		// together.
		return appsOnDevice.stream() //
			.map(app -> buildFlatVariableInfo(buildVariableList(app.programResourceInfo()))).collect(Collectors.toList());
	}

	private FlatVariableInfo buildFlatVariableInfo(List<Variable> variables)
	{
		FlatVariableInfo flatVariableInfo = new FlatVariableInfo();
		for (Variable variable : variables) {
			// Variable types are matched to VariableType constant names ignoring case; any other
			// type is ignored.
			if (variable.getType().equalsIgnoreCase(VariableType.Records.name())) {
				flatVariableInfo.setRecords(variable.getValue());
			} else if (variable.getType().equalsIgnoreCase(VariableType.HistoricalRecords.name())) {
				flatVariableInfo.setHistoricalRecords(variable.getValue() );
			} else if (variable.getType().equalsIgnoreCase(VariableType.GraphRecords.name())) {
				flatVariableInfo.setGraphRecords(variable.getValue()) ;
			}
		}
		return flatVariableInfo;
	}

	private List<VariablesResourceInfo.Variable> buildVariableList(final Optional<IProgramResourceInfo> progResInfo)
	{
		// An empty optional or a missing variables resource yields an empty list.
		return progResInfo
			.flatMap(IProgramResourceInfo::variablesResource)
			.map(VariablesResourceInfo::getVariables)
			.orElse(Collections.emptyList());
	}
}
