package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig2;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Konfiguration fuer die Netz-Strommessungen des UMG 96-RM.
 */
public class MeasCircuitConfig extends BaseMeasCircuitConfig2 implements IConfigUMG96RM {

    /**
     * These maps translate device mode codes to enum constants and back. Voltage code 7 has no
     * entry, so the codes are not contiguous.
     */
    private static final Map<Short, VoltageConnectionMode> IDX2VOLTMODE;
    private static final Map<VoltageConnectionMode, Short> VOLTMODE2IDX;
    private static final Map<Short, CurrentConnectionMode> IDX2CURRMODE;
    private static final Map<CurrentConnectionMode, Short> CURRMODE2IDX;
    
    static {
        
        // The keys are boxed Short values, so lookups need short keys: an int key would never
        // match. This is why the fallback lookups cast 0 to short.
        Map<Short, VoltageConnectionMode> idx2voltmode = new HashMap<Short, VoltageConnectionMode>(8);
        Map<VoltageConnectionMode, Short> voltmode2idx = new EnumMap<VoltageConnectionMode, Short>(VoltageConnectionMode.class);
        
        addVoltageMode(VoltageConnectionMode.Mode_U_3p4w, (short) 0, idx2voltmode, voltmode2idx);
        addVoltageMode(VoltageConnectionMode.Mode_U_3p4wu, (short) 1, idx2voltmode, voltmode2idx);
        addVoltageMode(VoltageConnectionMode.Mode_U_3p4u, (short) 2, idx2voltmode, voltmode2idx);
        addVoltageMode(VoltageConnectionMode.Mode_U_2p4w, (short) 3, idx2voltmode, voltmode2idx);
        addVoltageMode(VoltageConnectionMode.Mode_U_1p2w1, (short) 4, idx2voltmode, voltmode2idx);
        addVoltageMode(VoltageConnectionMode.Mode_U_3p2u, (short) 5, idx2voltmode, voltmode2idx);
        addVoltageMode(VoltageConnectionMode.Mode_U_1p2w, (short) 6, idx2voltmode, voltmode2idx);
        addVoltageMode(VoltageConnectionMode.Mode_U_3p1w, (short) 8, idx2voltmode, voltmode2idx);
        
        IDX2VOLTMODE = Collections.unmodifiableMap(idx2voltmode);
        VOLTMODE2IDX = Collections.unmodifiableMap(voltmode2idx);
        
        Map<Short, CurrentConnectionMode> idx2currmode = new HashMap<Short, CurrentConnectionMode>(9);
        Map<CurrentConnectionMode, Short> currmode2idx = new EnumMap<CurrentConnectionMode, Short>(CurrentConnectionMode.class);
        
        addCurrentMode(CurrentConnectionMode.Mode_I_3p4w, (short) 0, idx2currmode, currmode2idx);
        addCurrentMode(CurrentConnectionMode.Mode_I_3p2i, (short) 1, idx2currmode, currmode2idx);
        addCurrentMode(CurrentConnectionMode.Mode_I_3p2i0, (short) 2, idx2currmode, currmode2idx);
        addCurrentMode(CurrentConnectionMode.Mode_I_3p3w3, (short) 3, idx2currmode, currmode2idx);
        addCurrentMode(CurrentConnectionMode.Mode_I_3p3w, (short) 4, idx2currmode, currmode2idx);
        addCurrentMode(CurrentConnectionMode.Mode_I_2p4w, (short) 5, idx2currmode, currmode2idx);
        addCurrentMode(CurrentConnectionMode.Mode_I_1p2i, (short) 6, idx2currmode, currmode2idx);
        addCurrentMode(CurrentConnectionMode.Mode_I_1p2w, (short) 7, idx2currmode, currmode2idx);
        addCurrentMode(CurrentConnectionMode.Mode_I_3p1w, (short) 8, idx2currmode, currmode2idx);
        
        IDX2CURRMODE = Collections.unmodifiableMap(idx2currmode);
        CURRMODE2IDX = Collections.unmodifiableMap(currmode2idx);
    }
    
    /**
     * Traegt eine Spannungsmodus-Zuordnung in beide (statischen) Maps ein.
     * @param voltMode der Spannungsmodus.
     * @param index der Index des Spannungsmoduses.
     * @param idx2voltmode Ziel-Map IDX2VOLTMODE
     * @param voltmode2idx Ziel-Map VOLTMODE2IDX
     */
    private static void addVoltageMode(final VoltageConnectionMode voltMode,
                                       final short index,
                                       final Map<Short, VoltageConnectionMode> idx2voltmode,
                                       final Map<VoltageConnectionMode, Short> voltmode2idx) {
     
        idx2voltmode.put(index, voltMode);
        voltmode2idx.put(voltMode, index);
    }
    
    /**
     * Traegt eine Strommodus-Zuordnung in beide (statischen) Maps ein.
     * @param currMode der Strommodus.
     * @param index der Index des Strommoduses.
     * @param idx2currmode Ziel-Map IDX2CURRMODE
     * @param currmode2idx Ziel-Map CURRMODE2IDX
     */
    private static void addCurrentMode(final CurrentConnectionMode currMode,
                                       final short index,
                                       final Map<Short, CurrentConnectionMode> idx2currmode,
                                       final Map<CurrentConnectionMode, Short> currmode2idx) {
     
        idx2currmode.put(index, currMode);
        currmode2idx.put(currMode, index);
    }
    
    
    /**
     * Liefert eine Liste der moeglichen Spannungsmodi.
     * @return Set&lt;VoltageConnectionMode&gt; der moeglichen Varianten.
     */
    public Set<VoltageConnectionMode> getVoltageConnectionModes() {
        // The key set of an EnumMap iterates in enum declaration order, not in device code order.
        return Collections.unmodifiableSet(VOLTMODE2IDX.keySet());
    }


    /**
     * Liefert eine Liste der moeglichen Strommodi.
     * @return Set&lt;CurrentConnectionMode&gt; der moeglichen Varianten.
     */
    public Set<CurrentConnectionMode> getCurrentConnectionModes() {
        return Collections.unmodifiableSet(CURRMODE2IDX.keySet());
    }

    /**
     * Liefert, ob diese Klasse eine gueltige Konfiguration fuer die Strommessung
     * enthaelt.
     * @return true
     */
    public boolean hasCurrentConfig() {
        return true;
    }

    /**
     * Liefert, ob diese Klasse eine gueltige Konfiguration fuer die Spannungsmessung
     * enthaelt.
     * @return true
     */
    public boolean hasVoltageConfig() {
        return true;
    }

    
    /**
     * Laedt die Konfiguration ueber den angegebenen Modbus-Service.
     * @param modbusService der Modbus-Service, ueber den geladen werden soll.
     * @param buffer ByteBuffer, der zum Transferieren der Daten verwendet wird (mindestens 4 Bytes gross).
     * @param taskBar Task-Leiste fuer den Ladebalken.
     * @throws IOException im Fehlerfall, falls kein Erfolg.
     */
    @Override
    public void loadConfig(final IModbusService modbusService, final ByteBuffer buffer, final Task taskBar)
                                                                throws IOException {
        
        // Two 16-bit values are read into bytes 0..3: the voltage mode code at offset 0 and the
        // current mode code at offset 2. The buffer must hold at least 4 bytes.
        buffer.clear();
        buffer.limit(4);
        
        // saveConfig writes the same address, so both codes move in one transfer each way.
        modbusService.readData((short) 0x1FD, buffer, null);

        short voltmodecode = buffer.getShort(0);
        short currmodecode = buffer.getShort(2);

        VoltageConnectionMode voltmode = decodeVoltMode(voltmodecode);
        // Unknown device codes never reach the element; decoding has already turned them into the
        // index 0 mode.
        getVoltageConnectionMode().setInitialValue(voltmode);
        
        CurrentConnectionMode currmode = decodeCurrMode(currmodecode);
        getCurrentConnectionMode().setInitialValue(currmode);

        taskBar.progress();
    }

    /**
     * Entschluesselt einen Index auf ein Objekt des Spannungsmoduses.
     * @param code Index aus dem der Spannungsmodus bestimmt werden soll.
     * @return der Konstante, wenn gefunden. Andernfalls Mode_U_3p4w (Index 0).
     */
    private static VoltageConnectionMode decodeVoltMode(final short code) {

        // An unknown code, such as 7, 9 or a negative value, falls back to Mode_U_3p4w.
        VoltageConnectionMode result = IDX2VOLTMODE.get(code);  
        if(result == null) {
            result = IDX2VOLTMODE.get((short) 0);
        }
        return result;
    }

    /**
     * Entschluesselt einen Index auf ein Objekt des Strommoduses.
     * @param code Index aus dem der Strommodus bestimmt werden soll.
     * @return der Konstante, wenn gefunden. Andernfalls Mode_I_3p4w (Index 0).
     */
    private static CurrentConnectionMode decodeCurrMode(final short code) {

        // Any code outside 0..8 falls back to Mode_I_3p4w.
        CurrentConnectionMode result = IDX2CURRMODE.get(code);  
        if(result == null) {
            result = IDX2CURRMODE.get((short) 0);
        }
        return result;
    }

    
    /**
     * Speichert die Konfiguration ueber den angegebenen Modbus-Service.
     * @param device das Device (wird hier nicht verwendet).
     * @param modbusService der Modbus-Service, der verwendet werden soll.
     * @param buffer ByteBuffer, der zum Transferieren der Daten verwendet wird (mindestens 4 Bytes gross).
     * @param taskBar Task-Leiste fuer den Ladebalken.
     * @throws IOException im Fehlerfall, falls kein Erfolg.
     */
    @Override
    public void saveConfig(final IDevice device, final IModbusService modbusService,
                           final ByteBuffer buffer, final Task taskBar)
                            throws IOException {

        // A null or unsupported mode encodes as 0, because EnumMap.get returns null for both.
        short voltmodecode = encodeVoltMode(getVoltageConnectionMode().getValue());
        short currmodecode = encodeCurrMode(getCurrentConnectionMode().getValue());

        buffer.clear();
        buffer.limit(4);

        // Absolute puts leave the position at 0 and the limit at 4, so exactly the four bytes
        // written are in the buffer's range.
        buffer.putShort(0, voltmodecode);
        buffer.putShort(2, currmodecode);
        
        modbusService.sendData((short) 0x1FD, buffer, null);

        // Load and save each advance the progress bar by one step.
        taskBar.progress();
    }
 
    /**
     * Verschluesselt ein Objekt des Spannungsmoduses auf einen Index.
     * @param mode der Spannungsmodus, aus dem der Index ermittelt werden soll.
     * @return der Index. Kann er nicht ermittelt werden, so wird 0 (Mode_U_3p4w) geliefert.
     */
    private static short encodeVoltMode(final VoltageConnectionMode mode) {

        Short result = VOLTMODE2IDX.get(mode);
        if(result == null) {
            result = 0;
        }
        return result;
    }
    
    /**
     * Verschluesselt ein Objekt des Strommoduses auf einen Index.
     * @param mode der Strommodus, aus dem der Index ermittelt werden soll.
     * @return der Index. Kann er nicht ermittelt werden, so wird 0 (Mode_I_3p4w) geliefert.
     */
    private static short encodeCurrMode(final CurrentConnectionMode mode) {

        Short result = CURRMODE2IDX.get(mode);
        if(result == null) {
            result = 0;
        }
        return result;
    }

    
    
}
