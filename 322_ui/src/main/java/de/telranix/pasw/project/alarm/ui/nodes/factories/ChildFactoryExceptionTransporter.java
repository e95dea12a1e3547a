/*
 * Carries either a loaded child object or the exception that stopped loading, as one key type for
 * node factories; equality and hash cover both fields.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

import java.util.Objects;

public class ChildFactoryExceptionTransporter<T> {

    private final T m_Obj;

    private final Exception m_Exception;

    public ChildFactoryExceptionTransporter(T obj) {
        // A plain result with no exception.
        this(obj, null);
    }

    public ChildFactoryExceptionTransporter(T obj, Exception ex) {
        this.m_Obj = obj;
        this.m_Exception = ex;
    }

    public T getObj() {
        return m_Obj;
    }

    public Exception getException() {
        return m_Exception;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 73 * hash + Objects.hashCode(this.m_Obj);
        hash = 73 * hash + Objects.hashCode(this.m_Exception);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same class, so subclass instances never compare equal; both fields go
        // through Objects.equals, so two keys with null objects match only if their exceptions are
        // equal.
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ChildFactoryExceptionTransporter<?> other = (ChildFactoryExceptionTransporter<?>) obj;
        if (!Objects.equals(this.m_Obj, other.m_Obj)) {
            return false;
        }
        if (!Objects.equals(this.m_Exception, other.m_Exception)) {
            return false;
        }
        return true;
    }

}
