/*
 * Creates and clones single configuration elements that hold record values, for use by the list
 * helpers.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper methods for record value elements
 * 
 */
public final class RecordConfigItemTools {

    /**
     * ctor, prevent initialization
     */
    private RecordConfigItemTools() {
    }

    /**
     * The element ID is "RecordValue_ID" for a null value, otherwise "RecordValue_ID_" plus the
     * value's ID string. For a RecordValue, that ID string is the value type name. The element's
     * value is not set here.
     */
    public static Element<IRecordValue> createRecordValueEle(IRecordValue recordValue) {
        final Element<IRecordValue> newValueEle;
        if (recordValue == null) {
            newValueEle = new Element<>("RecordValue_ID"); //NOI18N
        } else {
            newValueEle = new Element<>(String.format("%s_%s", //NOI18N
                    "RecordValue_ID", //NOI18N
                    recordValue.getIDString()));
        }
        return newValueEle;
    }

    /**
     * A failed clone is logged at SEVERE and returns null, so callers must handle null. A null
     * argument throws NullPointerException.
     */
    public static Element<IRecordValue> cloneElement(Element<IRecordValue> oldValueEle) {
        Element<IRecordValue> result;
        try {
            result = oldValueEle.clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(RecordConfigItemTools.class.getName()).log(Level.SEVERE, "error cloning element", ex);
            result = null;
        }
        return result;
    }
}
