package de.telranix.pasw.device.jasic.configuration.bacnet.configitems;

import de.telranix.pasw.device.jasic.configuration.configrecords.RecordEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 *         <p>
 *         Datenklasse für einen Record zur Bacnet Konfiguration.
 *         </p>
 * 
 */
public abstract class BacnetConfigRecord {
    /** Bild für eine Wertezuweisung von einem String auf einem Feld */
    private static final String VALUEASSIGN_STRINGVALUE = "%s.%s=\"%s\"\n";

    /** Bild für eine Wertzuweisung von einem Integer in ein Feld */
    private static final String VALUEASSIGN_INTVALUE = "%s.%s=%d\n";

    /** Bild für eine Wertzuweisung von einem Double in ein Feld */
    private static final String VALUEASSIGN_FLOATVALUE = "%s.%s=%f\n";

    /** Zeilentrenner */
    private static final String LINEBREAK = "\n";

    /** Einträge des Recordtyps */
    private final List<RecordEntry> m_RecordEntries = new ArrayList<>();

    /** Der Name des Recordtyps */
    private final String m_RecordName;

    /**
     * Alle Header-Felder die in dem Record vorkommen, werden entsprechend auch beim
     * speichern verwendet!
     */
    private final List<BacnetRecordField<?>> m_HeaderFields;

    /**
     * <p>
     * public Konstruktor {@link #BacnetConfigRecord(String, List)}
     * </p>
     * 
     * @param recordName
     *            Name des speziellen Records.
     * @param headerFields
     *            Liste von Headerfeldern für den Record.
     */
    public BacnetConfigRecord(String recordName, List<BacnetRecordField<?>> headerFields) {
        // The list is kept by reference, not copied. Subclass constructors append their fields to
        // this same list after super returns, and those fields reach the declaration only because
        // of that.
        this.m_RecordName = recordName;
        this.m_HeaderFields = headerFields;
    }

    /**
     * <p>
     * Fügt dem übergebenen Listenfeld vom Typ T ein Feld an. <br>
     * 
     * </p>
     * 
     * @param fieldType
     *            String, der den Typ des Feldes beschreibt. (in etwa(int, string...))
     * @param defaultFieldName
     *            Standardname des Feldes.
     * @param fieldList
     *            Liste der Felder in der welche das neue Record-Feld angefügt wird.
     * @return result Neu zu erzeugendes Feld mit einem genauen zugehörigem Typ T als
     *         Rückgabe-Wert.
     */
    protected static <T> BacnetRecordField<T> addRecordField(
            String fieldType,
            String defaultFieldName,
            List<BacnetRecordField<?>> fieldList) {
        // The order of appending sets the order in the record declaration and the index used by
        // getHeaderField.
        BacnetRecordField<T> result = new BacnetRecordField<>(fieldType, defaultFieldName);
        fieldList.add(result);
        return result;
    }

    /**
     * <p>
     * Liest einfach nur den Namen dieses Records aus.
     * </p>
     * 
     * @return m_RecordName Name des Records.
     */
    public String getRecordName() {
        return m_RecordName;
    }

    /**
     * <p>
     * Liest aus der Liste der Headerfelder einfach das verlangte Feld nach Index aus.
     * </p>
     * 
     * @param index
     *            Index des gesuchten Feldes.
     * @return Record-Feld an gegebener Stelle in der Liste der Headerfelder oder null bei
     *         ungültigem Index.
     */
    public BacnetRecordField<?> getHeaderField(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < m_HeaderFields.size() ? m_HeaderFields.get(index)
                : null;
    }

    /**
     * <p>
     * Fügt dem Record einen Eintrag hinzu.
     * </p>
     * 
     * @param addEntry
     *            Der Eintrag, welcher an die Record-Einträge angefügt wird.
     */
    public void addRecordEntry(RecordEntry addEntry) {
        m_RecordEntries.add(addEntry);
    }

    /**
     * <p>
     * Gibt die Liste aller einzelnen Record-Einträge zurück.
     * </p>
     * 
     * @return Nicht veränderbare Liste aller Record-Einträge.
     */
    protected List<RecordEntry> getRecordEntries() {
        // This is a read-only view. Entries can only be added through addRecordEntry, and later
        // additions show through the view.
        return Collections.<RecordEntry>unmodifiableList(m_RecordEntries);
    }

    /**
     * <p>
     * Speichert die Record-Deklaration mit allen Header-Feldern.
     * </p>
     * 
     * @param configTextHeader
     *            Der textuelle Konfigurationstext zum Speichern der Headerfelder.
     */
    protected void saveRecordDeclaration(StringBuilder configTextHeader) {
        // Name des Records abspeichern
        configTextHeader.append(String.format("record %s = ", getRecordName()));
        // jedes Headerfeld abspeichern...
        for (BacnetRecordField<?> recordField : this.m_HeaderFields) {
            // Each field is written with a trailing space, for example "record bacnetCov =
            // (int,error) (int,dev_nr) (int,var_nr) (float,cov_increment) " followed by a line
            // break.
            configTextHeader.append(String.format(
                    "(%s,%s) ",
                    recordField.getFieldTypeString(),
                    recordField.getFieldName()));
        }
        // einen Linebreak in Header-Configtext packen
        configTextHeader.append(LINEBREAK);
    }

    /**
     * <p>
     * Speichert die übergebenen Integer-Werte als Entry ab.
     * </p>
     * 
     * @param configText
     *            Das Konfigurationsfeld auf das gespeichert wird.
     * @param valueField
     *            Das zu speichernde Feld
     */
    protected void saveIntValueAssign(
            StringBuilder configText,
            BacnetRecordField<Integer> valueField) {
        Integer intValue = valueField.getValue();
        // A null value is skipped, so a field that was never set writes no line. For example,
        // record bacnetCov, field var_nr and value 3 give "bacnetCov.var_nr=3".
        if (intValue != null) {
            configText.append(String.format(
                    Locale.ENGLISH,
                    VALUEASSIGN_INTVALUE,
                    getRecordName(),
                    valueField.getFieldName(),
                    intValue));
        }
    }

    /**
     * <p>
     * Speichert die übergebenen Double-Werte als Entry ab.
     * </p>
     * 
     * @param configText
     *            Das Konfigurationsfeld auf das gespeichert wird.
     * @param valueField
     *            Das zu speichernde Feld
     */
    protected void saveDoubleValueAssign(
            StringBuilder configText,
            BacnetRecordField<Double> valueField) {
        Double floatValue = valueField.getValue();
        // Locale.ENGLISH forces a dot as the decimal separator whatever the default locale is. %f
        // prints six decimals, so 0.5 becomes "0.500000".
        if (floatValue != null) {
            configText.append(String.format(
                    Locale.ENGLISH,
                    VALUEASSIGN_FLOATVALUE,
                    getRecordName(),
                    valueField.getFieldName(),
                    floatValue));
        }
    }

    /**
     * <p>
     * Speichert die übergebenen String-Werte als Entry ab.
     * </p>
     * 
     * @param configText
     *            Das Konfigurationsfeld auf das gespeichert wird.
     * @param valueField
     *            Das zu speichernde Feld
     */
    protected void saveStringValueAssign(
            StringBuilder configText,
            BacnetRecordField<String> valueField) {
        String stringValue = valueField.getValue();
        // The value is inserted between the quotes exactly as it is.
        if (stringValue != null) {
            configText.append(String.format(
                    Locale.ENGLISH,
                    VALUEASSIGN_STRINGVALUE,
                    getRecordName(),
                    valueField.getFieldName(),
                    stringValue));
        }
    }
}
