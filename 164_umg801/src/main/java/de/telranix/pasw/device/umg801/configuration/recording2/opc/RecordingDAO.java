/*
 * Reads and writes recording definitions on the device over OPC UA. It creates recordings and
 * their configurations by calling server methods, and writes activation, quota and description
 * values. It browses the recording nodes to find numeric recording and configuration ids, and
 * reads configurations back into description objects. Path strings from Paths become NodeIds
 * through the shared NodeIdCache. Some readers load paths into the cache with addAndLoadPaths
 * before calling getUnsafe, and others translate the path directly through the OPC service.
 * Configuration value paths depend on both the recording id and the configuration id, so
 * readRecording reads the current configuration id first.
 */
package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.NodeClass;

import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.core.service.api.services.ConfigurationTransferException;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.recording2.IRecordingDescription;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingFactory;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingActivationMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingAlgorithm;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingExtremals;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValue;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValueInfo;
import de.telranix.pasw.device.umg801.valuetyperesolver.StatefulNodeIdTranslator;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class RecordingDAO {

  private static final Logger LOG = Logger.getLogger(RecordingDAO.class.getName());
  /**
   * Separator between profile ids stored in a recording's description node. setProfileIds(int,
   * IRecordingDescription) joins with it and splitProfileIds splits on it.
   */
  private static final CharSequence DESCRIPTION_DELIMITER = ";";

  /**
   * Browse-name prefix of recording object nodes. readRecordingIds strips it to get the id, so
   * "Recording3" yields 3.
   */
  public static final String RECORDING_NAME_FIRTSPART = "Recording";
  /**
   * Browse-name prefix of configuration objects under a recording, so "RecordingConfiguration2"
   * yields configuration id 2.
   */
  private static final String RECORDING_SETTINGS_NAME_FIRSTPART = "RecordingConfiguration";

  private final IOpcService m_opc;
  /**
   * Resolves path strings to NodeIds. getUnsafe is used throughout, so every path looked up must
   * already be resolvable in this cache.
   */
  private final NodeIdCache m_Cache;

  public RecordingDAO(IOpcService opcService, NodeIdCache cache) {
    m_opc = opcService;
    m_Cache = cache;
  }

  /**
   * Maps the activation to the server's mode type and writes it to the recording's activation
   * node.
   */
  public void setRecordingActivation(int recordingId, Activation activation) throws IOException {
    LOG.fine("RecID: " + recordingId + " Activation: " + activation);
    m_opc.writeValue(m_Cache.getUnsafe(Paths.activation(recordingId)), TypeMapper.map(activation));
  }

  public void configureQuota(int recordingId, float quotaInPercent) throws IOException {
    m_opc.writeValue(m_Cache.getUnsafe(Paths.quota(recordingId)), quotaInPercent);
  }

  /**
   * Resolves the node by translating the browse path rather than through the cache. The read
   * result is keyed by that same NodeId, and the server value is an UnsignedLong narrowed to long.
   */
  public Long readQuotaPeriod(int recordingId) throws IOException {
    NodeId quotaPeriodNodeId = m_opc.translateBrowsePathToNodeID(Paths.quotaPeriod(recordingId));
    Map<NodeId, IOpcValue> opcValues =
        m_opc.read(Collections.singletonList(new OpcValueReadingInstruction(Paths.quotaPeriod(recordingId), quotaPeriodNodeId)));
    return ((UnsignedLong) opcValues.get(quotaPeriodNodeId).getValue()).longValue();
  }

  /**
   * Same lookup pattern as readQuotaPeriod. The value is cast to float, which unboxes a Float.
   */
  float readQuota(int recordingId) throws IOException {
    NodeId quotaNode = m_opc.translateBrowsePathToNodeID(Paths.quota(recordingId));
    Map<NodeId, IOpcValue> opcValues = m_opc.read(Collections.singletonList(new OpcValueReadingInstruction(Paths.quota(recordingId), quotaNode)));
    return (float) opcValues.get(quotaNode).getValue();
  }

  /**
   * Calls the create method on the recordings node with an empty name and the profile id string as
   * the description. The first output argument is the new recording id as an UnsignedInteger.
   */
  public int createRecording(String profileIds) throws IOException {
    NodeId objectId = m_Cache.getUnsafe(Paths.recordings());
    NodeId methodId = m_Cache.getUnsafe(Paths.createRecordings());
    Variant name = new Variant("");
    Variant description = new Variant(profileIds);
    Variant[] result = m_opc.callMethod(objectId, methodId, new Variant[] { name, description });
    int recordingId = ((UnsignedInteger) result[0].getValue()).intValue();
    LOG.fine("Recording with ID " + recordingId + " created");
    return recordingId;
  }

  /**
   * Calls the recording's set-configuration method with five inputs in a fixed order: interval,
   * alignment, algorithm, extremals, values. The interval is the timebase's getTimeBase value as
   * an unsigned int. Alignment is always RecordingFactory's default. The returned configuration id
   * is only logged.
   */
  public void configureRecording(int recordingId, IRecordingDescription rec, Set<RecordingValue> recordingValues) throws IOException {
    NodeId objectId = m_Cache.getUnsafe(Paths.recording(recordingId));
    NodeId methodId = m_Cache.getUnsafe(Paths.setConfiguration(recordingId));
    Variant interval = new Variant(UnsignedInteger.valueOf(rec.timebase().getTimeBase()));
    Variant alignment = new Variant(TypeMapper.map(RecordingFactory.DEFAULT_ALIGNMENT));
    Variant algorithm = new Variant(TypeMapper.map(rec.algorithm()));
    // The Min and Max flags come from the extremals set; the third flag is always false.
    Variant extremals = new Variant(new RecordingExtremals(rec.extremals().contains(RecordedValues.Min), rec.extremals().contains(RecordedValues.Max), false));
    Variant values = new Variant(recordingValues.toArray(new RecordingValue[] {}));
    Variant[] result = m_opc.callMethod(objectId, methodId, new Variant[] { interval, alignment, algorithm, extremals, values });
    int configurationId = ((UnsignedInteger) result[0].getValue()).intValue();
    LOG.fine("Recording Configuration with ID " + configurationId + " created");
  }

  /**
   * Browses the recordings node and keeps object children whose names start with the prefix, then
   * parses the remainder. Integer.valueOf throws NumberFormatException if the remainder is not a
   * number. Collecting to a set drops duplicates.
   */
  public Set<Integer> readRecordingIds() throws IOException {
    return m_opc.browse(m_Cache.getUnsafe(Paths.recordings())).stream()
                .filter(refDescr -> refDescr.getNodeClass().equals(NodeClass.Object))
                .map(refDescr -> refDescr.getBrowseName().getName())
                .filter(refName -> refName.startsWith(RECORDING_NAME_FIRTSPART))
                .map(refName -> Integer.valueOf(refName.replace(RECORDING_NAME_FIRTSPART, "")))
                .collect(Collectors.toSet());
  }

  /**
   * Reads the description node, again resolved by path translation, and splits it into profile
   * ids.
   */
  public List<String> readProfileIds(int recordingId) throws IOException {
    NodeId nodeId = m_opc.translateBrowsePathToNodeID(Paths.description(recordingId));
    Map<NodeId, IOpcValue> values = m_opc.read(Collections.singletonList(new OpcValueReadingInstruction(Paths.description(recordingId), nodeId)));
    String commaSeperatedProfileIds = (String) values.get(nodeId).getValue();
    return splitProfileIds(commaSeperatedProfileIds);
  }

  /**
   * Splits on ";" and drops blank entries, so "a;;b; " gives [a, b] and an empty string gives an
   * empty list.
   */
  private List<String> splitProfileIds(String profileIds) {
    return Arrays.stream(profileIds.split(RecordingDAO.DESCRIPTION_DELIMITER.toString())).filter(StringUtils::isNotBlank).collect(Collectors.toList());
  }

  /**
   * Reads the active configuration id, then that configuration, and copies it into an OPC
   * description. Values are mapped through TypeMapper and the recording id is attached.
   */
  IRecordingDescriptionOPC readRecording(Integer recordingId) throws IOException {
    int configurationId = readConfigurationId(recordingId);
    IRecordingDescriptionExtended recordingConfiguration = readRecordingConfiguration(recordingId, configurationId);
    return RecordingDescriptionOPC.builder()
                                  .timebase(recordingConfiguration.timebase())
                                  .extremals(recordingConfiguration.extremals())
                                  .algorithm(recordingConfiguration.algorithm())
                                  .activation(recordingConfiguration.activation())
                                  .profileIds(recordingConfiguration.profileIds())
                                  .values(TypeMapper.map(recordingConfiguration.values()))
                                  .recordingId(recordingId)
                                  .build();
  }

  /**
   * Loads the activation path into the cache before reading it. The int read is turned into a
   * RecordingActivationMode and then an Activation. Returns true only for Activation.Never.
   */
  public boolean isRecordingInactive(Integer recordingId) throws IOException {
    String activation = Paths.activation(recordingId);
    m_Cache.addAndLoadPaths(Collections.singletonList(activation));

    Map<NodeId, IOpcValue> values =
        m_opc.read(ImmutableList.of(new OpcValueReadingInstruction(activation,
                                                                   m_Cache.getUnsafe(activation))));

    return TypeMapper.map(RecordingActivationMode.valueOf(((int) values.get(m_Cache.getUnsafe(activation)).getValue())))
                     .equals(Activation.Never);
  }

  public IRecordingDescriptionExtended readRecordingConfiguration(Integer recordingId, int configurationId) throws IOException {
    // Loading every path for this recording and configuration first is what lets the getUnsafe
    // lookups below resolve.
    m_Cache.addAndLoadPaths(Paths.allPathsForRecording(recordingId, configurationId));
    String interval = Paths.interval(recordingId, configurationId);
    String extremals = Paths.extremals(recordingId, configurationId);
    String algorithm = Paths.algorithm(recordingId, configurationId);
    // Activation and description hang off the recording itself, so their paths take no
    // configuration id.
    String activation = Paths.activation(recordingId);
    String alignment = Paths.alignment(recordingId, configurationId);
    String profileIds = Paths.description(recordingId);
    String recordedValues = Paths.values(recordingId, configurationId);

    List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
    instructions.add(new OpcValueReadingInstruction(interval, m_Cache.getUnsafe(interval)));
    instructions.add(new OpcValueReadingInstruction(extremals, m_Cache.getUnsafe(extremals)));
    instructions.add(new OpcValueReadingInstruction(algorithm, m_Cache.getUnsafe(algorithm)));
    instructions.add(new OpcValueReadingInstruction(activation, m_Cache.getUnsafe(activation)));
    instructions.add(new OpcValueReadingInstruction(alignment, m_Cache.getUnsafe(alignment)));
    instructions.add(new OpcValueReadingInstruction(profileIds, m_Cache.getUnsafe(profileIds)));
    instructions.add(new OpcValueReadingInstruction(recordedValues, m_Cache.getUnsafe(recordedValues)));

    // All seven values come back from a single read, keyed by the NodeIds resolved above.
    Map<NodeId, IOpcValue> values = m_opc.read(instructions);

    // The interval arrives as an UnsignedInteger and is turned back into a TimeBaseValues.
    // Algorithm and activation arrive as ints resolved through valueOf. Recorded values arrive as
    // a RecordingValueInfo array.
    return RecordingDescriptionExtended.builder()
                                       .timebase(TimeBaseValues.convertTimeBase2TimeBaseValue(((UnsignedInteger) loadContent(values,
                                                                                                                             interval)).intValue()))
                                       .extremals(TypeMapper.map((RecordingExtremals) loadContent(values, extremals)))
                                       .algorithm(TypeMapper.map(RecordingAlgorithm.valueOf(((int) values.get(m_Cache.getUnsafe(algorithm))
                                                                                                         .getValue()))))
                                       .activation(TypeMapper.map(RecordingActivationMode.valueOf(((int) values.get(m_Cache.getUnsafe(activation)).getValue()))))
                                       .profileIds(splitProfileIds((String) values.get(m_Cache.getUnsafe(profileIds)).getValue()))
                                       .values((RecordingValueInfo[]) values.get(m_Cache.getUnsafe(recordedValues)).getValue())
                                       .build();
  }

  /**
   * Looks up the value read for a path by resolving the path again through the cache.
   */
  private Object loadContent(Map<NodeId, IOpcValue> values, String opcPath) {
    return values.get(m_Cache.getUnsafe(opcPath)).getValue();
  }

  /**
   * Reads the recording's configurationId node, which holds the number of the configuration that
   * readRecording uses.
   */
  public int readConfigurationId(Integer recordingId) throws IOException {
    NodeId configurationIdNode = m_opc.translateBrowsePathToNodeID(Paths.configurationId(recordingId));
    Map<NodeId, IOpcValue> readConfigurationId =
        m_opc.read(Collections.singletonList(new OpcValueReadingInstruction(Paths.configurationId(recordingId), configurationIdNode)));
    return ((UnsignedInteger) readConfigurationId.get(configurationIdNode).getValue()).intValue();
  }

  /**
   * Same browse-and-parse scheme as readRecordingIds, applied to the configuration objects under
   * one recording.
   */
  public Set<Integer> readAllConfigurationIds(Integer recordingId) throws IOException {
    return m_opc.browse(m_Cache.getUnsafe(Paths.recording(recordingId))).stream()
                .filter(refDescr -> refDescr.getNodeClass().equals(NodeClass.Object))
                .map(refDescr -> refDescr.getBrowseName().getName())
                .filter(refName -> refName.startsWith(RECORDING_SETTINGS_NAME_FIRSTPART))
                .map(refName -> Integer.valueOf(refName.replace(RECORDING_SETTINGS_NAME_FIRSTPART, "")))
                .collect(Collectors.toSet());
  }

  /**
   * Joins the profile ids with ";", so [a, b] is written as "a;b".
   */
  public void setProfileIds(int recordingId, IRecordingDescription physicalDescription) throws IOException {
    Variant description = new Variant(String.join(DESCRIPTION_DELIMITER, physicalDescription.profileIds()));
    m_opc.writeValue(m_Cache.getUnsafe(Paths.description(recordingId)), description);
  }

  /**
   * Writes the string exactly as given, without joining or checking it.
   */
  public void setProfileIds(int recordingId, String newProfileIDs) throws IOException {
    Variant description = new Variant(newProfileIDs);
    m_opc.writeValue(m_Cache.getUnsafe(Paths.description(recordingId)), description);

  }

  /**
   * Calls the server's delete-all method on the recordings node with no arguments.
   */
  public void deleteAll() throws IOException {
    NodeId nodeId = m_Cache.getUnsafe(Paths.recordings());
    NodeId methodId = m_Cache.getUnsafe(Paths.deleteAllRecordings());
    m_opc.callMethod(nodeId, methodId, new Variant[] {});
  }

  /**
   * Calls readRecording once per id, so each recording costs several server round trips. The list
   * follows the set's iteration order.
   */
  public List<IRecordingDescriptionOPC> recordingDescriptionsOPC(Set<Integer> recordingIds) throws IOException {
    List<IRecordingDescriptionOPC> result = new ArrayList<>();
    for (Integer recordingId : recordingIds) {
      result.add(readRecording(recordingId));
    }
    return result;
  }

  /**
   * Reads each recording's configuration id from the server to build its full path list.
   */
  public List<String> pathsForRecordings(Set<Integer> recordingIds) throws IOException {
    List<String> paths = new ArrayList<>();
    for (Integer recordingId : recordingIds) {
      paths.addAll(Paths.allPathsForRecording(recordingId, readConfigurationId(recordingId)));
    }
    return paths;
  }

  /**
   * Issues one read per recording. The activation paths are not loaded here, so getUnsafe depends
   * on them already being in the cache.
   */
  public Map<Integer, Activation> readRecordingActivations(List<Integer> recordingIds) throws IOException {
    Map<Integer, Activation> activations = new HashMap<>();
    for (Integer recordingId : recordingIds) {
      String activationPath = Paths.activation(recordingId);
      NodeId nodeId = m_Cache.getUnsafe(activationPath);
      IOpcValueReadingInstruction instruction = new OpcValueReadingInstruction(activationPath, nodeId);
      Map<NodeId, IOpcValue> readValue = m_opc.read(ImmutableList.of(instruction));
      activations.put(recordingId, TypeMapper.map(RecordingActivationMode.valueOf((int) readValue.get(nodeId).getValue())));
    }
    return activations;
  }

  /**
   * Batches the quota and quota-period reads of all recordings into one call, then divides period
   * by quota. A period of 3600 with a quota of 25.0 gives 144.0. A quota of 0 gives Infinity, or
   * NaN if the period is also 0.
   */
  Map<Integer, Float> readQuotaPeriodsPerQuota(List<Integer> recordingIndizes) throws IOException {
    Map<Integer, Float> quotaPeriodsPerQuota = new HashMap<>();
    List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
    recordingIndizes.forEach(recordingIndex -> {
      String quotaPath = Paths.quota(recordingIndex);
      String quotaPeriodPath = Paths.quotaPeriod(recordingIndex);
      instructions.add(new OpcValueReadingInstruction(quotaPath, m_Cache.getUnsafe(quotaPath)));
      instructions.add(new OpcValueReadingInstruction(quotaPeriodPath, m_Cache.getUnsafe(quotaPeriodPath)));
    });

    Map<NodeId, IOpcValue> opcValues = m_opc.read(instructions);

    for (Integer recordingIndex : recordingIndizes) {
      NodeId quotaNodeId = m_Cache.getUnsafe(Paths.quota(recordingIndex));
      NodeId quotaPeriodNodeId = m_Cache.getUnsafe(Paths.quotaPeriod(recordingIndex));
      Float quota = (Float) opcValues.get(quotaNodeId).getValue();
      Long quotaPeriod = ((UnsignedLong) opcValues.get(quotaPeriodNodeId).getValue()).longValue();
      // A long divided by a Float is float division, so the result is not truncated.
      quotaPeriodsPerQuota.put(recordingIndex, quotaPeriod / quota);
    }

    return quotaPeriodsPerQuota;
  }

  /**
   * Batches the quota reads of all recordings into one call and maps each index to its Float
   * quota.
   */
  public Map<Integer, Float> readQuotas(List<Integer> recordingIndizes) throws IOException {
    Map<Integer, Float> quotas = new HashMap<>();
    List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
    recordingIndizes.forEach(recordingIndex -> {
      String quotaPath = Paths.quota(recordingIndex);
      instructions.add(new OpcValueReadingInstruction(quotaPath, m_Cache.getUnsafe(quotaPath)));
    });

    Map<NodeId, IOpcValue> opcValues = m_opc.read(instructions);

    recordingIndizes.forEach(recordingIndex -> {
      NodeId quotaNodeId = m_Cache.getUnsafe(Paths.quota(recordingIndex));

      Float quota = (Float) opcValues.get(quotaNodeId).getValue();
      quotas.put(recordingIndex, quota);
    });

    return quotas;
  }

  /**
   * Builds the same five method inputs as configureRecording, but from an IRecording whose values
   * are translated to NodeIds. An IOException from the call is rethrown as a
   * ConfigurationTransferException with the save-error message.
   */
  public void configureRecordingV2(int recordingId, IRecording<ModuleValueType> recording, StatefulNodeIdTranslator translator) {
    NodeId objectId = m_Cache.getUnsafe(Paths.recording(recordingId));
    NodeId methodId = m_Cache.getUnsafe(Paths.setConfiguration(recordingId));
    Variant interval = new Variant(UnsignedInteger.valueOf(((TimeBaseValues) recording.getTimebase().getValue()).getTimeBase()));
    Variant alignment = new Variant(TypeMapper.map(RecordingFactory.DEFAULT_ALIGNMENT));
    Variant algorithm = new Variant(TypeMapper.map(recording.getAlgorithm().getValue()));
    Variant extremals = new Variant(new RecordingExtremals(recording.getExtremals().getValue().contains(RecordedValues.Min), recording.getExtremals().getValue().contains(RecordedValues.Max), false));
    // After mapValue, values that compare equal are dropped, so two module values that resolve to
    // the same node and index are sent once.
    Variant values = new Variant(recording.getValues().getValue().stream().map(mvt -> mapValue(mvt,translator)).distinct().toArray(RecordingValue[]::new));
    final Variant[] result;
    try {
    result = m_opc.callMethod(objectId, methodId, new Variant[] { interval, alignment, algorithm, extremals, values });
    } catch (IOException e) {
      throw new ConfigurationTransferException(Bundle::Device_Recording_Error_On_Save, e);
    }
    int configurationId = ((UnsignedInteger) result[0].getValue()).intValue();
    LOG.fine("Recording Configuration with ID " + configurationId + " created");
  }

  /**
   * Translates the value to its node and picks an array index within it. Voltage harmonics,
   * current harmonics and voltage interharmonics get their position from HarmonicHelper relative
   * to their base harmonic; any other value uses index 0. Later checks override earlier ones.
   */
  private RecordingValue mapValue(ModuleValueType mvt,StatefulNodeIdTranslator translator) {
        final NodeId nodeId= translator.toNodeId(mvt);
        Values baseHarmonic=null;
        Values value = mvt.getValueType().getValue();
        if (Values.isVoltageHarmonic(value)) {
            baseHarmonic=Values.Harmonics_U;
        }
        if (Values.isCurrentHarmonic(value)) {
            baseHarmonic=Values.Harmonics_I;
        }
        if (Values.isVoltageInterharmonic(value)) {
            baseHarmonic=Values.interHarmonics_U;
        }
        int arrayIndex=baseHarmonic==null?0:HarmonicHelper.convertToIndex(baseHarmonic, value);
        // A current harmonic at a nonzero module position has its index halved using integer
        // division before ceil, so 7 becomes 3.
        boolean isModule=mvt.getModulePosition()!=0;
        boolean isCurrentHarmonic= Values.Harmonics_I.equals(baseHarmonic);
        if(isModule&&isCurrentHarmonic)
        {
            arrayIndex=(int)Math.ceil(arrayIndex/2);
        }
        return new RecordingValue(nodeId,arrayIndex);

  }

    /**
     * Passes the recording id as an UnsignedInteger to the delete method on the recordings node.
     */
    public void deleteRecording(int recordingId) throws IOException {
        NodeId nodeId = m_Cache.getUnsafe(Paths.recordings());
        NodeId methodId = m_Cache.getUnsafe(Paths.deleteRecording());
        Variant recording = new Variant(UnsignedInteger.valueOf(recordingId));
        m_opc.callMethod(nodeId, methodId, new Variant[] {recording});
    }

    /**
     * Raises the OPC timeout to two minutes under this DAO as owner, then calls the clear-data
     * method of each recording's data node. The id browse runs inside the try as well. finally
     * restores the timeout even when a call fails.
     */
    public void deleteAllRecordingData() throws IOException {
        try {
            m_opc.setTimeoutWithOwner(this, TimeUnit.MINUTES.toMillis(2));
            for (Integer recordingId : readRecordingIds()) {
                NodeId objectId = m_Cache.getUnsafe(Paths.recordingData(recordingId));
                NodeId methodId = m_Cache.getUnsafe(Paths.clearRecordingData(recordingId));
                m_opc.callMethod(objectId, methodId, new Variant[] {});
            }
        } finally {
            m_opc.resetTimeout(this);
        }
    }
}
