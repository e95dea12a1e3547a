/*
 * Models the four recording slots of a UMG103+ as a configuration item. The constructor creates
 * the slot elements, which share the item's property change support. Each slot holds an IRecording
 * and is also registered with the base class. Defaults, loading and saving are handed to the
 * recording helper classes, which all receive this object. validate() walks the slots of the item
 * it is given and sets or clears a failure mark on each one. The device offers only the
 * ValuesOverTime recording type and has no presets.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseRecordingConfiguration;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.device.umg103plus.configuration.loader.ElementValueSetter;
import de.telranix.pasw.device.umg103plus.configuration.recordings.RecordSettingsLoader;
import de.telranix.pasw.device.umg103plus.configuration.recordings.RecordSettingsSaver;
import de.telranix.pasw.device.umg103plus.configuration.recordings.RecordValuesChecker;
import de.telranix.pasw.device.umg103plus.configuration.recordings.Recording;
import de.telranix.pasw.device.umg103plus.configuration.recordings.RecordingDefaultsLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * The configuration part for the recordings of a UMG103+.
 * <br>
 * @atomic
 */
public class RecordingConfiguration extends BaseRecordingConfiguration
implements IConfigItemDefaultSetter, IConfigItemFactory<IRecordingConfiguration> {

   /**
    * Fixed slot count. getAvailableRecordingCount returns it, so the valid indexes for
    * getRecording are 0 to 3.
    */
   private static final int MAX_RECORDINGS = 4;
   /**
    * Supported recorded values come from the static list on Recording, so this item and single
    * recordings report the same set.
    */
   private static final Set<RecordedValues> REC_VALUES_SET = Recording.getSupportedRecordedValuesStatic();
   private static final Set<RecordingType> REC_TYPES_SET = Collections.unmodifiableSet(
                                                                                       EnumSet.of(RecordingType.ValuesOverTime));
   /**
    * Position in this list is the recording number used by getRecording, and the constructor fills
    * it in index order.
    */
   private final List<Element<IRecording>> m_Recordings = new ArrayList<>(MAX_RECORDINGS);


   /**
    * Constructor.
    */
   public RecordingConfiguration() {

      super();

      // Creates the elements RECORDING0 to RECORDING3. Each one is kept in m_Recordings for lookup
      // by index and is also given to putElement.
      for(int i = 0; i < MAX_RECORDINGS; i++) {
         final Element<IRecording> recEle = new Element<>("RECORDING" + i,
                                                          getPropertyChangeSupport());
         m_Recordings.add(recEle);
         putElement(recEle);
      }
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
      RecordingDefaultsLoader.loadRecordingDefault(this);
   }

   @Override
   public boolean validate(final IConfigurationItem confItem) {

      // Any item that is not a recording configuration is rejected with an exception instead of
      // returning false.
      if(!(confItem instanceof IRecordingConfiguration)) {
         throw new IllegalArgumentException(String.format("Must be of Type '%s'",
                                                          IRecordingConfiguration.class.getName()));
      }
      final IRecordingConfiguration recConf = (IRecordingConfiguration)confItem;
      boolean result = true;
      // The loop bound and the slots are read from the item passed in, not from this instance.
      for(int recNr = 0; recNr < recConf.getAvailableRecordingCount(); recNr++) {
         final Element<IRecording> recEle = recConf.getRecording(recNr);

         // The non-short-circuit &= keeps validating, so every slot gets its failure state updated
         // even after an earlier slot has failed.
         result &= validateSingleRecording(recEle);

      }
      return result;
   }

   @SuppressWarnings("null")
   private boolean validateSingleRecording(final Element<IRecording> recEle) {

      // Yields an empty Optional when the element is null or holds no recording.
      final Optional<IRecording> recordingOpt = Optional.ofNullable(recEle).map(Element::getValue);
      final boolean recordIsPresent = recordingOpt.isPresent();
      // An empty slot counts as valid, and a present recording validates itself.
      final boolean recordIsValid = recordingOpt.map(rec -> rec.validate(rec)).orElse(true);

      final boolean result;
      if(recEle == null) {
         result = true;
      }
      else if(!recordIsPresent) {
         recEle.resetFailure();
         result = true;
      }
      else if(!recordIsValid) {
         result = false;
         // Only this branch marks the slot as failed, and it uses the localized recording failure
         // text.
         recEle.setFailure(true, Bundle.Recording_FailureInRecording());
      }
      else {
         recEle.resetFailure();
         result = true;
      }
      return result;
   }

   @Override
   public Element<IRecording> getRecording(final int recNr) {
      // List.get throws IndexOutOfBoundsException for numbers outside 0 to MAX_RECORDINGS - 1.
      return m_Recordings.get(recNr);
   }

   @Override
   public IRecording createNewRecording() {

      Recording result = new Recording();
      // Calls setDefaults on the new recording first. Then each of its four sub-elements is set to
      // its default value, so the returned recording is fully populated and is not attached to any
      // slot.
      result.setDefaults();

      result.getRecordedValues().setToDefault();
      result.getTimebase().setToDefault();
      result.getType().setToDefault();
      result.getValueTypes().setToDefault();

      return result;
   }

   private String getSaveID() {
      // Loading and saving use the same key, so they read and write the same section.
      return "Device_Recording";
   }

   @Override
   public void loadConfig(final IConfigReader reader, final List<Message> errList) {
      // The loader writes the values it reads into this object's elements through an
      // ElementValueSetter.
      new RecordSettingsLoader(new ElementValueSetter()).loadConfig(this, reader, getSaveID());
   }

   @Override
   public void saveConfig(final IConfigWriter writer) {
      RecordSettingsSaver.saveConfig(this, writer, getSaveID());
   }

   @Override
   public Set<IRecordingPresets> getSupportedPresets() {
      return Collections.emptySet();
   }

   @Override
   public void presetRecordings(final IRecordingPresets preset) {
      // No presets for this device
   }

   @Override
   public IProhibitedValuesChecker getValuesChecker() {
      // A new checker is created on every call.
      return new RecordValuesChecker();
   }

   @Override
   public boolean isQualityDevice() {
      return false;
   }

   @Override
   public int getAvailableRecordingCount() {
      return MAX_RECORDINGS;
   }

   @Override
   public Set<RecordedValues> getAvailableRecordedValues() {
      return REC_VALUES_SET;
   }

   @Override
   public Set<RecordingType> getAvailableRecordingTypes() {
      return REC_TYPES_SET;
   }
}
