/*
 * Wraps an insert method as a combo box item; toString gives its translation as the shown text.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.config.model;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;

import java.util.Objects;

/**
 * An insert method as an item of the method combo box, shown by its translation.
 */
public class InsertMethodWrapper {

    private final IValueInputService.InsertMethod m_Method;

    public InsertMethodWrapper(IValueInputService.InsertMethod method) {
        m_Method = method;
    }

    public IValueInputService.InsertMethod getMethod() {
        return m_Method;
    }

    @Override
    public boolean equals(Object obj) {
        // Wrappers are equal when they hold the same method instance (compared with ==), so a new
        // wrapper finds the matching combo box item. hashCode agrees, giving 0 for a null method.
        return obj instanceof InsertMethodWrapper && m_Method == ((InsertMethodWrapper) obj).m_Method;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(m_Method);
    }

    @Override
    public String toString() {
        return m_Method.getTranslation();
    }
}
