package de.telranix.pasw.device.umg96pql.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingPartitionConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordingFeature;
import de.telranix.pasw.device.umg96pql.configuration.recording.DefaultSettingsV2Setter;
import de.telranix.pasw.device.umg96pql.configuration.recording.RecordingPartition;
import de.telranix.pasw.device.umg96pql.devicebase.DeviceStateChangeSupport;
import de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation.Activation;
import de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation.RecordingStartStopCommand;
import de.telranix.pasw.device.umg96pql.recordingsv2.retentiontime.RecordingsRetentionTimeCalculator;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.openide.util.WeakListeners;

/**
 * Recording configuration for one partition. Only partition B has the activation and start/stop
 * elements; for partition A their getters return null. The retention time element is derived from
 * the recordings and kept disabled.
 */
public class RecordingConfigurationV2 extends RecordingConfiguration
        implements IRecordingPartitionConfig {

  private static final int MAX_RECORDINGS = 7;

  private final RetentionTimeNeedRecalcListener m_RetentionTimeNeedRecalcListener
          = new RetentionTimeNeedRecalcListener();

  private final Element<Integer> m_RecordRetentionTime;
  private final IRecordingPartition m_Partition;
  private final Element<IActivation> m_Activation;
  private final Element<IDeviceStateSwitchCommand> m_RecordingStateChange;
  private final PropertyChangeListener m_RecordActiveListener;

  private RecordingConfigurationV2(IDevice device,
                                   INumericValueMap<ValueParams> valueMap,
                                   IRecordingPartition partition,
                                   IRecordingSettingsValidator validator,
                                   Set<RecordingFeature> recordingFeatures) {
    super(valueMap, partition, validator, MAX_RECORDINGS, recordingFeatures);

    // Non-legacy partitions get a ".ID" suffix so each partition has its own element name. The
    // element is disabled because recalcRetentionTime sets its value.
    m_RecordRetentionTime = new Element<>("RECORD_RETENTIONTIME_IN_DAYS" + createNameSuffix(partition));
    m_RecordRetentionTime.setEnabled(false);
    m_Partition = partition;

    if (RecordingPartition.PARTITION_B.equals(partition)) {
      m_Activation = new Element<>("RECORD_ACTIVATION" + createNameSuffix(partition));
      m_RecordingStateChange = new Element<>("RECORD_STATE_CHANGE" + createNameSuffix(partition));

      // One listener on both elements, so a change to either one revalidates the pair.
      final ActivationValidationListener lstnr = new ActivationValidationListener();
      m_Activation.addPropertyChangeListener(lstnr);
      m_RecordingStateChange.addPropertyChangeListener(lstnr);

      // Keeps the start/stop element enabled only while the activation is ManuallyStartStop.
      m_Activation.addPropertyChangeListener(new ActivationModeChangeListener());

      putElement(m_Activation);
      putElement(m_RecordingStateChange);

      /* listener on DeviceStateChangeSupport: a start/stop command reported for RECORDING_ACTIVATION is taken over
       * into m_RecordingStateChange.
       */
      m_RecordActiveListener = evt -> {
        // Any other value reported on this property is ignored.
        if (evt.getNewValue() instanceof RecordingStartStopCommand) {
          m_RecordingStateChange.setValue((RecordingStartStopCommand) evt.getNewValue());
        }
      };

      // Partition B requires a DeviceStateChangeSupport in the device lookup. Lookup returns null
      // when none is found, and the next line would then throw.
      final DeviceStateChangeSupport deviceStateChangeSupport = device.getLookup().lookup(DeviceStateChangeSupport.class);
      // WeakListeners holds the lambda only weakly. The m_RecordActiveListener field keeps it
      // alive for as long as this configuration exists. Without the field, the lambda could be
      // collected at once and no further updates would arrive.
      deviceStateChangeSupport.addPropertyChangeListener("RECORDING_ACTIVATION", WeakListeners.propertyChange(m_RecordActiveListener, deviceStateChangeSupport));
    } else {
      // Partition A: these stay null for the lifetime of the instance, and callers test for null.
      m_Activation = null;
      m_RecordingStateChange = null;
      m_RecordActiveListener = null;
    }

  }

  private class ActivationModeChangeListener extends AbstractValueChangeListener {
    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      // from activation value new enable/disable status of m_RecordingStateChange has to be set
      m_RecordingStateChange.setEnabled(Activation.ManuallyStartStop.equals(m_Activation.getValue()));
    }
  }

  private class ActivationValidationListener extends AbstractValueChangeListener {
    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      validateRecordActivation();
    }
  }

  /**
   * Creates ending for {@link IRecordingPartition#getIDString()} in form of ".ID". If given partition is a legacy
   * partition (has the method {@link IRecordingPartition#isLegacyPartition()} implemented to return true) then empty
   * String is returned.<br>
   * If the partition is <code>null</code> also empty String is returned.
   *
   * @param partition
   * @return ".ID" or empty String.
   */
  private static String createNameSuffix(IRecordingPartition partition) {
    // A non-legacy partition whose ID string is X yields ".X". getSaveIDIntern builds the same
    // suffix, so the two must stay in step or the partitions' keys collide.
    return (partition == null || partition.isLegacyPartition())
            ? ""
            : "." + partition.getIDString();
  }

  /**
   * Returns the {@link RecordingPartition} assigned to this configuration instance. The assignment
   * {@link RecordingPartition} is set at initialization time of this instance. It cannot be changed later!
   *
   * @return
   */
  @Override
  public IRecordingPartition getPartition() {
    return this.m_Partition;
  }

  /**
   * Sets the default recording settings and, for partition B, the default activation and start/stop command.
   */
  public void setDefaults() {
    DefaultSettingsV2Setter.setDefaultSettings(this);

    // A non-null activation is the only marker of partition B used here.
    if (this.getActivation() != null) { // seems to be a partition B
      this.getActivation().setDefaultValue(Activation.Always);
    }
    if (this.getRecordingStateSwitch() != null) { // seems to be a partition B
      this.getRecordingStateSwitch().setDefaultValue(RecordingStartStopCommand.MANUALLY_START);
    }
  }

  /**
   * Gets the {@link Activation} of this {@link RecordingConfigurationV2}. The mode is not supported by
   * {@link RecordingPartition#PARTITION_A}, so this method returns <code>null</code> in case this instance belongs to
   * {@link RecordingPartition#PARTITION_A}.
   *
   * @return
   * @see #getSupportedActivations()
   */
  @Override
  public Element<IActivation> getActivation() {
    return this.m_Activation;
  }

  public Set<IActivation> getSupportedActivations() {
    return (getActivation() == null)
            ? Collections.emptySet()
            : new LinkedHashSet<>(EnumSet.allOf(Activation.class)); // same Order for all recordings
  }

  /**
   * Gets the {@link IDeviceStateSwitchCommand} of this {@link RecordingConfigurationV2} to be changed. It is enabled
   * only while {@link #getActivation()} is {@link Activation#ManuallyStartStop}. The mode is not supported by
   * {@link RecordingPartition#PARTITION_A}, so this method returns <code>null</code> in case this instance belongs to
   * {@link RecordingPartition#PARTITION_A}.
   *
   * @return
   */
  @Override
  public Element<IDeviceStateSwitchCommand> getRecordingStateSwitch() {
    return this.m_RecordingStateChange;
  }

  @Override
  public boolean validate() {
    // Both checks run before the results are combined, so the activation check runs even when the
    // recordings are invalid.
    boolean isRecordingValid = super.validate();
    boolean isActivationValid = validateRecordActivation();
    return isRecordingValid
            && isActivationValid;
  }

  private boolean validateRecordActivation() {
    boolean result1 = CheckTools.validateOneFromSet(getActivation(), getSupportedActivations());
    boolean result2 = CheckTools.validateValuePresent(getRecordingStateSwitch());
    return result1 && result2;
  }

  /**
   * Returns an ID for the class. This method appends the partition name in form of "<code>.ID</code>" to the result
   * of <code>super.getSaveID</code>.
   *
   * @return
   */
  @Override
  public String getSaveID() {
    IRecordingPartition partition = getPartition();
    return super.getSaveID() + createNameSuffix(partition);
  }

  /**
   * Returns an internal ID for the class. This method appends the partition name in form of "<code>.ID</code>" to the
   * result of <code>super.getSaveIDIntern</code>.<br>
   * Important: the data for a legacy partition or a <code>null</code> partition will be saved without partition
   * suffix.
   *
   * @return
   */
  @Override
  protected String getSaveIDIntern() {
    IRecordingPartition partition = getPartition();
    return ((partition == null || partition.isLegacyPartition())
            ? super.getSaveIDIntern()
            : super.getSaveIDIntern() + "." + partition.getIDString());
  }

  @Override
  public void saveConfig(IConfigWriter writer) {
    super.saveConfig(writer);
    // Also called for partition A, where both elements are null.
    writer.saveValuesFromInterfaceElement(getSaveIDIntern(), getActivation());
    writer.saveValuesFromInterfaceElement(getSaveIDIntern(), getRecordingStateSwitch());
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    super.loadConfig(reader, errList);
    // Loaded activations are limited to the supported set, which is empty for partition A.
    reader.loadValuesFromInterfaceElement(getSaveIDIntern(),
                                          getActivation(),
                                          getSupportedActivations());
    reader.loadValuesFromInterfaceElement(getSaveIDIntern(),
                                          getRecordingStateSwitch(),
                                          Sets.newHashSet(EnumSet.allOf(RecordingStartStopCommand.class)));
  }

  /**
   * Watches each recording slot, so a replaced recording object gets the retention listeners moved
   * to it.
   */
  private void initRetentionTImeCalcRelevantListeners() {

    for (int recIdx = 0; recIdx < getAvailableRecordingCount(); recIdx++) {
      PropertyChangeListener recInstanceListener = new RecordingInstanceChangeListener(getRecording(recIdx));
      getRecording(recIdx).addPropertyChangeListener(recInstanceListener);
    }

  }

  /**
   * @param recording
   */
  private void addRetentionTimeListenerToSettings(IRecording recording) {
    if (recording != null) {
      recording.getEnabled().addPropertyChangeListener(m_RetentionTimeNeedRecalcListener);
      recording.getTimebase().addPropertyChangeListener(m_RetentionTimeNeedRecalcListener);
      recording.getRecordedValues().addPropertyChangeListener(m_RetentionTimeNeedRecalcListener);
      recording.getValueTypes().addPropertyChangeListener(m_RetentionTimeNeedRecalcListener);
    }
  }

  /**
   * @param recording
   */
  private void removeRetentionTimeListenerFromSettings(IRecording recording) {
    if (recording != null) {
      recording.getEnabled().removePropertyChangeListener(m_RetentionTimeNeedRecalcListener);
      recording.getTimebase().removePropertyChangeListener(m_RetentionTimeNeedRecalcListener);
      recording.getRecordedValues().removePropertyChangeListener(m_RetentionTimeNeedRecalcListener);
      recording.getValueTypes().removePropertyChangeListener(m_RetentionTimeNeedRecalcListener);
    }
  }


  /**
   * Creates new {@link RecordingConfigurationV2} for {@link RecordingPartition#PARTITION_A}.
   *
   * @param valueMap
   * @param recSet
   *
   * @return
   */
  public static RecordingConfigurationV2 createNewInstanceForPartitionA(IDevice device,
                                                                        INumericValueMap<ValueParams> valueMap,
                                                                        Set<RecordingFeature> recSet) {
    RecordingConfigurationV2 recConf;

    recConf = new RecordingConfigurationV2(device,
                                           valueMap,
                                           RecordingPartition.PARTITION_A,
                                           RecordingSettingsValidatorPartA.getInstance(),
                                           recSet);
    // Slot listeners cover only later replacements, so the loop below wires the recordings already
    // present. The partition B factory repeats these steps.
    recConf.initRetentionTImeCalcRelevantListeners();

    for (int recNr = 0; recNr < recConf.getAvailableRecordingCount(); recNr++) {
      // An empty slot yields null, which addRetentionTimeListenerToSettings skips.
      recConf.addRetentionTimeListenerToSettings(recConf.getRecording(recNr).getValue());
    }
    return recConf;
  }

  /**
   * Creates new {@link RecordingConfigurationV2} for {@link RecordingPartition#PARTITION_B}.
   *
   * @param valueMap
   * @param recSet
   *
   * @return
   */
  public static RecordingConfigurationV2 createNewInstanceForPartitionB(IDevice device,
                                                                        INumericValueMap<ValueParams> valueMap,
                                                                        Set<RecordingFeature> recSet) {
    RecordingConfigurationV2 recConf = new RecordingConfigurationV2(device,
                                                                    valueMap,
                                                                    RecordingPartition.PARTITION_B,
                                                                    RecordingSettingsValidatorPartB.getInstance(),
                                                                    recSet);
    recConf.initRetentionTImeCalcRelevantListeners();

    for (int recNr = 0; recNr < recConf.getAvailableRecordingCount(); recNr++) {
      recConf.addRetentionTimeListenerToSettings(recConf.getRecording(recNr).getValue());
    }
    return recConf;
  }

  public Element<Integer> getRecordRetentionTimeInDays() {
    return m_RecordRetentionTime;
  }

  private void recalcRetentionTime() {
    // Empty slots are left out of the calculation.
    List<IRecording> recordings = IntStream.range(0, this.getAvailableRecordingCount())
            .mapToObj(recNr -> this.getRecording(recNr).getValue())
            .filter(recording -> recording != null)
            .collect(Collectors.toList());
    int retentionTimeHours = RecordingsRetentionTimeCalculator.calcRecV2DataRetentionInHours(recordings);
    // Integer division truncates, so 47 hours gives 1 day and 23 hours gives 0.
    this.getRecordRetentionTimeInDays().setValue(retentionTimeHours / 24);
  }

  /**
   * Listener to react to an change of the recording object assigned to {@link #m_Ele}.
   */
  private class RecordingInstanceChangeListener extends AbstractValueChangeListener {
    private final Element<IRecording> m_Ele;

    private RecordingInstanceChangeListener(Element<IRecording> ele) {
      this.m_Ele = ele;
    }

    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      if (this.m_Ele.getValue() == evt.getNewValue()) {
        // only react for the new recording object and ignore any other.
        removeRetentionTimeListenerFromSettings((IRecording) evt.getOldValue());
        addRetentionTimeListenerToSettings(this.m_Ele.getValue());
        // Recalculated at once because the new recording's settings can differ from the old one's.
        recalcRetentionTime();
      }
    }
  }

  /**
   * Listens on {@link IRecording#getEnabled()}, {@link IRecording#getTimebase()},
   * {@link IRecording#getRecordedValues()} and {@link IRecording#getValueTypes()} to recalculate the retention time
   * on each change of the element values.
   */
  private class RetentionTimeNeedRecalcListener extends AbstractValueChangeListener {
    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      recalcRetentionTime();
    }
  }
}
