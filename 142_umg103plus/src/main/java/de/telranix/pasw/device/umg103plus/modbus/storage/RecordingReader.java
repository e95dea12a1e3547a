package de.telranix.pasw.device.umg103plus.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg103plus.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plus.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Klasse welche die in der im folgenden definierten komprimierten Struktur
 * speichernden Recordings vom Gerät liest setzt um diese passend aufbereitet
 * im Storage zu spechern. Zusätzlich übernimmt Sie das bereitlegen des
 * zurückzuschickenden ByteBuffer.
 *
 * Struktur:
 *
 * <pre>
 * {@code
 * RecordTime	        0,...,1452885527	nächste Zeit
 * RECORD Array  
 * START	1452885555	Anfang des Records
 * END		1452885595	Zeit des neuen RecordDatums
 * Count	10		Anzahl der Enthaltenen Werte(Subelemente)
 * flags		fff f	Flags
 * intervalTime  60 	Intervall der Zeiten
 * SUBELEMENTE Array
 *	addr			Modbusaddresse(IDs)
 *	  reserved              unbenutzt
 *        AVG	MIN	    Werte
 *        MAX
 * }
 * </pre>
 *
 */
public class RecordingReader {

    // Konstanten
    // recorddataread Service
    private static final int RECORD_READ_DATA = 0x4068;

    // Felder/Referenzen
    private IStorageValues m_Storage = null;
    /**
     * Must be set before readValues whenever problems can occur, because signalErrors sends each
     * problem to it.
     */
    private IService m_ParentService = null; // only for signalling
    private final IDeviceValueService m_UsrValService;
    private final ReadOutLog m_ReadOutLog;

    /**
     * Constructor
     *
     * @param device zugrundeliegendes Device für Zugriff auf Nutzerwerte
     */
    public RecordingReader(IDevice device) {
        // A null result is tolerated: close then does nothing and unknown addresses are dropped.
        this.m_UsrValService = (IDeviceValueService) device.getService(IDeviceValueService.class);
        this.m_ReadOutLog = new ReadOutLog("");
    }
    
    
    /**
     * Setzt den Namen des Devices für bessere Identifikation von Meldungen im
     * Log.
     *
     * @param deviceName Name des Devices
     */
    public void setDeviceName(String deviceName) {
        m_ReadOutLog.setDeviceName(deviceName);
    }


    /**
     * Setzt Parent Service für das senden von Messages.
     *
     * @param service Service, an den die Meldungen gesendet werden
     */
    public void setParentService(IService service) {
        this.m_ParentService = service;
    }

    /**
     * Abschließende Konsistenzsichernde Arbeiten
     *
     * @throws StorageException when no values could be stored
     */
    public void close() throws StorageException {
        if (this.m_UsrValService != null) {
            try {
                // closeService runs even if saving fails, and the save exception still propagates.
                this.m_UsrValService.saveUserValues();
            } finally {
                this.m_UsrValService.closeService();
            }
        }
    }

    /**
     * Setzt das Storage für abgelegen von Werten.
     *
     * @param storage für spätere Ablage von Werten
     */
    public void setValueStorage(IStorageValues storage) {
        // Must be set before readValues, which reads and flushes this storage.
        this.m_Storage = storage;
    }

    /**
     * Read out recordings.
     * 
     * @param modbusService service for read/write
     * @param task to cancel or track progress of the readout
     * @return true when values were readout successfully
     * @throws IOException of storage stuff comes to trouble
     */
    public boolean readValues(IModbusService modbusService, Task task) throws IOException {
        boolean result = false;
        ByteBuffer recvbuffer = ByteBuffer.allocate(300);
        ByteBuffer sendbuffer = ByteBuffer.allocate(300);
        // The reply is decoded little-endian while the request is written big-endian. Changing
        // either order corrupts times and counts.
        recvbuffer.order(ByteOrder.LITTLE_ENDIAN);
        sendbuffer.order(ByteOrder.BIG_ENDIAN);
        StorageRecordIDErrorChecker strgReadErrCheck = new StorageRecordIDErrorChecker(m_ReadOutLog);
        RecordingProcessor dataproc = new RecordingProcessor(this.m_Storage, this.m_UsrValService, this.m_ReadOutLog);
        // -2 marks the first request, which sends the start time. Later requests send -1 followed
        // by the device's marker, and -1 from the device ends the readout.
        int nextbyte = -2; // Kennung für den ersten Lesevorgang
        setupInitialSendBuffer(sendbuffer, dataproc);
        boolean isReadOutDone;
        do {
            if (!isStartReading(nextbyte)) {
                sendbuffer.clear();
                sendbuffer.putInt(-1);
                sendbuffer.putInt(nextbyte);
            }
            readBufferFromDevice(modbusService, recvbuffer, sendbuffer);
            nextbyte = decodeData(dataproc, recvbuffer, task);
            strgReadErrCheck.checkRecordID(nextbyte);
            isReadOutDone = isLastReading(nextbyte);
            // Flushes once decoded data lies more than 12 hours (43200 s) past the stored last
            // sync, and always at the end. The result is true only if at least one flush happened.
            long newlastsync = m_Storage.getLastSync() + 12 * 3600L * 1000000000L; // 12 Stunden in Nanosekunden
            if (newlastsync < dataproc.getLastDate() || isReadOutDone) {
                dataproc.setLastSync();
                m_Storage.flush();
                result = true;
            }
        } while (!isReadOutDone && !task.isCanceled()); // wenn Task abgebrochen wurde beenden wir das Auslesen der Recordings
        return result;
    }

    private int decodeData(RecordingProcessor dataproc, ByteBuffer recvbuffer, Task task) throws IOException {
        int nextbyte = dataproc.decodeBuffer(recvbuffer, task);
        signalErrors(dataproc);
        return nextbyte;
    }

    private boolean isStartReading(int nextbyte) {
        return nextbyte == -2;
    }

    private boolean isLastReading(int nextbyte) {
        return nextbyte == -1;
    }

    private void setupInitialSendBuffer(ByteBuffer sendbuffer, RecordingProcessor dataproc) throws StorageException {
        long starttime = getLastSyncTimestamp(dataproc);
        sendbuffer.clear();
        // Seconds are narrowed to the Int32 the request carries. The value is 0 when no last sync
        // is stored.
        sendbuffer.putInt((int) starttime);
        sendbuffer.putInt(0);
    }

    private long getLastSyncTimestamp(RecordingProcessor dataproc) throws StorageException {
        long newLastDateSec;
        long lastSyncSec;

        // LastSync in Sekunden, wenn gesetzt um eine Sekunde erniedrigt
        lastSyncSec = dataproc.getLastSync() / 1000000000L;
        if (isSet(lastSyncSec)) {
            // Starts one second earlier, so the boundary second is requested again and values
            // already stored there may arrive twice.
            lastSyncSec = decrementToMakeSafe(lastSyncSec);
        }
        newLastDateSec = lastSyncSec;

        return newLastDateSec;
    }

    private boolean isSet(long lastEvt) {
        return lastEvt > 0L;
    }

    private long decrementToMakeSafe(long starttime) {
        return starttime - 1L;
    }

    private void readBufferFromDevice(IModbusService modbusService, ByteBuffer recvbuffer, ByteBuffer sendbuffer) throws IOException {
        // Flip turns the written request into readable content for the service.
        sendbuffer.flip();
        recvbuffer.clear();
        // Only 204 bytes of the 300-byte buffer are offered for the reply.
        recvbuffer.limit(204);
        modbusService.readwriteData(
                (short) RECORD_READ_DATA,
                sendbuffer,
                (short) RECORD_READ_DATA,
                recvbuffer,
                null);
    }

    private void signalErrors(RecordingProcessor dataproc) {
        List<String> problems = dataproc.getProblems();
        if (!problems.isEmpty()) {
            problems.stream()
                    .map(msg -> new Message(MessageType.SoftError, msg))
                    .forEach(this.m_ParentService::sendMessage);
            // Problems are cleared after sending, so each one is reported only once.
            dataproc.resetProblems();
        }
    }

}
