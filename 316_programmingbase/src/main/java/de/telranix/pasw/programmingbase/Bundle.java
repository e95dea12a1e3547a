/*
 * Static accessors that look up localized texts by key through NetBeans NbBundle in this package's
 * resource bundle, one method per key. Each method name is its dotted key with dots turned into
 * underscores.
 */
package de.telranix.pasw.programmingbase;

import org.openide.util.NbBundle;

class Bundle {
    static String JasicWidget_CommentFieldPart_Text() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.CommentFieldPart.Text");
    }
    static String JasicWidget_RecordingProgramPart_Reset_Text() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.RecordingProgramPart.Reset.Text");
    }
    static String JasicWidget_RecordingProgramPart_Save_Text() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.RecordingProgramPart.Save.Text");
    }
    static String JasicWidget_RecordingProgramPart_Update_Text() {
        return NbBundle.getMessage(Bundle.class, "JasicWidget.RecordingProgramPart.Update.Text");
    }
    /**
     * The passed value is substituted into the message's first placeholder by NbBundle's message
     * formatting.
     */
    static String UserVarProgPart_VariableNameLengthConstriction(Object value) {
        return NbBundle.getMessage(Bundle.class, "UserVarProgPart.VariableNameLengthConstriction", value);
    }
    private void Bundle() {}
}
