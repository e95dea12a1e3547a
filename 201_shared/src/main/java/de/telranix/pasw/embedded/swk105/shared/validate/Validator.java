package de.telranix.pasw.embedded.swk105.shared.validate;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;

/**
 * A Validator can be used to check type hints and to detect possible errors / inconsistencies before they can be encountered
 * later. If you can handle occurring errors (e.g. by falling back to default values), you should also use logic instead of
 * a Validator!
 * 
 */
public class Validator {
    
    /** Logger to be used for possible warning messages */
    private final Logger m_logger;

    /** Flag whether this Validator is enabled or silently ignores all checks */
    private boolean     m_enabled;

    /**
     * Constructor.
     * 
     * @param logger
     *            , the logger to be used for possible warning messages
     * @param enabled
     *            , whether this Validator is enabled initially
     */
    Validator(Logger logger, boolean enabled) {
        // The constructor is package-private, so instances are created from within this package. A
        // null logger is rejected here, so every ValidationException built later receives a
        // non-null logger. The enabled flag has no such rule and may start either way.
        if (logger == null) {
            throw new IllegalArgumentException("Passed logger is NULL!");
        } else {
            m_logger = logger;
        }
        // This flag is the only mutable state. Each check reads it once at its start, so changing
        // it affects only checks that start afterwards.
        m_enabled = enabled;
    }

    /**
     * Return the logger of this Validator
     * 
     * @return
     */
    public Logger getLogger() {
        // The same instance is handed to every ValidationException this Validator throws.
        return m_logger;
    }

    /**
     * Returns whether this Validator is enabled (throws exceptions) or ignores all checks (do nothing)
     * 
     * @return
     */
    public boolean getEnabled() {
        // false means every check returns at once without evaluating or formatting anything.
        return m_enabled;
    }

    /**
     * Set the enabled flag of this Validator to the given value
     * 
     * @param value
     */
    public void setEnabled(boolean value) {
        // A disabled Validator never touches the arguments of any check. Null arrays, collections,
        // maps or strings then pass silently. While enabled, the same calls fail with
        // NullPointerException rather than ValidationException.
        m_enabled = value;
    }

    /**
     * Check if the passed condition is true and throw a ValidationException if not. If Validator is disabled, the check will
     * be ignored
     * 
     * @param cond
     *            , given condition
     * @throws ValidationException
     *             if given condition is NOT TRUE
     */
    public void isTrue(boolean cond) throws ValidationException {
        // Passes a null message, so the failure text is just "Condition NOT TRUE!" with no value
        // shown.
        isTrue(cond, null, null);
    }

    /**
     * Check if the passed condition is true and throw a ValidationException with details if not. If Validator is disabled, the
     * check will be ignored
     * 
     * @param cond
     *            , given condition
     * @param value
     *            , value to be included in exception message
     * @param message
     *            , message which should be thrown in ValidationException, optionally with format specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if given condition is NOT TRUE
     */
    public void isTrue(boolean cond, Object value, String message, Object... msgParams) throws ValidationException {
        // The flag and the condition are both tested before any string is built. A passing or
        // disabled check therefore formats nothing, and value and msgParams are only rendered on
        // failure. cond itself is evaluated by the caller before this call, so an expensive
        // condition still runs while the Validator is disabled.
        if (m_enabled && !cond) {
            String msg = "Condition NOT TRUE!";
            // Without a message the value is left out of the text entirely. Pass any non-null
            // message, even one without placeholders, to have the value shown.
            if (message != null) {
                // The message argument is itself a MessageFormat pattern, so its quoting rules
                // apply. A single quote starts a literal section: "can't be {0}" loses the
                // apostrophe, and the {0} after it prints as-is. An unbalanced brace makes format
                // throw IllegalArgumentException instead of ValidationException. The formatted
                // nested message is passed to the outer pattern as an argument, so braces in it
                // are not parsed a second time. value is rendered with the default locale. For
                // example, isTrue(x < 10, 12345, "limit {0}", 10) gives "Condition NOT TRUE!,
                // Nested message: limit 10, Current value: 12,345" under an English locale.
                msg = MessageFormat.format("{0}, Nested message: {1}, Current value: {2}",
                        msg,
                        MessageFormat.format(message, msgParams),
                        value);
            }
            // The only exception a failing check raises by itself. Null inputs or a malformed
            // message pattern surface as runtime exceptions instead.
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if the passed object is NOT null and throw a ValidationException if it IS null. If Validator is disabled, the
     * check will be ignored
     * 
     * 
     * @param obj
     *            , the object to check
     * @throws ValidationException
     *             if value is null
     */
    public void notNull(final Object obj) throws ValidationException {
        // Delegates with a null message and empty msgParams, so the text is just "Object is
        // NULL!".
        notNull(obj, null);
    }

    /**
     * Check if the passed object is NOT null and throw a ValidationException with details if it IS null. If Validator is
     * disabled, the check will be ignored
     * 
     * example: PRE-Condition: Must set data before writing This should be checked, you could fail with a
     * NullPointerException later on
     * 
     * @param obj
     *            , the object to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if value is null
     */
    public void notNull(final Object obj, String message, final Object... msgParams) throws ValidationException {
        // A pure null test: empty strings, arrays or collections pass.
        if (m_enabled && obj == null) {
            String msg = "Object is NULL!";
            if (message != null) {
                // Result has the form "Object is NULL!, Nested message: <formatted message>"; the
                // other checks follow the same two-part layout.
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if the passed object is IS null and throw a ValidationException if it is NOT null. If Validator is disabled, the
     * check will be ignored
     * 
     * @param obj
     *            , the object to check
     * @throws ValidationException
     *             if value is not null
     */
    public void isNull(final Object obj) throws ValidationException {
        // Delegates with a null message; the text still includes obj, formatted by MessageFormat.
        isNull(obj, null);
    }

    /**
     * Check if the passed object is IS null and throw a ValidationException with details if it is NOT null. If Validator is
     * disabled, the check will be ignored
     * 
     * @param obj
     *            , the object to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if value is not null
     */
    public void isNull(final Object obj, String message, final Object... msgParams) throws ValidationException {
        if (m_enabled && obj != null) {
            // obj is formatted as a MessageFormat argument, not by plain concatenation. Numbers
            // get locale grouping, Dates are written as date and time, and anything else goes
            // through toString(). An exception thrown by that toString() propagates instead of the
            // ValidationException.
            String msg = MessageFormat.format("Object is NOT NULL ({0})!", obj);
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Assert that all elements of the given Object-array are NOT NULL.
     * 
     * 
     * @param array
     *            , the array to check
     * @throws ValidationException
     *             when any element is null
     */
    public void noNullElements(final Object[] array) throws ValidationException {
        // Resolves to the array overload with a null message, so no custom text is added.
        noNullElements(array, null);
    }

    /**
     * Assert that all elements of the given Object-array are NOT NULL.
     * 
     * 
     * @param array
     *            , the array to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             when any element is null
     */
    public void noNullElements(final Object[] array, String message, final Object... msgParams) throws ValidationException {
        // While enabled, a null array fails in the for-each with NullPointerException. An empty
        // array passes. The loop stops at the first null, and the message does not say at which
        // index.
        if (m_enabled) {
            for (Object obj : array) {
                if (obj == null) {
                    String msg = "Array with NULL element!";
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Assert that all elements of the given Collection are NOT NULL
     * 
     * @param collection
     *            , the Collection to check
     * @throws ValidationException
     *             when any element is null
     */
    public void noNullElements(final Collection<?> collection) throws ValidationException {
        noNullElements(collection, null);
    }

    /**
     * Assert that all elements of the given Collection are NOT NULL
     * 
     * @param collection
     *            , the Collection to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             when any element is null
     */
    public void noNullElements(final Collection<?> collection, String message, final Object... msgParams) throws ValidationException {
        if (m_enabled) {
            // While enabled, a null collection fails with NullPointerException from the iterator
            // call. An empty collection passes. A java.util collection modified during this loop
            // may throw ConcurrentModificationException from its fail-fast iterator. Only the
            // first null element is reported.
            for (Object obj : collection) {
                if (obj == null) {
                    String msg = "Collection with NULL element!";
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if all values of the given Map are NOT NULL and throw a ValidationException if any is NULL
     * 
     * @param map
     *            , the map to check
     * @throws ValidationException
     *             if any value is null
     */
    public <K, V> void noNullValues(final Map<K, V> map) throws ValidationException {
        noNullValues(map, null);
    }

    /**
     * Check if all values of the given Map are NOT NULL and throw a ValidationException if any is NULL
     * 
     * @param map
     *            , the map to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if any value is null
     */
    public <K, V> void noNullValues(final Map<K, V> map, String message, final Object... msgParams) throws ValidationException {
        if (m_enabled) {
            // Only values are tested, so a null key with a non-null value passes. When several
            // values are null, only the first one met is reported. Which one that is follows the
            // map's iteration order, which HashMap leaves unspecified.
            for (Map.Entry<K, V> entry : map.entrySet()) {
                if (entry.getValue() == null) {
                    // The key is formatted as a MessageFormat argument: a null key prints as
                    // "null", and numeric keys get locale grouping.
                    String msg = MessageFormat.format("Map with NULL value for key {0}!", entry.getKey());
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if passed Object-array is NOT EMPTY and throw a ValidationException if array IS EMPTY
     * 
     * @param array
     *            , array to check
     * @throws ValidationException
     *             if array is empty
     */
    public void notEmpty(final Object[] array) throws ValidationException {
        notEmpty(array, null);
    }

    /**
     * Check if passed Object-array is NOT EMPTY and throw a ValidationException if array IS EMPTY
     * 
     * @param array
     *            , array to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if array is empty
     */
    public void notEmpty(final Object[] array, String message, final Object... msgParams) throws ValidationException {
        // Only the length is tested, so an array holding only nulls passes. A null array fails
        // with NullPointerException while enabled.
        if (m_enabled && array.length == 0) {
            String msg = "Array is EMPTY!";
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if passed collection is NOT EMPTY and throw a ValidationException if collection IS EMPTY
     * 
     * @param collection
     *            , collection to check
     * @throws ValidationException
     *             if collection is empty
     */
    public void notEmpty(final Collection<?> collection) throws ValidationException {
        notEmpty(collection, null);
    }

    /**
     * Check if passed collection is NOT EMPTY and throw a ValidationException if collection IS EMPTY
     * 
     * @param collection
     *            , collection to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if collection is empty
     */
    public void notEmpty(final Collection<?> collection, String message, final Object... msgParams) throws ValidationException {
        // Only size is tested; null elements pass. A null collection fails with
        // NullPointerException while enabled.
        if (m_enabled && collection.isEmpty()) {
            String msg = "Collection is EMPTY!";
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if passed map is NOT EMPTY and throw a ValidationException if map IS EMPTY
     * 
     * @param map
     *            , map to check
     * @throws ValidationException
     *             if map is empty
     */
    public void notEmpty(final Map<?, ?> map) throws ValidationException {
        notEmpty(map, null);
    }

    /**
     * Check if passed map is NOT EMPTY and throw a ValidationException if map IS EMPTY
     * 
     * @param map
     *            , map to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if map is empty
     */
    public void notEmpty(final Map<?, ?> map, String message, final Object... msgParams) throws ValidationException {
        // Only size is tested; keys mapped to null count as entries. A null map fails with
        // NullPointerException while enabled.
        if (m_enabled && map.isEmpty()) {
            String msg = "Map is EMPTY!";
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if passed String is NOT EMPTY and throw a ValidationException if String IS EMPTY
     * 
     * @param string
     *            , string to check
     * @throws ValidationException
     *             if String is empty
     */
    public void notEmpty(final String string) throws ValidationException {
        notEmpty(string, null);
    }

    /**
     * Check if passed String is NOT EMPTY and throw a ValidationException if String IS EMPTY
     * 
     * @param string
     *            , string to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if String is empty
     */
    public void notEmpty(final String string, String message, final Object... msgParams) throws ValidationException {
        // Only length zero fails, so a whitespace-only string such as " " passes. A null string
        // fails with NullPointerException while enabled.
        if (m_enabled && string.isEmpty()) {
            String msg = "String is EMPTY!";
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if passed collection IS EMPTY and throw a ValidationException if collection is NOT EMPTY
     * 
     * @param collection
     *            , collection to check
     * @throws ValidationException
     *             if collection is NOT empty
     */
    public void isEmpty(final Collection<?> collection) throws ValidationException {
        isEmpty(collection, null);
    }

    /**
     * Check if passed collection IS EMPTY and throw a ValidationException if collection is NOT EMPTY
     * 
     * @param collection
     *            , collection to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if collection is NOT empty
     */
    public void isEmpty(final Collection<?> collection, String message, final Object... msgParams) throws ValidationException {
        // Inverse of notEmpty; an empty collection passes. A null collection fails with
        // NullPointerException while enabled.
        if (m_enabled && !collection.isEmpty()) {
            String msg = "Collection is NOT EMPTY!";
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if passed map IS EMPTY and throw a ValidationException if map is NOT EMPTY
     * 
     * @param map
     *            , map to check
     * @throws ValidationException
     *             if map is NOT empty
     */
    public void isEmpty(final Map<?, ?> map) throws ValidationException {
        isEmpty(map, null);
    }

    /**
     * Check if passed map IS EMPTY and throw a ValidationException if map is NOT EMPTY
     * 
     * @param map
     *            , map to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if map is NOT empty
     */
    public void isEmpty(final Map<?, ?> map, String message, final Object... msgParams) throws ValidationException {
        // Inverse of notEmpty; an empty map passes. A null map fails with NullPointerException
        // while enabled.
        if (m_enabled && !map.isEmpty()) {
            String msg = "Map is NOT EMPTY!";
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if the passed collection contains the given value and throw a ValidationException if collection does NOT contain
     * it. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param value
     *            , the object to check
     * @throws ValidationException
     *             if value is not contained in collection
     */
    public <V> void contains(Collection<V> collection, V value) throws ValidationException {
        contains(collection, value, null);
    }

    /**
     * Check if the passed collection contains the given value and throw a ValidationException with details if collection does
     * NOT contain it. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param value
     *            , the object to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if value is not contained in collection
     */
    public <V> void contains(Collection<V> collection, V value, String message, final Object... msgParams) throws ValidationException {
        // Collection.contains decides by equals(), or by the comparator for sorted sets. Some
        // collections throw NullPointerException when asked about null, for example a TreeSet
        // using natural ordering. That exception then escapes instead of a ValidationException.
        if (m_enabled && !collection.contains(value)) {
            // The missing value is formatted as a MessageFormat argument, so null prints as "null"
            // and numbers get locale grouping.
            String msg = MessageFormat.format("Collection NOT CONTAINS {0}!", value);
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if the passed collection does NOT contain the given value and throw a ValidationException if collection DOES
     * contain it. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param value
     *            , the object to check
     * @throws ValidationException
     *             if value is contained in collection
     */
    public <V> void notContains(Collection<V> collection, V value) throws ValidationException {
        notContains(collection, value, null);
    }

    /**
     * Check if the passed collection does NOT contain the given value and throw a ValidationException with details if
     * collection DOES contain it. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param value
     *            , the object to check
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if value is contained in collection
     */
    public <V> void notContains(Collection<V> collection, V value, String message, final Object... msgParams)
            throws ValidationException {
        // Same equality rules as contains, so a collection that rejects null lookups throws
        // NullPointerException here too.
        if (m_enabled && collection.contains(value)) {
            String msg = MessageFormat.format("Collection already CONTAINS {0}!", value);
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if all elements of given collection are contained in a second collection and throw a ValidationException if any
     * element of first collection is missing in second. If Validator is disabled, the check will be ignored
     * 
     * @param subCollection
     *            , the collection which must be part of the other collection
     * @param superCollection
     *            , the collection which must contain the sub collection
     * 
     * @throws ValidationException
     *             if subCollection contains any value which is not contained in superCollection
     */
    public <V> void isSubCollection(Collection<V> subCollection, Collection<V> superCollection) throws ValidationException {
        isSubCollection(subCollection, superCollection, null);
    }

    /**
     * Check if all elements of given collection are contained in a second collection and throw a ValidationException if any
     * element of first collection is missing in second. If Validator is disabled, the check will be ignored
     * 
     * @param subCollection
     *            , the collection which must be part of the other collection
     * @param superCollection
     *            , the collection which must contain the sub collection
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if subCollection contains any value which is not contained in superCollection
     */
    public <V> void isSubCollection(Collection<V> subCollection, Collection<V> superCollection, String message, final Object... msgParams)
            throws ValidationException {
        if (m_enabled) {
            // Same check as containsAll(superCollection, subCollection) with the arguments
            // swapped; only the message wording differs. Stops at the first missing entry. An
            // empty subCollection always passes. Duplicate entries are simply looked up again.
            // With a List as superCollection every lookup is a linear scan.
            for (V entry : subCollection) {
                if (!superCollection.contains(entry)) {
                    String msg = MessageFormat.format("Super collection NOT CONTAINS {0}!", entry);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if all given values are contained in the given collection and throw a ValidationException if any is
     * not. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param values
     *            , the values to check for
     * 
     * @throws ValidationException
     *             if collection does not contain all values
     */
    public <V> void containsAll(Collection<V> collection, Collection<V> values) throws ValidationException {
        containsAll(collection, values, null);
    }

    /**
     * Check if all given values are contained in the given collection and throw a ValidationException if any is not.
     * If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param values
     *            , the values to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if collection does not contain all values
     */
    public <V> void containsAll(Collection<V> collection, Collection<V> values, String message, final Object... msgParams)
            throws ValidationException {
        if (m_enabled) {
            // Iterates values, not collection, and reports only the first missing value.
            // Duplicates in values are looked up again, with no other effect.
            for (V entry : values) {
                if (!collection.contains(entry)) {
                    String msg = MessageFormat.format("Collection NOT CONTAINS {0}!", entry);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if the given collection contains NONE of the given values and throw a ValidationException if
     * any is contained. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param values
     *            , the values to check for
     * 
     * @throws ValidationException
     *             if collection contains any of the given values
     */
    public <V> void notContainsAll(Collection<V> collection, Collection<V> values) throws ValidationException {
        notContainsAll(collection, values, null);
    }

    /**
     * Check if the given collection contains NONE of the given values and throw a ValidationException if
     * any is contained. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param values
     *            , the values to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if collection contains any of the given values
     */
    public <V> void notContainsAll(Collection<V> collection, Collection<V> values, String message, final Object... msgParams)
            throws ValidationException {
        if (m_enabled) {
            // Fails on the first value that is present, so it only passes when none of the values
            // are in the collection. For example, collection [1, 2] with values [2, 3] fails on 2.
            // An empty values collection always passes.
            for (V entry : values) {
                if (collection.contains(entry)) {
                    String msg = MessageFormat.format("Collection already CONTAINS {0}!", entry);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if all values of given array are contained in the given collection and throw a ValidationException if any is not.
     * If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param values
     *            , the values to check for
     * 
     * @throws ValidationException
     *             if collection does not contain all values
     */
    public <V> void containsAll(Collection<V> collection, V[] values) throws ValidationException {
        containsAll(collection, values, null);
    }

    /**
     * Check if values of given array are contained in the given collection and throw a ValidationException if any is not. If
     * Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param values
     *            , the values to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if collection does not contain all values
     */
    public <V> void containsAll(Collection<V> collection, V[] values, String message, final Object... msgParams)
            throws ValidationException {
        if (m_enabled) {
            // Array variant of the collection overload. A null values array fails with
            // NullPointerException while enabled. Null elements are passed on to
            // collection.contains.
            for (V entry : values) {
                if (!collection.contains(entry)) {
                    String msg = MessageFormat.format("Collection NOT CONTAINS {0}!", entry);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if the given collection contains NONE of the values of given array and throw a ValidationException if any is
     * contained. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param values
     *            , the values to check for
     * 
     * @throws ValidationException
     *             if collection contains any of the given values
     */
    public <V> void notContainsAll(Collection<V> collection, V[] values) throws ValidationException {
        notContainsAll(collection, values, null);
    }

    /**
     * Check if the given collection contains NONE of the values of given array and throw a ValidationException if any is
     * contained. If Validator is disabled, the check will be ignored
     * 
     * @param collection
     *            , the collection to check
     * @param values
     *            , the values to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if collection contains any of the given values
     */
    public <V> void notContainsAll(Collection<V> collection, V[] values, String message, final Object... msgParams)
            throws ValidationException {
        if (m_enabled) {
            // Array variant: fails on the first element found in collection, so it passes only
            // when none is present. An empty array always passes.
            for (V entry : values) {
                if (collection.contains(entry)) {
                    String msg = MessageFormat.format("Collection already CONTAINS {0}!", entry);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if the given Map contains the given key and throw a ValidationException if it does not. If Validator is disabled,
     * the check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param key
     *            , the key to check for
     * @throws ValidationException
     *             if the map does not contain the given key
     */
    public <K, V> void containsKey(Map<K, V> map, K key) throws ValidationException {
        containsKey(map, key, null);
    }

    /**
     * Check if the given Map contains the given key and throw a ValidationException if it does not. If Validator is disabled,
     * the check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param key
     *            , the key to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if the map does not contain the given key
     */
    public <K, V> void containsKey(Map<K, V> map, K key, String message, final Object... msgParams) throws ValidationException {
        // Map.containsKey is true for a key mapped to null. This check therefore passes for such
        // keys; combine it with noNullValues when the value must be present too.
        if (m_enabled && !map.containsKey(key)) {
            String msg = MessageFormat.format("Map NOT CONTAINS key {0}!", key);
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if the given Map does not contain the given key and throw a ValidationException if it does. If Validator is
     * disabled, the check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param key
     *            , the key to check for
     * @throws ValidationException
     *             if the map contains the given key
     */
    public <K, V> void notContainsKey(Map<K, V> map, K key) throws ValidationException {
        notContainsKey(map, key, null);
    }

    /**
     * Check if the given Map does not contain the given key and throw a ValidationException if it does. If Validator is
     * disabled, the check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param key
     *            , the key to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if the map contains the given key
     */
    public <K, V> void notContainsKey(Map<K, V> map, K key, String message, final Object... msgParams) throws ValidationException {
        // Uses the same key test as containsKey, so a key mapped to null counts as contained and
        // fails here.
        if (m_enabled && map.containsKey(key)) {
            String msg = MessageFormat.format("Map already CONTAINS key {0}!", key);
            if (message != null) {
                msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
            }
            throw new ValidationException(msg, m_logger);
        }
    }

    /**
     * Check if the given Map contains all keys and throw a ValidationException if it does not. If Validator is disabled, the
     * check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param keys
     *            , the keys to check for
     * @throws ValidationException
     *             if the map does not contain all the given keys
     */
    public <K, V> void containsAllKeys(Map<K, V> map, Collection<K> keys) throws ValidationException {
        containsAllKeys(map, keys, null);
    }

    /**
     * Check if the given Map contains all keys and throw a ValidationException if it does not. If Validator is disabled, the
     * check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param keys
     *            , the keys to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if the map does not contain all the given keys
     */
    public <K, V> void containsAllKeys(Map<K, V> map, Collection<K> keys, String message, final Object... msgParams)
            throws ValidationException {
        if (m_enabled) {
            // Stops at the first missing key. An empty keys collection passes. A key mapped to
            // null counts as present.
            for (K key : keys) {
                if (!map.containsKey(key)) {
                    String msg = MessageFormat.format("Map NOT CONTAINS key {0}!", key);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if the given Map does not contain the given keys and throw a ValidationException if it does. If Validator is
     * disabled, the check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param keys
     *            , the keys to check for
     * @throws ValidationException
     *             if the map contains any of the given keys
     */
    public <K, V> void notContainsAllKeys(Map<K, V> map, Collection<K> keys) throws ValidationException {
        notContainsAllKeys(map, keys, null);
    }

    /**
     * Check if the given Map does not contain the given keys and throw a ValidationException if it does. If Validator is
     * disabled, the check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param keys
     *            , the keys to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if the map contains any of the given keys
     */
    public <K, V> void notContainsAllKeys(Map<K, V> map, Collection<K> keys, String message, final Object... msgParams)
            throws ValidationException {
        if (m_enabled) {
            // Fails on the first key present, so it passes only when none of the keys are in the
            // map.
            for (K key : keys) {
                if (map.containsKey(key)) {
                    String msg = MessageFormat.format("Map already CONTAINS key {0}!", key);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if the given Map contains all keys and throw a ValidationException if it does not. If Validator is disabled, the
     * check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param keys
     *            , the keys to check for
     * @throws ValidationException
     *             if the map does not contain all the given keys
     */
    public <K, V> void containsAllKeys(Map<K, V> map, K[] keys) throws ValidationException {
        containsAllKeys(map, keys, null);
    }

    /**
     * Check if the given Map contains all keys and throw a ValidationException if it does not. If Validator is disabled, the
     * check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param keys
     *            , the keys to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if the map does not contain all the given keys
     */
    public <K, V> void containsAllKeys(Map<K, V> map, K[] keys, String message, final Object... msgParams) throws ValidationException {
        if (m_enabled) {
            // Array variant of containsAllKeys. A null keys array fails with NullPointerException
            // while enabled. A map that rejects null keys may throw on a null element.
            for (K key : keys) {
                if (!map.containsKey(key)) {
                    String msg = MessageFormat.format("Map NOT CONTAINS key {0}!", key);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }

    /**
     * Check if the given Map does not contain the given keys and throw a ValidationException if it does. If Validator is
     * disabled, the check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param keys
     *            , the keys to check for
     * @throws ValidationException
     *             if the map contains any of the given keys
     */
    public <K, V> void notContainsAllKeys(Map<K, V> map, K[] keys) throws ValidationException {
        notContainsAllKeys(map, keys, null);
    }

    /**
     * Check if the given Map does not contain the given keys and throw a ValidationException if it does. If Validator is
     * disabled, the check will be ignored
     * 
     * @param map
     *            , the map to check
     * @param keys
     *            , the keys to check for
     * @param message
     *            , message which should be thrown in ValidationException for better understandability, optionally with format
     *            specifiers
     * @param msgParams
     *            , parameters for format specifiers in message. Will only be evaluated if message is not null!
     * @throws ValidationException
     *             if the map contains any of the given keys
     */
    public <K, V> void notContainsAllKeys(Map<K, V> map, K[] keys, String message, final Object... msgParams)
            throws ValidationException {
        if (m_enabled) {
            // Array variant: fails on the first key the map contains, so it passes only when none
            // are present. An empty array always passes.
            for (K key : keys) {
                if (map.containsKey(key)) {
                    String msg = MessageFormat.format("Map already CONTAINS key {0}!", key);
                    if (message != null) {
                        msg = MessageFormat.format("{0}, Nested message: {1}", msg, MessageFormat.format(message, msgParams));
                    }
                    throw new ValidationException(msg, m_logger);
                }
            }
        }
    }
}
