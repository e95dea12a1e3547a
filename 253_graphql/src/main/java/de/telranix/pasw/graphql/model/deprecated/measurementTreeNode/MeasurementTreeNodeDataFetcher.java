/*
 * Resolves the child measurement tree nodes of a GraphQL field, choosing the path by the type of
 * the source object. At the root it returns enum-defined trees, and for an enum node it lists that
 * enum's measurement values. For a node backed by a tree node it lists that node's non-leaf
 * children. For one or many devices it builds a value tree from their values and lists that tree's
 * non-leaf children. Device values are merged by union or intersection in createNodeFromDevices
 * before ValueTree builds the tree, and every path applies the optional id argument as an
 * exact-name filter.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.graphql.model.deprecated.device.AbstractDeprecatedDevice;
import de.telranix.pasw.graphql.model.deprecated.devices.AbstractDeprecatedDevices;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueKind;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;
import de.telranix.pasw.graphql.service.measurementValueType.IValueValuesTypesDecorator;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueCollectionFactory;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Arrays;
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
import java.util.stream.Stream;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class MeasurementTreeNodeDataFetcher implements DataFetcher {

	private static final Logger LOGGER = Logger
			.getLogger(MeasurementTreeNodeDataFetcher.class.getName());

	/**
	 * Splits a "project/device" key; the greedy first group keeps any earlier slashes, so "a/b/12"
	 * gives project "a/b" and device 12.
	 */
	private static final Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)");

	@Override
	public Collection<AbstractMeasurementTreeNode> get(
			DataFetchingEnvironment env) throws Exception {

		String id = env.getArgument("id");
		final Object source = env.getSource();

		if (source instanceof AbstractMeasurementTreeNode) {
			AbstractMeasurementTreeNode treeNode = (AbstractMeasurementTreeNode) source;

			// A backing tree node takes priority over the enum lookup.
			if (treeNode.node().isPresent()) {
				return createChildrenTreeNodes(treeNode.node().get(),
						Optional.ofNullable(id));
			}

			// Checking the names first keeps valueOf from throwing IllegalArgumentException on an
			// id that is no enum constant; such ids yield an empty list.
			boolean anyMatch = Stream.of(EMeasurementValueTreeNode.values())
					.anyMatch(e -> e.name().equals(treeNode.id()));
			return anyMatch ? fetch(EMeasurementValueTreeNode.valueOf(treeNode
					.id()), env) : Collections.emptyList();

		} else if (source instanceof AbstractDeprecatedDevice) {

			// Without arguments a single device lists historical values of all kinds; the merge
			// mode is fixed to union because the list holds at most one device.
			Boolean online = env.getArgumentOrDefault("online", false);
			EMeasurementValueKind valueKind = env.getArgumentOrDefault(
					"valueKind", EMeasurementValueKind.All);
			AbstractDeprecatedDevice device = (AbstractDeprecatedDevice) source;

			// An unknown device yields an empty list, which still produces a tree, built from no
			// values.
			List<DeviceInformation> dis = DeviceService.getById(
					device.projectName(), device.deviceId())
					.map(Collections::singletonList)
					.orElse(Collections.emptyList());

			Node node = createNodeFromDevices(dis, online, EMergeMode.Union,
					valueKind);
			return createChildrenTreeNodes(node, Optional.ofNullable(id));

		} else if (source instanceof AbstractDeprecatedDevices) {

			Boolean online = env.getArgumentOrDefault("online", false);
			EMeasurementValueKind valueKind = env.getArgumentOrDefault(
					"valueKind", EMeasurementValueKind.All);
			// A device set defaults to intersection mode unless the query passes a mode.
			EMergeMode mode = env.getArgumentOrDefault("mode",
					EMergeMode.Intersection);

			List<String> deviceIds = ((AbstractDeprecatedDevices) source)
					.projectDeviceIds();

			List<DeviceInformation> emptyList = Collections.emptyList();
			List<DeviceInformation> dis = deviceIds
					.stream()
					.map(projectDevId -> {

						final Matcher matcher = ID_PATTERN
								.matcher(projectDevId);

						if (matcher.matches()) {
							try {

								final String projectName = matcher.group(1);
								// A digit run too large for int, such as "p/99999999999", throws
								// here and is logged and skipped, as is any key without a slash
								// followed by trailing digits.
								final int deviceId = Integer.parseInt(matcher
										.group(2));

								return DeviceService
										.getById(projectName, deviceId)
										.map(Collections::singletonList)
										.orElse(Collections.emptyList());

							} catch (NumberFormatException e) {
								LOGGER.log(Level.WARNING,
										"error retrieving project and device id",
										e);
							}
						}

						return emptyList;

					}).flatMap(Collection::stream)
					.collect(Collectors.toList());

			Node node = createNodeFromDevices(dis, online, mode, valueKind);
			return createChildrenTreeNodes(node, Optional.ofNullable(id));

		} else {

			// Root query: with no id only AllValues is returned, otherwise the one enum constant
			// whose name equals the id, or nothing.
			return Stream
					.of(EMeasurementValueTreeNode.values())
					.filter(
							e -> id != null ? e.name().equals(id)
									: e == EMeasurementValueTreeNode.AllValues)
					.map(
							tree -> MeasurementTreeNode
									.builder()
									.id(tree.name())
									.name(tree.getDisplayName())
									.nearestParentEnum(tree)
									.node(
											ValueTree
													.create(MeasurementValueCollectionFactory
															.getMeasurementValues(tree)))
									.build()).collect(Collectors.toList());
		}
	}

	/**
	 * Fetches children tree nodes from given node.
	 * 
	 * @param node
	 *            : actual node
	 * @param id
	 *            : optional wanted filter node id
	 * @return collection of children tree nodes filtered by id.
	 */
	private Collection<AbstractMeasurementTreeNode> createChildrenTreeNodes(
			Node node, Optional<String> id) {

		// Passing true asks for the complete child list rather than a partial one.
		final Node[] nodes = node.getChildren().getNodes(true);

		// Children become nodes with their tree node attached and Default as enum, so their own
		// children come from the tree again rather than from an enum lookup.
		return Arrays
				.stream(nodes)
				.filter(n -> !n.isLeaf()) // only non-leaf nodes left
				.filter(n -> id.map(s -> s.equals(n.getName())).orElse(true)) // filter id
				.map(
						n -> MeasurementTreeNode
								.builder()
								.id(n.getName())
								.name(n.getDisplayName())
								.nearestParentEnum(EMeasurementValueTreeNode.Default)
								.node(Optional.of(n))
								.build()).collect(Collectors.toList());
	}

	/**
	 * Creates tree nodes for the measurement values of the given node.
	 * 
	 * @param node
	 *            : wanted node
	 * @return collection of fetched tree nodes.
	 */
	private Collection<AbstractMeasurementTreeNode> fetch(
			EMeasurementValueTreeNode node, DataFetchingEnvironment env) {

		// Offset and limit are applied to the value list before the id filter.
		final int limit = env.getArgumentOrDefault("limit", Integer.MAX_VALUE);
		final int offset = env.getArgumentOrDefault("offset", 0);
		final Optional<String> idArg = Optional.ofNullable((String) env
				.getArgument("id"));

		IValueNameFormatterFactory factory = Lookup.getDefault().lookup(
				IValueNameFormatterFactory.class);
		IValueNameFormatter forValueLong = factory.forValue(Style.Long);

		// Collecting into a LinkedHashSet keeps value order and, since equality uses only the id,
		// drops later values with a repeated name.
		return MeasurementValueCollectionFactory.getMeasurementValues(node)
				.stream()
				.map(
						ival -> MeasurementTreeNode.builder()
								.id(ival.getName())
								.name(forValueLong.format(ival))
								.nearestParentEnum(node)
								.node(Optional.empty()).build()).skip(offset)
				.limit(limit).filter(treeNode -> idArg.map(id -> {

					return treeNode.id().equals(id);
				}).orElse(Boolean.TRUE))
				.collect(Collectors.toCollection(() -> new LinkedHashSet<>()));
	}

	private Node createNodeFromDevices(List<DeviceInformation> dis,
			boolean online, EMergeMode mode, EMeasurementValueKind valueKind) {

		// With more than one device the device class is stripped from each value: two devices give
		// true, one or none give false.
		final boolean removeDeviceClassFromIValue = dis.size() > 1;

		// Type mapping stays on only if no device uses the identity mapping service; an empty
		// device list leaves it true.
		final boolean allowTypeMapping = dis
				.stream()
				.map(DeviceInformation::getDevice)
				.map(
						dev -> (ITypeMappingService) dev
								.getService(ITypeMappingService.class))
				.noneMatch(s -> s instanceof IdentityTypeMappingService);

		// One ordered set per device, read online or historical per the flag, filtered by value
		// kind and wrapped in the decorator.
		final Collection<IValue>[] toArray = dis
				.stream()
				.map(di -> {
					final List<IValue> ivals = online ? MeasurementValueHelper
							.onlineIValuesWithoutWaveformFromDevice(di)
							: MeasurementValueHelper
									.historicalIValuesFromDevice(di);

					return ivals
							.stream()
							.filter(valueKind.filter())
							.map(
									ival -> new IValueValuesTypesDecorator(ival,
											removeDeviceClassFromIValue))
							.collect(Collectors.toCollection(LinkedHashSet::new));

				}).toArray(Collection[]::new);

		final Collection<IValue> result;

		if (mode == EMergeMode.Intersection) {

			// Both feature toggles must be on to use the grouped value intersection; otherwise the
			// plain intersection helper is used.
			if (MeasurementValueHelper.typeMappingToggle()
					&& MeasurementValueHelper.groupValuesToggle()) {

				result = MeasurementValueHelper.findValuesIntersection(toArray);

			} else {

				result = MeasurementValueHelper.findIntersection(toArray);
			}

		} else {
			// Union keeps first-seen order and drops values equal to earlier ones.
			result = Stream.of(toArray).flatMap(Collection::stream)
					.collect(Collectors.toCollection(LinkedHashSet::new));
		}

		Node node = ValueTree.create(result,
				allowTypeMapping);
		
		return node;
	}
}
