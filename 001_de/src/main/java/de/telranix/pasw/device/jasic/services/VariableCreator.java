/*
 * Hands out unique generated names for variables, labels, records and recordings. Every kind
 * shares the one set m_Names, so a new name never equals a registered or earlier name of any kind.
 * Each kind has its own counter, formatted as lowercase hex with at least four digits after a
 * fixed prefix, and a counter value whose name is taken is skipped. String variables get a
 * trailing "$" but are stored without it. The global create methods return "" and the global
 * register methods do nothing.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.programming.IUserVariableInfo;
import de.telranix.pasw.programming.IVariableCreator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Erzeugt und verwaltet eindeutige Namen fuer Variablen, Labels,
 * Datensaetze und Aufzeichnungen.
 *
 */
public class VariableCreator implements IVariableCreator {
    private static final String VAR_PREFIX = "jsv_";
    /**
     * Expands to "jsv_%04x", so counter value 10 gives "jsv_000a"; values above 0xffff produce
     * more digits.
     */
    private static final String VAR_PATTERN = String.format("%s%%04x", VAR_PREFIX);
    private static final String STRING_PATTERN = "%s$";
    private static final String LBL_PREFIX = "lbl_";
    private static final String LBL_PATTERN = String.format("%s%%04x", LBL_PREFIX);
    private static final String RECORD_PATTERN = "rec_%04x";
    private static final String RECORDING_PATTERN = "jrc%04x";

    /**
     * Holds names without the "$" suffix, so plain and string variables compete for the same base
     * names.
     */
    private final Set<String> m_Names = new HashSet<String>(50);
    private final AtomicInteger m_NamePosition = new AtomicInteger();
    private final AtomicInteger m_LabelPosition = new AtomicInteger();
    private final AtomicInteger m_RecordPosition = new AtomicInteger();
    /**
     * Unlike the other counters, this one starts at the current time in seconds, so its first
     * value depends on when the instance was created.
     */
    private final AtomicInteger m_RecordingPosition = new AtomicInteger((int) (System.currentTimeMillis() / 1000));
    private final List<IUserVariableInfo> m_UserVariableList = new ArrayList<IUserVariableInfo>();

    private String createNewVariable() {
        String retval = null;
        // Increments and retries until the name is free. For example, if "jsv_0001" was
        // registered, the first call yields "jsv_0002".
        do {
            retval = String.format(VAR_PATTERN, m_NamePosition.incrementAndGet());
        } while (m_Names.contains(retval));
        m_Names.add(retval);
        return retval;
    }

    private String createNewLabel() {
        String retval = null;
        do {
            retval = String.format(LBL_PATTERN, m_LabelPosition.incrementAndGet());
        } while (m_Names.contains(retval));
        m_Names.add(retval);
        return retval;
    }

    public String createBooleanVariable() {
        return createNewVariable();
    }

    public String createDoubleVariable() {
        return createNewVariable();
    }

    public String createStringVariable() {
        // Only the base name is reserved and "$" is appended, for example "jsv_0003$".
        return String.format(STRING_PATTERN, createNewVariable());
    }

    public String createGlobalBooleanVariable() {
        return "";
    }

    public String createGlobalDoubleVariable() {
        return "";
    }

    public String createGlobalStringVariable() {
        return "";
    }
    
    public void registerBooleanVariable(String name) {
        m_Names.add(name);
    }

    public void registerDoubleVariable(String name) {
        m_Names.add(name);
    }

    public void registerStringVariable(String name) {
        // Drops the last character, taken to be "$", so the base name is what gets reserved; an
        // empty name makes substring throw.
        m_Names.add(name.substring(0, name.length() - 1));
        
    }
    
    public void registerGlobalBooleanVariable(String name) {
    }
    
    public void registerGlobalDoubleVariable(String name) {
    }
    
    public void registerGlobalStringVariable(String name) {
    }
    
    public void removeVariable(String name) {
        m_Names.remove(name);
        // For a "$" name the stored base name is removed as well, because that is what
        // registration and creation put into the set.
        if (name.endsWith("$")) {
            m_Names.remove(name.substring(0, name.length() - 1));
        }
    }

    public String createLabel() {
        return createNewLabel();
    }
    
    public void removeLabel(String name) {
        m_Names.remove(name);
    }
    
    public void registerLabel(String name) {
        m_Names.add(name);
    }

    public List<IUserVariableInfo> getUserVariableList() {
        // Returns the list itself, not a copy; nothing in this class adds to it.
        return m_UserVariableList;
    }
    
    public String createRecord() {
        String retval = null;
        do {
            // Same retry scheme as for variables, with its own counter and the "rec_" format.
            retval = String.format(RECORD_PATTERN, m_RecordPosition.incrementAndGet());
        } while (m_Names.contains(retval));
        m_Names.add(retval);
        return retval;
    }
    
    public String createRecording() {
        String retval = null;
        do {
            retval = String.format(RECORDING_PATTERN, m_RecordingPosition.incrementAndGet());
        } while (m_Names.contains(retval));
        m_Names.add(retval);
        return retval;
    }
}
