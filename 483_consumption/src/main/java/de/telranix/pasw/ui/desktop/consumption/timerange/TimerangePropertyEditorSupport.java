package de.telranix.pasw.ui.desktop.consumption.timerange;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillController;

import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

public class TimerangePropertyEditorSupport extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

    private final ITimerangeSkillController m_Timerange;
    private InplaceEditor m_InplaceEditor;

    public TimerangePropertyEditorSupport(ITimerangeSkillController timerange) {
        m_InplaceEditor = null;
        m_Timerange = timerange;
    }

    /**
     * Liefert den String, der in der PropertyTabelle angezeigt wird.
     */
    @Override
    public String getAsText() {
        StartEndPoints sep = (StartEndPoints) getValue();
        // A null value, or a null toString, shows the bundle's no-timerange text.
        String s = sep == null ? null : sep.toString();
        if (s == null) {
            return Bundle.TimerangePropertyEditorSupport_NoTimerange();
        }
        return s;
    }

    /**
     * Wandelt den eingegebenen String in eine Zeitspanne um und setzt sie als Wert.
     */
    @Override
    public void setAsText(String s) {
        // The text must be in a form StartEndPoints.valueOf accepts.
        StartEndPoints sep = StartEndPoints.valueOf(s);
        setValue(sep);
    }

    /**
     * Binde den Editor an ein Umfeld. Nur so wird uns ein inplace Editor besorgt
     */
    @Override
    public void attachEnv(PropertyEnv pe) {
        // Without this registration the sheet never asks getInplaceEditor for the combo box
        // editor.
        pe.registerInplaceEditorFactory(this);
    }

    /**
     * Liefert den Inplace Editor; er wird beim ersten Aufruf erzeugt.
     */
    @Override
    public InplaceEditor getInplaceEditor() {
        // One inplace editor per support object, reused on every later call.
        if (m_InplaceEditor == null) {
            m_InplaceEditor = new TimerangeInplaceEditor(m_Timerange);
        }
        return m_InplaceEditor;
    }

}
