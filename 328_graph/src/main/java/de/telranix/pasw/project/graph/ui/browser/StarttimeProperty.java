/*
 * Read-only property-sheet entry named "starttime" that exposes the start time of an
 * IStartTimeProvider as a Long and shows it as formatted text. When the sheet asks for the
 * "htmlDisplayValue" attribute, getHTMLName answers it by reading the value through getValue and
 * formatting it.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.graph.ui.browser.properties.IStartTimeProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.PropertySupport;

public class StarttimeProperty extends PropertySupport.ReadOnly<Long> {

    private final IStartTimeProvider m_StartTimeProvider;

    public StarttimeProperty(IStartTimeProvider starttimeProvider) {
        super("starttime", Long.class, Bundle.Starttime(), "");
        // Property-sheet hints: show the value on a single line and offer no custom editor.
        setValue("oneline", Boolean.TRUE); // NOI18N
        setValue("suppressCustomEditor", Boolean.TRUE); // NOI18N
        this.m_StartTimeProvider = starttimeProvider;

    }

    @Override
    public Long getValue() throws IllegalAccessException, InvocationTargetException {
        return this.m_StartTimeProvider.getStartTime();

    }

    @Override
    public Object getValue(String attributeName) {
        if ("htmlDisplayValue".equals(attributeName)) { // NOI18N
            return getHTMLName();
        }
        return super.getValue(attributeName);
    }

    public String getHTMLName() {
        // A null start time and a failed read both show "--"; any other value is formatted by
        // DateScaleEnum.Milli.
        String result = "--";
        try {
            Long value = getValue();
            if (value != null) {
                result = DateScaleEnum.Milli.formatRemainigValue(value);
            }

        } catch (IllegalAccessException | InvocationTargetException ex) {
            Logger.getLogger(StarttimeProperty.class.getName()).log(Level.WARNING, "compute DisplayName failed", ex); //NOI18N

            result = "--";
        }
        return result;
    }

}
