package de.telranix.pasw.configuration;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Presentation object for an plugin
 *
 * @param <T> Type of the value of this element
 */
public class Element<T> implements Cloneable {

    public static final String FAILURE_SUFFIX = ":Failure";
    public static final String ENABLED_SUFFIX = ":Enabled";
    public static final String HINTTEXT_SUFFIX = ":HintText";
    private static final String MSG_NOERROR = "";
    private static final String DEF_NAMESPACE = "";
    private AtomicReference<T> m_DefaultValue = new AtomicReference<>(null);
    private AtomicReference<T> m_InitialValue = new AtomicReference<>(null);
    private AtomicReference<T> m_Value = new AtomicReference<>(null);
    private AtomicBoolean m_IsEnabled = new AtomicBoolean();
    private String m_HintText = null;
    //each namespace has its own Failure
    private LoadingCache<String, Failure> m_Failures = newFailureCache();

    private static LoadingCache<String, Failure> newFailureCache() {
        return CacheBuilder.newBuilder().build(new CacheLoader<String, Failure>() {
            @Override
            public Failure load(String key) {
                return new Failure();
            }
        });
    }

    private final PropertyChangeSupport m_PropertySupport;
    private final String m_Name;

    /**
     * Creates a new Element with the name name and its own PropertyChangeSupport.
     *
     * @param name
     */
    public Element(String name) {
        m_Name = name;
        m_PropertySupport = new PropertyChangeSupport(this);
        m_IsEnabled.set(true);// inits as enabled
    }

    /**
     * Creates a new Element with the name name. You have to provide the PropertyChangeSupport.
     *
     * @param name
     * @param propertySupport
     */
    public Element(String name, PropertyChangeSupport propertySupport) {
        m_Name = name;
        // Sharing one support lets several elements notify the same listeners, which tell them
        // apart by property name.
        m_PropertySupport = propertySupport;
        m_IsEnabled.set(true);// inits as enabled
    }

    /**
     * Returns the name of this Element.
     *
     * @return
     */
    public String getName() {
        return m_Name;
    }

    /**
     * Sets the field enabled. <b>Important</b> this does not update any Components!
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        // Succeeds only when the flag actually flips, so repeating the current state fires no
        // event.
        if (m_IsEnabled.compareAndSet(!enabled, enabled)) {
            m_PropertySupport.firePropertyChange(m_Name + Element.ENABLED_SUFFIX, !enabled, enabled);
        }
    }

    /**
     * Returns the field enabled.
     *
     * @return
     */
    public boolean isEnabled() {
        return m_IsEnabled.get();
    }

    /**
     * Sets the hint text string to hintText. This indicates to gui element owner to update the hint
     * text.
     *
     * @param hintText
     */
    public void setHintText(String hintText) {
        boolean changed = !Objects.equals(m_HintText, hintText);
        if (changed) {
            String oldHintText = m_HintText;
            m_HintText = hintText;
            m_PropertySupport.firePropertyChange(m_Name + Element.HINTTEXT_SUFFIX, oldHintText, hintText);
        }
    }

    /**
     * Returns the hint text string.
     *
     * @return hintText
     */
    public String getHintText() {
        return m_HintText;
    }

    /**
     * Stores the value itself as the initial value, then passes it to setValue, which keeps a
     * clone. Both steps fire under m_Name, so one call can emit two events for the same property.
     */
    public void setInitialValue(T value) {
        boolean changed = !compareValue(m_InitialValue.get(), value);
        if (changed) {
            T oldValue = m_InitialValue.get();
            m_InitialValue.set(value);
            m_PropertySupport.firePropertyChange(m_Name, oldValue, value);
        }
        //do a setValue, because the value just changed
        //we make sure that all events are fired and info's are provided
        setValue(value);
    }

    /**
     * Gets the initial value
     *
     * @return Returns the initial value
     */
    public T getInitialValue() {
        return m_InitialValue.get();
    }

    public void setDefaultValue(T value) {
        m_DefaultValue.set(value);
    }

    /**
     * Gets the default value
     *
     * @return Returns the current default value
     */
    public T getDefaultValue() {
        return m_DefaultValue.get();
    }

    public void setValue(T value) {
        // compareValue is overridable and alone decides what counts as a change.
        boolean changed = !compareValue(m_Value.get(), value);
        if (changed) {
            // The stored value is a clone where possible, so later edits to the caller's object do
            // not reach this element. The initial value is not cloned.
            T newValue = tryToClone(value);
            T oldValue = m_Value.get();
            m_Value.set(newValue);

            m_PropertySupport.firePropertyChange(m_Name, oldValue, newValue);
        }
    }

    /**
     * Gets the current value
     *
     * @return Returns the current value
     */
    public T getValue() {
        return m_Value.get();
    }

    /**
     * Sees if the value has changed
     *
     * @return Returns true if the value has changed
     */
    public boolean hasChanged() {
        return !compareValue(m_InitialValue.get(), m_Value.get());
    }

    /**
     * If the field has a failure
     *
     * @return has the field a failure
     */
    public boolean hasFailure() {
        return hasFailure(DEF_NAMESPACE);
    }

    /**
     * If a namespaced element has a failure
     *
     * @param namespace name of the namespace
     * @return has the field a failure
     */
    public boolean hasFailure(String namespace) {
        return m_Failures.getUnchecked(namespace).hasFailure();
    }

    /**
     * If the field has a failure in the default namespace or in the given namespace
     *
     * @param namespace name of the namespace
     * @return has the field a failure
     */
    public boolean hasFailureInDefaultOrNamespace(String namespace) {
        return hasFailure() || hasFailure(namespace);
    }

    /**
     * If the field has a failure in any namespace other than the default one
     *
     * @return has the field a failure
     */
    public boolean hasFailuresInNoneDefaultNamespaces() {
        boolean ret = false;

        // Checks every namespace except the default one.
        for (String key : m_Failures.asMap().keySet()) {
            if (!key.equals(DEF_NAMESPACE)) {
                ret |= m_Failures.getUnchecked(key).hasFailure();
            }
        }

        return ret;
    }

    public String getFailureMessage() {
        return getFailureMessage(DEF_NAMESPACE);
    }

    public String getFailureMessage(String namespace) {
        return m_Failures.getUnchecked(namespace).getErrorMessage();
    }

    public void setFailure(boolean failureState, String message) {
        setFailure(failureState, message, DEF_NAMESPACE);
    }

    public void setFailure(boolean failureState, String message, String namespace) {
        Failure failure = m_Failures.getUnchecked(namespace);
        // The message is stored even when the state is unchanged; such a message-only change fires
        // no event.
        failure.setErrorMessage(message);

        if (failure.hasFailure() != failureState) {
            failure.setFailure(failureState);

            // The old value is always the opposite of the new one, so PropertyChangeSupport always
            // delivers this event.
            m_PropertySupport.firePropertyChange(getName() + Element.FAILURE_SUFFIX, !failureState, failureState);
        }
    }

    protected ConcurrentMap<String, Failure> getFailureMap() {
        return m_Failures.asMap();
    }

    /**
     * Resets the failure msg and state to default
     */
    public void resetFailure() {
        resetFailure(DEF_NAMESPACE);
    }

    public void resetFailure(String namespace) {
        setFailure(false, MSG_NOERROR, namespace);
    }

    /**
     * Reset the value to the initial value
     */
    public void reset() {
        // Fires only if the current value differs from the initial one, and stores a clone of the
        // initial value.
        setValue(m_InitialValue.get());
    }

    /**
     * Signify that you want the value to now be the init object and value
     */
    public void commit() {
        // Afterwards the initial value is the very instance held as the current value, so
        // hasChanged is false and setValue fires nothing.
        setInitialValue(getValue());
    }

    /**
     * Reset to the default value
     */
    public void setToDefault() {
        setValue(m_DefaultValue.get());
    }

    /**
     * Initialize this Field with the default Value, this method sets the Default Value as currentValue
     * and as inital Value for this Field
     */
    public void initWithDefault() {
        // The initial value becomes the default instance itself; the current value gets a clone of
        // it.
        setInitialValue(m_DefaultValue.get());
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Registers for value, failure and enabled events only; hint text changes are not
        // delivered through this method.
        m_PropertySupport.addPropertyChangeListener(getName(), listener);
        m_PropertySupport.addPropertyChangeListener(getName() + Element.FAILURE_SUFFIX, listener);
        m_PropertySupport.addPropertyChangeListener(getName() + Element.ENABLED_SUFFIX, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertySupport.removePropertyChangeListener(getName(), listener);
        m_PropertySupport.removePropertyChangeListener(getName() + Element.FAILURE_SUFFIX, listener);
        m_PropertySupport.removePropertyChangeListener(getName() + Element.ENABLED_SUFFIX, listener);
    }

    @Override
    public String toString() {
        StringBuilder strOfFailure = new StringBuilder();

        for (Map.Entry<String, Failure> entry : m_Failures.asMap().entrySet()) {
            strOfFailure.append(entry.getKey()).append("={");
            strOfFailure.append(entry.getValue()).append("};");
        }

        return "Element{, m_Name=" + m_Name + " m_Value=" + m_Value + "m_DefaultValue=" + m_DefaultValue + ", m_InitialValue=" + m_InitialValue + ", m_IsEnabled=" + m_IsEnabled + ", m_Failures=" + strOfFailure + ", m_HintText=" + m_HintText + '}';
    }

    @Override
    public int hashCode() {
        // Uses mutable state, so changing an element while it sits in a hash-based collection
        // makes it unfindable.
        return Objects.hash(getName(), getFailureMap(), getDefaultValue(), getInitialValue(), getValue(), isEnabled(), getHintText());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        final Element<T> otherEle = (Element)obj;

        boolean result = getName().equals(otherEle.getName());
        // Both maps must hold the same namespaces. An element that merely queried a namespace
        // differs from one that never did, even if neither has a failure.
        result &= Objects.equals(getFailureMap(), otherEle.getFailureMap());
        result &= Objects.equals(getDefaultValue(), otherEle.getDefaultValue());
        result &= Objects.equals(getInitialValue(), otherEle.getInitialValue());
        result &= Objects.equals(getValue(), otherEle.getValue());
        result &= isEnabled() == otherEle.isEnabled();
        result &= Objects.equals(getHintText(), otherEle.getHintText());
        return result;
    }

    protected boolean compareValue(T value1, T value2) {
        return Objects.equals(value1, value2);
    }

    /**
     * Returns A shallow or deep clone of the <b>value</b> element! Depending on the
     * implementation of <b>clone</b> of T.
     *
     * @param value the element which is to Clone
     * @return shallow or deep clone of the <b>value</b> element Depending on the implementation of
     * <b>clone</b> of T!
     */
    private T tryToClone(T value) {
        T result = value;

        // null is never an instance of Cloneable, so null values pass through unchanged.
        if (value instanceof Cloneable) {
            try {
                // getMethod finds only a public clone(). A Cloneable type that keeps Object's
                // protected clone ends in the catch and is kept as the same instance, as does any
                // exception thrown by clone itself.
                Method cloneMethod = value.getClass().getMethod("clone", (Class<?>[])null);
                result = (T)cloneMethod.invoke(value);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                // in case of failure we just return the object value!
            }
        }

        return result;
    }

    @Override
    public Element<T> clone() throws CloneNotSupportedException {
        // super.clone copies field references, so the clone fires through the same
        // PropertyChangeSupport. The value and enabled holders are replaced below so the two
        // elements change independently.
        Element<T> result = (Element)super.clone();
        result.m_Failures = newFailureCache();

        //duplicate Failures
        for (String key : getFailureMap().keySet()) {
            Failure get = m_Failures.getUnchecked(key);
            Failure set = result.m_Failures.getUnchecked(key);
            set.setErrorMessage(get.getErrorMessage());
            set.setFailure(get.hasFailure());
        }

        //the values are cloned where possible, otherwise the same instance is kept
        result.m_DefaultValue = new AtomicReference<>(tryToClone(m_DefaultValue.get()));
        result.m_InitialValue = new AtomicReference<>(tryToClone(m_InitialValue.get()));
        result.m_Value = new AtomicReference<>(tryToClone(m_Value.get()));

        result.m_IsEnabled = new AtomicBoolean(m_IsEnabled.get());
        result.m_HintText = m_HintText;

        return result;
    }

    /**
     * Failure for a element
     */
    protected static class Failure {

        private final AtomicBoolean m_HasFailure = new AtomicBoolean(false);
        private final AtomicReference<String> m_ErrorMessage = new AtomicReference<>(Element.MSG_NOERROR);

        /**
         * Get error message
         *
         * @return message
         */
        public String getErrorMessage() {
            return m_ErrorMessage.get();
        }

        /**
         * Set a error message
         *
         * @param msg
         */
        public void setErrorMessage(String msg) {
            m_ErrorMessage.set(msg);
        }

        /**
         * If the field has a failure
         *
         * @return has the field a failure
         */
        public boolean hasFailure() {
            return m_HasFailure.get();
        }

        /**
         * Set the occurrence or removal of failure
         *
         * @param bool has failure
         */
        public void setFailure(boolean bool) {
            m_HasFailure.set(bool);
        }

        @Override
        public String toString() {
            return "Failure{" + "m_HasFailure=" + m_HasFailure + ", m_ErrorMessage=" + m_ErrorMessage + '}';
        }

        @Override
        public int hashCode() {
            return Objects.hash(m_HasFailure.get(), m_ErrorMessage.get());
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Failure other = (Failure)obj;
            // Compares the held values, since AtomicBoolean and AtomicReference keep identity
            // equality.
            if (!Objects.equals(m_HasFailure.get(), other.m_HasFailure.get())) {
                return false;
            }
            if (!Objects.equals(m_ErrorMessage.get(), other.m_ErrorMessage.get())) {
                return false;
            }
            return true;
        }

    }
}
