/*
 * An immutable pair of a record field's type text and name text. RecordEntryParser creates one for
 * each parenthesised entry it finds.
 */
package de.telranix.pasw.device.jasic.configuration.configrecords;

public class RecordEntry {

    private final String m_EntryTypeString;
    private final String m_EntryNameString;

    public RecordEntry(String entryTypeString, String entryNameString) {
        m_EntryTypeString = entryTypeString;
        m_EntryNameString = entryNameString;
    }

    public String getEntryTypeString() {
        return m_EntryTypeString;
    }

    public String getEntryNameString() {
        return m_EntryNameString;
    }
}
