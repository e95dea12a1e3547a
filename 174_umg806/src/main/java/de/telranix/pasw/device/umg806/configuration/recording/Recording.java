/*
 * Describes one fixed recording slot as a group of Element values built once in the constructor:
 * an enabled flag, a timebase, the recording type, the recorded value kinds and the list of value
 * types. Each element is keyed by the slot index and handed to putElement, and the getters return
 * those same element objects. Validation always passes and loading and saving do nothing, so the
 * slot holds only the initial values it was constructed with.
 */
package de.telranix.pasw.device.umg806.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecording;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class Recording extends BaseRecording {

   private static final RecordingType RECORDING_TYPE = RecordingType.ValuesOverTime;
   /**
    * Default recorded value kind, used whenever the constructor gets sampleValue false; every such
    * instance gets this same static set.
    */
   private static final Set<RecordedValues> RECORDED_VALUES = EnumSet.of(RecordedValues.Avg);

   private final Integer m_Index;
   private final Element<Boolean> m_Enabled;
   private final Element<Integer> m_TimeBase;
   private final Element<RecordingType> m_RecordingType;
   private final Element<Set<RecordedValues>> m_RecordedValues;
   private final Element<IUniqueOrderedCollection<ValueType>> m_ValueTypes;

   /**
    * Every element key starts with the index, so index 0 yields keys such as 0.REC.ENABLED and
    * 0.REC.TIMEBASE; two instances built with the same index produce the same keys.
    */
   public Recording(final int index,final int timebase, final boolean sampleValue, final List<ValueType> recordValues) {
      m_Index = index;

      m_Enabled = new Element<>(m_Index + ".REC.ENABLED", getPropertyChangeSupport());
      // Only the enabled flag is left without setEnabled(false); the four elements after it are
      // each switched off right after their initial value is set.
      m_Enabled.setInitialValue(true);
      putElement(m_Enabled);

      m_TimeBase = new Element<>(m_Index + ".REC.TIMEBASE", getPropertyChangeSupport());
      m_TimeBase.setInitialValue(timebase);
      m_TimeBase.setEnabled(false);
      putElement(m_TimeBase);

      m_RecordingType = new Element<>(m_Index + ".REC.RECTYPES", getPropertyChangeSupport());
      m_RecordingType.setInitialValue(RECORDING_TYPE);
      m_RecordingType.setEnabled(false);
      putElement(m_RecordingType);

      m_RecordedValues = new Element<>(m_Index + ".REC.VALUES", getPropertyChangeSupport());
      // sampleValue true selects the single kind Smp and false selects the Avg set, so each slot
      // records exactly one value kind.
      m_RecordedValues.setInitialValue(sampleValue ? Collections.singleton(RecordedValues.Smp) : RECORDED_VALUES);
      m_RecordedValues.setEnabled(false);
      putElement(m_RecordedValues);

      m_ValueTypes = new Element<>(m_Index + ".REC.VALUETYPES", getPropertyChangeSupport());
      // The caller's list is passed to a new UniqueOrderedCollection, and that collection becomes
      // the initial value.
      UniqueOrderedCollection<ValueType> valueTypes = new UniqueOrderedCollection<>(recordValues);
      m_ValueTypes.setInitialValue(valueTypes);
      m_ValueTypes.setEnabled(false);
      putElement(m_ValueTypes);
         
   }
   
   @Override
   public boolean validate() {
      return true;
   }

   @Override
   public void saveConfig(final IConfigWriter writer) {
     //Nothing to do
   }

   @Override
   public void loadConfig(final IConfigReader reader, final List<Message> errList) {
     //Nothing to do
   }

   @Override
   public Element<IUniqueOrderedCollection<ValueType>> getValueTypes() {
      return m_ValueTypes;
   }

   /**
    * Activation, timebase flag and external synchronization have no element in this class; these
    * getters and the matching supported-set getters return null, so callers must check for null.
    */
   @Override
   public Element<Activation> getActivation() {
      return null;
   }

   @Override
   public Element<TimebaseFlag> getTimebaseFlag() {
      return null;
   }

   @Override
   public Element<Integer> getTimebase() {
      return m_TimeBase;
   }

   @Override
   public Element<Boolean> getExternalSynchronized() {
      return null;
   }

   @Override
   public Element<RecordingType> getType() {
      return m_RecordingType;
   }

   @Override
   public Element<Set<RecordedValues>> getRecordedValues() {
      return m_RecordedValues;
   }

   @Override
   public int getMaxRecordedValues() {
      // Returns 0 no matter which value kind the constructor chose.
      return 0;
   }

   @Override
   public Set<RecordedValues> getSupportedRecordedValues() {
      // Builds a new unmodifiable set on each call, holding exactly the two kinds the constructor
      // can choose between.
      return Collections.unmodifiableSet(EnumSet.of(RecordedValues.Avg, RecordedValues.Smp));
   }

   @Override
   public Set<Activation> getSupportedActivations() {
      return null;
   }

   @Override
   public Set<TimebaseFlag> getSupportedTimebaseFlags() {
      return null;
   }

   @Override
   public Element<Boolean> getEnabled() {
      return m_Enabled;
   }

   @Override
   public String getSaveID() {
      // Index 1 gives the save ID Recording.1, the same number used as the element key prefix.
      return "Recording." + m_Index;
   }

   @Override
   public String getTimebaseUnit() {
      // The timebase passed to the constructor is read in this unit, so 900 stands for 900
      // seconds, fifteen minutes.
      return "s";
   }
}
