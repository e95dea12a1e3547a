package de.telranix.pasw.configuration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Ein Wrapper, der aus Wert (Value), Stand zum Start der Anwendung
 * (InitialValue) und Vorbelegung (DefaultValue), einer Enable-Property, einem
 * HintText und Failures je Namespace besteht.
 *
 * @param <T> Datentyp des verwendeten Elementes. Bspw. integer.
 */
public class Element<T> implements Cloneable
{
    /**
     * Suffix des Property-Namens fuer Events, wenn sich der Fehlerzustand
     * geaendert hat.
     */
    public static final String FAILURE_SUFFIX = ":Failure";

    /**
     * Suffix des Property-Namens fuer Events, wenn der Enable-Zustand
     * angepasst wurde.
     */
    public static final String ENABLED_SUFFIX = ":Enabled";

    /**
     * Suffix des Property-Namens fuer Events, wenn der HintText angepasst
     * wurde.
     */
    public static final String HINTTEXT_SUFFIX = ":HintText";

    /**
     * Message of a Failure that has none set, and the message written by resetFailure.
     */
    private static final String MSG_NOERROR = "";

    /**
     * Namespace key used by the overloads that take no namespace.
     */
    private static final String DEF_NAMESPACE = "";

    private AtomicReference<T> m_DefaultValue = new AtomicReference<>(null);

    private AtomicReference<T> m_InitialValue = new AtomicReference<>(null);

    private AtomicReference<T> m_Value = new AtomicReference<>(null);

    private AtomicBoolean m_IsEnabled = new AtomicBoolean();

    /**
     * Ein kurzer Text, der beim Widget angezeigt werden kann.
     */
    private volatile String m_HintText = null;

    /**
     * Failures je Namespace, erst bei Bedarf angelegt.
     */
    private LazyInitializer<ConcurrentHashMap<String, Failure>> m_Failures = newFailureMap();

    private static LazyInitializer<ConcurrentHashMap<String, Failure>> newFailureMap()
    {
        return new LazyInitializer<ConcurrentHashMap<String, Failure>>()
        {
            @Override
            protected ConcurrentHashMap<String, Failure> initialize()
            {
                return new ConcurrentHashMap<>(2);
            }
        };
    }

    private final PropertyChangeSupport m_PropertySupport;

    private final String m_Name;

    /**
     * Legt ein neues Element an.
     *
     * @param name Der Name des Elements.
     */
    public Element(String name)
    {
        m_Name = name;
        // Events carry this element as source. Listeners are registered under the element name, so
        // an element with a null name can only reach listeners registered for all properties.
        m_PropertySupport = new PropertyChangeSupport(this);
        // AtomicBoolean starts false; a new element starts enabled without firing an event.
        m_IsEnabled.set(true);
    }

    /**
     * Legt ein neues Element an, das Events ueber den uebergebenen
     * {@link PropertyChangeSupport} verschickt.
     *
     * @param name Der Name des Elements.
     * @param propertySupport
     */
    public Element(String name, PropertyChangeSupport propertySupport)
    {
        m_Name = name;
        // Several elements may share one support. Their events are told apart only by property
        // name, so elements sharing a support need distinct names.
        m_PropertySupport = propertySupport;
        m_IsEnabled.set(true);
    }

    private Failure getFailureForNs(String namespace)
    {
        // Every call for an unknown namespace adds an empty Failure to the map. Pure reads look
        // the map up directly, since the map takes part in equals, hashCode and toString.
        return m_Failures.get().computeIfAbsent(namespace,
                (String k) -> new Failure());
    }

    public String getName()
    {
        return m_Name;
    }

    /**
     * Setzt den Status der Enable/Disable-Property
     * @param enabled 
     */
    public void setEnabled(boolean enabled)
    {
        // compareAndSet succeeds only when the state really flips, so setting the current state
        // again fires no event. The old value in the event is therefore always the opposite of the
        // new one.
        if (m_IsEnabled.compareAndSet(!enabled, enabled))
        {
            m_PropertySupport.firePropertyChange(m_Name + ENABLED_SUFFIX,
                    !enabled, enabled);
        }
    }

    public boolean isEnabled()
    {
        return m_IsEnabled.get();
    }

    /**
     * Setzt einen Kommentar für das Element. Wurde ein kommentar geaendert,
     * dann wird ein {@link PropertyChangeEvent} erzeugt, der entsprechend mit
     * dem String {@link #HINTTEXT_SUFFIX} erzeugt wird, und die
     * entsprechenden alten und neuen Werte lieferte.
     *
     * @param hintText
     *
     * @see PropertyChangeEvent
     * @see PropertyChangeSupport
     */
    public void setHintText(String hintText)
    {
        boolean changed = !Objects.equals(m_HintText, hintText);
        if (changed)
        {
            String oldHintText = m_HintText;
            m_HintText = hintText;
            m_PropertySupport.firePropertyChange(m_Name + HINTTEXT_SUFFIX,
                    oldHintText, hintText);
        }
    }

    /**
     * Liefert einen Kommentar zum Element.
     *
     * @return
     *
     * @see #setHintText(String)
     */
    public String getHintText()
    {
        return m_HintText;
    }

    /**
     * Setzt den Initial-Wert unter Einbeziehung von Wertelementaenderungs-
     * events.
     *
     * @param value Initial-Wert
     */
    public void setInitialValue(T value)
    {
        // The initial-value event uses the plain element name, the same name as the value event.
        // Listeners cannot tell the two apart by name.
        boolean changed = !compareValue(m_InitialValue.get(), value);
        if (changed)
        {
            T oldValue = m_InitialValue.get();
            m_InitialValue.set(value);
            m_PropertySupport.firePropertyChange(m_Name, oldValue, value);
        }
        // Runs even when the initial value is unchanged. It fires a second event only if the
        // current value differs. The initial value is stored as given; only the current value is
        // cloned.
        setValue(value);
    }

    /**
     * gibt den Initial-Wert zurück
     *
     * @return Initial-Wert
     */
    public T getInitialValue()
    {
        return m_InitialValue.get();
    }

    /**
     * setzt den Default-Wert von dem Parameter ohne folgende Reaktion
     *
     * @param value Default-Wert
     */
    public void setDefaultValue(T value)
    {
        // No event and no clone.
        m_DefaultValue.set(value);
    }

    /**
     * Gibt den Default Wert zurück.
     *
     * @return Default-Wert
     */
    public T getDefaultValue()
    {
        return m_DefaultValue.get();
    }

    /**
     * Setzt den Wert unter Einbeziehung der Wertelementaenderungsevents.
     *
     * @param value Wert
     */
    public void setValue(T value)
    {
        // Change detection goes through compareValue, so subclasses decide what counts as a
        // change.
        boolean changed = !compareValue(m_Value.get(), value);
        if (changed)
        {
            // Stores a clone where possible, so later changes to the caller's object do not alter
            // the stored value unnoticed.
            T newValue = tryToClone(value);
            T oldValue = m_Value.get();
            m_Value.set(newValue);
            m_PropertySupport.firePropertyChange(m_Name, oldValue, newValue);
        }
    }

    /**
     * Liefert den Wert des Elements zurück.
     *
     * @return Wert.
     */
    public T getValue()
    {
        return m_Value.get();
    }

    /**
     * Ueberprueft, ob der Wert vom Initialwert abweicht.
     *
     * @return true, wenn der Wert vom Initialwert abweicht. Ansonsten
     *         false.
     */
    public boolean hasChanged()
    {
        // Uses compareValue, so it agrees with the change detection in setValue.
        return !compareValue(m_InitialValue.get(), m_Value.get());
    }

    /**
     * Prueft, ob fuer das Elementobjekt ein Fehler vorliegt.
     *
     * @return true, wenn das Elementobjekt einen Fehle aufweist.
     */
    public boolean hasFailure()
    {
        return hasFailure(DEF_NAMESPACE);
    }

    public boolean hasFailure(String namespace)
    {
        Failure failure = m_Failures.get().get(namespace);
        return failure != null && failure.hasFailure();
    }

    public boolean hasFailureInDefaultOrNamespace(String namespace)
    {
        return hasFailure() || hasFailure(namespace);
    }

    public boolean hasFailuresInNoneDefaultNamespaces()
    {
        boolean ret = false;
        // ConcurrentHashMap iteration tolerates the lookups inside the loop. There is no early
        // exit; the results are ORed together.
        for (String key : m_Failures.get().keySet())
        {
            // The default namespace is skipped; only the other namespaces count.
            if (!key.equals(DEF_NAMESPACE))
            {
                ret |= getFailureForNs(key).hasFailure();
            }
        }
        return ret;
    }

    public String getFailureMessage()
    {
        return getFailureMessage(DEF_NAMESPACE);
    }

    public String getFailureMessage(String namespace)
    {
        Failure failure = m_Failures.get().get(namespace);
        return failure == null ? MSG_NOERROR : failure.getErrorMessage();
    }

    /**
     * Setzt das Failure des Elements im Default-Namespace.
     *
     * @param failureState Falls dieser Wert <code>true</code> ist, so
     * liegt ein Failure vor.
     * @param message Die Fehlermeldung als String.
     *
     */
    public void setFailure(boolean failureState, String message)
    {
        setFailure(failureState, message, DEF_NAMESPACE);
    }

    public void setFailure(boolean failureState, String message, String namespace)
    {
        Failure failure = getFailureForNs(namespace);
        // The message is replaced even when the state stays the same. A message change alone fires
        // no event.
        failure.setErrorMessage(message);

        if (failure.hasFailure() != failureState)
        {
            failure.setFailure(failureState);
            // Fires only on a state flip. Old and new values are booleans, like the enable event.
            m_PropertySupport.firePropertyChange(getName() + FAILURE_SUFFIX,
                    !failureState, failureState);
        }
    }

    protected ConcurrentMap<String, Failure> getFailureMap()
    {
        return m_Failures.get();
    }

    public void resetFailure()
    {
        resetFailure(DEF_NAMESPACE);
    }

    public void resetFailure(String namespace)
    {
        // Clearing the state also replaces the message with MSG_NOERROR.
        setFailure(false, MSG_NOERROR, namespace);
    }

    public void reset()
    {
        // Reverts to the initial value, firing only if the two differ.
        setValue(m_InitialValue.get());
    }

    public void commit()
    {
        // Makes the current value the new baseline, so hasChanged returns false afterwards.
        setInitialValue(getValue());
    }

    /**
     * setzt das Elementobjekt auf die Vorbelegung bzw. defaultwert
     */
    public void setToDefault()
    {
        // Changes only the current value; hasChanged turns true if the default differs from the
        // initial value.
        setValue(m_DefaultValue.get());
    }

    /**
     * setzt das Elementobjekt mit dem Defaultwert
     */
    public void initWithDefault()
    {
        // Sets both the initial and current values to the default.
        setInitialValue(m_DefaultValue.get());
    }

    /**
     * Fuegt einen Listener hinzu, der die drei wichtigen Events abwarten soll:
     * {@link PropertyChangeEvent}
     * <ul>
     * <li>Wertwechsel des Elements
     * <li>Disable/Enable-Wechsel des Elements
     * <li>Failure vs. No-Failure des Elements.
     * </ul>
     *
     * @param listener Der Listener wartet auf Elementaenderungen und
     *                 reagiert, sobald sich das Element geaendert hat.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // The hint-text property is not registered here, so these listeners never receive
        // hint-text events.
        m_PropertySupport.addPropertyChangeListener(getName(), listener);
        m_PropertySupport.addPropertyChangeListener(getName() + FAILURE_SUFFIX,
                listener);
        m_PropertySupport.addPropertyChangeListener(getName() + ENABLED_SUFFIX,
                listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertySupport.removePropertyChangeListener(getName(), listener);
        m_PropertySupport.removePropertyChangeListener(
                getName() + FAILURE_SUFFIX, listener);
        m_PropertySupport.removePropertyChangeListener(
                getName() + ENABLED_SUFFIX, listener);
    }

    @Override
    public String toString()
    {
        StringBuilder strOfFailure = new StringBuilder();
        for (Map.Entry<String, Failure> entry
                : m_Failures.get().entrySet())
        {
            strOfFailure.append(entry.getKey())
                    .append("={");
            strOfFailure.append(entry.getValue())
                    .append("};");
        }
        return "Element{"
                + ", m_Name=" + m_Name
                + " m_Value=" + m_Value
                + "m_DefaultValue=" + m_DefaultValue
                + ", m_InitialValue=" + m_InitialValue
                + ", m_IsEnabled=" + m_IsEnabled
                + ", m_Failures=" + strOfFailure
                + ", m_HintText=" + m_HintText
                + '}';
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(getName(), getFailureMap(), getDefaultValue(),
                getInitialValue(), getValue(), isEnabled(), getHintText());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        if (getClass() != obj.getClass())
        {
            return false;
        }

        @SuppressWarnings("unchecked")
        final Element<T> otherEle = (Element<T>) obj;

        // Assumes a non-null name; a null name throws here.
        boolean result = getName().equals(otherEle.getName());
        // Failure maps are equal only if they hold the same namespaces with the same state and
        // message.
        result &= Objects.equals(getFailureMap(), otherEle.getFailureMap());
        result &= Objects.equals(getDefaultValue(), otherEle.getDefaultValue());
        result &= Objects.equals(getInitialValue(), otherEle.getInitialValue());
        result &= Objects.equals(getValue(), otherEle.getValue());
        result &= isEnabled() == otherEle.isEnabled();
        result &= Objects.equals(getHintText(), otherEle.getHintText());

        return result;
    }

    /**
     * Hook used by setValue, setInitialValue and hasChanged. The default is null-safe equals.
     */
    protected boolean compareValue(T value1, T value2)
    {
        return Objects.equals(value1, value2);
    }

    /**
     * Klont den Wert per Reflection, falls er {@link Cloneable} ist;
     * ansonsten oder bei Fehlern wird der Wert selbst geliefert.
     *
     * @param value
     * @return
     */
    private T tryToClone(T value)
    {
        T result = value;
        if (value instanceof Cloneable)
        {
            try
            {
                // getMethod finds only a public clone. For array types it never finds clone, so
                // arrays are kept by reference.
                Method cloneMethod = value.getClass().getMethod("clone",
                        (Class<?>[]) null);
                result = (T) cloneMethod.invoke(value);
            } catch (NoSuchMethodException | SecurityException
                    | IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException ex)
            {
                //Kein Clonen möglich
                Logger.getLogger(Element.class.getName())
                        .log(Level.FINE, String.format(
                                "Kein Clonen möglich! Element.getName() = %s",
                                getName()), ex);
            }
        }
        return result;
    }

    @Override
    public Element<T> clone() throws CloneNotSupportedException
    {
        @SuppressWarnings("unchecked")
        Element<T> result = (Element<T>) super.clone();
        result.m_Failures = newFailureMap();

        for (String key : getFailureMap().keySet())
        {
            Failure get = getFailureForNs(key);
            Failure set = result.m_Failures.get().
                    computeIfAbsent(key, (String k) -> new Failure());

            set.setErrorMessage(get.getErrorMessage());
            set.setFailure(get.hasFailure());
        }

        // The atomic holders are replaced because super.clone would leave them shared with the
        // original. Values are cloned where tryToClone can.
        result.m_DefaultValue = new AtomicReference<>(
                tryToClone(m_DefaultValue.get()));
        result.m_InitialValue = new AtomicReference<>(
                tryToClone(m_InitialValue.get()));
        result.m_Value = new AtomicReference<>(tryToClone(m_Value.get()));
        result.m_IsEnabled = new AtomicBoolean(m_IsEnabled.get());
        result.m_HintText = m_HintText;
        return result;
    }

    /**
     * Fehlerzustand mit Fehlernachricht.
     */
    protected static class Failure
    {
        private final AtomicBoolean m_HasFailure = new AtomicBoolean(false);

        private final AtomicReference<String> m_ErrorMessage
                = new AtomicReference<>(MSG_NOERROR);

        /**
         * Liefert die Nachricht zurueck, die entweder auf Anwenderebene anzeigt
         * oder zur Fehleranalyse fuer den Softwareentwickler dient.
         *
         * @return String
         */
        public String getErrorMessage()
        {
            return m_ErrorMessage.get();
        }

        /**
         * Setzt eine Fehler-Nachricht um transparent dem Anwender/Softwareen-
         * twickler den Grund fuer den Fehler zukommen zu lassen
         *
         * @param msg Die Fehlernachricht als String
         */
        public void setErrorMessage(String msg)
        {
            m_ErrorMessage.set(msg);
        }

        /**
         * Liefert zurueck, ob ein Failure vorliegt. Wenn der Wert true ist, so
         * liegt ein Failure vor, ansonsten nicht.
         *
         * @return true, um anzuzeigen, dass das Element gerade ein Fehlverhalten
         *          zeigt.
         */
        public boolean hasFailure()
        {
            return m_HasFailure.get();
        }

        /**
         * Setzt den Wert, ob ein Failurezustand vorliegt oder nicht. Der Wert
         * true gibt an, dass ein Failure vorliegt.
         *
         * @param bool <code>true</code>, wenn das Elementobjekt in Failurezustand.
         *             Ansonsten <code>false</code>.
         */
        public void setFailure(final boolean bool)
        {
            m_HasFailure.set(bool);
        }

        @Override
        public String toString()
        {
            return "Failure{"//
                    + "m_HasFailure=" + m_HasFailure//
                    + ", m_ErrorMessage=" + m_ErrorMessage//
                    + '}';
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(m_HasFailure.get(), m_ErrorMessage.get());
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (getClass() != obj.getClass())
            {
                return false;
            }
            final Failure other = (Failure) obj;
            // Compares the current booleans, not the AtomicBoolean holders, which lack value
            // equality.
            if (!Objects.equals(m_HasFailure.get(), other.m_HasFailure.get()))
            {
                return false;
            }
            if (!Objects.equals(m_ErrorMessage.get(), other.m_ErrorMessage.
                    get()))
            {
                return false;
            }
            return true;
        }
    }

}
