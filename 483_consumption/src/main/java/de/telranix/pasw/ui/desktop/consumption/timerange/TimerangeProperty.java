package de.telranix.pasw.ui.desktop.consumption.timerange;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.topology.impl.skill.value.ITimerangeSkillController;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Property fuer die Zeitspanne eines ITimerangeSkillController.
 * Die Auswahl erfolgt ueber den TimerangePropertyEditorSupport.
 */
public class TimerangeProperty extends PropertySupport.ReadWrite<StartEndPoints> {

    private final ITimerangeSkillController m_Timerange;

    public TimerangeProperty(ITimerangeSkillController timerange) {
        // The title serves as both the property's name and its display name.
        super(Bundle.Timerange_Title(), StartEndPoints.class,
                Bundle.Timerange_Title(), Bundle.Timerange_Description());
        m_Timerange = timerange;
    }

    /**
     * Liefert den Property-Editor. Wir liefern unseren Editor, der ueber einige besondere User-Interfaces verfuegt
     */
    @Override
    public PropertyEditor getPropertyEditor() {
        // A new support object is created on each call, so each one builds its own inplace editor.
        return new TimerangePropertyEditorSupport(m_Timerange);
    }

    /**
     * Liefert die aktuelle Zeitspanne
     */
    @Override
    public StartEndPoints getValue() throws IllegalAccessException, InvocationTargetException {
        // There is no local copy. The value is always read from and written to the controller.
        return m_Timerange.getTimerange();
    }

    /**
     * Setzt die Zeitspanne
     */
    @Override
    public void setValue(StartEndPoints t) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        m_Timerange.setTimerange(t);
    }

}
