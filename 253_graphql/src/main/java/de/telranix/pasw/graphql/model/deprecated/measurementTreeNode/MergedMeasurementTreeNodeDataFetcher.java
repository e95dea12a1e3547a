/*
 * Lists the measurement categories common to a set of devices as merged tree nodes for GraphQL.
 * Each "project/device" key of the source is parsed and resolved to device information, and each
 * device's historical categories are read. findIntersection then keeps only the categories present
 * for every device. The id filter, then offset and limit, select which categories become nodes,
 * and the display name is looked up only when the query selects the name field; sources other than
 * a device set yield an empty list.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.model.deprecated.devices.AbstractDeprecatedDevices;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.DeprecatedMeasurementValueDescriptionDataFetcher;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.DeprecatedMeasurementValueDescriptionTreeNodeDataFetcher;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueHelper;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class MergedMeasurementTreeNodeDataFetcher implements
		DataFetcher<Collection<AbstractMergedMeasurementTreeNode>> {

	private static final Logger LOGGER = Logger
			.getLogger(DeprecatedMeasurementValueDescriptionDataFetcher.class
					.getName());

	private static final Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)");

	@Override
	public Collection<AbstractMergedMeasurementTreeNode> get(
			DataFetchingEnvironment env) throws Exception {

		final int limit = env.getArgumentOrDefault("limit", Integer.MAX_VALUE);
		final int offset = env.getArgumentOrDefault("offset", 0);
		final Optional<String> idArg = Optional.ofNullable((String) env
				.getArgument("id"));

		final Object source = env.getSource();
		final DataFetchingFieldSelectionSet fields = env.getSelectionSet();

		if (source instanceof AbstractDeprecatedDevices) {

			List<String> deviceIds = ((AbstractDeprecatedDevices) source)
					.projectDeviceIds();

			List<DeviceInformation> emptyList = Collections.emptyList();
			// Keys that don't match the pattern or whose number overflows int are skipped, and a
			// device that is not found contributes nothing.
			List<DeviceInformation> devs = deviceIds.stream().map(id -> {

				final Matcher matcher = ID_PATTERN.matcher(id);

				if (matcher.matches()) {
					try {

						final String projectName = matcher.group(1);
						final int deviceId = Integer.parseInt(matcher.group(2));

						return DeviceService.getById(projectName, deviceId)
								.map(Collections::singletonList)
								.orElse(Collections.emptyList());

					} catch (NumberFormatException e) {
						LOGGER.log(Level.WARNING,
								"error retrieving project and device id", e);
					}
				}

				return emptyList;

			}).flatMap(Collection::stream).collect(Collectors.toList());

			Collection<String>[] toArray = devs
					.stream()
					.map(di -> {
						return MeasurementValueHelper
								.historicalCategoriesFromDevice(di);
					}).toArray(Collection[]::new);

			// With no resolved devices the intersection is empty, so no nodes are returned.
			Collection<String> intersection = findIntersection(toArray);

			// The id filter runs before skip and limit, so a matching id with offset 1 returns
			// nothing.
			return intersection
					.stream()
					.filter(key -> idArg.map(id -> key.equals(id)).orElse(
							Boolean.TRUE))
					.skip(offset).limit(limit)
					.map(
							valueId -> {

								// The category key serves as both id and valueId; when name is not
								// selected it is set to an empty string, which saves the display
								// name lookup.
								return MergedMeasurementTreeNode
										.builder()
										.projectDeviceIds(
												((AbstractDeprecatedDevices) source)
														.projectDeviceIds())
										.id(valueId)
										.name(
												fields.contains("name") ? DeprecatedMeasurementValueDescriptionTreeNodeDataFetcher
														.getValueIdDisplayNameUserDefinedReady(valueId)
														: "").valueId(valueId)
										.build();

							}).collect(Collectors.toList());

		}

		return Collections.emptyList();
	}

	/**
	 * Keeps the elements of the first collection that appear in every later one, in
	 * first-collection order: [a,b,c] and [b,c,d] give [b,c], and no collections give an empty
	 * set. A duplicate in the first collection appears once.
	 */
	public static <T> Collection<T> findIntersection(Collection<T>... collections) {

		LinkedHashSet<T> set = new LinkedHashSet<>();

		boolean first = true;
		for (Collection<T> collection : collections) {

			if (first) {
				set.addAll(collection);
				first = false;
			} else {
				set.retainAll(collection);
			}
		}

		return set;
	}

}
