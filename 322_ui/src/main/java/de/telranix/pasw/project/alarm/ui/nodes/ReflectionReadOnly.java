/*
 * Read-only reflective node properties. The base class turns a property name into a getter name
 * and gives PropertySupport.Reflection no setter, so only reading is possible, and its toString
 * shows the value as text. The date subclass reads a Long and supplies a formatted
 * "htmlDisplayValue", falling back to "--". The converter subclass resolves the getter on the
 * first public class in the instance's hierarchy, invokes it there, and passes the result through
 * convert.
 */
package de.telranix.pasw.project.alarm.ui.nodes;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.beans.Beans;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.nodes.PropertySupport;
import org.openide.util.Exceptions;

/**
 * A Readonly-Reflexive.
 */
public class ReflectionReadOnly<T> extends PropertySupport.Reflection<T> {

    /**
     * The setter name is null, so PropertySupport.Reflection has no setter. It throws
     * NoSuchMethodException when the instance's class lacks the getter, for example getCreated for
     * "created".
     */
    public ReflectionReadOnly(Object instance, Class<T> valueType, String property) throws NoSuchMethodException {
        super(instance, valueType, firstLetterToUpperCase(property, "get"), null);
    }

    /**
     * Worked cases: "" gives "get", "x" gives "getX", and "created" gives "getCreated". The empty
     * case is separate because charAt(0) would fail on it.
     */
    private static String firstLetterToUpperCase(String s, String pref) {
        switch (s.length()) {
            case 0:
                return pref;
            case 1:
                return pref + Character.toUpperCase(s.charAt(0));
            default:
                return pref + Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }
    }

    @Override
    public String toString() {
        try {
            // String.valueOf turns a null value into the text "null".
            return String.valueOf(getValue());
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            Exceptions.printStackTrace(ex);
            return ex.getMessage();
        }
    }

    static public class ReflectionReadOnlyDateFromLong extends ReflectionReadOnly<Long> {

        public ReflectionReadOnlyDateFromLong(Object instance, String property) throws NoSuchMethodException {
            super(instance, Long.class, property);
        }

        /**
         * Same as the constructor above, but it also sets the display name and short description
         * itself.
         */
        public ReflectionReadOnlyDateFromLong(Object instance, String property, String name, String desc) throws NoSuchMethodException {
            super(instance, Long.class, property);
            setDisplayName(name);
            setShortDescription(desc);
        }

        @Override
        public Object getValue(String attributeName) {

            // This attribute answers the "htmlDisplayValue" request with the formatted date. Every
            // other attribute name is handled by the base class.
            if ("htmlDisplayValue".equals(attributeName)) {
                return getHTMLName();
            }
            return super.getValue(attributeName);
        }

        /**
         * A null value, or a failing getter, gives "--". Otherwise the Long is formatted by
         * DateScaleEnum.Milli.formatRemainigValue.
         */
        public String getHTMLName() {
            String result = "--";
            try {
                Long value = getValue();
                if (value != null) {
                    result = DateScaleEnum.Milli.formatRemainigValue(value);
                }
            } catch (IllegalAccessException | InvocationTargetException ex) {
                Logger.getLogger(ReflectionReadOnlyDateFromLong.class.getName()).log(Level.WARNING, "compute DisplayName failed", ex);
                result = "--";
            }
            return result;
        }
    }

    /**
     * Read-only reflective property whose getter value is passed through
     * {@link #convert} before it is returned.
     */
    abstract public static class ReflectionTypeConverter<I,O> extends ReflectionReadOnly<O> {

        /**
         * The class keeps its own getter, found on a public class, so that invoking it works even
         * when the instance's own class is not public.
         */
        private final Method m_Getter;

        /**
         * Constructor
         * @param instance {@link Object}
         * @param valueType Class of output property
         * @param property Property name
         * @throws NoSuchMethodException if a matching getter is not found
         */
        public ReflectionTypeConverter(Object instance, Class<O> valueType, String property) throws NoSuchMethodException {
            // The base constructor also looks up the getter, so the lookup has to succeed in both
            // places.
            super(instance, valueType, property);
            m_Getter = findAccessibleClass(instance.getClass()).getMethod(firstLetterToUpperCase(property, "get"));
        }

        /**
         * Find the first public class in the hierarchy of the given class,
         * falling back to {@link Object}.
         *
         * @param clazz class whose public base class is to be found
         * @return public base class
         */
        private static <C> Class<? super C> findAccessibleClass(Class<C> clazz) {
            // Walks up the superclasses: a non-public Impl that extends a public Base resolves to
            // Base. Interfaces are not searched, and Object is returned only if the chain ends
            // without reaching a public class.
            if (Modifier.isPublic(clazz.getModifiers())) {
                return clazz;
            }
            Class<? super C> sup = clazz.getSuperclass();
            if (sup == null) {
                return Object.class;
            }
            return findAccessibleClass(sup);
        }
        
        /**
         * Reading is always allowed and writing never is, whatever setter the base class holds.
         */
        @Override
        public boolean canRead() {
            return true;
        }
        
        @Override
        public boolean canWrite() {
            return false;
        }

        /**
         * Override this to interceptor the Value of the getter
         *
         * @param value which could be converted
         * @return Converted Value
         */
        abstract protected O convert(I value);

        @Override
        public O getValue() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
            if (m_Getter == null) {
                throw new IllegalAccessException();
            } else {
                // the instance may have to be adapted to the getter's declaring class
                Object valideInstance = Beans.getInstanceOf(instance, m_Getter.getDeclaringClass());
                try {
                    I input = (I)m_Getter.invoke (valideInstance);
                    return convert(input);
                } catch (IllegalArgumentException iae) {
                    StringBuffer sb = new StringBuffer("Attempted to invoke method "); // NOI18N
                    sb.append(m_Getter.getName()).append(" from class "); // NOI18N
                    sb.append(m_Getter.getDeclaringClass().getName()).
                            append(" on an instance of "); // NOI18N
                    sb.append(valideInstance.getClass().getName()).append(" Problem:");
                    sb.append(iae.getMessage());
                    throw (IllegalArgumentException) new IllegalArgumentException(sb.toString()).initCause(iae);
                }
            }
        }
        
        @Override
        public String toString() {
            try {
                // If getValue throws, the trace is printed and the empty string is returned.
                return getValue().toString();
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            }
            return "";
        }
    }
}
