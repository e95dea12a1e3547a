package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Configurations objects implementing this interface allow setting up a
 * configurable number of test parameters that can be interchanged via Modbus.
 * They are represented as four configuration properties each (an
 * identifier, a float value, an integer value and a unit designation). They are
 * primarily used for testing Modbus communication to a device and therefore
 * should not be present in configurations that don't need this test value
 * communication.
 * <p>
 * The number of test parameters available is dependent on the number of
 * {@literal .x} indexes saved at the above String
 * keys. If an index is lower than a previous index, no configuration node is
 * created for it in configuration objects of this type.
 *
 */
public interface IModbusTestParametersConfiguration extends IConfigurationItem
{

    /**
     * The string with which all test parameter names will begin to be
     * identified in configuration properties saved by an implementation of this
     * class. This String is a simple prefix, and the index numbers of all
     * configured test parameters follow directly after it.
     */
    String PROPNAME_PREFIX_TESTPARAM_NAME = "MODBUS_PARAMETER_NAME_";       //NOI18N

    /**
     * The string with which all test parameter float values will begin to be
     * identified in configuration properties saved by an implementation of this
     * class. This String is a simple prefix, and the index numbers of all
     * configured test parameters follow directly after it.
     */
    String PROPNAME_PREFIX_TESTPARAM_VALUE_FLOAT = "MODBUS_PARAMETER_VALUE_FLOAT_"; //NOI18N

    /**
     * The string with which all test parameter integer values will begin to be
     * identified in configuration properties saved by an implementation of this
     * class. This String is a simple prefix, and the index numbers of all
     * configured test parameters follow directly after it.
     */
    String PROPNAME_PREFIX_TESTPARAM_VALUE_INT = "MODBUS_PARAMETER_VALUE_INT_";  //NOI18N

    /**
     * The string with which all test parameter units will begin to be
     * identified in configuration properties saved by an implementation of this
     * class. This String is a simple prefix, and the index numbers of all
     * configured test parameters follow directly after it.
     */
    String PROPNAME_PREFIX_TESTPARAM_UNIT = "MODBUS_PARAMETER_VALUE_UNIT_";     //NOI18N

    /**
     * Gets the number of test parameters available in this configuration. If
     * configuration properties are absent, the returned value is 0.
     * <p>
     * It determines this value from the property keys that have a set type of
     * {@link Property.Type String}, {@link Property.Type Float} or
     * {@link Property.Type Long } and {@link Property#getKey() ConfigProperty.Key}
     * property starting with one of the values of the
     * <code>PROPNAME_PREFIX_TESTPARAM_</code><code>XXX</code>-constants of this
     * class, with a maximum for all.
     *
     * @return An index number to get a {@link Element},
     *         may be {@code 0}.
     *
     * @see #PROPNAME_PREFIX_TESTPARAM_NAME
     * @see #PROPNAME_PREFIX_TESTPARAM_VALUE_FLOAT
     * @see #PROPNAME_PREFIX_TESTPARAM_VALUE_INT
     */
    int getCountAvailableTestParams();

    /**
     * Gets the name of the test parameter at the specified index in the test
     * parameter array.
     *
     * @param index The index of the Modbus test parameter in the array. Must be
     *              such that {@code index < getCountAvailableTestParams()}.
     *
     * @return An Element containing the (unique) name of the test
     *         parameter at the specified index, which is taken from the second
     *         part of the {@link Property#getKey() property key} after the dot. If the index exceeds
     *         the available count or the ID does not exist, {@code null} is
     *         returned.
     *
     * @see #PROPNAME_PREFIX_TESTPARAM_NAME
     */
    @ElementIteratedBy( method = "getCountAvailableTestParams" )
    Element<String> getModbusParameterName( int index );

    /**
     * Gets the float value of the test parameter at the specified index in the
     * test parameter array.
     *
     * @param index The index of the Modbus test parameter in the array. Must be
     *              such that {@code index < getCountAvailableTestParams()}.
     *
     * @return An Element containing the value of the test parameter
     *         at the specified index, which is taken from the {@code .X} part
     *         of the {@link Property#getKey() property key} after the dot. If the index exceeds
     *         the available count or the ID does not exist, {@code null} is
     *         returned.
     *
     * @see #PROPNAME_PREFIX_TESTPARAM_VALUE_FLOAT
     */
    @ElementIteratedBy( method = "getCountAvailableTestParams" )
    Element<Double> getModbusParameterFloatValue( int index );

    /**
     * Gets the integer value of the test parameter at the specified index in
     * the test parameter array.
     *
     * @param index The index of the Modbus test parameter in the array. Must be
     *              such that {@code index < getCountAvailableTestParams()}.
     *
     * @return An Element containing the signed integer value of the test
     *         parameter at the specified index, which is taken from the {@code .X} part
     *         of the {@link Property#getKey() property key} after the dot. If the index exceeds
     *         the available count or the ID does not exist, {@code null} is
     *         returned.
     *
     * @see #PROPNAME_PREFIX_TESTPARAM_VALUE_INT
     */
    @ElementIteratedBy( method = "getCountAvailableTestParams" )
    Element<Integer> getModbusParameterIntegerValue( int index );

    /**
     * Gets the string value of the test parameter unit at the specified index
     * in the test parameter array.
     *
     * @param index The index of the Modbus test parameter in the array. Must be
     *              such that {@code index < getCountAvailableTestParams()}.
     *
     * @return An Element containing the unit of the test parameter
     *         at the specified index, which is taken from the {@code .X} part
     *         of the {@link Property#getKey() property key} after the dot. If the index exceeds
     *         the available count or the ID does not exist, {@code null} is
     *         returned.
     *
     * @see #PROPNAME_PREFIX_TESTPARAM_UNIT
     */
    @ElementIteratedBy( method = "getCountAvailableTestParams" )
    Element<String> getModbusParameterValueUnit( int index );
}
