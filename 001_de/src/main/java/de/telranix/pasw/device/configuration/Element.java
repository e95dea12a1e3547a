/*
 * Holds one named configuration setting of type T with a default, an initial (last committed) and
 * a current value, plus enabled and failure flags, and reports each change through a
 * PropertyChangeSupport supplied by the caller. Value changes fire under the element name and flag
 * changes under the name plus a suffix, so one support object can serve many elements keyed by
 * name. setInitialValue also sets the current value, so commit, reset, setToDefault and
 * initWithDefault all move data between the three value slots through the two setters. hasChanged
 * compares the current value against the initial one to tell whether the setting holds an
 * uncommitted edit.
 */
package de.telranix.pasw.device.configuration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;

public class Element<T> implements Cloneable {
    /**
     * Appended to the element name to form the property name for failure events, and
     * addPropertyChangeListener registers under it.
     */
    public static final String FAILURE_SUFFIX = ":Failure";
    public static final String ENABLED_SUFFIX = ":Enbaled";

    /**
     * Comes from the constructor and is kept by clones, so several elements can fire into the same
     * support object and its listeners.
     */
    private final PropertyChangeSupport m_PropertySupport;
    private final String m_Name;
    private T m_DefaultValue = null;
    /**
     * The committed value that hasChanged and reset measure against.
     */
    private T m_InitialValue = null;
    private T m_Value = null;
    private boolean m_HasFailure;
    private boolean m_IsEnabled;
    private String m_ErrorMessage;

    public Element(String arg_Name, PropertyChangeSupport arg_PropertySupport) {
        m_Name = arg_Name;
        m_PropertySupport = arg_PropertySupport;
        m_HasFailure = false;
        m_IsEnabled = true;
    }

    public String getName() {
        return m_Name;
    }

    public void setEnabled(boolean arg_IsEnabled) {
        // Only a real change fires, and the old value is passed as the negation of the new one.
        if (arg_IsEnabled != m_IsEnabled) {
            m_IsEnabled = arg_IsEnabled;
            m_PropertySupport.firePropertyChange(m_Name + ENABLED_SUFFIX, !arg_IsEnabled, arg_IsEnabled);
        }
    }

    public boolean isEnabled() {
        return m_IsEnabled;
    }

    public void setInitialValue(T arg_InitialValue) {
        boolean determinedToFire = false;

        // Null-safe comparison: from null, only a non-null argument counts as a change.
        if (m_InitialValue != null) {
            determinedToFire = !m_InitialValue.equals(arg_InitialValue);
        } else {
            determinedToFire = arg_InitialValue != null;
        }
        if (determinedToFire) {
            T prev = m_InitialValue;
            m_InitialValue = arg_InitialValue;
            m_PropertySupport.firePropertyChange(m_Name, prev, m_InitialValue);
        }
        // Runs even when the initial value did not change, so the current value always follows it;
        // for initial null, value "a" and argument "b", listeners on the name get null to "b" and
        // then "a" to "b".
        setValue(arg_InitialValue);
    }

    public T getInitialValue() {
        return m_InitialValue;
    }

    public void setDefaultValue(T arg_DefaultValue) {
        m_DefaultValue = arg_DefaultValue;
    }

    public T getDefaultValue() {
        return m_DefaultValue;
    }

    public void setValue(T arg_Value) {
        boolean determinedToFire = false;

        if (m_Value != null) {
            determinedToFire = !m_Value.equals(arg_Value);
        } else {
            determinedToFire = arg_Value != null;
        }
        if (determinedToFire) {
            // The stored and fired value is a clone where tryToClone can make one, so later
            // changes to the caller's object do not alter it; getValue still returns the stored
            // reference itself.
            T val = tryToClone(arg_Value);
            T prev = m_Value;
            m_Value = val;
            m_PropertySupport.firePropertyChange(m_Name, prev, val);
        }
    }

    public T getValue() {
        return m_Value;
    }

    public boolean hasChanged() {
        boolean ret = false;
        // Example: initial "x" and value "y" give true, while both null give false.
        if (m_InitialValue != null) {
            ret = !m_InitialValue.equals(m_Value);
        } else {
            ret = m_Value != null;
        }
        return ret;
    }

    public boolean hasFailure() {
        return m_HasFailure;
    }

    public String getFailureMessage() {
        return m_ErrorMessage;
    }

    public void setFailure(boolean arg_Failure, String arg_ErrorMessage) {
        // The message is stored only when the flag flips, so a call with the same flag and a new
        // message keeps the old message.
        if (m_HasFailure != arg_Failure) {
            m_ErrorMessage = arg_ErrorMessage;
            m_HasFailure = arg_Failure;
            m_PropertySupport.firePropertyChange(getName() + FAILURE_SUFFIX, !m_HasFailure, m_HasFailure);
        }
    }

    public void resetFailure() {
        setFailure(false, "");
    }

    public void reset() {
        setValue(m_InitialValue);
    }

    public void commit() {
        // After this the initial and current values are the same object, so hasChanged returns
        // false until the value changes again.
        setInitialValue(getValue());
    }

    public void setToDefault() {
        setValue(m_DefaultValue);
    }

    public void initWithDefault() {
        setInitialValue(m_DefaultValue);
    }

    public void addPropertyChangeListener(PropertyChangeListener arg_Listener) {
        // Registers for all three property names of this element, so one listener sees value,
        // failure and enabled events; removal must use the same three names.
        m_PropertySupport.addPropertyChangeListener(getName(), arg_Listener);
        m_PropertySupport.addPropertyChangeListener(getName() + FAILURE_SUFFIX, arg_Listener);
        m_PropertySupport.addPropertyChangeListener(getName() + ENABLED_SUFFIX, arg_Listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener arg_Listener) {
        m_PropertySupport.removePropertyChangeListener(getName(), arg_Listener);
        m_PropertySupport.removePropertyChangeListener(getName() + FAILURE_SUFFIX, arg_Listener);
        m_PropertySupport.removePropertyChangeListener(getName() + ENABLED_SUFFIX, arg_Listener);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals and leaves out the enabled flag, so equal elements get
        // equal hashes.
        return m_Name.hashCode()
                ^ (m_ErrorMessage == null ? 0 : m_ErrorMessage.hashCode())
                ^ (m_HasFailure ? 0 : 1)
                ^ (m_DefaultValue == null ? 0 : m_DefaultValue.hashCode())
                ^ (m_InitialValue == null ? 0 : m_InitialValue.hashCode())
                ^ (m_Value == null ? 0 : m_Value.hashCode())
                ;

    }

    @Override
    public boolean equals(Object arg_Other) {
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // Element; the type argument is not checked at run time, hence the raw cast.
        boolean ret = true & (arg_Other != null) && (getClass() == arg_Other.getClass());
        if (ret && (this != arg_Other)) {
            Element otherElement = (Element) arg_Other;
            ret = ret
                    & m_Name.equals(otherElement.m_Name)
                    & m_HasFailure == otherElement.m_HasFailure;
            if (m_ErrorMessage == null) {
                ret = ret & m_ErrorMessage == otherElement.m_ErrorMessage;
            } else {
                ret = ret & m_ErrorMessage.equals(otherElement.m_ErrorMessage);
            }

            if (m_DefaultValue == null) {
                ret = ret & m_DefaultValue == otherElement.m_DefaultValue;
            } else {
                ret = ret & m_DefaultValue.equals(otherElement.m_DefaultValue);
            }
            if (m_InitialValue == null) {
                ret = ret & m_InitialValue == otherElement.m_InitialValue;
            } else {
                ret = ret & m_InitialValue.equals(otherElement.m_InitialValue);
            }
            if (m_Value == null) {
                ret = ret & m_Value == otherElement.m_Value;
            } else {
                ret = ret & m_Value.equals(otherElement.m_Value);
            }
        }
        return ret;
    }

    private T tryToClone(T arg_Value) {
        T val = arg_Value;
        if (arg_Value instanceof Cloneable) {
            try {
                // getMethod finds only public methods, so a Cloneable type that does not publicly
                // override clone throws here and the catch keeps the original reference; null
                // never reaches this call because instanceof is false for null.
                Method method = arg_Value.getClass().getMethod("clone", (Class<?>[]) null);
                val = (T) method.invoke(arg_Value);
            } catch (Exception e) {
                // cloning failed, keep the original reference
            }
        }
        return val;
    }

    @Override
    public Element<T> clone() throws CloneNotSupportedException {
        // the PropertyChangeSupport is shared with the original, the values are cloned where possible
        Element<T> clonedElement = (Element<T>) super.clone();

        clonedElement.m_ErrorMessage = m_ErrorMessage;
        clonedElement.m_HasFailure = m_HasFailure;

        // Each value slot goes through tryToClone so the copy does not share publicly cloneable
        // values with this element.
        clonedElement.m_DefaultValue = tryToClone(m_DefaultValue);
        clonedElement.m_InitialValue = tryToClone(m_InitialValue);
        clonedElement.m_Value = tryToClone(m_Value);
        return clonedElement;
    }
}
