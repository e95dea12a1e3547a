package de.telranix.pasw.graphql.model.deprecated.measurementValueType;

import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDevice;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNode;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueTypeService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.nodes.Node;

/**
 * The parent decides the source: a device, a tree node, a bare id argument, or the AllValues root.
 */
public class DeprecatedMeasurementValueTypesResolver implements DataFetcher<Collection<DeprecatedMeasurementValueType>> {

  private static final DeprecatedMeasurementValueTypesService SERVICE =
      new DeprecatedMeasurementValueTypesService();
  private static final MeasurementValueTypeService MEASUREMENT_VALUE_TYPE_SERVICE =
      new MeasurementValueTypeService();

  @Override
  public Collection<DeprecatedMeasurementValueType> get(final DataFetchingEnvironment env) throws Exception {
    final Object source = env.getSource();
    final DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();
    final Optional<String> idArg = Optional.ofNullable(env.getArgument("id"));

    if(source instanceof DeprecatedDevice) {
      // fetch MeasurementValueType for a Device
      final DeprecatedDevice entity = (DeprecatedDevice) source;
      // An unknown device yields an empty list, not an error.
      return SERVICE.fetchFromDevice(idArg, entity.id)
          .stream()
          .map(iVal -> DeprecatedMeasurementValueTypeBuilder.build(iVal, selectionSet))
          .collect(Collectors.toList());
    } else if (source instanceof MeasurementTreeNode) {
      final MeasurementTreeNode entity = (MeasurementTreeNode) source;
      // The id argument is ignored when the node is present; it filters only the enum path.
      if(entity.node.isPresent()) {
        /* return MeasurementValues which are below this node */
        return buildMeasurementValueTypesGroupByTypes(entity, selectionSet);
      } else {
        /* return MeasurementValues for this valueEnum */
        return SERVICE.fetch(iVal -> iVal.getName().equals(entity.id), entity.nearestParentEnum, idArg)
            .stream()
            .map(it -> DeprecatedMeasurementValueTypeBuilder.build(it, selectionSet))
            .collect(Collectors.toList());
      }
    } else if (idArg.isPresent()) {
      // An unknown id gives an empty list rather than an error.
      return MEASUREMENT_VALUE_TYPE_SERVICE.getById(idArg.get())
          .map(ival -> Collections.singletonList(DeprecatedMeasurementValueTypeBuilder.build(ival, selectionSet)))
          .orElse(Collections.emptyList());
    } else {
      // Use AllValues tree root node as parent node
      return SERVICE.fetch(iVal -> true, EMeasurementValueTreeNode.AllValues, idArg)
          .stream()
          .map(it -> DeprecatedMeasurementValueTypeBuilder.build(it, selectionSet))
          .collect(Collectors.toList());
    }
  }

  /**
   * Builds the MeasurementValueTypes of the leaf nodes directly below this node. If a leaf allows
   * type mapping and its Type maps to a port, only the first value per port is kept and its short
   * type display name is built from all Types found below this node.
   * <p>
   * Any other MeasurementValue is treated like a "regular" MeasurementValue.
   *
   * @param node the tree node
   * @param selectionSet the current graphql selection
   * @return the MeasurementValues and it's information about Types
   */
  private static List<DeprecatedMeasurementValueType> buildMeasurementValueTypesGroupByTypes(
      final MeasurementTreeNode node,
      final DataFetchingFieldSelectionSet selectionSet
  ) {
    final org.openide.nodes.Node oNode = node.node.get();
    // true requests the complete child list instead of a partially loaded one.
    final org.openide.nodes.Node[] nodes = oNode.getChildren().getNodes(true);
    // First pass: collects the Types of all leaf children. Non-leaf children and leaves whose
    // value has no Types are left out. Every value kept for a port gets this whole set for its
    // short type name.
    final Set<Types> typesInNodes = Arrays.stream(nodes)
        .filter(Node::isLeaf)
        .map(n -> {
          // Each leaf must carry an IValue under "IVALUE"; otherwise the cast fails.
          final IValue ival = (IValue) n.getValue("IVALUE");
          return MeasurementValueTypeBridge.getTypesFromIValue(ival)
              .orElse(null);
        })
        .filter(Objects::nonNull)
        .collect(Collectors.toSet());

    // Filled inside the stream below, so the stream must stay sequential for the first leaf in
    // child order to win each port.
    final var usedPorts = new HashSet<ITypeMappingService.Port>();
    return Arrays.stream(nodes)
        .filter(Node::isLeaf)
        .map(n -> {
          final IValue ival = (IValue) n.getValue("IVALUE");
          // Unboxing throws if a leaf has no "TYPEMAPPING" attribute.
          final boolean allowTypeMapping = (boolean) n.getValue("TYPEMAPPING");
          final Optional<Types> type = MeasurementValueTypeBridge.getTypesFromIValue(ival);
          final Optional<ITypeMappingService.Port> port = type.flatMap(ITypeMappingService::getPortForType);

          if (allowTypeMapping && port.isPresent()) {
            if (usedPorts.contains(port.get())) {
              // ignore if same port was already found
              return null;
            } else {
              usedPorts.add(port.get());
              return DeprecatedMeasurementValueTypeBuilder.build(ival, selectionSet, typesInNodes);
            }
          }

          // Values without type mapping or without a port are built without the extra Types.
          return DeprecatedMeasurementValueTypeBuilder.build(ival, selectionSet);
        })
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
  }
}
