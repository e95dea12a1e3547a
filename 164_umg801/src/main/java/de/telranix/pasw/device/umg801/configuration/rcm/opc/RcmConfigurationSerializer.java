/*
 * Transfers the per-input RCM threshold settings of an IRCMConfiguration to and from a device over
 * OPC UA. load first stores in the configuration whether the firmware supports RCM, then resolves
 * node ids through the cache, reads all values in one batch and sets them per input as initial
 * values. save writes the current values back, loading the reference-value nodes only for dynamic
 * or stepwise inputs. load, save and hasChanged act only when the toggle is active and the stored
 * firmware flag is set, so load must run first. The configuration is cast to RcmConfiguration
 * throughout, so it must be of that class.
 */
package de.telranix.pasw.device.umg801.configuration.rcm.opc;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRCMConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IStepwiseThresholdSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IThresholdMode;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.configuration.rcm.RcmConfiguration;
import de.telranix.pasw.device.umg801.configuration.rcm.ThresholdMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmThresholdMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RcmThresholdStep;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class RcmConfigurationSerializer implements IOPCConfigurationSerializer {
  private static final Logger LOGGER = Logger.getLogger(RcmConfigurationSerializer.class.getName());
  /**
   * Compared after suffix and build are cleared, so "1.1.0-rc1" counts as 1.1.0 and qualifies,
   * while 1.0.9 does not.
   */
  private static final Semver MIN_FW_FOR_RCM_CONFIG = new Semver("1.1.0");

  private final IDevice m_Device;
  private final IRCMConfiguration m_Configuration;

  /**
   * Legacy value types a measurement must have to be offered as an RCM reference value;
   * collectSupportedReferenceValues filters the device's measurement values against this set,
   * which is filled once by an instance initializer.
   */
  private static final Set<Values> RCM_RELEVANT_VALUES = new HashSet<Values>() {
    {
      add(Values.I_DC);
      add(Values.I_Effective);
      add(Values.I_Fund);
      add(Values.I_Img);
      add(Values.I_NegativePeak);
      add(Values.I_OverAbs);
      add(Values.I_PeakPeak);
      add(Values.I_PositivePeak);
      add(Values.I_rcf);
      add(Values.I_Real);
      add(Values.I_UnderAbs);
      addAll(ValuesHelper.getPowerHarmonics());
      addAll(ValuesHelper.getPowerInterharmonics());
      addAll(ValuesHelper.getPowerValues());
      addAll(ValuesHelper.getReactivePowerHarmonics());
      addAll(ValuesHelper.getReactivePowerInterharmonics());
      addAll(ValuesHelper.getCurrentHarmonics());
      addAll(ValuesHelper.getCurrentHarmonicsRel());
      addAll(ValuesHelper.getCurrentInterharmonics());
      addAll(ValuesHelper.getCurrentInterharmonicsRel());
    }
  };

  /**
   * No device access happens here; the configuration must be a RcmConfiguration, because later
   * methods cast it.
   */
  public RcmConfigurationSerializer(final IRCMConfiguration config, final IDevice device) {
    m_Configuration = config;
    m_Device = device;
  }

  /**
   * If the connection to the device is allowed, the firmware version is loaded and stored in RcmConfiguration
   * for later checks.
   * 
   * @throws IOException
   */
  private void loadFirmwareVersion() throws IOException {
    // Storing false here makes isExtendedRcmEnabled return false, so load, save and hasChanged
    // then do nothing.
    if (!DeviceConnectUtils.isConnectionAllowed(m_Device)) {
      ((RcmConfiguration) m_Configuration).setFirmwareSupportsRcm(false);
      return;
    }

    final ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
    String fwVersion;

    // The service is closed even if reading the release fails; the IOException then propagates out
    // of load.
    try {
      fwVersion = service.getFirmwareRelease();
    } finally {
      service.closeService();
    }

    // The comparison result is the flag that isExtendedRcmEnabled later reads.
    final Semver currentVersion = new Semver(fwVersion).withClearedSuffixAndBuild();
    ((RcmConfiguration) m_Configuration).setFirmwareSupportsRcm(currentVersion.isGreaterThanOrEqualTo(MIN_FW_FOR_RCM_CONFIG));
  }

  /**
   * loadFirmwareVersion must run before the enabled check, since that check reads the flag it
   * sets; the cache is not refreshed here, so only paths already cached are read.
   */
  @Override
  public void load(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller) throws IOException {
    loadFirmwareVersion();
    if (!isExtendedRcmEnabled()) {
      return;
    }

    final Map<String, NodeId> nodeIds = collectNodeIds(nodeIdCache, false);

    // One reading instruction per resolved path, so the whole RCM block is read in a single
    // request keyed by node id.
    final List<IOpcValueReadingInstruction> readingInstructions = nodeIds.entrySet().stream()
        .map(e -> new OpcValueReadingInstruction(e.getKey(), e.getValue())).collect(Collectors.toList());
    final Map<NodeId, IOpcValue> opcValues = opcService.read(readingInstructions);

    // Maps every measurement node on the device to its module value type; it is used for the
    // supported reference values and to resolve the node a reference value points to.
    final Map<NodeId, ModuleValueType> deviceValueTypes = ModuleValueTypeNodeIdTranslator.getNodeIdsToModuleValueTypesFromDevice(lookupCaller, m_Device,
        Tag.Measurement);

    for (final IType input : m_Configuration.getInputs()) {
      loadInput(deviceValueTypes, nodeIds, opcValues, input);
    }

  }

  private boolean isExtendedRcmEnabled() {
    return RcmConfiguration.isRcmToggleActive() && ((RcmConfiguration) m_Configuration).firmwareSupportsRcm();
  }

  /**
   * Reads one input's settings from the batch result and stores them as initial values; node ids
   * absent from the map come back as null.
   */
  private void loadInput(final Map<NodeId, ModuleValueType> deviceValueTypes, final Map<String, NodeId> nodeIds,
      final Map<NodeId, IOpcValue> opcValues, final IType input) {
    final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    final Types type = bridge.getTypesOrThrowException(input);

    final NodeId thresholdModeId = nodeIds.get(Paths.thresholdMode(type));
    final NodeId thresholdId = nodeIds.get(Paths.threshold(type));
    final NodeId warningLevelId = nodeIds.get(Paths.warningLevel(type));
    final NodeId minThresholdExceedingTimeId = nodeIds.get(Paths.minThresholdExceedingTime(type));
    final NodeId referenceScaleFactorId = nodeIds.get(Paths.referenceScaleFactor(type));
    final NodeId referenceValueId = nodeIds.get(Paths.referenceValue(type));
    final NodeId breakDetectionId = nodeIds.get(Paths.breakDetection(type));
    final NodeId referenceStepsId = nodeIds.get(Paths.referenceSteps(type));

    ((RcmConfiguration) m_Configuration).setSupportedReferenceValues(collectSupportedReferenceValues(deviceValueTypes));

    // A missing threshold mode node means the input has no RCM settings on the device, and its
    // configuration is left untouched.
    if (thresholdModeId == null) {
      return;
    }

    // The device values are cast directly: Integer for the mode, Float for threshold and warning
    // level, UnsignedInteger for the exceeding time.
    final IThresholdMode thresholdMode = map(RcmThresholdMode.valueOf((Integer) opcValues.get(thresholdModeId).getValue()));
    final ISingleValue threshold = RcmConfiguration.thresholdValue((Float) opcValues.get(thresholdId).getValue());
    final ISingleValue warningLevel = RcmConfiguration.warningLevelValue((Float) opcValues.get(warningLevelId).getValue());
    // The device holds milliseconds and the configuration seconds, e.g. 2500 becomes 2.5.
    final ISingleValue minThresholdExceedingTime = RcmConfiguration.minThresholdExceedingTimeValue(
        ((UnsignedInteger) opcValues.get(minThresholdExceedingTimeId).getValue()).doubleValue() / 1000);
    // The scale factor is only read in dynamic mode; every other mode stores 1.0.
    final Double referenceScaleFactor = ThresholdMode.DYNAMIC.equals(thresholdMode)
        ? ((Float) opcValues.get(referenceScaleFactorId).getValue()).doubleValue()
        : 1.0;

    final boolean isDynamicOrStepwiseMode = ThresholdMode.DYNAMIC.equals(thresholdMode) || ThresholdMode.STEPWISE.equals(thresholdMode);
    // Only dynamic and stepwise modes use a reference value; static mode stores STANDARD.
    final ModuleValueType referenceValue = isDynamicOrStepwiseMode ? mapReferenceValue(opcValues, deviceValueTypes, referenceValueId)
        : ModuleValueType.STANDARD;
    // Cable break detection is optional on the device and defaults to false when its node is
    // absent.
    final Boolean breakDetection = breakDetectionId != null ? (Boolean) opcValues.get(breakDetectionId).getValue() : false;
    // An empty array unless the node exists and the mode uses references, so loadReferenceSteps
    // then changes no step.
    final RcmThresholdStep[] referenceSteps = referenceStepsId != null && isDynamicOrStepwiseMode
        ? (RcmThresholdStep[]) opcValues.get(referenceStepsId).getValue()
        : new RcmThresholdStep[0];

    m_Configuration.getThresholdMode(input).setInitialValue(thresholdMode);
    m_Configuration.getThreshold(input).setInitialValue(threshold);
    m_Configuration.getWarningLevel(input).setInitialValue(warningLevel);
    m_Configuration.getMinimalThresholdExceedingTime(input).setInitialValue(minThresholdExceedingTime);
    m_Configuration.getReferenceScaleFactor(input).setInitialValue(referenceScaleFactor);
    m_Configuration.getReferenceValue(input).setInitialValue(referenceValue);
    m_Configuration.getCableBreakDetection(input).setInitialValue(breakDetection);

    // Steps are loaded last, after all scalar settings.
    loadReferenceSteps(input, referenceSteps);
  }

  /**
   * Map the reference steps to the configuration. This method also activates the steps depending on the step level
   * relative to the previous step level. Every step after the first one is enabled if its level is above the previous
   * step level. The first step is only disabled if it was not configured (level and threshold are 0.0) and the second
   * step is not enabled.
   * 
   * @param input
   * @param referenceSteps
   */
  private void loadReferenceSteps(final IType input, final RcmThresholdStep[] referenceSteps) {
    // Trace with levels and thresholds [(0,0),(10,5),(5,8)]: step 0 is unconfigured; step 1 is
    // enabled because 10 > 0, which keeps step 0 enabled; step 2 is disabled because 5 < 10. With
    // all steps (0,0), step 1 is disabled and so is step 0. Step 0's flag is only set when at
    // least two steps exist.
    Double prevPowerLevel = null;
    Boolean isFirstUnconfigured = null;

    for (int i = 0; i < referenceSteps.length; i++) {
      final Double threshold = (double) referenceSteps[i].getThreshold();
      m_Configuration.getStepwiseThresholdSettings(input).getThreshold(i).setInitialValue(threshold);

      // Every step after the first one is only enabled if its power level is above the previous one
      final Double powerLevel = (double) referenceSteps[i].getReferenceValueStep();
      m_Configuration.getStepwiseThresholdSettings(input).getPowerLevel(i).setInitialValue(powerLevel);

      if (i == 0) {
        isFirstUnconfigured = powerLevel.equals(0.0) && threshold.equals(0.0);
      } else {
        // Strictly greater: a level equal to the previous one disables the step, so zeroed steps
        // after the first load as disabled.
        final boolean isValid = prevPowerLevel < powerLevel;
        m_Configuration.getStepwiseThresholdSettings(input).getStepEnabled(i).setInitialValue(isValid);

        if (i == 1) {
          // disable the first step if it is unconfigured and the second step is not valid
          m_Configuration.getStepwiseThresholdSettings(input).getStepEnabled(0).setInitialValue(isValid || !isFirstUnconfigured);
        }
      }

      prevPowerLevel = powerLevel;
    }
  }

  /**
   * Keeps the device measurement types whose legacy value is RCM-relevant; equal types collapse in
   * the set.
   */
  private Set<ModuleValueType> collectSupportedReferenceValues(final Map<NodeId, ModuleValueType> deviceValueTypes) {
    return deviceValueTypes.values().stream()
        .filter(mVt -> RcmConfigurationSerializer.RCM_RELEVANT_VALUES.contains(mVt.getValueType().getValue()))
        .collect(Collectors.toCollection(HashSet::new));
  }

  private ModuleValueType mapReferenceValue(final Map<NodeId, IOpcValue> opcValues,
      final Map<NodeId, ModuleValueType> deviceValueTypes, final NodeId referenceValueId) {

    // The reference node's value is itself a NodeId, pointing at the measurement node used as the
    // reference.
    final NodeId referencedValueId = (NodeId) opcValues.get(referenceValueId).getValue();
    if (NodeId.isNull(referencedValueId))/* Null nodeID */ {
      LOGGER.warning("Dynamic rcm threshold mode set, but no reference Value configured on device.");
      return ModuleValueType.UNKNOWN;
    }

    // Reverse lookup in the device map; an id not listed there yields UNKNOWN instead of an
    // exception.
    final ModuleValueType resolvedMvt = deviceValueTypes.get(referencedValueId);

    if (resolvedMvt == null) {
      LOGGER.warning("No mapping found for referenced node id: " + referencedValueId);
      return ModuleValueType.UNKNOWN;
    }

    return resolvedMvt;
  }

  /**
   * Collects nodeIds of the rcm values if they are available. Optionally loads the nodeIds to the cache before
   * collecting them.
   * 
   * @param nodeIdCache the cache to load from
   * @param refreshCache determines if the cache should be refreshed before collecting nodeIds
   * @return a map of available nodeIds. the key is the string representation of the path.
   * @throws IOException
   */
  private Map<String, NodeId> collectNodeIds(final NodeIdCache nodeIdCache, final boolean refreshCache) throws IOException {
    // load passes false and uses the cache as it is, save passes true to load all paths first.
    // Only paths with a cache entry end up in the map, so callers get null for the rest.
    final Collection<String> opcPaths = Paths.all();
    if (refreshCache) {
      nodeIdCache.addAndLoadPaths(new ArrayList<String>(opcPaths));
    }
    return opcPaths.stream().filter(path -> nodeIdCache.get(path).isPresent())
        .collect(Collectors.toMap(path -> path, nodeIdCache::getUnsafe));
  }

  /**
   * Translates the device's mode enum to the configuration's; any other constant raises
   * IllegalArgumentException.
   */
  private IThresholdMode map(final RcmThresholdMode mode) {
    switch (mode) {
      case Static:
        return ThresholdMode.STATIC;
      case Dynamic:
        return ThresholdMode.DYNAMIC;
      case Step:
        return ThresholdMode.STEPWISE;
      default:
        throw new IllegalArgumentException("Unsupported rcm threshold calculation mode detected: " + mode);
    }
  }

  /**
   * The firmware is not checked again here; save relies on the flag stored by an earlier load.
   */
  @Override
  public void save(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller)
      throws IOException {
    if (!isExtendedRcmEnabled()) {
      return;
    }
    // Refreshing the cache first makes paths that load did not yet know resolvable for writing.
    final Map<String, NodeId> nodeIds = collectNodeIds(nodeIdCache, true);

    for (final IType input : m_Configuration.getInputs()) {
      saveInput(opcService, nodeIdCache, lookupCaller, nodeIds, input);
    }
  }

  private void saveInput(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller,
      final Map<String, NodeId> nodeIds, final IType input) throws IOException {
    final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    final Types type = bridge.getTypesOrThrowException(input);

    final NodeId thresholdModeId = nodeIds.get(Paths.thresholdMode(type));
    final NodeId thresholdId = nodeIds.get(Paths.threshold(type));
    final NodeId warningLevelId = nodeIds.get(Paths.warningLevel(type));
    final NodeId minOverCurrentDurationId = nodeIds.get(Paths.minThresholdExceedingTime(type));
    final NodeId breakDetectionId = nodeIds.get(Paths.breakDetection(type));

    // As in load, no mode node means nothing is written for this input.
    if (thresholdModeId == null) {
      // No nodeId available for operation mode -> meaning no system can be present (hardware support)
      return;
    }

    final IThresholdMode thresholdMode = m_Configuration.getThresholdMode(input).getValue();
    // The mode is written first, then threshold, warning level and exceeding time, all as the
    // device's own types.
    opcService.writeValue(thresholdModeId, map(thresholdMode));
    opcService.writeValue(thresholdId, m_Configuration.getThreshold(input).getValue().getValue().floatValue());
    opcService.writeValue(warningLevelId, m_Configuration.getWarningLevel(input).getValue().getValue().floatValue());
    // Seconds become whole milliseconds, and the long cast truncates: 2.5 becomes 2500, 0.0015
    // becomes 1.
    opcService.writeValue(minOverCurrentDurationId,
        UnsignedInteger.valueOf(
            (long) (m_Configuration.getMinimalThresholdExceedingTime(input).getValue().getValue().doubleValue() * 1000)));

    // Written only where the device exposes the node, matching the optional read in load.
    if (breakDetectionId != null) {
      opcService.writeValue(breakDetectionId, m_Configuration.getCableBreakDetection(input).getValue());
    }

    // The reference paths are added and loaded before getUnsafe reads them; the reference value is
    // written as the NodeId of the matching measurement node.
    if (ThresholdMode.DYNAMIC.equals(thresholdMode) || ThresholdMode.STEPWISE.equals(thresholdMode)) {
      nodeIdCache.addAndLoadPaths(Arrays.asList(Paths.referenceScaleFactor(type), Paths.referenceValue(type),
          Paths.referenceSteps(type)));
      final NodeId referenceValueId = nodeIdCache.getUnsafe(Paths.referenceValue(type));
      final NodeId referencedNode = map(lookupCaller, m_Configuration.getReferenceValue(input).getValue());
      opcService.writeValue(referenceValueId, referencedNode);
    }

    // Dynamic mode writes the scale factor and stepwise mode the step array; static mode writes
    // neither.
    if (ThresholdMode.DYNAMIC.equals(thresholdMode)) {
      final NodeId referenceScaleFactorId = nodeIdCache.getUnsafe(Paths.referenceScaleFactor(type));
      opcService.writeValue(referenceScaleFactorId, m_Configuration.getReferenceScaleFactor(input).getValue().floatValue());
    } else if (ThresholdMode.STEPWISE.equals(thresholdMode)) {
      final NodeId referenceStepsId = nodeIdCache.getUnsafe(Paths.referenceSteps(type));
      opcService.writeValue(referenceStepsId, map(m_Configuration.getStepwiseThresholdSettings(input)));
    }
  }

  /**
   * Maps the settings of the user to the steps to write to the device. If any step is not enabled, all values of it will
   * be mapped to 0.0. Otherwise the values according the settings will be used.
   * 
   * @param stepwiseThresholdSettings
   * @return
   */
  private RcmThresholdStep[] map(final IStepwiseThresholdSettings stepwiseThresholdSettings) {
    // One device step per configured step; a disabled step is written as level 0 and threshold 0,
    // which load later reads as an unconfigured first step or, after a non-zero level, as a
    // disabled step.
    final RcmThresholdStep[] referenceSteps = new RcmThresholdStep[stepwiseThresholdSettings.getStepCount()];

    for (int i = 0; i < referenceSteps.length; i++) {
      final boolean isEnabled = (boolean) stepwiseThresholdSettings.getStepEnabled(i).getValue();

      referenceSteps[i] = new RcmThresholdStep(
          Float.valueOf(isEnabled ? stepwiseThresholdSettings.getPowerLevel(i).getValue().floatValue() : 0.0f),
          Float.valueOf(isEnabled ? (float) (double) stepwiseThresholdSettings.getThreshold(i).getValue() : 0.0f));
    }
    return referenceSteps;
  }

  /**
   * The device's measurement map is fetched anew on each call, once per dynamic or stepwise input.
   */
  private NodeId map(final ILookupCaller lookupCaller, final ModuleValueType referenceValue) throws IOException {
    final Map<NodeId, ModuleValueType> deviceValueTypes = ModuleValueTypeNodeIdTranslator.getNodeIdsToModuleValueTypesFromDevice(lookupCaller, m_Device,
        Tag.Measurement);

    return findNodeIdForReferenceValue(referenceValue, deviceValueTypes);
  }

  /**
   * Returns the key of the first entry whose value equals the type in the map's iteration order;
   * if none matches, IllegalStateException stops the save of this input and all later ones.
   */
  private NodeId findNodeIdForReferenceValue(final ModuleValueType moduleValueType,
      final Map<NodeId, ModuleValueType> deviceValueTypes) {
    NodeId referencedNode = null;
    for (final Map.Entry<NodeId, ModuleValueType> entry : deviceValueTypes.entrySet()) {
      final ModuleValueType tmpModVt = entry.getValue();
      if (Objects.equals(tmpModVt, moduleValueType)) {
        referencedNode = entry.getKey();
        break;
      }
    }
    if (referencedNode == null) {
      throw new IllegalStateException("Could not map ModuleValueType: " + moduleValueType);
    }
    return referencedNode;
  }

  /**
   * The cast requires a ThresholdMode instance; an IThresholdMode of any other class fails with
   * ClassCastException.
   */
  private RcmThresholdMode map(final IThresholdMode value) {
    final ThresholdMode mode = (ThresholdMode) value;
    switch (mode) {
      case STATIC:
        return RcmThresholdMode.Static;
      case DYNAMIC:
        return RcmThresholdMode.Dynamic;
      case STEPWISE:
        return RcmThresholdMode.Step;
      default:
        throw new IllegalArgumentException("Unsupported threshold calculation mode detected: " + value);
    }
  }

  /**
   * True if any setting of any input reports a change; false when disabled or when there are no
   * inputs. Each setting's stream is evaluated in full, with no early stop between settings.
   */
  @Override
  public boolean hasChanged() {
    boolean hasChanged = false;
    if (isExtendedRcmEnabled()) {
      hasChanged = m_Configuration.getInputs().stream().map(input -> m_Configuration.getThresholdMode(input).hasChanged())
          .reduce((a, b) -> a || b).orElse(false);
      hasChanged |= m_Configuration.getInputs().stream().map(input -> m_Configuration.getThreshold(input).hasChanged())
          .reduce((a, b) -> a || b).orElse(false);
      hasChanged |= m_Configuration.getInputs().stream().map(input -> m_Configuration.getWarningLevel(input).hasChanged())
          .reduce((a, b) -> a || b).orElse(false);
      hasChanged |= m_Configuration.getInputs().stream()
          .map(input -> m_Configuration.getMinimalThresholdExceedingTime(input).hasChanged()).reduce((a, b) -> a || b)
          .orElse(false);
      hasChanged |= m_Configuration.getInputs().stream()
          .map(input -> m_Configuration.getReferenceScaleFactor(input).hasChanged()).reduce((a, b) -> a || b).orElse(false);
      hasChanged |= m_Configuration.getInputs().stream().map(input -> m_Configuration.getReferenceValue(input).hasChanged())
          .reduce((a, b) -> a || b).orElse(false);
      hasChanged |= m_Configuration.getInputs().stream()
          .map(input -> m_Configuration.getCableBreakDetection(input).hasChanged()).reduce((a, b) -> a || b).orElse(false);
      hasChanged |= m_Configuration.getInputs().stream()
          .map(input -> m_Configuration.getStepwiseThresholdSettings(input).hasChanged()).reduce((a, b) -> a || b)
          .orElse(false);
    }
    return hasChanged;
  }

  /**
   * Depends only on the toggle, not on the firmware flag, which is only known once load has run.
   */
  @Override
  public Collection<String> opcPaths() {
    return RcmConfiguration.isRcmToggleActive() ? Paths.all() : Collections.emptyList();
  }

}
