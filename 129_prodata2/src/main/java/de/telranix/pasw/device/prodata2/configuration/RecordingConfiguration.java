package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseRecordingConfiguration;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.recording.RecordValuesChecker;
import de.telranix.pasw.device.prodata2.configuration.recording.Recording;
import de.telranix.pasw.device.prodata2.configuration.recording.RecordingTools;
import de.telranix.pasw.device.prodata2.configuration.tools.StringArrayBuilder;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Default Recording configuration for a <b>ProData II</b>.
 *
 * <b>If</b> the device type supports different configuration just derive this implementation
 */
public class RecordingConfiguration extends BaseRecordingConfiguration implements IConfigModbus, IConfigProData2 {

  /**
   * Maximum of recordings.
   */
  private static final int MAX_RECORDINGS = 8;
  /**
   * List of elements for the recordings.
   */
  private final List<Element<IRecording>> m_Recordings = new ArrayList<>(MAX_RECORDINGS);

  /**
   * Constructor.
   */
  public RecordingConfiguration() {
    // Creates the fixed slots RECORDING0 to RECORDING7 and registers each with the base
    // configuration.
    for (int i = 0; i < MAX_RECORDINGS; i++) {
      Element<IRecording> recEle = new Element<>("RECORDING" + i, getPropertyChangeSupport());
      m_Recordings.add(recEle);
      putElement(recEle);
    }
  }

  /**
   * Sets the default values.
   */
  @Override
  public void setDefaults() {
  }

  /**
   * Validates the recording configuration.
   *
   * @return <b>true</b> if all elements are valid or have been corrected.
   */
  @Override
  public boolean validate() {
    boolean result = true;
    for (int recNr = 0; recNr < getAvailableRecordingCount(); recNr++) {
      Element<IRecording> recEle = getRecording(recNr);
      // An empty (null) slot counts as valid.
      if (recEle.getValue() == null || recEle.getValue().validate()) {
        recEle.resetFailure();
      } else {
        // Keeps looping so that every failing recording gets its failure marked, not just the
        // first.
        result &= false;
        recEle.setFailure(true, Bundle.Recording_FailureInRecording());
      }
    }
    return result;
  }

  /**
   * Gets the element of the given <b>recordnr</b>.
   *
   * @param recNr the index of the recording
   * @return the element to the recording configuration
   */
  public Element<IRecording> getRecording(int recNr) {
    return m_Recordings.get(recNr);
  }

  /**
   * Creates a new recording configuration.
   *
   * @return a new recording configuration
   */
  public IRecording createNewRecording() {
    Recording result = new Recording();
    result.setDefaults();
    result.getRecordedValues().setToDefault();
    result.getTimebase().setToDefault();
    result.getType().setToDefault();
    result.getValueTypes().setToDefault();
    result.getExternalSynchronized().setToDefault();
    return result;
  }

  /**
   * Id to used for saving configurations.
   *
   * @return the id for config file
   */
  @Override
  public String getSaveID() {
    return "Device_Recording";
  }

  /**
   * Loads configuration from a config file.
   *
   * @param reader {@link IConfigReader} configuration reader interface
   * @param errList list of errors
   */
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // saveConfig writes keys 0..n-1 with no gaps, skipping empty slots. recNr only advances on a
    // complete entry, so loaded recordings fill the first slots in order.
    int recNr = 0;
    for (int i = 0; i < getAvailableRecordingCount(); i++) {
      String[] stringvalue = reader.loadStringArray(getSaveID(), Integer.toString(i), null);
      // An entry needs five fields: timebase, type, recorded values, sync flag, value types.
      // Shorter entries are not applied.
      if (stringvalue != null && stringvalue.length >= 5) {
        // Fields are set on a copy, and the slot gets the new value only once all five are parsed.
        IRecording recording = createWorkCopyRecording(getRecording(recNr));
        // timebase
        int timebase = Integer.parseInt(stringvalue[0]);
        recording.getTimebase().setInitialValue(timebase);
        // type
        RecordingType rectype = RecordingType.valueOf(stringvalue[1]);
        recording.getType().setInitialValue(rectype);
        // recorded values
        Set<RecordedValues> recedValues = parseRecordedValues(reader, stringvalue[2]);
        recording.getRecordedValues().setInitialValue(recedValues);
        // sync
        recording.getExternalSynchronized().setInitialValue(Boolean.parseBoolean(stringvalue[3]));
        // value types
        IUniqueOrderedCollection<ValueType> vtypes = parseValueTypes(reader, stringvalue[4]);
        recording.getValueTypes().setInitialValue(vtypes);
        recording.validate();
        getRecording(recNr).setValue(recording);
        recNr++;
      }
    }
    // Slots past the last loaded entry are emptied so no earlier recording survives the load.
    for (; recNr < getAvailableRecordingCount(); recNr++) {
      getRecording(recNr).setValue(null);
    }
  }

  /**
   * Returns a copy of the slot's recording, or a new default one if the slot is empty. If cloning
   * fails, the error is only logged and null is returned.
   */
  private IRecording createWorkCopyRecording(Element<IRecording> recEle) {
    IRecording recording = null;
    try {
      Element<IRecording> recordingele = recEle.clone();
      recording = recordingele.getValue();
      if (recording == null) {
        recording = createNewRecording();
      }
    } catch (CloneNotSupportedException ex) {
      Logger.getLogger(RecordingConfiguration.class.getName()).log(Level.FINE, "failure cloning recording", ex);
    }
    return recording;
  }

  private IUniqueOrderedCollection<ValueType> parseValueTypes(IConfigReader confreader, String vtypestring) {
    UniqueOrderedCollection collection = new UniqueOrderedCollection();
    // A null or blank string yields an empty collection.
    if (vtypestring != null && !vtypestring.trim().isEmpty()) {
      String[] vtypestrings = vtypestring.split(confreader.getStringArraySeparator());
      // Tokens come in value/type pairs as written by saveConfig; with 5 tokens, 2 pairs are read
      // and the fifth is ignored.
      for (int j = 0; j < vtypestrings.length / 2; j++) {
        Values value = Values.valueOf(vtypestrings[2 * j]);
        Types type = Types.valueOfFixed(vtypestrings[2 * j + 1]);
        ValueType vtype = ValueType.valueOf(value, type);
        collection.add(vtype);
      }
    }
    return collection;
  }

  private Set<RecordedValues> parseRecordedValues(IConfigReader confreader, String recvalstring) {
    EnumSet<RecordedValues> recedValues = EnumSet.noneOf(RecordedValues.class);
    String[] recvalues = recvalstring.split(confreader.getStringArraySeparator());
    for (int j = 0; j < recvalues.length; j++) {
      // Trimming accepts whitespace around each name.
      if (!recvalues[j].trim().isEmpty()) {
        recedValues.add(RecordedValues.valueOf(recvalues[j].trim()));
      }
    }
    return recedValues;
  }

  /**
   * Save the recording configuration to a config file.
   *
   * @param writer {@link IConfigWriter} configuration writer interface
   */
  public void saveConfig(IConfigWriter writer) {
    // Counts only non-null recordings, so keys stay consecutive from 0 with no gaps.
    int recNr = 0;
    for (int i = 0; i < getAvailableRecordingCount(); i++) {
      IRecording recording = getRecording(i).getValue();
      if (recording != null) {
        StringBuilder sbuild = new StringBuilder(1000);
        sbuild.append(Integer.toString(recording.getTimebase().getValue()));
        sbuild.append(writer.getStringListSeparator());
        sbuild.append(recording.getType().getValue().name());
        sbuild.append(writer.getStringListSeparator());
        // recorded values
        StringArrayBuilder sarraybuilder = new StringArrayBuilder(sbuild, writer.getStringArraySeparator());
        Element<Set<RecordedValues>> recordedValuesEle = recording.getRecordedValues();
        Set<RecordedValues> recordedvalues = recordedValuesEle.getValue();
        for (RecordedValues recvalues : recordedvalues) {
          sarraybuilder.appendString(recvalues.name());
        }
        sbuild.append(writer.getStringListSeparator());
        // external synched
        Element<Boolean> extSynchEle = recording.getExternalSynchronized();
        Boolean extSyncValue = extSynchEle.getValue();
        // A null sync flag is stored as false.
        sbuild.append(extSyncValue == null ? Boolean.FALSE.toString() : extSyncValue.toString());
        sbuild.append(writer.getStringListSeparator());
        // value types
        StringArrayBuilder sarraybuilder2 = new StringArrayBuilder(sbuild, writer.getStringArraySeparator());
        IUniqueOrderedCollection<ValueType> vtypes = recording.getValueTypes().getValue();
        for (ValueType vtype : vtypes) {
          // Each value type is written as two tokens, value name then type name, matching the
          // pairs in parseValueTypes.
          sarraybuilder2.appendString(vtype.getValue().name());
          sarraybuilder2.appendString(vtype.getType().name());
        }
        writer.saveString(getSaveID(), Integer.toString(recNr), sbuild.toString());
        recNr++;
      }
    }
  }

  /**
   * Presets are not supported.
   *
   * @return an empty set
   */
  public Set<IRecordingPresets> getSupportedPresets() {
    return Collections.emptySet();
  }

  /**
   * No recordings on presets supported.
   *
   * @param preset the selected preset
   */
  public void presetRecordings(IRecordingPresets preset) {
  }

  /**
   * Returns the checker for prohibited record values.
   *
   * @return a new {@link RecordValuesChecker}
   */
  public IProhibitedValuesChecker getValuesChecker() {
    return new RecordValuesChecker();
  }

  /**
   * Returns the available recordings.
   *
   * @return the available recordings
   */
  public int getAvailableRecordingCount() {
    return MAX_RECORDINGS;
  }

  /**
   * Reads configuration from modbus.
   *
   * @param modbusService adapter to access the modbus
   * @param inbuffer ByteBuffer to store the content
   * @param taskBar Task to report the progress to
   * @throws IOException by reading from modbus
   */
  @Override
  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
    int recCount = getAvailableRecordingCount();
    for (int i = 0; i < recCount; i++) {
      // All initial values are cleared first, so if a read throws partway, the later slots stay
      // null and not stale.
      getRecording(i).setInitialValue(null);
    }
    // The buffer is shared, so its byte order is restored in finally even when a read fails.
    ByteOrder oldOrder = inbuffer.order();
    try {
      inbuffer.order(ByteOrder.LITTLE_ENDIAN);
      for (int recNr = 0; recNr < recCount; recNr++) {
        inbuffer.clear();
        // Limits the read to exactly one record's length.
        inbuffer.limit(RecordingTools.getLengthRecordBuffer());
        modbusService.readData((short) RecordingTools.getModbusAddrRecording(recNr), inbuffer, null);
        // The record is decoded in little-endian order, which is set above.
        IRecording recording = RecordingTools.loadFromBuffer(inbuffer);
        getRecording(recNr).setInitialValue(recording);
      }
    } finally {
      inbuffer.order(oldOrder);
    }
  }

  /**
   * Stores configuration into modbus.
   *
   * @param modbusService adapter to access the modbus
   * @param outbuffer ByteBuffer to store the content
   * @param taskBar Task to report the progress to
   * @throws IOException by writing to modbus
   */
  @Override
  public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
    // Checks for any change first; saveSingleRecordConfig then sends only the records that
    // changed.
    if (hasChanged()) {
      ByteOrder oldOrder = outbuffer.order();
      try {
        outbuffer.order(ByteOrder.LITTLE_ENDIAN);
        int recCount = getAvailableRecordingCount();
        for (int i = 0; i < recCount; i++) {
          saveSingleRecordConfig(i, modbusService, outbuffer);
        }
      } finally {
        outbuffer.order(oldOrder);
      }
    }
  }

  private void saveSingleRecordConfig(int index, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
    Element<IRecording> recording = getRecording(index);
    if (recording.hasChanged()) {
      RecordingTools.saveToBuffer(recording.getValue(), outbuffer);
      modbusService.sendData((short) RecordingTools.getModbusAddrRecording(index), outbuffer, null);
    }
  }

}
