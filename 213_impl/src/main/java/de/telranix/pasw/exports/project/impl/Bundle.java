/*
 * Returns localized texts, looked up by key in the resource bundle beside this class, for the
 * executing-server label and the aborted-export message.
 */
package de.telranix.pasw.exports.project.impl;

import org.openide.util.NbBundle;

class Bundle {
    static String Desc_ExecutingServer() {
        return NbBundle.getMessage(Bundle.class, "Desc.ExecutingServer");
    }
    static String ExportExecutionAborted() {
        return NbBundle.getMessage(Bundle.class,
                "ExportExecutionAborted");
    }
    private Bundle() {
    }
}
