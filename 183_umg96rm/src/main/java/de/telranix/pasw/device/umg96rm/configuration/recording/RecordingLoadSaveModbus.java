/*
 * Reads and writes the recording setup of a device over Modbus, one fixed-size block per record.
 * Loading first resets every recording, then reads each record's block and fills the initial
 * values of its recording from it. Saving writes only the records that changed or are empty, and
 * it writes only when the configuration as a whole has changed. Each block is little-endian:
 * flags, timebase and value count as 32-bit ints at offsets 0, 4 and 8, then 16-bit value
 * addresses from offset 12. The caller's buffer is reused for every record, and its byte order is
 * restored afterwards.
 */
package de.telranix.pasw.device.umg96rm.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordingLoadSaveModbus {

    private final IRecordingConfiguration m_RecConf;
    private final IValueSpecHelper m_ValueSpecHelper;
    /**
     * A record's first register is this base plus the record number times the step below.
     */
    private final int m_ModbusRegFirstRecord;
    private final int m_ModbusRegIncNextRecord;
    /**
     * Sets how many address slots saveRecording fills, so that entries left over from a longer
     * list are cleared.
     */
    private final int m_MaxValuesCount;

    public RecordingLoadSaveModbus(IRecordingConfiguration recConf, IValueSpecHelper valueSpecHelper, int modbusRegFirstRecord, int modbusRegIncNextRecord, int maxValuesCount) {
        m_RecConf = recConf;
        m_ValueSpecHelper = valueSpecHelper;
        m_ModbusRegFirstRecord = modbusRegFirstRecord;
        m_ModbusRegIncNextRecord = modbusRegIncNextRecord;
        m_MaxValuesCount = maxValuesCount;
    }

    /**
     * For example, a base of 1000 and a step of 106 put record 2 at register 1212. The result is
     * later cast to short, so registers above 32767 wrap to negative values.
     */
    private int calcModbusRegForRecordNr(int recordNr) {
        return m_ModbusRegFirstRecord + recordNr * m_ModbusRegIncNextRecord;
    }

    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // Both the initial and current values are reset first, so a record the device leaves empty
        // does not keep stale settings.
        int recCount = m_RecConf.getAvailableRecordingCount();
        for (int i = 0; i < recCount; i++) {
            RecordingLoadSaveTools.emptifyRecording(m_RecConf.getRecording(i).getInitialValue());
            RecordingLoadSaveTools.emptifyRecording(m_RecConf.getRecording(i).getValue());
        }
        // The order is saved and restored in finally so that a read failure does not leave the
        // shared buffer little-endian.
        ByteOrder oldOrder = inbuffer.order();
        try {
            inbuffer.order(ByteOrder.LITTLE_ENDIAN);
            for (int recNr = 0; recNr < recCount; recNr++) {
                inbuffer.clear();
                // 212 bytes are a 12-byte header plus 200 bytes, which is room for 100 two-byte
                // value addresses.
                inbuffer.limit(212);
                modbusService.readData(
                        (short) calcModbusRegForRecordNr(recNr),
                        inbuffer,
                        null);
                loadRecording(inbuffer, m_RecConf.getRecording2(recNr));
            }
        } finally {
            inbuffer.order(oldOrder);
        }
    }

    private void loadRecording(ByteBuffer confBuffer, IRecording recording) {
        // Absolute gets leave the buffer position untouched, so the offsets hold no matter where
        // readData left it.
        int flag = confBuffer.getInt(0);
        int timebase = confBuffer.getInt(4);
        int valcount = confBuffer.getInt(8);
        if (valcount > 0) {
            IUniqueOrderedCollection<ValueType> valueTypes = new UniqueOrderedCollection<>();
            for (int i = 0; i < valcount; i++) {
                // The mask reads the address as unsigned, so a stored 0xFFFF becomes 65535 rather
                // than -1.
                int valueID = confBuffer.getShort(12 + i * 2) & 0xFFFF;
                ValueType vType = m_ValueSpecHelper.findValueType(valueID);
                // Addresses that the helper cannot resolve are skipped, so the list may be shorter
                // than valcount.
                if (vType != null) {
                    valueTypes.add(vType);
                }
            }
            // A record whose addresses all fail to resolve is treated like an empty one and reset.
            if (!valueTypes.isEmpty()) {
                recording.getRecordedValues().setInitialValue(RecordingLoadSaveTools.decodeFlags(flag));
                recording.getTimebase().setInitialValue(timebase);
                recording.getType().setInitialValue(RecordingType.ValuesOverTime);
                recording.getValueTypes().setInitialValue(valueTypes);
                recording.getEnabled().setInitialValue(true);
            } else {
                RecordingLoadSaveTools.emptifyRecording(recording);
            }
        } else {
            RecordingLoadSaveTools.emptifyRecording(recording);
        }
    }

    public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        // If the configuration is unchanged overall, no register is written at all.
        if (m_RecConf.hasChanged()) {
            ByteOrder oldOrder = outbuffer.order();
            try {
                outbuffer.order(ByteOrder.LITTLE_ENDIAN);
                int recCount = m_RecConf.getAvailableRecordingCount();
                for (int i = 0; i < recCount; i++) {
                    Element<IRecording> recording = m_RecConf.getRecording(i);
                    // Empty records are written too, which clears their block on the device.
                    if (recording.hasChanged()
                            || RecordingLoadSaveTools.hasRecordingSettingsChanged(recording.getValue())
                            || RecordingLoadSaveTools.isRecordingSettingEmpty(recording.getValue())) {
                        saveRecording(recording.getValue(), outbuffer);
                        modbusService.sendData(
                                (short) calcModbusRegForRecordNr(i),
                                outbuffer,
                                null);
                    }
                }
            } finally {
                outbuffer.order(oldOrder);
            }
        }
    }

    private void saveRecording(IRecording recording, ByteBuffer confBuffer) {
        // clear and limit give the same 212-byte frame used when loading, written from position 0.
        confBuffer.clear();
        confBuffer.limit(212);
        // Flags
        int flag = recording == null ? 0
                : RecordingLoadSaveTools.encodeFlags(recording.getRecordedValues().getValue());

        confBuffer.putInt(flag);
        // Timebase
        int timebase = (recording != null && recording.getTimebase().getValue() != null) ? recording.getTimebase().getValue()
                : 0;
        confBuffer.putInt(timebase);
        int valNr = 0;
        if (recording != null && recording.getValueTypes().getValue() != null && !recording.getValueTypes().getValue().isEmpty()) {
            IUniqueOrderedCollection<ValueType> valTypes = recording.getValueTypes().getValue();
            // Buffer mit der max. Gesamtgröße aller Werte erzeugen
            ByteBuffer valBuffer = ByteBuffer.allocate(200);
            valBuffer.order(ByteOrder.LITTLE_ENDIAN);
            for (ValueType valType : valTypes) {
                Integer address = m_ValueSpecHelper.findModbusAddress(valType);
                if (address != null) {
                    valBuffer.putShort(address.shortValue());
                }
            }
            valBuffer.flip();
            // After flip the limit equals the bytes written, so the count covers only resolved
            // addresses. Three resolved types give 6 bytes and a count of 3.
            valNr = valBuffer.limit() / 2;
            confBuffer.putInt(valNr);
            confBuffer.put(valBuffer);
        } else {
            confBuffer.putInt(0);
        }
        // Buffer mit 0 auffüllen, damit gebrauchte Einträge gelöscht werden
        for (; valNr < m_MaxValuesCount; valNr++) {
            confBuffer.putShort((short) 0);
        }
        // flip sets the limit to the bytes written and the position to 0, ready for sendData.
        confBuffer.flip();
    }

}
