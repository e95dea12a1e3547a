/*
 * Exposes the timebase element of an IPeriodTimebaseInformation as a read-write sheet property.
 * Reads and writes go straight to that element without copying. Each request for an editor builds
 * a new PropertyEditorTimebaseInplace over the same element, offering only the accumulatable
 * timebases.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.property;

import de.telranix.pasw.db.core.spi.IPeriodTimebaseInformation;
import de.telranix.pasw.db.core.spi.enums.Timebase;
import de.telranix.pasw.db.ui.desktop.common.ui.editor.PropertyEditorTimebaseInplace;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

public class TimebaseProperty extends PropertySupport.ReadWrite<Timebase> {
    private final IPeriodTimebaseInformation m_PeriodTimebaseInformation;

    public TimebaseProperty(String name, IPeriodTimebaseInformation config, String displayName, String shortDescription) {
        super(name, null, displayName, shortDescription);
        this.m_PeriodTimebaseInformation = config;
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new PropertyEditorTimebaseInplace(this, m_PeriodTimebaseInformation.getTimebase(), m_PeriodTimebaseInformation.getAccumulatableTimebases());
    }

    @Override
    public Timebase getValue() throws IllegalAccessException, InvocationTargetException {
        return m_PeriodTimebaseInformation.getTimebase().getValue();
    }

    @Override
    public void setValue(Timebase val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Passes the value, null included, to the element unchanged.
        m_PeriodTimebaseInformation.getTimebase().setValue(val);
    }

}
