/*
 * Produces the named, sorted value lists behind a KPI value picker for one device of a ready
 * project. Both getJaxbIValueFor methods first resolve the project by name. They then take either
 * the project's devices with the given id or a single simulated generic device with that id. Next
 * they load the values chosen by provider type and category predicate and convert them with
 * getJaxbIValues. select2JaxbIValueReduction then filters such a list by name and returns one page
 * together with the total match count.
 */
package de.telranix.pasw.energy.wars.rest.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.Select2JaxbWrapper;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class KPIValues {
	/**
	 * The requested page of the values matching the search phrase, with the number of all matches.
	 */
	static Select2JaxbWrapper<JaxbIValue> select2JaxbIValueReduction(List<JaxbIValue> jbIval, String searchPhrase, int pageSize, int currentPage) {
		// The total given to the wrapper is the number of matches before paging, so a client can
		// work out how many pages exist. For example, 23 matches at page size 10 give a total of
		// 23 whichever page is shown.
		List<JaxbIValue> matches = jbIval.stream().filter(getSearchPredicateForJaxbIValue(searchPhrase)).collect(Collectors.toList());
		return new Select2JaxbWrapper<>(new Sel2ListHelper<JaxbIValue>().transform(matches, pageSize, currentPage), matches.size());
	}

	static Predicate<JaxbIValue> getSearchPredicateForJaxbIValue(String search) {
		String searchToLower = search.toLowerCase(Locale.ENGLISH);
		// Lower-casing both sides with Locale.ENGLISH makes the search ignore case, and an empty
		// phrase keeps every value.
		return ival -> ival.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
	}

	static List<JaxbIValue> getJaxbIValueForProjectAndDeviceGeneric(
			String projectName,
			ProviderType type,
			int deviceId,
			CategoryType categoryType) {
		IProject project = CommonValueDataHelper.getReadyProjects(projectName);

		// This is always one simulated entry whose device is set, so the Optional below is
		// present.
		final List<DeviceInformation> filteredDevices = CommonValueDataHelper.getDeviceInfoForGenericDevice(project, deviceId);
		Optional<IDevice> device = CommonValueDataHelper.getDeviceFromValidDevInfos(filteredDevices);
		Set<IValue> ivals = CommonValueDataHelper.loadIvalsByType(filteredDevices, type, categoryType.getCategoryType());

		if (!device.isPresent()) {
			Exceptions.throwWebEx("Device not found!");
		}
		return getJaxbIValues(project, ivals, device.get());
	}

	static List<JaxbIValue> getJaxbIValueForProjectAndDevice(
			String projectName,
			ProviderType type,
			int deviceId,
			CategoryType categoryType) {
		IProject project = CommonValueDataHelper.getReadyProjects(projectName);

		final List<DeviceInformation> filteredDevices = CommonValueDataHelper.getDeviceInfoByDevId(project, deviceId);
		// getDeviceInfoByDevId already rejects an unknown id. The Optional is empty only when
		// several devices share the id, and then the "Device not found!" branch is taken.
		Optional<IDevice> device = CommonValueDataHelper.getDeviceFromValidDevInfos(filteredDevices);
		Set<IValue> ivals = CommonValueDataHelper.loadIvalsByType(filteredDevices, type, categoryType.getCategoryType());

		if (!device.isPresent()) {
			Exceptions.throwWebEx("Device not found!");
		}
		return getJaxbIValues(project, ivals, device.get());
	}

	static List<JaxbIValue> getJaxbIValues(IProject project, Set<IValue> ivals, IDevice device) {
		// Prefers the comparator factory in the project's lookup and falls back to the global one
		// when the project has none.
		final Comparator<IValue> compIValue = Optional.ofNullable(project.getLookup().lookup(IValueComparatorFactory.class))
				.map(IValueComparatorFactory::getDefault)
				.orElseGet(() -> Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault());
		return ivals.stream()
				.sorted(compIValue)
				.map(iValue -> iValueToJaxbIValue(iValue, device, project))
				.collect(Collectors.toList());
	}

	private static JaxbIValue iValueToJaxbIValue(IValue ival, IDevice device, IProject project) {
		IValueNameFormatterFactory valueNameFormatterFactory = project.getLookup().lookup(IValueNameFormatterFactory.class);
		IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();
		JaxbIValue jaxbIValue = new JaxbIValue();
		IValueBuilder builder = ValueBuilder.of(ival);
		// Values that already carry a device tag keep it. Only untagged ones get a tag for the
		// given device, so the formatted name can show that device.
		if (!ival.lookup(IDeviceTag.class).isPresent()) {
			builder = builder.tagged(CommonValueDataHelper.getDeviceTagFactory().getInstance(device));
		}

		IValue value = builder.build();
		jaxbIValue.setIValue(value);

		jaxbIValue.setName(forValueTypeDefault.format(value));
		return jaxbIValue;
	}
}
