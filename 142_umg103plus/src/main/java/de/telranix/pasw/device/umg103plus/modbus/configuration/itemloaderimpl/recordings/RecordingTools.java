package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.BaseValueParams;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hilfsmethoden zum Laden und Speichern der Recording-Konfiguration der UMG103Plus.
 */
public final class RecordingTools {
    
    
    
    private RecordingTools() {}
    
    // Basisadresse bei der die Adressen fuer die Recordings beginnen.
    private static final int BASEADDRESS_RECCONF = 16000;
    
    // Maximale Anzahl an Messwerten eines Recordings.
    private static final int MAXNR_REC_VALUES = 61;
    
    // Definition der bitmaskigen Flags, die fuer die Konfigurationsdefinitionen verwendet werden
    private static final int FLAG_SMP = 0x0001;
    private static final int FLAG_AVG = 0x0002;
    private static final int FLAG_MIN = 0x0004;
    private static final int FLAG_MAX = 0x0008;
    /**
     * Also used as the 0xFFFF value for an invalid count and for the descriptor index written on
     * save.
     */
    private static final int MASK_UNSIGNED_SHORT = 0xffff;
    
    /**
     * Diese Methode ladet die Konfiguration eines Recordings aus den Geraetedaten in ein Config Objekt.
     * 
     * @param confBuffer
     *            der Buffer, der alle Konfigurationsinformationen aus dem Ram des Device enthaelt
     * @param recordingCreator
     *            erzeugt das zu befuellende Recording
     * @return das geladene Recording, oder null wenn die Anzahl der Werte ungueltig ist
     */
    public static IRecording loadFromBuffer(ByteBuffer confBuffer, Supplier<IRecording> recordingCreator) {

        IRecording result = null;
        // Layout: three unsigned 16-bit words (flags, timebase, value count), then one pair per
        // value (descriptor index, Modbus address). saveToBuffer writes the same order, so both
        // must change together.
        final int flag = readUInt16bit(confBuffer);
        final int timebase = readUInt16bit(confBuffer);
        int valcount = readUInt16bit(confBuffer);
        
        // On an invalid count nothing beyond the header is read and null is returned.
        if(checkValueCount(valcount)) {
            final ValueMapUMG103Plus valueMap = ValueMapUMG103Plus.getInstance();
            
            // Erzeugen eines einzelnen Recordings inkl. seiner Einstellungen
            result = recordingCreator.get();
            result.getRecordedValues().setInitialValue(decodeFlags(flag));
            result.getTimebase().setInitialValue(timebase);
            result.getType().setInitialValue(RecordingType.ValuesOverTime);
            
            // Aufbauen der Sammlung an Recording-Messgroessen
            IUniqueOrderedCollection<ValueType> valTypes = new UniqueOrderedCollection<>();
            
            // Each entry consumes 4 bytes, so the buffer must hold at least 6 + 4 * valcount
            // bytes. Otherwise getShort throws BufferUnderflowException.
            for(int i = 0; i < valcount; i++) {
                // Overhead, Descrindex
                readUInt16bit(confBuffer);
                // Die Adresse
                int modbusAddrTemp = readUInt16bit(confBuffer);
                // Addresses are moved into the double range before lookup. saveToBuffer reverses
                // this with convertEnergyValuesToFloat.
                int modbusAddr = EnergyFormatConverter.convertEnergyValuesToDouble(modbusAddrTemp);
                ValueType vType = decodeRecordValue(modbusAddr, valueMap);
                
                // Fuege dieses Recording der ValueTypes-Liste hinzu (nur wenn es ein register gefunden hat)
                // ansonsten wird das Recording mit dem Wert "null" hinzugefuegt, was nicht zulaessig ist.
                if(vType != null) {
                    // Unknown addresses are skipped, so the loaded list can hold fewer entries
                    // than valcount.
                    valTypes.add(vType);
                }
            }
            
            result.getValueTypes().setInitialValue(valTypes);
        }
        return result;
    }
    
    /*
     * Diese Methode liest einen 16bit-Short aus dem uebergebenen ByteBuffer und macht ihn zu einem Unsigned Short,
     * indem sie den Wert gegen 0xFFFF maskiert.
     */
    private static int readUInt16bit(ByteBuffer confBuffer) {
        // Example: the bytes FF FF read as short -1, and masking turns that into 65535.
        return confBuffer.getShort() & MASK_UNSIGNED_SHORT;
    }
    
    /*
     * Ermittelt zur Modbus-Adresse eines Recording-Werts den zugehoerigen ValueType; loggt einen Fehler,
     * wenn keiner gefunden wird.
     */
    private static ValueType decodeRecordValue(int modbusAddr, ValueMapUMG103Plus valueMap) {
        ValueType vType =
                        Optional.ofNullable(valueMap.findValueParams(modbusAddr))
                                .map(BaseValueParams::getValueType)
                                .orElse(null);
        if(vType == null) {
            var logger = Logger.getLogger(RecordingTools.class.getName());
            logger.log(Level.SEVERE,
                       String.format("invalid value found in recording [param addr.=%d]", modbusAddr));
        }
        return vType;
    }

    private static boolean checkValueCount(int valueCount) {
        boolean result = true;
        // Pruefung ob die Anzahl der zu ladenden Recordings nicht gleich 0 oder 65535 ist ...
        if(valueCount <= 0 || valueCount == MASK_UNSIGNED_SHORT) {
            result = false;
        } else if(valueCount > MAXNR_REC_VALUES) { // Pruefung auf die maximale Anzahl an Recordingkanaelen
            var logger = Logger.getLogger(RecordingTools.class.getName());
            logger.log(Level.SEVERE,
                       String.format("Invalid number of values [allowed : %d, load from device : %d]",
                                     MAXNR_REC_VALUES,
                                     valueCount));
            result = false;
        }
        return result;
    }

    private static Set<RecordedValues> decodeFlags(int flag) {
        final Set<RecordedValues> recedSet = EnumSet.noneOf(RecordedValues.class);
        
        // A flag word of 0 still yields Avg. Example: 0x000E gives {Avg, Min, Max}.
        if(flag == 0 || (flag & FLAG_AVG) != 0) {
            recedSet.add(RecordedValues.Avg);
        }
        if((flag & FLAG_MIN) != 0) {
            recedSet.add(RecordedValues.Min);
        }
        if((flag & FLAG_MAX) != 0) {
            recedSet.add(RecordedValues.Max);
        }
        // Smp overrides Avg. Example: 0x0003 gives {Smp} only.
        if((flag & FLAG_SMP) != 0) {
            recedSet.remove(RecordedValues.Avg);
            recedSet.add(RecordedValues.Smp);
        }
        return recedSet;
    }
    
    /**
     * Diese Methode speichert die Konfigurationsdaten eines Recordings aus einem Config Objekt in einen ByteBuffer.
     * 
     * @param recording
     *            das Objekt, welches die Konfigurationsinformationen beinhaltet
     * @param confBuffer
     *            der Buffer, in den die Daten geschrieben werden muessen
     */
    public static void saveToBuffer(IRecording recording, ByteBuffer confBuffer) {
        // clear resets position and limit. The limit is then set to the record length of 122
        // bytes, so the buffer capacity must be at least 122, or limit throws
        // IllegalArgumentException.
        confBuffer.clear(); // series of put methods so we write from position
        confBuffer.limit(getLengthRecordBuffer());
        
        if(recording != null) {
            // 1. Daten fuer Recording Rekorder
            int flag =
                            Optional.ofNullable(recording.getRecordedValues())
                                    .map(Element::getValue)
                                    .map(RecordingTools::encodeFlags)
                                    .orElse(0);
            // The (short) casts keep only the low 16 bits of each value.
            confBuffer.putShort((short) flag);
            
            // 2. Daten fuer die zu speichernde Timebase
            int timebase =
                            Optional.ofNullable(recording.getTimebase())
                                    .map(Element::getValue)
                                    .map(Integer::intValue)
                                    .orElse(0);
            confBuffer.putShort((short) timebase);
            
            // 3. Daten fuer das Auflisten der Anzahl der zu Recordeden Daten
            Element<IUniqueOrderedCollection<ValueType>> vtypeEle = recording.getValueTypes();
            int valCount =
                            Optional.ofNullable(vtypeEle)
                                    .map(Element::getValue)
                                    .map(Collection::size)
                                    .orElse(0);
            // Within the 122-byte limit, the 6 header bytes leave room for (122 - 6) / 4 = 29
            // entries. A further putShort throws BufferOverflowException.
            confBuffer.putShort((short) valCount);
            
            if(valCount > 0) {
                IUniqueOrderedCollection<ValueType> valTypes = vtypeEle.getValue();
                for(ValueType vType : valTypes) {
                    // The descriptor index is always written as 0xFFFF. loadFromBuffer reads this
                    // word and discards it.
                    int descrIndex = MASK_UNSIGNED_SHORT;
                    
                    int modbusAddrTemp =
                        ValueMapUMG103Plus.getInstance().findModbusAddress(vType);
                        int modbusAddr = EnergyFormatConverter.convertEnergyValuesToFloat(modbusAddrTemp);
                    confBuffer.putShort((short) descrIndex);
                    confBuffer.putShort((short) modbusAddr);
                }
            }
        }
        // Fuellen der restlichen Speicherpositionen
        while(confBuffer.hasRemaining()) {
            // Zero padding up to the limit. The limit is even, so putShort fills it exactly.
            confBuffer.putShort((short) 0);
        }
        // flip sets the limit to the written length and the position to 0, so the caller sends all
        // 122 bytes.
        confBuffer.flip();
    }
    
    /*
     * Kodiert die aufzuzeichnenden Wertarten eines Recordings in die bitweisen Flags.
     * 
     * @param recedSet die aufzuzeichnenden Wertarten, die in Flags codiert werden muessen
     */
    private static int encodeFlags(Set<RecordedValues> recedSet) {
        int flag = 0;
        
        // A null set encodes to 0, which loadFromBuffer decodes back as Avg only.
        if(recedSet != null && recedSet.contains(RecordedValues.Avg)) {
            flag |= FLAG_AVG;
        }
        if(recedSet != null && recedSet.contains(RecordedValues.Min)) {
            flag |= FLAG_MIN;
        }
        if(recedSet != null && recedSet.contains(RecordedValues.Max)) {
            flag |= FLAG_MAX;
        }
        if(recedSet != null && recedSet.contains(RecordedValues.Smp)) {
            flag |= FLAG_SMP;
        }
        return flag;
    }
    
    /**
     * Diese Methode gibt die Modbus-Startadresse zurück, unter der das Recording abgespeichert wird.
     * 
     * @param recNr
     *            die Nummer des Recordings
     * @return die absolute Modbus-Adresse, unter der das Recording im Speicher abgelegt werden soll.
     */
    public static int getModbusAddrRecording(int recNr) {
        // Each recording occupies 61 16-bit registers, matching the 122 bytes of
        // getLengthRecordBuffer. Example: recNr 2 gives 16000 + 2 * 61 = 16122.
        return BASEADDRESS_RECCONF + recNr * MAXNR_REC_VALUES;
    }
    
    /**
     * Diese Methode definiert die Elementlaenge. Sie gibt an, wieviel Speicherplatz ein Recording auf dem Device
     * belegt.
     * 
     * @return die Laenge der Daten
     */
    public static int getLengthRecordBuffer() {
        // 61 registers of 2 bytes each give 122 bytes. Both loading and saving assume this length.
        return MAXNR_REC_VALUES * 2;
    }
}
