/*
 * Resolves the children of a measurement value tree, choosing the method by the GraphQL source
 * object. For a MeasurementTreeNode with a backing node, it returns that node's non-leaf children.
 * A MeasurementTreeNode without one is looked up by id as an EMeasurementValueTreeNode category. A
 * single device gives a tree built from the union of its value types, and a device list gives the
 * intersection across all found devices. Any other source gets one root for the category named by
 * the id argument, already backed by a tree. Everywhere else, the id argument filters the results
 * by name.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDevice;
import de.telranix.pasw.graphql.model.deprecated.devices.DeprecatedDevices;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueKind;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;
import de.telranix.pasw.graphql.service.measurementValueType.IValueValuesTypesDecorator;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueDescriptionService;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueTypeServiceFromDevice;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeCollectionFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class MeasurementTreeNodeResolver implements DataFetcher {

    /**
     * Selects whether value types from several devices are combined by union or by intersection.
     */
    private enum EMergeMode {
        Intersection,
        Union
    };

    /**
     * Lists the node's non-leaf children, asking for the full child list, and keeps only the child
     * named id when id is given. Each result keeps its node so the next level can be expanded from
     * it and is tagged Default.
     */
    private Collection<MeasurementTreeNode> createChildrenTreeNodes(Node node, Optional<String> id) {
        return Arrays.stream(node.getChildren().getNodes(true))
                .filter(n -> !n.isLeaf())
                .filter(n -> id.map(s -> s.equals(n.getName()))
                        .orElse(true))
                .map(n -> MeasurementTreeNodeBuilder.build(
                                n.getName(),
                                n.getDisplayName(),
                                EMeasurementValueTreeNode.Default,
                                Optional.of(n)))
                .collect(Collectors.toList());
    }

    /**
     * Lists the category's sorted values as tree nodes named by value name, with a long formatted
     * display name and no backing node. The LinkedHashSet keeps the sort order and drops nodes
     * that compare equal.
     */
    private Collection<MeasurementTreeNode> fetch(EMeasurementValueTreeNode node, DataFetchingEnvironment env) {
        Optional<String> idArg = Optional.ofNullable(env.getArgument("id"));
        IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        IValueNameFormatter forValueLong = factory.forValue(Style.Long);

        return MeasurementValueTypeCollectionFactory.getMeasurementValuesSorted(node)
                .stream()
                .map(ival -> {
                    return MeasurementTreeNodeBuilder.build(
                            ival.getName(),
                            forValueLong.format(ival),
                            node,
                            Optional.empty());
                })
                .filter(treeNode -> idArg.map(id -> treeNode.id.equals(id)).orElse(Boolean.TRUE))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Intersects all value type sets.
     * <p>
     * How does it work?
     * - Start with a copy of the first set
     * - Perform the set.retainAll() operation with every further set
     */
    private static Set<IValue> findValueTypesIntersection(Set<Set<IValueValuesTypesDecorator>> collections) {

        // An empty input gives an empty set. The supplier copies the first set, so the inputs stay
        // unchanged, and skip(1) avoids intersecting that set with itself.
        return collections.isEmpty() ?
                new HashSet<>() :
                collections.stream()
                        .skip(1)
                        .collect(
                                () -> new HashSet<>(collections.iterator().next()),
                                (s1, s2) -> s1.retainAll(s2),
                                (s1, s2) -> s1.retainAll(s2));
    }

    /**
     * Builds the value tree for a list of devices. It collects one set of decorated values per
     * device, merges the sets by the given mode and passes the result to ValueTree.
     */
    private Node createNodeFromDevices(List<DeviceInformation> deviceInformations, boolean isOnline, EMergeMode mode, EMeasurementValueKind valueKind) {
        // Passed to each decorator only when more than one device is given.
        boolean removeDeviceClassFromIValue = deviceInformations.size() > 1;
        // Type mapping is allowed only when no device uses the identity mapping service. An empty
        // device list also allows it, since noneMatch is true on an empty stream.
        boolean allowTypeMapping = deviceInformations.stream()
                .map(DeviceInformation::getDevice)
                .map(dev -> dev.getService(ITypeMappingService.class))
                .noneMatch(s -> s instanceof IdentityTypeMappingService);

        // Each device contributes either its online values without waveforms or its historical
        // values, filtered by value kind. Collecting into a set of sets merges equal per-device
        // sets, which changes neither a union nor an intersection.
        Set<Set<IValueValuesTypesDecorator>> collections = deviceInformations.stream()
                .map(di -> {
                    Collection<IValue> ivals = isOnline
                                        ? MeasurementValueTypeServiceFromDevice.getIValuesWithoutWaveformFromDevice(di)
                                        : MeasurementValueDescriptionService.historicalIValuesFromDevice(di)
                                        ;

                    return ivals.stream()
                            .filter(valueKind.filter())
                            .map(ival -> new IValueValuesTypesDecorator(ival, removeDeviceClassFromIValue))
                            .collect(Collectors.toCollection(LinkedHashSet::new));
                })
                .collect(Collectors.toSet());

        Node node;
        switch (mode) {
            case Intersection:
                node = ValueTree.create(
                        findValueTypesIntersection(collections),
                        allowTypeMapping);
                break;

            case Union:
                // The union keeps the first-seen order across devices.
                node = ValueTree.create(
                        collections.stream()
                                .flatMap(Collection::stream).collect(Collectors.toCollection(LinkedHashSet::new)),
                        allowTypeMapping);
                break;
            default:
                // Reached only if the enum gets a constant that this switch does not handle.
                throw new IncompatibleClassChangeError();
        }

        return node;
    }

    @Override
    public Collection<MeasurementTreeNode> get(DataFetchingEnvironment env) throws Exception {
        var id = Optional.<String>ofNullable(env.getArgument("id"));
        Object source = env.getSource();
        if (source instanceof MeasurementTreeNode) {
            MeasurementTreeNode entity = (MeasurementTreeNode) source;
            if (entity.node.isPresent()) {
                return createChildrenTreeNodes(entity.node.get(), id);
            } else {
                // An id that matches an enum constant name loads that category's values, and any
                // other id yields no children.
                if (Stream.of(EMeasurementValueTreeNode.values())
                        .anyMatch(e -> e.name().equals(entity.id)))
                    return fetch(EMeasurementValueTreeNode.valueOf(entity.id), env);
                else
                    return Collections.emptyList();
            }
        } else {
            if (source instanceof DeprecatedDevice) {
                DeprecatedDevice deprecatedDevice = (DeprecatedDevice) source;
                boolean isOnline = env.getArgumentOrDefault("online", false);
                EMeasurementValueKind valueKind = env.getArgumentOrDefault("valueKind", EMeasurementValueKind.All);
                // An unknown device gives an empty list, and so a tree with no values.
                List<DeviceInformation> deviceInformations = DeviceService
                        .getById(deprecatedDevice.id)
                        .map(Collections::singletonList)
                        .orElse(Collections.emptyList());
                Node node = createNodeFromDevices(deviceInformations, isOnline, EMergeMode.Union, valueKind);

                return createChildrenTreeNodes(node, id);

            } else if (source instanceof DeprecatedDevices) {
                DeprecatedDevices deprecatedDevices = (DeprecatedDevices) source;
                boolean isOnline = env.getArgumentOrDefault("online", false);
                EMeasurementValueKind valueKind = env.getArgumentOrDefault("valueKind", EMeasurementValueKind.All);
                // Each entry is split into a project name and a device id. Entries that cannot be
                // split, or whose device is not found, are skipped rather than failing.
                List<DeviceInformation> deviceInformations = deprecatedDevices.projectDeviceIds.stream()
                        .map(projectDevId -> {
                            var projectAndDeviceId = DeviceService.splitDeviceId2(projectDevId);
                            if (projectAndDeviceId.isPresent()) {
                                String projectName = projectAndDeviceId.get().first();
                                int deviceId = projectAndDeviceId.get().second();
                                
                                return DeviceService
                                        .getById(projectName, deviceId)
                                        .map(Collections::singletonList)
                                        .orElse(Collections.emptyList());
                            } else {
                                return Collections.<DeviceInformation>emptyList();
                            }
                        })
                        .flatMap(List<DeviceInformation>::stream)
                        .collect(Collectors.toList());

                // Only value types present on every found device remain.
                Node node = createNodeFromDevices(deviceInformations, isOnline, EMergeMode.Intersection, valueKind);

                return createChildrenTreeNodes(node, id);

            } else {
                EMeasurementValueTreeNode node;
                // A missing or unknown id falls back to AllValues.
                switch (id.orElse("AllValues")) {
                    case "MeasurementValues":
                        node = EMeasurementValueTreeNode.MeasurementValues;
                        break;
                    case "EnergyValues":
                        node = EMeasurementValueTreeNode.EnergyValues;
                        break;
                    case "AllValues":
                    default:
                        node = EMeasurementValueTreeNode.AllValues;
                        break;
                }

                // Speciality: First level must be unfolded already
                MeasurementTreeNode root =
                        MeasurementTreeNodeBuilder
                                .build(
                                        node.name(),
                                        node.getDisplayName(),
                                        node,
                                        Optional.of(
                                                ValueTree.create(
                                                        MeasurementValueTypeCollectionFactory.getMeasurementValuesSorted(node)))
                                );

                return List.of(root);
            }
        }
    }

}
