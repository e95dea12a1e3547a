/*
 * Keeps a fixed number of recording slots, each an Element holding an IRecording, beside the other
 * elements the base class keeps in its elements map. The constructor fills every slot with a
 * freshly defaulted Recording, registers it, and wires listeners: turning a recording from enabled
 * to disabled resets it, and each recording's changes are re-fired through this object's property
 * change support. Reset, init, change detection and validation handle the slot elements apart from
 * the rest, calling each recording's own methods, while every other element is handled
 * generically. Loading, saving and default loading delegate to recording-specific helpers keyed by
 * "Device_Recording".
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseRecordingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordSettingsLoader;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordSettingsSaver;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordValuesChecker;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.Recording;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordingDefaultsLoader;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordingFeature;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.validation.RecordingSettingsDefaultValidator;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class RecordingConfiguration extends BaseRecordingConfiguration implements IConfigItemDefaultSetter, IConfigItemFactory<IRecordingConfiguration> {
  /**
   * Passed unchanged to every Recording this class creates; it is null when the no-argument
   * constructor is used.
   */
  private final INumericValueMap<ValueParams> m_valueMap;

  /**
   * maximum count of the recordings
   */
  private static final int MAX_RECORDINGS = 4;
  /**
   * Slot count fixed at construction; getAvailableRecordingCount returns it, so it bounds every
   * per-recording loop here.
   */
  private final int m_MaxRecordingsCount;
  /**
   * One element per slot, with list index equal to the recording number; Stream.toList makes the
   * list itself unmodifiable.
   */
  private final List<Element<IRecording>> m_Recordings;

  /**
   * Validator, partition and feature set are handed unchanged to each new Recording.
   */
  private final IRecordingSettingsValidator m_RecordValidator;
  private final IRecordingPartition m_Partition;
  private final Set<RecordingFeature> m_RecordingFeatures;

  /**
   * Gives no value map, no features, a null partition, the shared default validator and
   * MAX_RECORDINGS (4) slots.
   */
  public RecordingConfiguration() {
    this(null, Collections.emptySet());
  }

  public RecordingConfiguration(final INumericValueMap<ValueParams> valueMap) {
    this(valueMap, Collections.emptySet());
  }

  public RecordingConfiguration(final INumericValueMap<ValueParams> valueMap, final Set<RecordingFeature> recordingFeatures) {
    this(valueMap, null, RecordingSettingsDefaultValidator.getInstance(), MAX_RECORDINGS, recordingFeatures);
  }

  public RecordingConfiguration(final INumericValueMap<ValueParams> valueMap,
                                final IRecordingPartition partition,
                                final IRecordingSettingsValidator recordValidator,
                                final int maxRecordingCount,
                                final Set<RecordingFeature> recordingFeatures) {
    this.m_valueMap = valueMap;
    m_MaxRecordingsCount = maxRecordingCount;
    m_RecordValidator = recordValidator;
    m_Partition = partition;
    m_RecordingFeatures = recordingFeatures;

    // Slot names run "RECORDING0" to "RECORDING" plus (count - 1); the exclusion lists below and
    // the name parsing in getElements rebuild this exact pattern, so all of them must change
    // together.
    m_Recordings = IntStream.range(0, maxRecordingCount)
                            .mapToObj(i -> new Element<IRecording>("RECORDING" + i, getPropertyChangeSupport()))
                            .toList();

    for (int recNr = 0; recNr < maxRecordingCount; recNr++) {
      Element<IRecording> recordEle = m_Recordings.get(recNr);
      // Each slot starts with its own Recording whose number matches the slot index.
      recordEle.setInitialValue(createNewRecording(recNr));
      this.putElement(recordEle);

      var recording = recordEle.getValue();
      // The listener keeps its slot number, so disabling recording 2 clears slot 2 only.
      recording.getEnabled().addPropertyChangeListener(new EnabledStateListener(recNr));
      // Forwards every change inside a recording to this configuration's listeners.
      recording.addPropertyChangeListener(getPropertyChangeSupport()::firePropertyChange);
    }
  }

  /**
   * Re-establishes the recording's defaults and then applies them; getRecording2 first fills an
   * empty slot, and the cast expects a Recording in the slot.
   */
  private void clearRecording(int recNr) {
    IRecording recording = getRecording2(recNr);
    ((Recording)recording).setDefaults();
    recording.initWithDefaults();
  }

  private class EnabledStateListener extends AbstractValueChangeListener {
    private final int m_RecordNr;

    private EnabledStateListener(int recordNr) {
      m_RecordNr = recordNr;
    }

    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      // Only a true-to-false transition clears the slot; null-to-false or false-to-true leaves the
      // recording as it is.
      if (Boolean.FALSE.equals(evt.getNewValue()) && Boolean.TRUE.equals(evt.getOldValue())) {
        clearRecording(m_RecordNr);
      }
    }

  }

  /**
   * A missing firmware release becomes Float.MAX_VALUE, so the feature check runs as if the
   * highest release were present; the result holds SUPPORTS_RMS_AVG when the check passes and is
   * empty otherwise.
   */
  public static Set<RecordingFeature> estimateRecordingFeatures(final IDevice device, final Optional<Float> fwRelease) {
    //       RMS_AVG feature
    return FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.RECORDING_RMS_AVG, fwRelease.orElse(Float.MAX_VALUE))
        ? ImmutableSet.of(RecordingFeature.SUPPORTS_RMS_AVG)
        : Collections.emptySet();
  }

  @Override
  public Class<IRecordingConfiguration> getConfigClass() {
    return IRecordingConfiguration.class;
  }

  @Override
  public IRecordingConfiguration getItem() {
    return this;
  }

  @Override
  public void setDefaults() {
    // Defaults come from RecordingDefaultsLoader, keyed by the internal save ID.
    RecordingDefaultsLoader.loadRecordingDefault(this, getSaveIDIntern());
  }

  /**
   * Copies the current values of the five settings (enabled, timebase, type, recorded values,
   * value types) from the template into the target's default values; a null target does nothing,
   * and a null template falls back to the target's own setDefaults.
   */
  protected void copyDefaultSettings(final IRecording defaultSettings, final IRecording recording) {
    if (recording != null) {
      if (defaultSettings != null) {
        recording.getEnabled().setDefaultValue(defaultSettings.getEnabled().getValue());
        recording.getTimebase().setDefaultValue(defaultSettings.getTimebase().getValue());
        recording.getType().setDefaultValue(defaultSettings.getType().getValue());
        recording.getRecordedValues().setDefaultValue(defaultSettings.getRecordedValues().getValue());
        recording.getValueTypes().setDefaultValue(defaultSettings.getValueTypes().getValue());
      } else {
        ((Recording)recording).setDefaults();
      }
    }
  }

  /**
   * Non-recording elements go back to their defaults generically; each slot's current recording
   * then takes the slot element's default value as its template and resets itself.
   */
  public void resetToDefaults() {
    final List<String> exclusionElementsNames = IntStream.range(0, m_MaxRecordingsCount)
                                                         .boxed()
                                                         .map(i -> "RECORDING" + i)
                                                         .toList();
    this.m_ElementsMap.values()
                      .stream()
                      .filter(ele -> !exclusionElementsNames.contains(ele.getName()))
                      .forEach(Element::setToDefault);
    for (int recNr = 0; recNr < this.getAvailableRecordingCount(); recNr++) {
      final IRecording targetIRecording = this.getRecording2(recNr);
      if (targetIRecording != null) {
        // The slot element's default value is the template; when it is null, the recording's own
        // defaults are used instead.
        this.copyDefaultSettings(this.getRecording(recNr).getDefaultValue(), targetIRecording);
        targetIRecording.resetToDefaults();
      }
    }
  }

  /**
   * Works like resetToDefaults but initialises both the slot's initial value and its current
   * value, each with the same template.
   */
  @Override
  public void initWithDefaults() {
    final List<String> exclusionElementsNames = IntStream.range(0, m_MaxRecordingsCount)
                                                         .boxed()
                                                         .map(i -> "RECORDING" + i)
                                                         .toList();
    this.m_ElementsMap.values()
                      .stream()
                      .filter(ele -> !exclusionElementsNames.contains(ele.getName()))
                      .forEach(Element::initWithDefault);
    for (int recNr = 0; recNr < this.getAvailableRecordingCount(); recNr++) {
      final IRecording targetIRecording = this.getRecording(recNr).getInitialValue();
      if (targetIRecording != null) {
        this.copyDefaultSettings(this.getRecording(recNr).getDefaultValue(), targetIRecording);
        targetIRecording.initWithDefaults();
      }

      // getRecording2 puts a new recording into an empty slot before it is initialised.
      final IRecording targetIRecording2 = this.getRecording2(recNr);
      if (targetIRecording2 != null) {
        this.copyDefaultSettings(this.getRecording(recNr).getDefaultValue(), targetIRecording2);
        targetIRecording2.initWithDefaults();
      }
    }
  }

  /**
   * The &= does not short-circuit, so every slot is checked and has its failure mark updated; for
   * example, if only slot 1 is invalid, the result is false, slot 1 is marked failed and slots 0,
   * 2 and 3 are cleared.
   */
  @Override
  public boolean validate() {
    boolean result = true;
    for (int recNr = 0; recNr < this.getAvailableRecordingCount(); recNr++) {
      Element<IRecording> recEle = getRecording(recNr);
      result &= validateSingleRecording(recEle);
    }
    return result;
  }

  private boolean validateSingleRecording(Element<IRecording> recEle) {
    // An element with no value counts as valid: the Optional is empty, so recordIsValid falls back
    // to true.
    final Optional<IRecording> recordingOpt = Optional.ofNullable(recEle).map(Element::getValue);
    final boolean recordIsPresent = recordingOpt.isPresent();
    final boolean recordIsValid = recordingOpt.map(IConfigurationItem::validate).orElse(true);

    boolean result;
    // A null element is valid and has no failure mark to change.
    if (recEle == null) {
      result = true;
    } else if (recordIsPresent && !recordIsValid) {
      result = false;
      recEle.setFailure(true, Bundle.Recording_FailureInRecording());
    } else {
      // A valid or empty slot has any earlier failure mark removed.
      recEle.resetFailure();
      result = true;
    }
    return result;
  }

  @Override
  public Element<IRecording> getRecording(int recNr) {
    return this.m_Recordings.get(recNr);
  }

  /**
   * Builds a recording numbered 0 and sets its enabled initial value to true after the defaults
   * were applied, so it starts enabled.
   */
  public IRecording createNewRecording() {
    final IRecording recording = this.createNewRecording(0);
    recording.getEnabled().setInitialValue(true);
    return recording;
  }

  @Override
  public IRecording createNewRecording(int recNr) {
    // Each new recording has its defaults set and then applied, so it begins in the default state.
    final Recording result = new Recording(recNr, m_valueMap, m_RecordValidator, m_Partition, m_RecordingFeatures);
    result.setDefaults();
    result.initWithDefaults();
    return result;
  }

  @Override
  public String getSaveID() {
    return "Device_Recording";
  }

  /**
   * Returns the same key as getSaveID; the defaults loader, settings loader and settings saver all
   * use it.
   */
  protected String getSaveIDIntern() {
    return "Device_Recording";
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // The loader gets getRecording2, so a slot that is empty while reading is filled with a new
    // recording first.
    new RecordSettingsLoader(this::getRecording2).loadConfig(this, reader, getSaveIDIntern());
  }

  public void saveConfig(IConfigWriter writer) {
    RecordSettingsSaver.saveConfig(this, writer, getSaveIDIntern());
  }

  /**
   * No presets are offered here, so presetRecordings below has nothing to act on.
   */
  public Set<IRecordingPresets> getSupportedPresets() {
    return Collections.emptySet();
  }

  public void presetRecordings(IRecordingPresets preset) {
    // do nothing by default
  }

  /**
   * A new checker is created on each call.
   */
  public IProhibitedValuesChecker getValuesChecker() {
    return new RecordValuesChecker();
  }

  @Override
  public int getAvailableRecordingCount() {
    return m_MaxRecordingsCount;
  }

  /**
   * Fills an empty slot with a new recording for that number and stores it in the slot element, so
   * later calls return the same object.
   */
  @Override
  public IRecording getRecording2(final int recNr) {
    IRecording recording = this.getRecording(recNr).getValue();
    if (recording == null) {
      this.getRecording(recNr).setValue(createNewRecording(recNr));
      recording = this.getRecording(recNr).getValue();
    }
    return recording;
  }

  /**
   * True if any non-recording element or any slot's recording reports a change; calling
   * getRecording2 here can put a new recording into an empty slot.
   */
  @Override
  public boolean hasChanged() {
    boolean result = false;

    List<String> exclusionElementsNames = IntStream.range(0, m_MaxRecordingsCount)
                                                   .boxed()
                                                   .map(i -> "RECORDING" + i)
                                                   .toList();

    // The reduce starts from result, which is still false, so this part is an OR over the
    // non-recording elements.
    result |= m_ElementsMap.values().stream()
                                    .filter(ele -> !exclusionElementsNames.contains(ele.getName()))
                                    .map(Element::hasChanged)
                                    .reduce(result, (accumulator, item) -> accumulator || item);

    for (int recNr = 0; recNr < this.getAvailableRecordingCount(); recNr++) {
      result |= this.getRecording2(recNr).hasChanged();
    }
    return result;
  }

  /**
   * Flattens the elements of all recordings into one unmodifiable list; for an empty slot, a
   * temporary recording is built from the number in the slot name (e.g. "RECORDING2" gives 2) and
   * is not stored.
   */
  public List<Element> getElements() {
    List<Element> subElements = this.m_Recordings.stream()
                                                 .map(rec -> rec.getValue() != null ? ((Recording)rec.getValue()).getElements() : ((Recording)createNewRecording(Integer.valueOf(rec.getName()
                                                                                                                                                            .replace("RECORDING",
                                                                                                                                                                     "")))).getElements())
                                                 .flatMap(Collection::stream)
                                                 .collect(Collectors.toList());
    return Collections.unmodifiableList(subElements);
  }

  /**
   * Two objects must have exactly the same class; then each element from this getElements list is
   * compared by value with the first element of the same name in the other object's list.
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (obj.getClass() != this.getClass())) {
      return false;
    }
    final List<Element> otherElementsList = ((RecordingConfiguration)obj).getElements();

    return this.getElements()
               .stream()
               .allMatch(element -> Objects.equals(otherElementsList.stream()
                                                     .filter(otherElement -> otherElement.getName()
                                                                                         .equals(element.getName()))
                                                     .collect(Collectors.toList())
                                                     .get(0)
                                                     .getValue(), element.getValue()));
  }
}
