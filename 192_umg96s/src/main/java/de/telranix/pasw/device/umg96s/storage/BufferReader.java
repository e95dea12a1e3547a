/*
 * Reads the stored measurement records from the device's ring buffer over Modbus and hands each
 * decoded record to BufferData. readData resets the per-run counters and calls initReadOut first.
 * initReadOut reads the buffer and profile settings, the averaging times, the transformer ratios
 * and the firmware release, stores the derived values in BufferData, and writes 0 to register 500
 * so reading starts at record 0. Only if that returns OK and the caller has not cancelled does
 * readDataFromBuffer run. readDataFromBuffer loops on m_ReadState: 0 reads a block of six records,
 * 1 rewrites the expected record number, and 2 ends the readout. One shared input buffer is reused
 * for every register read.
 */
package de.telranix.pasw.device.umg96s.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Die Klasse BufferReader liest die Daten aus dem Ringpuffer aus und uebergibt
 * diese an BufferData zur Verarbeitung
 */
@org.netbeans.api.annotations.common.SuppressWarnings("PMD.CyclomaticComplexity")
public class BufferReader {

    /**
     * Has the same value as StorageReadState's OK code, so readData returns 0 on success whichever
     * path produced it.
     */
    private static final int READOUT_INIT_OK = 0;

    /**
     * Record number expected at the head of the next block. -1 means not yet known, and the first
     * block read sets it. It counts down once per record slot and wraps from below 0 to 0x7fff.
     */
    private int m_ActRecordNr = -1;
    /**
     * Drives the loop in readDataFromBuffer: 0 reads the next block, 1 re-sends the start record,
     * 2 stops. readData sets it to 0 before each run.
     */
    private int m_ReadState = -1;
    /**
     * Records still to read, taken from register 702. Each record slot decrements it, and a
     * negative value ends the readout.
     */
    private int m_AnzData = 0;
    private int m_NrDataRecord = 0;
    /**
     * Counts records whose byte 17 is nonzero. Such records are skipped, but the record number
     * still counts down past them.
     */
    private int m_ErrorCount = 0;
    private final IDevice m_Device;
    private final BufferData m_BufferData;
    private final String m_ReadRecordNrString;

    /**
     * Both buffers are allocated once and reused for every transfer. The largest request is 108
     * bytes, which fits in 200.
     */
    private final ByteBuffer m_Inbuffer;
    private final ByteBuffer m_Outbuffer;

    /**
     * Konstruktor spezifiziert das verbundene Geraet und Speicher zum Zwischenspeichern
     * der Ein- und Ausgangsdaten.
     *
     * @param device das Geraet aus welchem der Datenspeicher gelesen wird
     * @param bufferdata Objekt in welchem die ausgelesenen Daten abgelegt werden
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED")
    public BufferReader(IDevice device, BufferData bufferdata) {
        m_Device = device;
        m_BufferData = bufferdata;
        m_Inbuffer = ByteBuffer.allocate(200);
        m_Outbuffer = ByteBuffer.allocate(200);

        String readrecordnrstring;
        try {
            // String.format is called only to test that the translated pattern accepts two
            // integers. If it throws, the English default pattern is used, so later progress texts
            // cannot fail.
            readrecordnrstring = Bundle.StorageService_UMG96S_RecordNr();
            String.format(readrecordnrstring, 1, 1);
        } catch (Exception exc) {
            Logger.getLogger(BufferReader.class.getName()).log(Level.FINE, "Invalid translation for key 'StorageService.UMG96S.RecordNr'", exc);
            readrecordnrstring = "read record no. %d/%d";
        }
        m_ReadRecordNrString = readrecordnrstring;
    }

    /**
     * Liest die Datensaetze von der aktuellen Position bis einschliesslich den
     * Zeitpunkt lastsync aus dem Geraet aus
     *
     * @param modbusService der Verbindungstreiber zum Geraet
     * @param lastsync der Zeitpunkt zu welchem der Leseprozess abbrechen
     * soll
     * @param mainTask ein Prozessmonitor in welchem die View den Auslesefortschritt
     * anzeigt
     * @return liefert den Verlassen-Status der Methode. "0"= OK, ...
     * @throws IOException wenn ein schwerer Fehler auftritt wird diese Exception geworfen
     */
    public int readData(IModbusService modbusService, long lastsync, Task mainTask) throws IOException {
        int result;
        mainTask.setAction(Bundle.StorageService_UMG96S_InitReadOut());
        m_ErrorCount = 0;
        m_ActRecordNr = -1;
        m_NrDataRecord = 1; // Datenspeichersatz ist mit 1 nummeriert
        m_ReadState = 0;
        int resultTemp = initReadOut(modbusService);
        // A failed init step returns its StorageReadState code (1 for no buffer, 2 for no
        // profiles) without reading any records.
        if ((resultTemp == READOUT_INIT_OK) && !mainTask.isCanceled()) {
            mainTask.setAction(Bundle.StorageService_UMG96S_ReadDataInProcess());
            result = readDataFromBuffer(modbusService, lastsync, mainTask);
        } else {
            result = resultTemp;
        }
        return result;
    }


    @org.netbeans.api.annotations.common.SuppressWarnings("PMD.ExcessiveMethodLength")
    private int initReadOut(IModbusService modbusService) throws IOException {
        int result;
        String tTitle = Bundle.StorageService_UMG96S_InitReadOut();
        Task task = new Task(tTitle, null);
        task.setToIndeterminate();
        task.setAction(tTitle);
        try {
            submitTask(task);
            // Puffergroesse abfragen
            // Geraet Adresse 703
            m_Inbuffer.clear();
            // The buffer limit sets how many bytes are requested; 2 bytes is one 16-bit register.
            m_Inbuffer.limit(2);
            modbusService.readData((short) 703, m_Inbuffer, null);
            // Only the low byte of the register is checked. Zero means no ring buffer, and the
            // method returns state 1.
            if (m_Inbuffer.get(1) == 0) {
                result = StorageReadState.getReadOutNoBufferState();
            } else {
                task.setWorkDone(task.getWorkDone() + 1);
                // Profilkonfiguration lesen
                // Geraet Adresse 56
                m_Inbuffer.clear();
                m_Inbuffer.limit(6);
                modbusService.readData((short) 56, m_Inbuffer, null);
                // Bytes 1, 3 and 5 are the low bytes of the three registers read from address 56.
                // The first selects the profiles, and the other two are the current and power
                // averaging times.
                int profileconfig = m_Inbuffer.get(1);
                if (profileconfig == 0) {
                    result = StorageReadState.getReadOutNoProfilesState();
                } else {
                    // auch die Mittelzeiten
                    int mittelzeitI = m_Inbuffer.get(3);
                    m_BufferData.setMittelZeitI(mittelzeitI);
                    int mittelzeitP = m_Inbuffer.get(5);
                    m_BufferData.setMittelZeitP(mittelzeitP);
                    task.setWorkDone(task.getWorkDone() + 1);
                    // Primaer- und Sekundaerwerte von Strom und Spannung holen
                    // Geraet Adresse 600
                    m_Inbuffer.clear();
                    m_Inbuffer.limit(8);
                    modbusService.readData((short) 600, m_Inbuffer, null);
                    // Masking with 0xffff keeps each 16-bit register unsigned. Example: primary
                    // 500 and secondary 5 give ctValue 100; primary 400 and secondary 100 give
                    // utValue 4; ptValue is then 400. A zero secondary gives Infinity or NaN in
                    // float division rather than an exception.
                    int primI = m_Inbuffer.getShort(0) & 0xffff;
                    int secI = m_Inbuffer.getShort(2) & 0xffff;
                    float ctValue = (float) primI / (float) secI;
                    int primU = m_Inbuffer.getShort(4) & 0xffff;
                    int secU = m_Inbuffer.getShort(6) & 0xffff;
                    float utValue = (float) primU / (float) secU;
                    float ptValue = ctValue * utValue;
                    m_BufferData.setKalibFactorU(utValue);
                    m_BufferData.setKalibFactorI(ctValue);
                    m_BufferData.setKalibFactorP(ptValue);
                    task.setWorkDone(task.getWorkDone() + 1);
                    // Mittelung der Spannung holen. Achtung diese steht als zweiter Wert im Register
                    // Geraet Adresse 73
                    m_Inbuffer.clear();
                    m_Inbuffer.limit(2);
                    modbusService.readData((short) 73, m_Inbuffer, null);
                    int mittelzeit_U = m_Inbuffer.get(1);
                    m_BufferData.setMittelZeitU(mittelzeit_U);
                    task.setWorkDone(task.getWorkDone() + 1);
                    // UMG Version abfragen
                    m_Inbuffer.clear();
                    // Geraet Adresse 913
                    m_Inbuffer.limit(2);
                    modbusService.readData((short) 913, m_Inbuffer, null);
                    // The release is compared as an integer, so release 101 takes the rewrite
                    // branch below and 102 does not.
                    int fwrelease = m_Inbuffer.getShort();
                    task.setWorkDone(task.getWorkDone() + 1);
                    // A separate buffer is used for the writes, so m_Outbuffer is left for
                    // retryDataSet.
                    ByteBuffer outbuffer = ByteBuffer.allocateDirect(200);
                    // Starten des Auslesens bei Satz 0
                    outbuffer.clear();
                    outbuffer.put((byte) 0);
                    outbuffer.put((byte) 0);
                    outbuffer.flip();
                    // Geraet Adresse 500, 2000ms timeout
                    modbusService.sendData((short) 500, outbuffer, 2000, null);
                    task.setWorkDone(task.getWorkDone() + 1);
                    if (fwrelease < 102) {
                        // alle Versionen kleiner 1.02:
                        // hier wird der Primaerstrom wieder geschrieben
                        outbuffer.clear();
                        // The primary current is written big-endian, and the previous byte order
                        // is restored afterwards.
                        ByteOrder oldorder = outbuffer.order();
                        outbuffer.order(ByteOrder.BIG_ENDIAN);
                        outbuffer.putShort((short) primI);
                        outbuffer.order(oldorder);
                        outbuffer.flip();
                        // Primaerstrom auf Geraet Adresse 600
                        modbusService.sendData((short) 600, outbuffer, 500, null);
                    }
                    task.setWorkDone(task.getWorkDone() + 1);
                    result = READOUT_INIT_OK;
                }
            }
        } finally {
            // Runs even when a Modbus call throws, so the progress task always ends as complete.
            task.setWorkDone(task.getWorkload());
        }
        return result;
    }

    private int readDataFromBuffer(IModbusService modbusService, long lastsync, Task mainTask) throws IOException {
        String tTitle = Bundle.StorageService_TaskTitle();
        Task task = new Task(tTitle, new DefaultCancelRunner());
        task.setToIndeterminate();
        task.setAction(Bundle.StorageService_UMG96S_ReadData());
        int countrecords;
        int result;
        try {
            submitTask(task);
            // Anzahl der Daten im Ringpuffer ermitteln
            // Geraet Adresse 702
            m_Inbuffer.clear();
            m_Inbuffer.limit(2);
            modbusService.readData((short) 702, m_Inbuffer, null);
            // Read as unsigned. A value with the top bit set, such as 0x8005, is clamped to 0x7fff
            // below.
            m_AnzData = 0x0000ffff & m_Inbuffer.getShort();
            // if MSB is set (0x8000), limit to 0x7fff
            if ((m_AnzData & 0x8000) > 0) {
                m_AnzData = 0x7fff;
            }
            if (m_AnzData == 0) {
                result = StorageReadState.getReadOutNoDataState();
            } else {
                task.setWorkload(m_AnzData);
                countrecords = m_AnzData;
                // Cancellation is checked only after each step, so a block read already in
                // progress is finished first.
                while (m_ReadState != 2) { // Datenspeicher ist gelesen
                    switch (m_ReadState) {
                        case 0:
                            readDataSet(modbusService, lastsync, countrecords, task);
                            break;
                        case 1:
                            retryDataSet(modbusService);
                            break;
                        case 2: // Hier wird die while-Schleife verlassen da Auslesen beendet ist
                        default:
                            break;
                    }
                    if (task.isCanceled() || mainTask.isCanceled()) {
                        break;
                    }
                }
                // OK is also returned when the loop was left by cancellation.
                result = StorageReadState.getReadOutOKState();
            }
        } finally {
            task.setWorkDone(task.getWorkload());
        }
        return result;
    }


    // zum erneuten lesen des letzten angeforderten Datensatzes
    private void retryDataSet(IModbusService modbusService) throws IOException {
        m_Outbuffer.clear();
        // The record number is written high byte first. For example, 0x0123 becomes the bytes 0x01
        // and 0x23, sent to register 702.
        m_Outbuffer.put((byte) ((m_ActRecordNr & 0xffff) >> 8));
        m_Outbuffer.put((byte) (m_ActRecordNr & 0x00ff));
        m_Outbuffer.flip();
        // Erneutes Anlegen der vorherigen Startadresse
        // Geraet Adresse 702, Timeout 0
        modbusService.sendData((short) 702, m_Outbuffer, 0, null);
        // The next pass of the loop reads the block again from the re-sent start record.
        m_ReadState = 0;
    }

    private void readDataSet(IModbusService modbusService, long lastsync, int countrecords, Task task) throws IOException {
        // die sechs Datensaetze werden nacheinander ausgelesen
        task.setAction(String.format(m_ReadRecordNrString, m_NrDataRecord, countrecords));
        m_Inbuffer.clear();
        // 108 bytes is six records of 18 bytes each.
        m_Inbuffer.limit(108);
        // Geraet Adresse 500
        modbusService.readData((short) 500, m_Inbuffer, null);
        // auf LITTLE Endian wechseln
        ByteOrder oldorder = m_Inbuffer.order();
        // The record fields are little-endian. The original order is restored at the end so the
        // big-endian register reads in other methods are not affected.
        m_Inbuffer.order(ByteOrder.LITTLE_ENDIAN);
        int myActRecordNr = 0x00007fff & m_Inbuffer.getShort(0);
        // The first block fixes the expected number. A later block whose head number differs is
        // discarded, and state 1 makes the loop re-send the start record.
        if (m_ActRecordNr == -1) {
            m_ActRecordNr = myActRecordNr;
        } else if (m_ActRecordNr != myActRecordNr) {
            m_ReadState = 1;
        }
        if (m_ReadState == 0) {
            for (int mydatarecord // Jeder Satz hat 18 Bytes
                    = 0; mydatarecord <= 5; mydatarecord++) {
                // Laufindex 0=neuester Satz Nummer m_ActRecordNr
                m_AnzData--;
                // One record is consumed per slot. With 4 remaining, slots 0 to 3 are processed
                // and slot 4 drops the count to -1, which ends the readout.
                if (m_AnzData < 0) {
                    m_ReadState = 2;
                    break;
                }
                m_NrDataRecord++;
                int myDataOffset = (mydatarecord) * 18;
                if (m_Inbuffer.get(myDataOffset + 17) != 0) {
                    m_ErrorCount++; // Fehlerkennung im Byte 17 des Satzes
                } else {
                    if (m_ActRecordNr == -1) {
                        m_ActRecordNr = 0x00007fff & m_Inbuffer.getShort(myDataOffset);
                    }
                    // Bytes 2 to 5 hold seconds, masked to 31 bits and scaled to nanoseconds so
                    // they compare with lastsync; 1000 s becomes 1000000000000.
                    long mytime = (long) (m_Inbuffer.getInt(myDataOffset + 2) & 0x7fffffff) * 1000000000L;
                    // Records come newest first, so the first record at or before lastsync ends
                    // the readout. A time of zero is neither a stop condition nor stored.
                    if ((mytime <= lastsync) && (mytime != 0)) {
                        m_ReadState = 2;
                        break;
                    }
                    if (mytime != 0) {
                        m_BufferData.setProfileData(m_Inbuffer, myDataOffset);
                    }
                }
                m_ActRecordNr--;
                if (m_ActRecordNr < 0) {
                    m_ActRecordNr = 0x7fff;
                }
            }
            // Work done is the workload minus the records still left. For example, a workload of
            // 100 with 94 remaining shows 6.
            task.setWorkDone(task.getWorkload() - (m_AnzData < 0 ? 0 : m_AnzData));
        }
        m_Inbuffer.order(oldorder);
    }

    /**
     * Returns the identity service's name, or an empty string if there is no service or the name
     * is null. The service is closed even if getName throws.
     */
    private String getDeviceName() {
        String result = null;
        IDevice dev = m_Device;
        IIdentityService idnt = (IIdentityService) dev.getService(IIdentityService.class);
        if(idnt != null) {
            try {
                result = idnt.getName();
            } finally {
                idnt.closeService();
            }
        }
        if(result == null) {
            result = "";
        }
        return result;
    }

    /**
     * The device name is set as the task's source only when it is not empty. Without a task
     * service the task is not submitted, but the callers still update its progress.
     */
    private void submitTask(Task task) {
        IDevice dev = m_Device;
        ITaskService taskService = (ITaskService) dev.getService(ITaskService.class);
        String devName = getDeviceName();
        if (!devName.isEmpty()) {
            task.setSource(devName);
        }
        if(taskService != null) {
            try {
                taskService.submitTask(task);
            } finally {
                taskService.closeService();
            }
        }
    }

}
