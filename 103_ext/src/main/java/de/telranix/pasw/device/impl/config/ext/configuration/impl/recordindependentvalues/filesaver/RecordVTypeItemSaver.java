package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.filesaver;

import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.declaration.IRecordItemFileReader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.declaration.IRecordItemFileSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.items.RecordValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Saver und Reader für Records mit Valuetyp und Timebase.
 *
 */
class RecordVTypeItemSaver implements IRecordItemFileSaver, IRecordItemFileReader {

    /**
     * Speichername für das Valuefield
     */
    private static final String IDSTRING_VALUETYPEFIELD = "VALUETYPE";
    /**
     * Speichername für das Feld der Timebase
     */
    private static final String IDSTRING_TIMEBASEFIELD = "TIMEBASE";

    /**
     * Writes two keys per record, e.g. index 2 gives "VALUETYPE2" and "TIMEBASE2", under the same
     * base ID as the list's "RECORDTYPE2". These keys must match those read in loadItemSettings.
     */
    @Override
    public void saveItem(IConfigWriter writer, String baseSaveID, IRecordValue recItem, int itemIndex) {
        writer.saveString(baseSaveID, getFIDValuetype(itemIndex), createValueTypeString(recItem));
        writer.saveInteger(baseSaveID, getFIDTimebase(itemIndex), recItem.getTimeBase());
    }

    /**
     * Erstelle einen String des Valuetyps zum Speichern in der Konfiguration.
     *
     * @param recItem
     * @return
     */
    private String createValueTypeString(IRecordValue recItem) {
        // The persistence service is looked up in the default Lookup on every call.
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        return pers.getValueId(recItem.getValueType());
    }

    @Override
    public Optional<IRecordValue> loadItemSettings(IConfigReader reader, String baseSaveID, int itemIndex) {
        // A missing value type, an unknown or undecodable ID, or a missing time base all yield an
        // empty Optional, and the list loader then drops the record.
        String valueName = reader.loadString(baseSaveID, getFIDValuetype(itemIndex), null);
        return Optional.ofNullable(valueName)
                .flatMap(this::parseValueType)
                .flatMap(baseItem -> loadTimeBase(reader, baseSaveID, baseItem, itemIndex));
    }

    /**
     * Parse den Valuetyp aus dem gespeicherten String.
     *
     * @param valueName
     * @return
     */
    private Optional<IRecordValue> parseValueType(String valueName) {
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        // A new RecordValue is built from the decoded type only. Its time base is applied
        // afterwards in loadTimeBase.
        return decodeValueType(pers, valueName).map(vType -> new RecordValue(vType));
    }

    /**
     * Decodiere den Valuenamen in ein IValue.
     *
     * @param pers
     * @param valueName
     * @return
     */
    private Optional<IValue> decodeValueType(IValuePersistence pers, String valueName) {
        Optional<IValue> loadValue;
        try {
            // A null from getByValueId becomes empty just like a decode error, but only the
            // UnmarshalException is logged.
            loadValue = Optional.ofNullable(pers.getByValueId(valueName));
        } catch (UnmarshalException ex) {
            Logger.getLogger(RecordVTypeItemSaver.class.getName())
                    .log(Level.SEVERE, String.format("error decoding value string '%s'", valueName), ex);
            loadValue = Optional.empty();
        }
        return loadValue;
    }

    /**
     * Lade die Timebase für den gegebenen Index. Der baseItem wird dabei geklont mit der neuen Timebase.
     *
     * @param reader
     * @param baseSaveID
     * @param baseItem
     * @param itemIndex
     * @return
     */
    private Optional<IRecordValue> loadTimeBase(IConfigReader reader, String baseSaveID, IRecordValue baseItem, int itemIndex) {
        // The null default separates a missing key from a stored 0. A missing time base drops the
        // record instead of falling back to a default.
        Integer timeBase = reader.loadInteger(baseSaveID, getFIDTimebase(itemIndex), null);
        return Optional.ofNullable(timeBase).map(tb -> baseItem.cloneInstanceWithNewTimeBase(tb));
    }

    /**
     * Hole die Bezeichnung des Valuetypfeldes im Array
     *
     * @param itemIndex
     * @return
     */
    private String getFIDValuetype(int itemIndex) {
        return String.format("%s%d", IDSTRING_VALUETYPEFIELD, itemIndex);
    }

    /**
     * Hole die Bezeichnung des Timebasefeldes im Array
     *
     * @param itemIndex
     * @return
     */
    private String getFIDTimebase(int itemIndex) {
        return String.format("%s%d", IDSTRING_TIMEBASEFIELD, itemIndex);
    }

}
