package de.telranix.pasw.reporting.impl.common.tools;

import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Provides a type list for the input values which are configured in the report and converts
 * Types into ValueTypes.
 */
public interface ITypeTools {

    /**
     * This method sets up the type list.
     */
    void setupTypes();

    /**
     * Returns all currently possible types for the selected inputs.
     * @return A set of types which are filtered out based on the checked Inputs.
     */
    Set<Types> getTypes();

    /**
     * Gets a set with all visible inputs.
     * @return a set of input types.
     */
    Set<Input> getInputs();

    /**
     * Converts a value into type, but it will check if related valueType/value exists in DB.
     * @param value Expected value for conversion. Types can't hold real values.
     * @return unchanged type on success. Types.UNKNOWN otherwise, if value is not currently exists in DB.
     */
    Types convertType(IValuesService valSrv, Values value, Types type);

    boolean isActivePhase(Types type);

    /**
     * Converts a single type to valueType. It checks if related value exists in DB.
     * @return Optional.empty() if type no could not be converted or not exists in DB.
     */
    Optional<ValueType> convertValueType(final IValuesService valSrv, final Values value, final Types type);

    /**
     * Converts as list of types to valueTypes. It will strip any usuppoeted or not existen in this meter types.
     * @return List of valueTypes for the specified device which are filtered out against not use/looked types.
     */
    List<ValueType> convertValueTypes(final IValuesService valSrv, final Values value);

    /**
     * Converts as list of types to valueTypes as array.
     * It will strip any usuppoeted or not existen in this meter types.
     * @return Array of valueTypes for the specified device which are filtered out against not use/looked types.
     */
    Optional<ValueType[]> convertValueTypesToArray(final IValuesService valSrv, final Values value);
}
