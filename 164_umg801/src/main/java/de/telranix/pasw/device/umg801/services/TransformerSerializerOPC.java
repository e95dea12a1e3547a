/*
 * Moves transformer ratios between a transformer configuration and an OPC UA device in both
 * directions. Loading reads the voltage ratio nodes first; then, for each measurement group, it
 * resets and disables the group and reads one ratio node per current input. Saving writes each
 * voltage ratio as a single value and sets each group's four channels through one method call with
 * six arguments. Both directions resolve paths to NodeIds through the passed NodeIdCache. Loading
 * skips paths the cache lacks, while saving uses getUnsafe and so needs every path to be cached;
 * opcPaths lists all paths involved.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroupTransformer;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.Channel;
import de.telranix.pasw.device.umg801.opc.model.CurrentChannelConfiguration;
import de.telranix.pasw.device.umg801.opc.model.CurrentChannelMode;
import de.telranix.pasw.device.umg801.opc.model.CurrentSystemMode;
import de.telranix.pasw.device.umg801.opc.model.TemperatureSensorKind;
import de.telranix.pasw.device.umg801.opc.model.TransformerRatio;
import de.telranix.pasw.device.umg801.opc.model.VoltageReference;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

public class TransformerSerializerOPC {
  /**
   * Keyed by IMeasurementGroup.id(); each value supplies per-input ratio paths plus the object
   * path and the setter method path for the group.
   */
  private final Map<String, IMeasurementGroupOPCPaths> m_MeasurementGroupPaths;
  /**
   * Maps a voltage input type to the node path holding its ratio; the same path is read by load
   * and written by save.
   */
  private final Map<IType, String> m_VoltageInputPaths;

  public TransformerSerializerOPC(
      final Map<String, IMeasurementGroupOPCPaths> measurementGroupPaths,
      final Map<IType, String> voltageInputPaths) {
    m_MeasurementGroupPaths = measurementGroupPaths;
    m_VoltageInputPaths = voltageInputPaths;
  }

  /**
   * Voltages are loaded before the groups. A group none of whose nodes is in the cache ends up
   * with no current input enabled, because the reset happens before any value is applied.
   */
  public void load(
      final IOpcService opcService,
      final IMeasurementGroupTransformer transformer,
      final NodeIdCache nodeIdCache) throws IOException {
    loadVoltage(opcService, transformer, nodeIdCache);

    for (final IMeasurementGroup measurementGroup : transformer.measurementGroups()) {
      loadMeasurementGroup(opcService, nodeIdCache, measurementGroup);
    }
  }

  /**
   * An IOException from any write or method call ends the loops, so earlier inputs and groups stay
   * written on the device.
   */
  public void save(
      final IOpcService opcService,
      final IMeasurementGroupTransformer transformer,
      final NodeIdCache nodeIdCache) throws IOException {
    for (final IType input : transformer.getVoltageInputs()) {
      saveVoltage(opcService, transformer, nodeIdCache, input);
    }

    for (final IMeasurementGroup measurementGroup : transformer.measurementGroups()) {
      saveMeasurementGroup(opcService, nodeIdCache, measurementGroup);
    }
  }

  private void loadMeasurementGroup(
      final IOpcService opcService,
      final NodeIdCache nodeIdCache,
      final IMeasurementGroup measurementGroup) throws IOException {
    final List<IType> currentInputs = measurementGroup.inputsInOrder();

    // The path set is looked up again for every input; a group id missing from the map gives a
    // NullPointerException when the first path is resolved.
    final Function<IType, String> currentPathResolver = (input) -> m_MeasurementGroupPaths.get(
        measurementGroup.id()).path(input);
    final Consumer<Map<IType, IOpcValue<TransformerRatio>>> currentToTransformerWriter = (inputToOpcValue) -> writeCurrentValues(
        measurementGroup, inputToOpcValue);

    // Runs before reading, so inputs that cannot be read keep the disabled state instead of
    // earlier ratios.
    measurementGroup.resetAndDisable();

    loadOpcValues(nodeIdCache, currentInputs, currentPathResolver, currentToTransformerWriter,
        opcService);
  }

  private void loadVoltage(
      final IOpcService opcService,
      final IMeasurementGroupTransformer transformer,
      final NodeIdCache nodeIdCache) throws IOException {
    final Set<IType> voltageInputs = transformer.getVoltageInputs();

    final Function<IType, String> voltagePathResolver = m_VoltageInputPaths::get;
    final Consumer<Map<IType, IOpcValue<TransformerRatio>>> voltageToTransformerWriter = (inputToOpcValue) -> writeVoltageValues(
        transformer, inputToOpcValue);

    loadOpcValues(nodeIdCache, voltageInputs, voltagePathResolver, voltageToTransformerWriter,
        opcService);
  }

  private void saveVoltage(
      final IOpcService opcService,
      final IMeasurementGroupTransformer transformer,
      final NodeIdCache nodeIdCache,
      final IType input) throws IOException {
    // Both values come from single-value tags and are narrowed from double to float; for example,
    // 400.0 and 5.0 become a ratio of 400f to 5f. A tag value that is not an ISingleValue throws
    // ClassCastException.
    final TransformerRatio voltageRatio = new TransformerRatio(
        (float) ((ISingleValue) transformer.getVoltagePrimary(input).getValue()).getValue().doubleValue(),
        (float) ((ISingleValue) transformer.getVoltageSecondary(input).getValue()).getValue().doubleValue());
    // Unlike load, which uses the Optional-returning get, this requires the voltage path to be
    // present in the cache.
    opcService.writeValue(nodeIdCache.getUnsafe(m_VoltageInputPaths.get(input)), voltageRatio);
  }

  private void saveMeasurementGroup(
      final IOpcService opcService,
      final NodeIdCache nodeIdCache,
      final IMeasurementGroup measurementGroup) throws IOException {
    final IMeasurementGroupOPCPaths iMeasurementGroupOPCPaths = m_MeasurementGroupPaths.get(
        measurementGroup.id());

    // Resolves the group's object node and its setter method node; the method is invoked on that
    // object with the packed channel arguments.
    final NodeId objectId = nodeIdCache.getUnsafe(iMeasurementGroupOPCPaths.objectPath());
    final NodeId methodId = nodeIdCache.getUnsafe(iMeasurementGroupOPCPaths.setterPath());

    final Variant[] methodArgs = measurementGroupParametersToSave(measurementGroup);

    opcService.callMethod(objectId, methodId, methodArgs);
  }

  private Variant[] measurementGroupParametersToSave(IMeasurementGroup measurementGroup) {
    // Argument layout: index 0 holds the system mode, indices 1 to 4 hold channel configurations
    // for inputs 0 to 3, and index 5 holds Channel.None.
    final Variant[] methodArgs = new Variant[6];

    methodArgs[0] = new Variant(
        measurementGroup.isSystem() ? CurrentSystemMode.System.getValue() : CurrentSystemMode.None
            .getValue());

    final List<IType> inputs = measurementGroup.inputsInOrder();
    // Exactly four inputs are read; a list with fewer throws IndexOutOfBoundsException, and inputs
    // beyond the fourth are not sent.
    for (int inputIndex = 0; inputIndex < 4; inputIndex++) {
      final IType input = inputs.get(inputIndex);

      if (IMeasurementGroup.ChannelType.CURRENT_MEASUREMENT_CHANNEL
          .equals(measurementGroup.channelType(input))) {
        final float primary = (float) ((ISingleValue) measurementGroup.currentPrimary(input).getValue()).getValue()
            .doubleValue();
        final float secondary = (float) ((ISingleValue) measurementGroup.currentSecondary(input).getValue())
            .getValue().doubleValue();

        // Example: for a system group whose input at index 1 references the L2 type with index 1,
        // this gives U2 and Basic_System. In a non-system group, every current channel gets None
        // and Basic_Independent.
        methodArgs[inputIndex + 1] = toCurrentChannelConfigurationVariant(
            primary,
            secondary,
            OpcModelMapper.toVoltageReference(
                measurementGroup.isSystem(),
                measurementGroup.voltageReferenceForInput(input)
            ),
            OpcModelMapper.channelMode(measurementGroup.isSystem(), inputIndex)
        );
      } else {
        // Channels that do not measure current are written as PT100 temperature channels.
        methodArgs[inputIndex + 1] = temperatureChannelConfigurationVariant();
      }
    }

    methodArgs[5] = new Variant(Channel.None.getValue());

    return methodArgs;
  }

  private Variant toCurrentChannelConfigurationVariant(
      final float primary,
      final float secondary,
      final VoltageReference voltageReference,
      final CurrentChannelMode currentChannelMode
  ) {
    return new Variant(new CurrentChannelConfiguration(
        currentChannelMode,
        new TransformerRatio(primary, secondary),
        voltageReference,
        TemperatureSensorKind.None
    ));
  }

  /**
   * The ratio is fixed at 1:1 and no voltage reference is set, whatever the group's system flag.
   */
  private Variant temperatureChannelConfigurationVariant() {
    return new Variant(new CurrentChannelConfiguration(
        CurrentChannelMode.Extended_Resistance,
        new TransformerRatio(1f, 1f),
        VoltageReference.None,
        TemperatureSensorKind.PT100
    ));
  }

  /**
   * Used by both voltage and current loading. It resolves paths to node ids, reads all found nodes
   * in one request, and then passes the input-to-value map to the writer, which therefore sees
   * only inputs whose node was cached.
   */
  private void loadOpcValues(
      final NodeIdCache nodeIdCache,
      final Collection<IType> inputs,
      final Function<IType, String> pathResolver,
      final Consumer<Map<IType, IOpcValue<TransformerRatio>>> opcValueToTransformerWriter,
      final IOpcService opcService) throws IOException {
    final Map<IType, NodeId> inputsToNodeIds = inputsToNodeIds(nodeIdCache, inputs, pathResolver);
    Map<IType, IOpcValue<TransformerRatio>> voltageOpcValues = readOpcValues(opcService,
        inputsToNodeIds);

    opcValueToTransformerWriter.accept(voltageOpcValues);
  }

  /**
   * Stores each loaded ratio as the transformer's initial voltage for that input, converting the
   * boxed numbers to float.
   */
  private void writeVoltageValues(
      final IMeasurementGroupTransformer transformer,
      final Map<IType, IOpcValue<TransformerRatio>> voltageOpcValues) {
    voltageOpcValues
        .forEach(
            (input, opcValue) -> {
              TransformerRatio transformerRatio = opcValue.getValue();

              transformer.setInitialVoltages(
                  input,
                  transformerRatio.getPrimary().floatValue(),
                  transformerRatio.getSecondary().floatValue());
            }
        );
  }

  private void writeCurrentValues(
      final IMeasurementGroup measurementGroup,
      final Map<IType, IOpcValue<TransformerRatio>> currentOpcValues) {
    currentOpcValues
        .forEach(
            (input, opcValue) -> {
              final TransformerRatio transformerRatio = opcValue.getValue();

              // Re-enables only the inputs that were actually read, undoing resetAndDisable for
              // them before the initial currents are set.
              measurementGroup.currentPrimary(input).setEnabled(true);
              measurementGroup.currentSecondary(input).setEnabled(true);
              measurementGroup.setInitialCurrents(
                  input,
                  transformerRatio.getPrimary().floatValue(),
                  transformerRatio.getSecondary().floatValue());
            });
  }

  private Map<IType, IOpcValue<TransformerRatio>> readOpcValues(
      final IOpcService opcService,
      final Map<IType, NodeId> inputsToNodeIds)
      throws IOException {
    // Each instruction asks for a TransformerRatio, labelled with the input's name, at the input's
    // node.
    List<IOpcValueReadingInstruction> instructions = inputsToNodeIds.entrySet().stream()
        .map(e -> new OpcValueReadingInstruction<>(
            TransformerRatio.class,
            e.getKey().getName(),
            e.getValue()))
        .collect(Collectors.toList());

    List<IOpcValue> opcValues = opcService.read(instructions);

    // Results are matched back by NodeId rather than by list position; duplicate NodeIds among the
    // results make toMap throw IllegalStateException.
    Map<NodeId, IOpcValue> nodeIdToValues = opcValues.stream()
        .collect(Collectors.toMap(IOpcValue::getNodeId, Function.identity()));

    // Collectors.toMap rejects null values, so a requested node missing from the read result
    // throws NullPointerException here.
    return inputsToNodeIds.entrySet().stream()
        .collect(Collectors.toMap(
            Map.Entry::getKey,
            entry -> nodeIdToValues.get(entry.getValue())));
  }

  private Map<IType, NodeId> inputsToNodeIds(
      final NodeIdCache nodeIdCache,
      final Collection<IType> inputs,
      final Function<IType, String> inputToPath) {
    final Map<IType, NodeId> inputsToNodeId = new HashMap<>();
    for (IType input : inputs) {
      // Paths absent from the cache are skipped, so those inputs never reach the read request or
      // the writer.
      nodeIdCache.get(inputToPath.apply(input)).ifPresent(nodeId ->
          inputsToNodeId.put(input, nodeId));
    }

    return inputsToNodeId;
  }

  public Collection<String> opcPaths() {
    // Group paths are deduplicated in a set, and voltage paths are then appended unchanged. A
    // voltage path that also appears among the group paths is therefore listed twice, and the
    // order of the group paths is not defined.
    Collection<String> opcPathsCurrent = m_MeasurementGroupPaths.values().stream()
        .flatMap(opcPaths -> Stream.concat(
            opcPaths.allInputs().stream().map(opcPaths::path),
            Stream.of(opcPaths.objectPath(), opcPaths.setterPath())
        ))
        .collect(Collectors.toSet());

    Collection<String> opcPathsVoltage = m_VoltageInputPaths.values();

    return Stream.concat(opcPathsCurrent.stream(), opcPathsVoltage.stream())
        .collect(Collectors.toList());
  }
}
