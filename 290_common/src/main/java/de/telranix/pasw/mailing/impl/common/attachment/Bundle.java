/*
 * Static accessors that look up localized header and table strings by key in this package's
 * NetBeans message bundle; the class is never instantiated.
 */
package de.telranix.pasw.mailing.impl.common.attachment;

import org.openide.util.NbBundle;

class Bundle {
    
    static String Header_Attachments() {
        return NbBundle.getMessage(Bundle.class, "Header.Attachments");
    }    
    
    static String Table_Desc() {
        return NbBundle.getMessage(Bundle.class, "Table.Desc");
    }

    static String Table_Title() {
        return NbBundle.getMessage(Bundle.class, "Table.Title");
    }

    /**
     * Prevent instantiation
     */
    private Bundle() {}

}
