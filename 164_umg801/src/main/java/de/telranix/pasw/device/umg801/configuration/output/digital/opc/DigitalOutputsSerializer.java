/*
 * Loads and saves the digital output settings of a device over an OPC UA service, moving values
 * between device nodes and the modular configuration model. load first registers the general node
 * paths of every configured output in the NodeIdCache. For each output it then reads the Mode
 * node, maps it to a DigitalOutputType, and fills name, polarity and the S0, Logic or Rcm specific
 * settings as initial values. save registers the same paths and writes name and mode for each
 * output whose type is not UNKNOWN. It then hands the mode-specific writes to DigitalOutTypeSaver.
 * Node paths are always passed to addAndLoadPaths before their ids are taken with getUnsafe.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital.opc;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputSettingsModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorOutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRcmOutSettings;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.output.digital.DigitalOutputSettings;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DigitalOutputMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmIndication;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.Validate;

public class DigitalOutputsSerializer implements IOPCConfigurationSerializer {

  static final String NODEID_FOR_VALUE_NOT_FOUND = "NodeId for configured ModuleValueType not found!";
  static final String OUTPUT_TYPE_NOT_YET_PROCESSABLE = "Output Type not yet processable";

  /**
   * Stop condition of getFullBrowsePath: the upward walk ends at a node whose browse name is
   * contained in this string, so "Device" itself and any substring of it end the walk.
   */
  static final String DEFAULT_BASE_PATH = "Device";

  static final String REGEX_MODULE_INPUT_PATH = "Module(\\d+)(\\\\Measurements\\\\IG(\\d+)\\\\I(\\d+)\\\\Rcm)";

  /**
   * Same RCM input path without a module prefix; group 1 is the whole "\Measurements\IGn\In\Rcm"
   * part.
   */
  static final String REGEX_BASE_INPUT_PATH = "(\\\\Measurements\\\\IG(\\d+)\\\\I(\\d+)\\\\Rcm)";

  private final static Logger LOGGER = Logger.getLogger(DigitalOutputsSerializer.class.getName());

  private final IDevice m_Device;

  private final IDigitalOutputsConfigurationModular m_Configuration;

  /**
   * Base path used to turn an RCM path back into an input, and passed to the RCM saver.
   */
  private final String m_basePath;

  /**
   * Only the configuration is checked: Validate.notNull throws IllegalArgumentException for null,
   * while device and basePath are stored unchecked.
   */
  DigitalOutputsSerializer(IDevice device, IDigitalOutputsConfigurationModular digitalOutputsCfg,
      String basePath) {
    m_Device = device;
    Validate.notNull(digitalOutputsCfg);
    m_Configuration = digitalOutputsCfg;
    m_basePath = basePath;
  }

  @Override
  public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
    Set<Types> outputs = m_Configuration.getOutputs();
    // Addiere alle benötigten Pfade.
    List<String> securePaths =
            outputs.stream().flatMap(type -> new PathsForType(type).generalPaths()).collect(Collectors.toList());
    // All general paths of all outputs are registered in one call before any per-output read
    // starts.
    nodeIdCache.addAndLoadPaths(securePaths);
    for (Types type : outputs) {
      loadDigitalOutputSettingsForType(type, opcService, nodeIdCache, lookupCaller);
    }
  }

  /**
   * Takes only the last character of the enum name as the output index. For example, a name ending
   * in 3 gives the directory "...\Io\DigitalOut3", so the index must be a single trailing digit.
   */
  private String getOpcDirectoryFor(Types type) {
    String outputName = type.name();
    String outputIndex = outputName.substring(outputName.length() - 1);
    return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalOut".concat(outputIndex);
  }

  /**
   * Reads the mode for one output, derives and stores the output type, then branches to the loader
   * for that mode.
   */
  private void loadDigitalOutputSettingsForType(Types type, IOpcService opcService, NodeIdCache nodeIdCache,
    ILookupCaller lookupCaller) throws IOException {
    //Lese zunächst den für den Typ hinterlegten Mode.
    String modePath = getOpcDirectoryFor(type).concat("\\Mode");
    NodeId modeNodeId = nodeIdCache.getUnsafe(modePath);
    List<IOpcValueReadingInstruction> instructions = new ArrayList<>(
    ImmutableList.of(new OpcValueReadingInstruction(modePath, modeNodeId)));
    Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);
    // Casts to the concrete DigitalOutputSettings, because the RCM and comparator accessors used
    // later come from that type.
    DigitalOutputSettings digitalOutSettings = (DigitalOutputSettings)m_Configuration.getDigitalOutputSettings(type);
    Integer modeInt = (Integer)opcValues.get(modeNodeId).getValue();
    DigitalOutputMode mode = DigitalOutputMode.valueOf(modeInt);
    //Bypasse die Benennungsabweichung S0 (OPC) -> S0_OUT, alle anderen Modes werden großgeschrieben.
    String modeName = DigitalOutputMode.S0.equals(mode) ? "S0_OUT" : mode.name().toUpperCase();
    // Mode names map to type names in upper case, e.g. Logic → LOGIC and Rcm → RCM, while S0
    // becomes S0_OUT. A mode with no matching DigitalOutputType makes valueOf throw
    // IllegalArgumentException.
    DigitalOutputType digitalOutType = DigitalOutputType.valueOf(modeName);
    // Falls der Typ nicht in den erlaubten Typen enthalten ist setze auf UNKNOWN, welches immer erlaubt ist.
    if (!digitalOutSettings.getSelectableOutputTypes().contains(digitalOutType)) {
      // In this branch the enabled state of the type selector is left as it was.
      digitalOutType = DigitalOutputType.UNKNOWN;
    }
    else {
      // Falls nur ein Typ auswählbar ist, schalte die Auswahlmöglichkeit aus.
      digitalOutSettings.getOutputType().setEnabled(digitalOutSettings.getSelectableOutputTypes().size() > 1);
    }
    digitalOutSettings.getOutputType().setInitialValue(digitalOutType);
    // Lade nun die noch fehlenden Settings je nach Mode.
    switch (mode) {
      // The switch uses the mode read from the device, not the possibly replaced type, so an
      // output downgraded to UNKNOWN still loads its mode-specific settings.
      case S0: // Lade die benötigten S0 Daten aus dem Gerät.
        loadSOSettings(type, opcService, nodeIdCache, digitalOutSettings, lookupCaller);
        break;
      case Logic:
        // Lade Einstellungen zum Vergleicher.
        loadComparatorSettings(type, opcService, nodeIdCache, digitalOutSettings);
        break;
      case Rcm: // Lade Einstellungen zum RCM.
        loadRcmSettings(type, opcService, nodeIdCache, digitalOutSettings, m_basePath);
        break;
      default: // Breche ab, wenn ein unbekanntes Verhalten gelesen wurde.
        break;
    }
  }

  /**
   * Reads name, polarity, active RCM channels, warning and violation indications, and the two time
   * values for one RCM output in a single batch read. It then writes them as initial values into
   * the RCM output settings.
   */
  private void loadRcmSettings(Types type, IOpcService opcService, NodeIdCache nodeIdCache,
      DigitalOutputSettings digitalOutSettings, String basePath) throws IOException {
    IRcmOutSettings rcmOutSettings = digitalOutSettings.getRcmOutSettings();
    // Wenn die RCM Ausgangseinstellungen nicht existieren breche direkt ab...
    if (rcmOutSettings == null) {
      LOGGER.log(Level.WARNING, () -> "Trying to save RCM Output settings, but rcmOutSettings is null.");
      return;
    }
    PathsForType paths = new PathsForType(type);
    // Lade die Node-Ids der RCM-Pfade.
    List<String> insecureRcmPaths = new PathsForType(type).specificPathsRcm().toList();
    nodeIdCache.addAndLoadPaths(insecureRcmPaths);
    // Built after the RCM paths are registered, so the optional RCM node ids can be found in the
    // cache.
    NodeIdsForType nodeIds = new NodeIdsForType(type, nodeIdCache);
    List<IOpcValueReadingInstruction> instructions = new ArrayList<>(ImmutableList
    .of(new OpcValueReadingInstruction(paths.getInvertPath(), nodeIds.getNodeIdInvert()), new OpcValueReadingInstruction(
    paths.getNamePath(), nodeIds.getNodeIdName())));
    // Lade die RCM Channels deren RCM Senden an ist.
    nodeIds.getRcmChannels().ifPresent(
    nodeId -> instructions.add(new OpcValueReadingInstruction(paths.getRcmChannelsPath(), nodeId)));
    // Lade die Indikatoren für Warnung und Verletzung, um Sie zu selektieren.
    nodeIds.getRcmIndications().ifPresent(
    nodeId -> instructions.add(new OpcValueReadingInstruction(paths.getRcmIndicationsPath(), nodeId)));
    // Lade Mindestausgabezeit und Vorlaufzeit.
    nodeIds.getRcmMinimalOutputTime().ifPresent(
    nodeId -> instructions.add(new OpcValueReadingInstruction(paths.getRcmMinimalOutputTime(), nodeId)));
    nodeIds.getRcmLeadTime().ifPresent(
    nodeId -> instructions.add(new OpcValueReadingInstruction(paths.getRcmLeadTime(), nodeId)));
    try {
      // Default für die Channels mit false initialisieren. Nur die sich in Rcm befindlichen Channels werden dann auf true gesetzt.
      // @formatter:off
      HashMap<IType, Boolean> rcmChannelActiveState = new HashMap<>();
      // Every input starts as inactive, so any channel missing from the device list ends up false.
      rcmOutSettings.getInputs().forEach(input -> rcmChannelActiveState.put(input, false));
      Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);
      // Spiele die Daten zurück (Name und Polarität)
      loadGeneralOutputSettings(digitalOutSettings, nodeIds, opcValues);
      // Setze die Inputs, deren Werte in der Liste sind auf true(vorher alle mit False initialisiert)
      NodeId[] nodeToRcmChannels = (NodeId[])opcValues.get(nodeIds.getRcmChannels().get()).getValue();
      // The RcmChannels, RcmIndications, minimal output time and lead time node ids are required
      // past this point. Optional.get throws NoSuchElementException when one is absent, and the
      // IOException handler does not catch that. A null channel array counts as no active
      // channels.
      Arrays.stream(nodeToRcmChannels != null ? nodeToRcmChannels : new NodeId[0]).forEach(node -> {
        try {
          // Each channel node is resolved to its full browse path and then to a configuration
          // input; nodes whose path matches no input are ignored.
          QualifiedName pathToRcmChannel = opcService.translateNodeIDToBrowseName(node);
          if (pathToRcmChannel != null) {
            String fullBrowsePath = getFullBrowsePath(opcService, node);
            Optional<IType> inputFromPath = getInputFromPath(fullBrowsePath);
            inputFromPath.ifPresent(input -> rcmChannelActiveState.put(input, true));
          }
        }
        catch (IOException e) {
          // A failed lookup affects only this channel; the remaining channels are still processed.
          LOGGER.log(Level.WARNING, e, () -> "Failed to get path for rcm channel.");
        }
      });
      // Setze die States in die Settings zurück.
      rcmChannelActiveState.forEach((input, state) -> rcmOutSettings.getRcmToggle(input).setInitialValue(state));
      // Both indications start as false, so each one absent from the device array is stored as
      // disabled.
      Map<RcmIndication, Boolean> indicationState = new EnumMap<>(Map.of(
        RcmIndication.Warning, false,
        RcmIndication.Violation, false
      ));
      // @formatter:on
      // Selektiere die Optionen bei Warnung oder Verletzung als enabled.
      Integer[] rcmIndications = (Integer[])opcValues.get(nodeIds.getRcmIndications().get()).getValue();
      if (rcmIndications != null) {
        Arrays.stream(rcmIndications).forEach(indication -> {
          indicationState.put(RcmIndication.valueOf(indication), true);
        });
      }
      indicationState.forEach((indication, state) -> {
        switch (indication) {
          case Warning:
            rcmOutSettings.getWarningEnabled().setInitialValue(state);
            break;
          case Violation:
            rcmOutSettings.getViolationEnabled().setInitialValue(state);
            break;
          // Reached only when RcmIndication.valueOf returned a constant other than Warning or
          // Violation; it is logged and not stored.
          default:
            LOGGER.log(Level.WARNING, () -> "Read unknown indication (" + indication.getValue() + ")!");
            break;
        }
      });
      // Setze die TimeWerte:
      UnsignedShort minimalOutputTime =
              (UnsignedShort)opcValues.get(nodeIds.getRcmMinimalOutputTime().get()).getValue();
      UnsignedShort leadTime = (UnsignedShort)opcValues.get(nodeIds.getRcmLeadTime().get()).getValue();
      // The unsigned 16-bit values fit into an int without loss, in the range 0 to 65535.
      rcmOutSettings.getMinimalOutputTime().setInitialValue(minimalOutputTime.intValue());
      rcmOutSettings.getLeadTime().setInitialValue(leadTime.intValue());
    }
    catch (IOException e) {
      // Only an IOException from the batch read reaches this point, and the RCM settings are then
      // left unset.
      LOGGER.log(Level.WARNING, e, () -> "Could not find assigned logic node id for digital output " + type.name());
    }
  }

  /**
   * Reduces a full browse path to its "\Measurements\IGn\In\Rcm" suffix and resolves that suffix
   * against m_basePath. For example, "Device\Measurements\IG1\I3\Rcm" yields
   * "\Measurements\IG1\I3\Rcm". With "Modules" in the path, the module number is matched and then
   * dropped. It returns empty when nothing matches or Paths finds no input.
   */
  private Optional<IType> getInputFromPath(String opcPath) {

    String path = "";
    if (opcPath.contains("Modules")) {
      Pattern regex = Pattern.compile(REGEX_MODULE_INPUT_PATH);
      Matcher matcher = regex.matcher(opcPath);
      if (matcher.find()) {
        path = matcher.group(2);
      }
    }
    else {
      Pattern regex = Pattern.compile(REGEX_BASE_INPUT_PATH);
      Matcher matcher = regex.matcher(opcPath);
      if (matcher.find()) {
        path = matcher.group(1);
      }
    }

    if (path != null && !path.isEmpty()) {
      return Optional.ofNullable(Paths.inputForPath(path, m_basePath));
    }
    return Optional.empty();
  }

  /**
   * Rebuilds the browse path of a node by recursing through its parents and joining their names
   * with backslashes. For example, I3 under IG1 under Measurements under Device gives
   * "Device\Measurements\IG1\I3". A null node yields an empty string.
   */
  private String getFullBrowsePath(IOpcService opcService, NodeId node) throws IOException {
    if (node == null) {
      return "";
    }
    QualifiedName nodeName = opcService.translateNodeIDToBrowseName(node);
    if (DEFAULT_BASE_PATH.contains(nodeName.getName())) {
      return nodeName.getName();
    }
    // Only the first reference from browseUp is followed, so the list must not be empty.
    ReferenceDescription parent = opcService.browseUp(node).get(0);
    if (parent != null) {
      ExpandedNodeId parentExNode = parent.getNodeId();
      // The parent identifier is parsed as an int, so only numeric node ids can be walked; others
      // throw NumberFormatException.
      int id = Integer.parseInt(parentExNode.getValue().toString());
      NodeId parentNid = new NodeId(parentExNode.getNamespaceIndex(), id);
      String fullPath = getFullBrowsePath(opcService, parentNid);
      return fullPath + "\\" + nodeName.getName();
    }
    return nodeName.getName();

  }

  /**
   * Reads name, polarity and the assigned logic block for one Logic output. It then follows the
   * block's browse name to the Id and Name nodes of the comparator group under Device\Logic and
   * stores both as the selected group.
   */
  private void loadComparatorSettings(Types type, IOpcService opcService, NodeIdCache nodeIdCache,
      DigitalOutputSettings digitalOutSettings) throws IOException {
    PathsForType paths = new PathsForType(type);
    List<String> insecureLogicPaths = new PathsForType(type).specificPathsLogic().collect(Collectors.toList());
    nodeIdCache.addAndLoadPaths(insecureLogicPaths);
    NodeIdsForType nodeIds = new NodeIdsForType(type, nodeIdCache);
    List<IOpcValueReadingInstruction> instructions = new ArrayList<>(ImmutableList
    .of(new OpcValueReadingInstruction(paths.getInvertPath(), nodeIds.getNodeIdInvert()), new OpcValueReadingInstruction(
    paths.getNamePath(), nodeIds.getNodeIdName())));
    // Lade zusätzlich den zugewiesenen Logikblock.
    nodeIds.getLogicBlock().ifPresent(
    nodeId -> instructions.add(new OpcValueReadingInstruction(paths.getLogicBlockPath(), nodeId)));
    try {
      Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);

      // Spiele die geladenen Werte zurück.
      loadGeneralOutputSettings(digitalOutSettings, nodeIds, opcValues);
      // The logic block value is itself a node id that points to the comparator group node.
      NodeId nodeToLogic = (NodeId)opcValues.get(nodeIds.getLogicBlock().get()).getValue();
      QualifiedName pathToComparatorGroup = opcService.translateNodeIDToBrowseName(nodeToLogic);
      if (pathToComparatorGroup != null) {
        // Each derived path is registered with addAndLoadPaths before getUnsafe is called, because
        // those group paths are not part of the output's own path set.
        String pathToComparatorIdNode =
                "https://opc.telranix.de/umg801/public:Device\\Logic".concat("\\".concat(pathToComparatorGroup.getName()))
                        .concat("\\Id");
        nodeIdCache.addAndLoadPaths(List.of(pathToComparatorIdNode));
        NodeId comparatorIdNode = nodeIdCache.getUnsafe(pathToComparatorIdNode);
        String pathToComparatorNameNode =
                "https://opc.telranix.de/umg801/public:Device\\Logic".concat("\\".concat(pathToComparatorGroup.getName()))
                        .concat("\\Name");
        nodeIdCache.addAndLoadPaths(List.of(pathToComparatorNameNode));
        NodeId comparatorNameNode = nodeIdCache.getUnsafe(pathToComparatorNameNode);
        // The group Id is read as an unsigned 32-bit value and narrowed with intValue.
        int logicId = ((UnsignedInteger)opcService.readValue(new ExpandedNodeId(comparatorIdNode))).intValue();
        String comparatorName = (String)opcService.readValue(new ExpandedNodeId(comparatorNameNode));
        if (digitalOutSettings.getComparatorOutSettings() != null) {
          // Setze die Vergleichergruppe bei der ComparatorGroupId
          digitalOutSettings.getComparatorOutSettings()
          .getComparatorGroupId()
          .setValue(new IComparatorOutSettings.DigitalOutputComparatorGroupDescription(logicId, comparatorName));
        }
        else {
          LOGGER.log(Level.WARNING, () -> "Trying so load comparator setting, but comparatorOutSettings is null."
          + "This should not be possible! Occurred on " + type.name());
        }
      }
      else {
        LOGGER.log(Level.WARNING, () -> "No or inaccessible comparator group for digital input " + type.name());
      }
    }
    catch (IOException e) {
      LOGGER.log(Level.WARNING, e, () -> "Could not find assigned logic node id for digital output " + type.name());
    }
  }

  /**
   * Both the name and the invert node must be present in opcValues, because every mode loader puts
   * them first in its read list. Invert true gives LOW_ACTIVE and false gives HIGH_ACTIVE.
   */
  private void loadGeneralOutputSettings(DigitalOutputSettings digitalOutSettings, NodeIdsForType nodeIds,
          Map<NodeId, IOpcValue> opcValues) {
    String outputName = (String)opcValues.get(nodeIds.getNodeIdName()).getValue();
    digitalOutSettings.getOutputName().setInitialValue(outputName);
    // Lese die Inverts aus und speichere sie lokal
    Boolean invert = (Boolean)opcValues.get(nodeIds.getNodeIdInvert()).getValue();
    DigitalOutputPolarity polarity = invert ? DigitalOutputPolarity.LOW_ACTIVE : DigitalOutputPolarity.HIGH_ACTIVE;
    digitalOutSettings.getOutputPolarity().setInitialValue(polarity);
  }

  /**
   * Reads name, polarity and the optional pulse width, valency and reference nodes for one S0
   * output. An optional node is added to the read only when its id is in the cache. The remaining
   * S0 mapping is done by DigitalOutTypeLoader.
   */
  private void loadSOSettings(Types type, IOpcService opcService, NodeIdCache nodeIdCache,
          DigitalOutputSettings digitalOutSettings, ILookupCaller lookupCaller) throws IOException {
    PathsForType paths = new PathsForType(type);
    nodeIdCache.addAndLoadPaths(paths.specificPathsS0().collect(Collectors.toList()));
    // Lade alle Nodes für S0.
    NodeIdsForType nodeIds = new NodeIdsForType(type, nodeIdCache);
    // Lese die Menge der nötigen InstructionPaths für S0 aus
    List<String> insecurePaths = new PathsForType(type).specificPathsS0().collect(Collectors.toList());
    // Stelle sicher, dass diese geladen sind
    nodeIdCache.addAndLoadPaths(insecurePaths);
    // Lese alle Daten aus.
    List<IOpcValueReadingInstruction> instructions = new ArrayList<>(ImmutableList
    .of(new OpcValueReadingInstruction(paths.getInvertPath(), nodeIds.getNodeIdInvert()), new OpcValueReadingInstruction(
    paths.getNamePath(), nodeIds.getNodeIdName())));
    // Lade einige Optionale Parameter, die mit Pfaden arbeiten
    nodeIds.getNodeIdPulseWidth().ifPresent(
    nodeId -> instructions.add(new OpcValueReadingInstruction(paths.getPulseWidthPath(), nodeId)));
    // Falls eine Valency Node existiert lade auch diese
    nodeIds.getNodeIdValency().ifPresent(
    nodeId -> instructions.add(new OpcValueReadingInstruction(paths.getValencyPath(), nodeId)));
    // Falls ein Ref Pfad existiert lade auch diesen
    nodeIds.getNodeIdRef().ifPresent(
    nodeId -> instructions.add(new OpcValueReadingInstruction(paths.getRefPath(), nodeId)));
    // The read-once map and list below are created per output while loading, whereas save shares
    // one pair across all outputs.
    Map<NodeId, IOpcValue> opcValues = opcService.read(instructions);
    // Erzeuge die Maps und Listen für die IGIds, die nur einmal abgefragt werden.
    Map<NodeId, ModuleValueType> readOnlyOnceNodeIdToModuleValueTypeMap = new HashMap<>();
    List<ModuleValueType> readOnlyOnceModuleValueTypes = new ArrayList<>();
    // Lade die nötigen Grundeinstellungen:
    loadGeneralOutputSettings(digitalOutSettings, nodeIds, opcValues);
    // Lade die S0-spezifischen Settings.
    DigitalOutTypeLoader digitalOutTypeLoader = new DigitalOutTypeLoader(m_Device);
    digitalOutTypeLoader.loadS0OutSettings(m_Configuration, digitalOutSettings, opcValues, nodeIds,
    readOnlyOnceNodeIdToModuleValueTypeMap, readOnlyOnceModuleValueTypes, lookupCaller);

  }

  /**
   * Writes each known output back to the device: name first, then mode, then the mode-specific
   * settings.
   */
  @Override
  public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller) throws IOException {
    Set<Types> outputs = m_Configuration.getOutputs();
    // Erzeuge gleiches Lade -Pfad Verhalten.
    List<String> insecurePaths =
            outputs.stream().flatMap(type -> new PathsForType(type).generalPaths()).collect(Collectors.toList());
    // Füge die benötigten Pfade hinzu und lade sie
    nodeIdCache.addAndLoadPaths(insecurePaths);
    // Erzeuge Maps und Listen für die einmaligen IgIds (s.a.)
    Map<NodeId, ModuleValueType> readOnlyOnceNodeIdToModuleValueTypeMap = new HashMap<>();
    // Created once before the loop and passed to every S0 save in this call, so their entries
    // accumulate across outputs.
    List<ModuleValueType> readOnlyOnceModuleValueTypes = new ArrayList<>();
    // speichere die Daten je nach Ausgangstyp
    for (Types type : outputs) {

      // Überspringe alle digitalen Ausgänge, die Unbekannt sind.
      if (DigitalOutputType.UNKNOWN.equals(m_Configuration.getDigitalOutputSettings(type).getOutputType().getValue())) {
        // Nothing is written for an UNKNOWN output, not even its name or mode.
        continue;
      }
      // Erzeuge die Pfade neu (sie sind nun gecached).
      PathsForType paths = new PathsForType(type);
      IDigitalOutputSettingsModular digiOutSettings = m_Configuration.getDigitalOutputSettings(type);
      // Schreibe zunächst den Namen
      NodeId nodeIdName = nodeIdCache.getUnsafe(paths.getNamePath());
      // The mode comes from the type name with the first letter upper case and the rest lower
      // case, e.g. LOGIC → Logic and RCM → Rcm. S0_OUT becomes S0_out, which the startsWith check
      // maps to S0. Any other name must match a DigitalOutputMode constant, or valueOf throws
      // IllegalArgumentException.
      String outputName = digiOutSettings.getOutputName().getValue();
      opcService.writeValue(nodeIdName, outputName);

      // Schreibe dann den Ausgangsmode gleich im Anschluss
      DigitalOutputType outputType = (DigitalOutputType)digiOutSettings.getOutputType().getValue();
      // Erster Buchstabe groß, alle weiteren klein
      String mappedName =
              outputType.name().substring(0, 1).toUpperCase() + outputType.name().substring(1).toLowerCase();
      // Mappe den Ausgangstyp jetzt auf den Ausgangsmode. Dieser weicht 1:1 nur bei S0_OUT ab.
      DigitalOutputMode outputMode = mappedName.startsWith("S0") ? DigitalOutputMode.S0 : DigitalOutputMode
              .valueOf(mappedName);
      // Speichere Ausgangsmode als nächstes.
      opcService.writeValue(nodeIdCache.getUnsafe(paths.getModePath()), outputMode);
      // The branch follows the mode just written, so the settings saved always match the mode the
      // device now holds.
      DigitalOutTypeSaver digitalOutSaver = new DigitalOutTypeSaver(m_Device);
      switch (outputMode) {
        case S0:// Speichere die S0 Output Konfigurationselemente ab.
          digitalOutSaver.saveS0OutSettings(opcService, nodeIdCache, paths, type, digiOutSettings,
            readOnlyOnceNodeIdToModuleValueTypeMap, readOnlyOnceModuleValueTypes, lookupCaller);
          break;
        // Speichere die Logik Output Elemente ab.
        case Logic:
          digitalOutSaver.saveComparatorSettings(opcService, nodeIdCache, paths, type, digiOutSettings);
          break;
        // Speichere die RCM Einstellungen ab.
        case Rcm:
          digitalOutSaver.saveRcmSettings(opcService, nodeIdCache, paths, type, digiOutSettings, m_basePath);
          break;
        // Modes other than S0, Logic and Rcm get only their name and mode written.
        default:
          // Andere Modes werden übersprungen.
          break;
      }
    }
  }

  @Override
  public boolean hasChanged() {
    // Change tracking is left entirely to the configuration item.
    return m_Configuration.hasChanged();
  }

  // Wirft einen Fehler, weil dieser Typ nocht nicht programmtechnisch verarbeitet werden kann.
  @SuppressWarnings("unused")
  private void throwOutputTypeNotYetSupportedError(Types type, DigitalOutputType outputType)
          throws IllegalArgumentException {
    // The message combines the fixed prefix, the output enum name and the display string of the
    // type.
    final String errMsg = OUTPUT_TYPE_NOT_YET_PROCESSABLE + ": " + type.name() + " => " + outputType.getDisplayString();
    throw new IllegalArgumentException(errMsg);
  }

  @Override
  public Collection<String> opcPaths() {
    // Returns the general paths of every configured output plus two fixed paths, the device root
    // and its Lookup node.
    return Stream.concat(m_Configuration.getOutputs().stream().flatMap(t -> new PathsForType(t).generalPaths()),
            Stream.of("https://opc.telranix.de/umg801/public:Device",
                    "https://opc.telranix.de/umg801/public:Device\\Lookup")).collect(Collectors.toList());
  }
}
