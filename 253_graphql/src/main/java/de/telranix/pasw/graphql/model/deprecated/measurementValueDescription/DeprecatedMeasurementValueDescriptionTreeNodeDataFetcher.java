/*
 * Resolves the tree of value categories under a device. For a device parent it looks up the
 * device, takes its historical categories, keeps those that match the id argument and builds one
 * tree node per category. Offset and limit are applied after the id filter, so they page over
 * matches. Any other parent gets an empty list.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueDescription;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.model.deprecated.device.AbstractDeprecatedDevice;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueHelper;
import de.telranix.pasw.graphql.service.measurementValueType.ValueTypeIValueHelper;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class DeprecatedMeasurementValueDescriptionTreeNodeDataFetcher
		implements DataFetcher<Collection<AbstractDeprecatedMeasurementValueDescriptionTreeNode>> {

	private static final Logger LOGGER = Logger.getLogger(DeprecatedMeasurementValueDescriptionDataFetcher.class.getName());

	/**
	 * This long-style value formatter is created once at class load and is used for category
	 * names.
	 */
	private static final IValueNameFormatterFactory VALUE_NAME_FORMATTER_FACTORY = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
	private static final IValueNameFormatter FMT_VALUE_LONG = VALUE_NAME_FORMATTER_FACTORY.forValue(Style.Long);

	public DeprecatedMeasurementValueDescriptionTreeNodeDataFetcher() {
	}

	@Override
	public Collection<AbstractDeprecatedMeasurementValueDescriptionTreeNode> get(DataFetchingEnvironment env) throws Exception {
		
		int limit = env.getArgumentOrDefault("limit", Integer.MAX_VALUE);
		int offset = env.getArgumentOrDefault("offset", 0);
		
		Optional<String> idArg = Optional
				.ofNullable((String) env.getArgument("id"));

		Object source = env.getSource();
		// Used so that a node name is formatted only when the query selects name; otherwise name
		// is an empty string.
		final DataFetchingFieldSelectionSet fields = env.getSelectionSet();

		if (source instanceof AbstractDeprecatedDevice) {
			AbstractDeprecatedDevice device = (AbstractDeprecatedDevice) source;

			// An unknown device yields no nodes.
			List<DeviceInformation> deviceFromProjectWithDeviceId = DeviceService
					.getById(device.projectName(), device.deviceId())
					.map(Collections::singletonList)
					.orElse(Collections.emptyList());

			return deviceFromProjectWithDeviceId.stream()
					.flatMap(di -> {
						Collection<String> valueIds = MeasurementValueHelper.historicalCategoriesFromDevice(di);
						// The first GlobalValue in the id argument is replaced by UserDefined
						// before the comparison, so asking for GlobalValue matches the UserDefined
						// category. Without an id, every category passes.
						return valueIds.stream()
								.filter(key -> idArg.map(id -> key.equals(id.replaceFirst("GlobalValue", "UserDefined"))).orElse(Boolean.TRUE))
								.map(valueId -> DeprecatedMeasurementValueDescriptionTreeNode.builder()
										.id(valueId)
										.name(fields.contains("name") ? getValueIdDisplayNameUserDefinedReady(valueId) : "")
										.valueId(valueId)
										.projectName(device.projectName())
										.deviceId(device.deviceId())
										.build()
								);
					})
					.skip(offset)
					.limit(limit)
					.collect(Collectors.toList());

		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * UserDefined and GlobalValue share one localized label from the Bundle; any other value id is
	 * turned into a value and formatted in long style.
	 */
	public static String getValueIdDisplayNameUserDefinedReady(String valueId) {
		if ("UserDefined".equals(valueId) || "GlobalValue".equals(valueId)) {
			return Bundle.AbstractMeasurementValueDescription_UserDefined();
		}
		return FMT_VALUE_LONG.format(ValueTypeIValueHelper.toIValue(valueId));
	}

}
