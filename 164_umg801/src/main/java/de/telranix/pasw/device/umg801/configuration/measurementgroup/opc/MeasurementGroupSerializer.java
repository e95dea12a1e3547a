/*
 * Reads and writes the measurement-group settings of a device over OPC UA, with each group paired
 * with a Paths object that names its nodes. On load, each group's node ids are taken from the
 * NodeIdCache and one batch read fetches every input's channel values plus the group mode and the
 * optional Aron channel. These values are mapped into the group through OpcModelMapper, and the
 * group name is then read in a second request. On save, only changed groups are written: a setter
 * method is called with six Variant arguments unless the virtual meter configuration assigns
 * voltage references, temperature offsets are written for multifunctional groups, and the name is
 * written last. Private holder classes carry node ids and read values from one step to the next.
 */
package de.telranix.pasw.device.umg801.configuration.measurementgroup.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ITransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.TransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MultifunctionalMeasurementGroup;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Channel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelGenericMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentChannelResidualMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.CurrentSystemMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TemperatureSensorKind;
import de.telranix.pasw.device.umg801.opc.model.datatypes.TransformerRatio;
import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageReference;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * IOPCConfigurationSerializer to load/save the measurement group
 */
@SuppressWarnings("java:S112") // generische Exception ist okay
class MeasurementGroupSerializer implements IOPCConfigurationSerializer
{

   /**
    * Each measurement group paired with the Paths object naming its OPC nodes; load and save visit
    * groups in this map's iteration order.
    */
   private final Map<IMeasurementGroup, Paths> m_GroupsAndPaths;
   /**
    * Empty when no virtual meter configuration is loaded; only saveMeasurementGroup reads it, to
    * decide whether the setter method call is skipped.
    */
   Optional<IVirtualMeterConfiguration>        m_VirtualMeterConfiguration;

   /**
    * @param groupsAndPaths map of all measurement groups and paths
    * @param virtualMeterConfiguration the currently loaded VirtualMeterConfiguration (optional)<p>
    *        This configuration is required to be passed since its mode has an effect on
    *        whether the measurement group parameters will actually be saved, or if it is done
    *        automatically by the OPC server.
    */
   MeasurementGroupSerializer(Map<IMeasurementGroup, Paths> groupsAndPaths, Optional<IVirtualMeterConfiguration> virtualMeterConfiguration)
   {
      // The map is kept as passed, so later changes the caller makes to it are seen by load, save
      // and opcPaths.
      m_GroupsAndPaths = groupsAndPaths;
      m_VirtualMeterConfiguration = virtualMeterConfiguration;
   }

   /** {@inheritDoc} */
   @Override
   public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException
   {
      // Load Measurement Group Mode, all current channels (including voltage reference), Aron and the name
      for (Map.Entry<IMeasurementGroup, Paths> measurementGroup : m_GroupsAndPaths.entrySet())
      {
         // Groups are loaded one after another; an IOException from one group ends the loop,
         // leaving the remaining groups unread.
         loadMeasurementGroup(opcService, nodeIdCache, measurementGroup.getValue(), measurementGroup.getKey());
      }
   }

   /** {@inheritDoc} */
   @Override
   public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException
   {
      // Unchanged groups are skipped entirely, so neither the setter method, the offsets nor the
      // name are written for them.
      for (Map.Entry<IMeasurementGroup, Paths> measurementGroup : m_GroupsAndPaths.entrySet())
      {
         if (measurementGroup.getKey().hasChanged())
         {
            saveMeasurementGroup(opcService, nodeIdCache, measurementGroup.getValue(), measurementGroup.getKey());
         }
      }
   }

   @Override
   public boolean hasChanged()
   {
      // True as soon as any group reports a change; an empty map gives false.
      return m_GroupsAndPaths.keySet().stream().anyMatch(IMeasurementGroup::hasChanged);
   }

   /**
    * Loads a single measurement and instantiates and writes all of it's currents and current mode
    *
    * @param opcService
    * @param nodeIdCache
    * @param opcPaths the OPC paths for this measurement group
    * @param measurementGroup the measurement group to read the config into
    *
    * @throws IOException
    */
   private void loadMeasurementGroup(IOpcService opcService, NodeIdCache nodeIdCache, Paths opcPaths, IMeasurementGroup measurementGroup) throws IOException
   {
      // Input order matters downstream: the first four inputs become the setter's channel
      // arguments and the input at index 1 carries the Aron mode.
      List<IType> currentInputs = measurementGroup.inputsInOrder();
      // Node ids are resolved per input before any device access, so the read below can be sent as
      // one request.
      NodeIdsForMeasurementGroup nodeIds = nodeIdsMeasurementGroup(nodeIdCache, currentInputs, opcPaths);
      // All channel values, the group mode and the Aron channel come back from a single read call.
      OpcValuesForMeasurementGroup loadedValues = loadOpcValuesFromDevice(opcService, nodeIds);
      writeValuesIntoMeasurementGroup(measurementGroup, loadedValues);
      // The name is read in its own request after the channel values have been written into the
      // group.
      loadMeasurementGroupName(opcService, nodeIdCache, opcPaths, measurementGroup);
   }

   /**
    * Loads the measurement group name for an individual measurementGroup
    *
    * @param opcService
    * @param nodeIdCache
    * @param opcPaths the OPC paths for this measurement group
    * @param measurementGroup the measurement group to read the config into
    * @throws IOException
    */
   private void loadMeasurementGroupName(IOpcService opcService, NodeIdCache nodeIdCache, Paths opcPaths, IMeasurementGroup measurementGroup) throws IOException
   {
      // The name node is resolved with getUnsafe, unlike the optional per-input nodes that use
      // get.
      NodeId nameNodeId = nodeIdCache.getUnsafe(opcPaths.measurementGroupNamePath());
      OpcValueReadingInstruction readingInstructionName = new OpcValueReadingInstruction(opcPaths.measurementGroupNamePath(), nameNodeId);
      Map<NodeId, IOpcValue> opcValueMap = opcService.read(Collections.singletonList(readingInstructionName));
      // A read result missing for this node id gives a NullPointerException here, and a non-string
      // value gives a ClassCastException.
      String name = (String) opcValueMap.get(nameNodeId).getValue();
      measurementGroup.name().setInitialValue(name);
   }

   /**
    * Saves the parameters of the provided measuring group
    *
    * @param opcService
    * @param nodeIdCache
    * @param paths the OPC paths for this measurement group
    * @param measurementGroup the measurement group to set the config from
    *
    * @throws IOException
    */
   private void saveMeasurementGroup(IOpcService opcService, NodeIdCache nodeIdCache, Paths paths, IMeasurementGroup measurementGroup) throws IOException
   {
      // True only when a virtual meter configuration is present, its current mode is in the set of
      // modes with automatic voltage reference assignment and that mode has changed; an absent
      // configuration gives false, so the setter is called.
      var voltageReferencesAssignedAutomatically = m_VirtualMeterConfiguration
            .map(vmConfig -> VirtualMeterConfiguration.getModesWithAutomaticVoltageReferenceAssignment().contains(vmConfig.getMode().getValue())
                             && vmConfig.getMode().hasChanged())
            .orElse(false);

      // When the references are assigned automatically, the whole setter call is skipped, so the
      // mode, channel configurations and Aron channel are not written from here either.
      if (!voltageReferencesAssignedAutomatically)
      {
         // The method is invoked on the object node, and both ids must be resolvable through
         // getUnsafe.
         NodeId objectId = nodeIdCache.getUnsafe(paths.objectPath());
         NodeId methodId = nodeIdCache.getUnsafe(paths.setterPath());
         // Arguments follow the fixed six-slot layout built in measurementGroupParametersToSave.
         Variant[] methodArgs = measurementGroupParametersToSave(measurementGroup);
         opcService.callMethod(objectId, methodId, methodArgs);
      }

      // Temperature offsets are written only for MultifunctionalMeasurementGroup instances, and
      // this runs whether or not the setter call above was skipped.
      if (measurementGroup instanceof MultifunctionalMeasurementGroup)
      {
         for (IType input : measurementGroup.inputsInOrder())
         {
            // Only inputs whose measurement mode is temperature get an offset write; other inputs
            // are left alone.
            if (MeasurementGroupConstants.temperatureMeasMode().equals(measurementGroup.measurementMode(input).getValue()))
            {
               String offsetPath = paths.temperatureOffsetPath(input);
               // Uses the cached node id when the cache has one, otherwise the id returned by
               // translating the browse path on the service.
               NodeId offsetNodeId = nodeIdCache.get(offsetPath).orElse(opcService.translateBrowsePathToNodeID(offsetPath));
               ISingleValue singleValue = measurementGroup.temperatureOffset(input).getValue();
               // A null offset value writes nothing; otherwise the number is narrowed to float
               // before writing, which can lose precision for large or finely resolved doubles.
               if (singleValue != null)
               {
                  opcService.writeValue(offsetNodeId, singleValue.getValue().floatValue());
               }
            }
         }
      }

      // Write the Measurement Group Name
      NodeId nameNodeId = nodeIdCache.getUnsafe(paths.measurementGroupNamePath());
      // A null name is written as an empty string, so the name node is always written for a
      // changed group.
      opcService.writeValue(nameNodeId, Objects.toString(measurementGroup.name().getValue(), ""));
   }

   /**
    * Creates an {@code Variant[]} holding the consolidated measurement group config and channel settings
    *
    * @param measurementGroup the measurement group to read the config from
    *
    * @return a {@code Variant[]} with all Elements in the order of the following OPC variables:
    *         <li>MeasurementGroupMode, Integer</li>
    *         <li>CurrentChannelsConfiguration, CurrentChannelConfiguration[4]</li>
    *         <li>AronChannels, Channel</li>
    */
   private Variant[] measurementGroupParametersToSave(IMeasurementGroup measurementGroup)
   {
      // Slot 0 holds the system mode, slots 1 to 4 hold the channel configurations of the first
      // four inputs, and slot 5 holds the Aron channel.
      Variant[] methodArgs = new Variant[6];
      // isSystem alone picks between the System and None integer codes of CurrentSystemMode.
      methodArgs[0] = new Variant(measurementGroup.isSystem() ? CurrentSystemMode.System.getValue() : CurrentSystemMode.None.getValue());

      // The list must hold at least four inputs or the loop below throws
      // IndexOutOfBoundsException; inputs after the fourth are not sent.
      List<IType> inputs = measurementGroup.inputsInOrder();

      // Current Channels
      for (int inputIndex = 0; inputIndex < 4; inputIndex++)
      {
         // Input at index i fills slot i + 1, e.g. the third input (index 2) goes to
         // methodArgs[3].
         IType input = inputs.get(inputIndex);
         methodArgs[inputIndex + 1] = toChannelConfigurationVariant(measurementGroup.currentPrimary(input),
                                                                    measurementGroup.currentSecondary(input),
                                                                    measurementGroup.voltageReference(input),
                                                                    measurementGroup.temperatureSensor(input),
                                                                    measurementGroup.residualCurrentType(input),
                                                                    measurementGroup.transformerType(input),
                                                                    measurementGroup.channelMode(input));
      }

      // Aron taken from measurement mode of iL2
      var isAron = MeasurementGroupConstants.calculatedAronMode()
                                            .equals(measurementGroup.measurementMode(measurementGroup.inputsInOrder().get(1)).getValue());
      // Aron is sent as channel L2 when the input at index 1 is in calculated Aron mode, and as
      // None otherwise; load reverses this mapping.
      methodArgs[5] = new Variant(isAron ? Channel.L2.getValue() : Channel.None.getValue());
      return methodArgs;
   }

   /**
    * Builds one CurrentChannelConfiguration from the seven settings of a single input; the generic
    * mode is always None.
    */
   private Variant toChannelConfigurationVariant(Element<ISingleValue> primary,
                                                 Element<ISingleValue> secondary,
                                                 Element<IType> voltageReference,
                                                 Element<ITempMeasMode> temperatureSensor,
                                                 Element<IResidualCurrentType> residualCurrentType,
                                                 Element<ITransformerType> transformerType,
                                                 IMeasurementGroup.ChannelMode currentChannelMode)
   {
      // The ratio depends on the channel mode; temperature channels ignore the given primary and
      // secondary.
      TransformerRatio transformerRatio = getTransformerRatio(primary, secondary, currentChannelMode);
      // Voltage reference, residual mode and temperature sensor kind are each translated from the
      // group's model types by OpcModelMapper.
      VoltageReference voltageChannel = OpcModelMapper.mapVoltageReference(voltageReference.getValue());
      return new Variant(new CurrentChannelConfiguration(
            OpcModelMapper.channelMode(currentChannelMode),
            transformerRatio,
            voltageChannel,
            CurrentChannelGenericMode.None,
            OpcModelMapper.toResidualMode(residualCurrentType.getValue(), transformerType.getValue()),
            OpcModelMapper.temperatureSensorKind(temperatureSensor.getValue())));
   }

   private TransformerRatio getTransformerRatio(Element<ISingleValue> primary, Element<ISingleValue> secondary, IMeasurementGroup.ChannelMode channelMode)
   {
      // Comparing against the temperature channel mode picks the fixed 1:1 ratio without reading
      // the primary or secondary elements.
      if (MeasurementGroupConstants.temperatureChannelMode().equals(channelMode))
      {
         // for temperature channels transformer primary/secondary are set to 1
         return new TransformerRatio(Float.valueOf(1f), Float.valueOf(1f));
      }
      else
      {
         // Both values are narrowed to float, e.g. a primary of 100 and a secondary of 5 give
         // TransformerRatio(100f, 5f); a null value in either element throws NullPointerException.
         return new TransformerRatio(Float.valueOf(primary.getValue().getValue().floatValue()), Float.valueOf(secondary.getValue().getValue().floatValue()));
      }
   }

   private void writeValuesIntoMeasurementGroup(final IMeasurementGroup measurementGroup, final OpcValuesForMeasurementGroup opcValues)
   {

      // The integer read from the device is decoded to CurrentSystemMode and then mapped to the
      // group's mode type before being set as the initial value.
      measurementGroup.measurementGroupMode().setInitialValue(OpcModelMapper
                                                                   .measurementGroupMode(CurrentSystemMode.valueOf(opcValues.m_OpcValueMeasurementGroupMode.getValue())));
      for (OpcValuesForSingleInput opcValue : opcValues.m_OpcValuesForSingleInput)
      {
         // The device channel mode chooses one of three branches: temperature, differential
         // (residual) current, or ordinary current measurement.
         IMeasMode channelMode = OpcModelMapper.toMeasurementMode(opcValue.currentChannelMode());
         // In temperature mode both the sensor kind and the offset are required; an empty
         // Optional, from a node missing in the cache or a missing read result, throws
         // IllegalStateException.
         if (MeasurementGroupConstants.temperatureMeasMode().equals(channelMode))
         {
            // Set measuring temperature (incl. sensor and offset)
            measurementGroup.setMeasuringTemperature(opcValue.input(),
                                                     OpcModelMapper.toTemperatureSensor(opcValue
                                                           .temperatureSensorKind()
                                                           .orElseThrow(() -> new IllegalStateException("Im Modus Temperaturmessung muss immer ein Temperatursensor vom Gerät lesbar sein"))),
                                                     opcValue
                                                           .temperatureOffset()
                                                           .orElseThrow(() -> new IllegalStateException("Im Modus Temperaturmessung muss immer ein Temperaturoffset vom Gerät lesbar sein")));
         }
         else if (MeasurementGroupConstants.differentialCurrentMeasMode().equals(channelMode))
         {
            // Set diff measuring channel
            var residualMode = CurrentChannelResidualMode.valueOf(opcValue.m_OpcValueResidualMode
                  .orElseThrow(() -> new IllegalStateException("Im Modus Generic_Residual muss immer die residual mode gesetzt sein."))
                  .getValue());

            // The residual-current type and transformer type are derived from the residual mode
            // alone, e.g. AC gives type A with DC_4_20, DC_0To20mA gives Bplus with DC_0_20, and
            // any other mode gives Bplus with DC_4_20.
            measurementGroup.setRCMMeasurement(opcValue.input(),
                                               opcValue.currentPrimary(),
                                               opcValue.currentSecondary(),
                                               // the sensor/transformer type is guessed from the residual mode
                                               CurrentChannelResidualMode.AC.equals(residualMode) ? ResidualCurrentType.A : ResidualCurrentType.Bplus,
                                               CurrentChannelResidualMode.DC_0To20mA.equals(residualMode) ? TransformerType.DC_0_20 : TransformerType.DC_4_20);
         }
         else
         {
            // Set measuring current (incl. transformer and voltage reference)
            measurementGroup.setMeasuringCurrent(opcValue.input(),
                                                 opcValue.currentPrimary(),
                                                 opcValue.currentSecondary(),
                                                 OpcModelMapper.toVoltageReference(opcValue.voltageReference()));
         }

         // Checked again after each input, so when the group reports read-only inputs,
         // disableCurrentInputs is called once per input.
         if (measurementGroup.areCurrentInputsReadOnly())
         {
            measurementGroup.disableCurrentInputs();
         }
      }

      // With no Aron node id or no read result, the Optional is empty and the measurement mode of
      // input index 1 stays as set above.
      opcValues.m_OpcValueAron.ifPresent(opcValue -> {
         if (Channel.L2.equals(Channel.valueOf(opcValue.getValue())))
         {
            // Only channel L2 switches input index 1 to calculated Aron mode; any other channel
            // value leaves it unchanged.
            measurementGroup.measurementMode(measurementGroup.inputsInOrder().get(1)).setInitialValue(MeasurementGroupConstants.calculatedAronMode());
         }
      });
   }

   private OpcValuesForMeasurementGroup loadOpcValuesFromDevice(IOpcService opcService, NodeIdsForMeasurementGroup nodeIds) throws IOException
   {
      // Each input contributes its channel-mode instruction followed by one instruction for every
      // optional node id it has.
      List<IOpcValueReadingInstruction> instructions = nodeIds.m_NodeIdsForSingleInput
            .stream()
            .flatMap(NodeIdsForSingleInput::readingInstructions)
            .collect(Collectors.toList());

      // The group mode and the optional Aron node are added after the per-input instructions, all
      // sent in one read call.
      instructions.add(new OpcValueReadingInstruction("MeasurementGroupMode", nodeIds.m_MeasurementGroupModeNodeId));
      nodeIds.m_AronNodeId.ifPresent(nodeId -> instructions.add(new OpcValueReadingInstruction("Aron", nodeId)));

      // Results are keyed by NodeId, so each later lookup uses the same ids that built the
      // instructions.
      Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);

      // Per-input holders are rebuilt in the same order as the node ids; a node id with no read
      // result maps to an empty Optional, while a missing channel-mode result stays null and fails
      // later when decoded.
      Stream<OpcValuesForSingleInput> opcValuesForSingleInputStream = nodeIds.m_NodeIdsForSingleInput
            .stream()
            .map(nodeIdsForInput -> new OpcValuesForSingleInput(
                  nodeIdsForInput.m_Input,
                  opcValues.get(nodeIdsForInput.m_CurrentChannelModeNodeId),
                  nodeIdsForInput.m_TransformerRatioNodeId.map(opcValues::get),
                  nodeIdsForInput.m_ResidualModeNodeId.map(opcValues::get),
                  nodeIdsForInput.m_VoltageReferenceNodeId.map(opcValues::get),
                  nodeIdsForInput.m_TemperatureSensorNodeId.map(opcValues::get),
                  nodeIdsForInput.m_TemperatureOffsetNodeId.map(opcValues::get)));

      // The group mode value is passed through as is, so a missing result only shows when
      // writeValuesIntoMeasurementGroup reads it.
      return new OpcValuesForMeasurementGroup(
            opcValuesForSingleInputStream
                  .collect(Collectors.toList()),
            opcValues.get(nodeIds.m_MeasurementGroupModeNodeId),
            nodeIds.m_AronNodeId.map(nodeId -> opcValues.get(nodeId)));
   }

   /**
    * The channel-mode node is required through getUnsafe, while the other five per-input nodes are
    * optional; ids the cache lacks are left out of the read and come back as empty Optionals.
    */
   private NodeIdsForMeasurementGroup nodeIdsMeasurementGroup(NodeIdCache nodeIdCache, Collection<IType> inputs, Paths opcPaths)
   {
      List<NodeIdsForSingleInput> nodeIdsPerInput = new ArrayList<>();
      for (IType input : inputs)
      {
         NodeId channelModeNodeId = nodeIdCache.getUnsafe(opcPaths.channelModePath(input));
         Optional<NodeId> transformerRatioNodeId = nodeIdCache.get(opcPaths.transformerRatioPath(input));
         Optional<NodeId> residualModeNodeId = nodeIdCache.get(opcPaths.residualModePath(input));
         Optional<NodeId> voltageReferenceNodeId = nodeIdCache.get(opcPaths.voltageReferencePath(input));
         Optional<NodeId> temperatureSensorNodeId = nodeIdCache.get(opcPaths.temperatureSensorPath(input));
         Optional<NodeId> temperatureOffsetNodeId = nodeIdCache.get(opcPaths.temperatureOffsetPath(input));

         nodeIdsPerInput.add(new NodeIdsForSingleInput(
               input,
               channelModeNodeId,
               transformerRatioNodeId,
               residualModeNodeId,
               voltageReferenceNodeId,
               temperatureSensorNodeId,
               temperatureOffsetNodeId));
      }

      // The group-mode node is required, while the Aron node is optional, so groups without an
      // Aron node still load.
      return new NodeIdsForMeasurementGroup(
            nodeIdsPerInput,
            nodeIdCache.getUnsafe(opcPaths.measurementGroupModePath()),
            nodeIdCache.get(opcPaths.aronPath()));

   }

   /**
    * Provides all required OPC paths for this serializer
    *
    * @return the set of all OPC paths
    */
   @Override
   public Set<String> opcPaths()
   {
      // Combines every group's paths; paths shared between groups appear once because the result
      // is a Set.
      return m_GroupsAndPaths
            .values()
            .stream()
            .flatMap(opcPaths -> opcPaths.allPaths().stream())
            .collect(Collectors.toSet());
   }

   /**
    * Values read for one group, passed from loadOpcValuesFromDevice to
    * writeValuesIntoMeasurementGroup.
    */
   private class OpcValuesForMeasurementGroup
   {
      final List<OpcValuesForSingleInput>    m_OpcValuesForSingleInput;
      final IOpcValue<Integer>               m_OpcValueMeasurementGroupMode;
      /**
       * Empty when the group has no Aron node id or the read returned no value for it.
       */
      final Optional<IOpcValue<Integer>>     m_OpcValueAron;

      private OpcValuesForMeasurementGroup(
            List<OpcValuesForSingleInput> opcValuesForSingleInput,
            IOpcValue<Integer> opcValueMeasurementGroupMode,
            Optional<IOpcValue<Integer>> opcValueAron)
      {
         m_OpcValuesForSingleInput = opcValuesForSingleInput;
         m_OpcValueMeasurementGroupMode = opcValueMeasurementGroupMode;
         m_OpcValueAron = opcValueAron;
      }
   }

   /**
    * Raw values read for one input; the getters decode the integer codes into the OPC model enums
    * when they are called.
    */
   private class OpcValuesForSingleInput
   {
      final IType                                 m_Input;
      final IOpcValue<Integer>                    m_OpcValueCurrentChannelMode;
      final Optional<IOpcValue<TransformerRatio>> m_OpcValueTransformerRatio;
      final Optional<IOpcValue<Integer>>          m_OpcValueResidualMode;
      final Optional<IOpcValue<Integer>>          m_OpcValueVoltageReference;
      final Optional<IOpcValue<Integer>>          m_OpcValueTemperatureSensor;
      final Optional<IOpcValue<Float>>            m_OpcValueTemperatureOffset;

      OpcValuesForSingleInput(
            IType input,
            IOpcValue<Integer> opcValueCurrentChannelMode,
            Optional<IOpcValue<TransformerRatio>> opcValueTransformerRatio,
            Optional<IOpcValue<Integer>> opcValueResidualMode,
            Optional<IOpcValue<Integer>> opcValueVoltageReference,
            Optional<IOpcValue<Integer>> opcValueTemperatureSensor,
            Optional<IOpcValue<Float>> opcValueTemperatureOffset)
      {
         m_Input = input;
         m_OpcValueCurrentChannelMode = opcValueCurrentChannelMode;
         m_OpcValueTransformerRatio = opcValueTransformerRatio;
         m_OpcValueResidualMode = opcValueResidualMode;
         m_OpcValueVoltageReference = opcValueVoltageReference;
         m_OpcValueTemperatureSensor = opcValueTemperatureSensor;
         m_OpcValueTemperatureOffset = opcValueTemperatureOffset;
      }

      IType input()
      {
         return m_Input;
      }

      /**
       * Round to 6 digits after the comma
       */
      private double roundTransformer(float value)
      {
         // Rounds away float-to-double noise, e.g. 0.1f widens to about 0.10000000149, times 1e6
         // rounds to 100000, divided by 1e6 gives 0.1.
         return Math.round(value * 1e6) / 1e6;
      }

      double currentPrimary()
      {
         // Throws IllegalStateException when no transformer ratio was read; otherwise returns the
         // primary rounded to six decimal places.
         return roundTransformer(m_OpcValueTransformerRatio.orElseThrow(() -> new IllegalStateException(
               "An OPC Value for current primary"
               + " is only available for current measurement channels")).getValue().getPrimary());
      }

      double currentSecondary()
      {
         // Same rule as currentPrimary, applied to the secondary side of the same ratio value.
         return roundTransformer(m_OpcValueTransformerRatio.orElseThrow(() -> new IllegalStateException(
               "An OPC Value for current secondary"
               + " is only available for current measurement channels")).getValue().getSecondary());
      }

      Optional<CurrentChannelResidualMode> residualMode()
      {
         // Decodes the integer code only when a residual-mode value was read; otherwise returns
         // empty.
         return m_OpcValueResidualMode.map(residualMode -> CurrentChannelResidualMode.valueOf(residualMode.getValue()));
      }

      CurrentChannelMode currentChannelMode()
      {
         // The channel-mode value is required; a null holder from a missing read result throws
         // NullPointerException here.
         return CurrentChannelMode.valueOf(m_OpcValueCurrentChannelMode.getValue());
      }

      Optional<VoltageReference> voltageReference()
      {
         return m_OpcValueVoltageReference.map(voltageReference -> VoltageReference.valueOf(voltageReference.getValue()));
      }

      Optional<TemperatureSensorKind> temperatureSensorKind()
      {
         return m_OpcValueTemperatureSensor.map(sensorKind -> TemperatureSensorKind.valueOf(sensorKind.getValue()));
      }

      Optional<Float> temperatureOffset()
      {
         return m_OpcValueTemperatureOffset.map(IOpcValue::getValue);
      }
   }

   /**
    * Node ids for one group, built by nodeIdsMeasurementGroup and turned into reading instructions
    * by loadOpcValuesFromDevice.
    */
   private class NodeIdsForMeasurementGroup
   {
      final List<NodeIdsForSingleInput> m_NodeIdsForSingleInput;
      final NodeId                      m_MeasurementGroupModeNodeId;
      final Optional<NodeId>            m_AronNodeId;

      private NodeIdsForMeasurementGroup(
            List<NodeIdsForSingleInput> nodeIdsForSingleInput,
            NodeId measurementGroupModeNodeId,
            Optional<NodeId> aronNodeId)
      {
         m_NodeIdsForSingleInput = nodeIdsForSingleInput;
         m_MeasurementGroupModeNodeId = measurementGroupModeNodeId;
         m_AronNodeId = aronNodeId;
      }
   }

   /**
    * Node ids for one input; only the channel-mode id is always present, while the others depend
    * on which paths the cache holds.
    */
   private class NodeIdsForSingleInput
   {
      final IType               m_Input;
      final NodeId              m_CurrentChannelModeNodeId;
      final Optional<NodeId>    m_TransformerRatioNodeId;
      final Optional<NodeId>    m_ResidualModeNodeId;
      final Optional<NodeId>    m_VoltageReferenceNodeId;
      final Optional<NodeId>    m_TemperatureSensorNodeId;
      final Optional<NodeId>    m_TemperatureOffsetNodeId;

      NodeIdsForSingleInput(
            IType input,
            NodeId currentChannelModeNodeId,
            Optional<NodeId> transformerRatioNodeId,
            Optional<NodeId> residualModeNodeId,
            Optional<NodeId> voltageReferencenodeId,
            Optional<NodeId> temperatureSensorNodeId,
            Optional<NodeId> temperatureOffsetNodeId)
      {
         m_Input = input;
         m_CurrentChannelModeNodeId = currentChannelModeNodeId;
         m_TransformerRatioNodeId = transformerRatioNodeId;
         m_ResidualModeNodeId = residualModeNodeId;
         m_VoltageReferenceNodeId = voltageReferencenodeId;
         m_TemperatureSensorNodeId = temperatureSensorNodeId;
         m_TemperatureOffsetNodeId = temperatureOffsetNodeId;
      }

      /**
       * Each instruction is labelled with the input's name, with the channel mode first and then
       * each present optional node, so an input's instruction count ranges from one to six.
       */
      Stream<IOpcValueReadingInstruction> readingInstructions()
      {
         List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
         instructions.add(new OpcValueReadingInstruction(m_Input.getName(), m_CurrentChannelModeNodeId));
         m_TransformerRatioNodeId.ifPresent(transformerRatioNodeId -> instructions.add(new OpcValueReadingInstruction(m_Input.getName(), transformerRatioNodeId)));
         m_ResidualModeNodeId.ifPresent(residualModeNodeId -> instructions.add(new OpcValueReadingInstruction(m_Input.getName(), residualModeNodeId)));
         m_VoltageReferenceNodeId.ifPresent(voltageReferencenodeId -> instructions.add(new OpcValueReadingInstruction(m_Input.getName(), voltageReferencenodeId)));
         m_TemperatureSensorNodeId.ifPresent(temperatureSensorNodeId -> instructions.add(new OpcValueReadingInstruction(m_Input.getName(), temperatureSensorNodeId)));
         m_TemperatureOffsetNodeId.ifPresent(temperatureOffsetNodeId -> instructions.add(new OpcValueReadingInstruction(m_Input.getName(), temperatureOffsetNodeId)));
         return instructions.stream();
      }
   }

}
