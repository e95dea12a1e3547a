package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractRecordingConfiguration;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.recording.RecordSettingsPropertyLoader;
import de.telranix.pasw.device.prodata2.configuration.recording.RecordSettingsPropertySaver;
import de.telranix.pasw.device.prodata2.configuration.recording.RecordValuesChecker;
import de.telranix.pasw.device.prodata2.configuration.recording.RecordingTools;
import de.telranix.pasw.device.prodata2.configuration.recording.RecordingV2;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * ProData II recording configuration.
 */
public class RecordingConfigurationV2 extends AbstractRecordingConfiguration implements IConfigModbus, IConfigProData2 {

  /**
   * Maximum of recordings.
   */
  private static final int MAX_RECORDINGS = 8;

  /**
   * Constructor sets the number of records and the creator for records.
   */
  public RecordingConfigurationV2() {
    // The base class creates MAX_RECORDINGS slots and uses RecordCreator to build one recording
    // per slot index.
    super(MAX_RECORDINGS, new RecordCreator());
  }

  /**
   * Sets the default values.
   */
  @Override
  public void setDefaults() {
    for (int recNr = 0; recNr < MAX_RECORDINGS; recNr++) {
      // Each slot gets its own new instance as default, so no two slots share one recording
      // object.
      IRecording defaultRecording = new RecordCreator().apply(recNr);
      getRecording(recNr).setDefaultValue(defaultRecording);
      IRecording recording = getRecording(recNr).getValue();
      if (recording instanceof IConfigItemDefaultSetter) {
        ((IConfigItemDefaultSetter) recording).setDefaults();
      }
      if (recording != null) {
        // Default recordings start disabled.
        recording.getEnabled().setDefaultValue(false);
      }
    }
  }

  /**
   * Initializes the recordings with their defaults.
   */
  @Override
  public void initWithDefaults() {
    super.initWithDefaults();
  }

  /**
   * Commits the changes for each recording
   */
  @Override
  public void commit() {
    for (int recNr = 0; recNr < getAvailableRecordingCount(); recNr++) {
      getRecording2(recNr).commit();
      // The working copy is committed first, then copied into the initial value, so later change
      // checks compare against the committed state.
      getRecording(recNr).getInitialValue().assign((IConfigurationItem) getRecording(recNr).getValue());
      getRecording(recNr).getInitialValue().commit();
    }
  }

  /**
   * Resets the changes for each recording
   */
  @Override
  public void reset() {
    for (int recNr = 0; recNr < getAvailableRecordingCount(); recNr++) {
      getRecording(recNr).getInitialValue().reset();
      // Reverse of commit: the initial value is reset, then copied back into the working copy.
      getRecording(recNr).getValue().assign((IConfigurationItem) getRecording(recNr).getInitialValue());
      getRecording(recNr).getValue().commit();
    }
  }

  /**
   * Loads the recording configuration from a config file.
   *
   * @param reader {@link IConfigReader} configuration reader interface
   * @param errList list of errors
   */
  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // The loader fills the existing recordings for slots 0 to getAvailableRecordingCount() - 1 in
    // place.
    new RecordSettingsPropertyLoader(reader, recNr -> getRecording2(recNr)).loadConfig(getSaveID(), getAvailableRecordingCount());
  }

  /**
   * Saves the recording configuration.
   *
   * @param writer {@link IConfigWriter} configuration writer interface
   */
  @Override
  public void saveConfig(IConfigWriter writer) {
    // Empty slots are passed to the saver as null values.
    new RecordSettingsPropertySaver(writer, (recNr) -> getRecording(recNr).getValue()).saveConfig(getSaveID(), getAvailableRecordingCount());
  }

  /**
   * Presets are not supported.
   *
   * @return an empty set
   */
  @Override
  public Set<IRecordingPresets> getSupportedPresets() {
    return Collections.emptySet();
  }

  /**
   * No recordings on presets supported.
   *
   * @param preset the selected preset
   */
  @Override
  public void presetRecordings(IRecordingPresets preset) {
  }

  /**
   * Returns the checker for prohibited record values.
   *
   * @return a new {@link RecordValuesChecker}
   */
  @Override
  public IProhibitedValuesChecker getValuesChecker() {
    return new RecordValuesChecker();
  }

  /**
   * Returns the available recordings.
   *
   * @return the available recordings
   */
  @Override
  public int getAvailableRecordingCount() {
    return MAX_RECORDINGS;
  }

  /**
   * Reads configuration from modbus.
   *
   * @param modbusService adapter to access the modbus
   * @param inbuffer ByteBuffer to load the messages
   * @param taskBar Task to report the progress to
   * @throws IOException by reading from modbus
   */
  @Override
  public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
    int recCount = getAvailableRecordingCount();
    // Both the initial and the working copy are marked disabled before the device is read. A
    // record is enabled only if loadFromBuffer enables it.
    for (int i = 0; i < recCount; i++) {
      getRecording(i).getInitialValue().getEnabled().setInitialValue(false);
      getRecording(i).getValue().getEnabled().setInitialValue(false);
    }
    ByteOrder oldOrder = inbuffer.order();
    try {
      inbuffer.order(ByteOrder.LITTLE_ENDIAN);
      for (int recNr = 0; recNr < recCount; recNr++) {
        inbuffer.clear();
        // Limits the read to exactly one record's length, read in little-endian order.
        inbuffer.limit(RecordingTools.getLengthRecordBuffer());
        modbusService.readData((short) RecordingTools.getModbusAddrRecording(recNr), inbuffer, null);
        RecordingTools.loadFromBuffer(inbuffer, getRecording2(recNr));
        Element<IRecording> recEle = getRecording(recNr);
        // The initial value mirrors what was just loaded, so freshly read settings count as
        // unchanged.
        recEle.getInitialValue().assign(recEle.getValue());
        recEle.getInitialValue().commit();
      }
    } finally {
      // Restored in finally because the buffer is shared with other configurations.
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

  /**
   * Creator for Recording.
   */
  private static class RecordCreator implements Function<Integer, IRecording> {

    @Override
    public IRecording apply(Integer recNr) {
      // Each recording carries its own slot index.
      RecordingV2 result = new RecordingV2(recNr);
      result.setDefaults();
      result.initWithDefaults();
      return result;
    }
  }

}
