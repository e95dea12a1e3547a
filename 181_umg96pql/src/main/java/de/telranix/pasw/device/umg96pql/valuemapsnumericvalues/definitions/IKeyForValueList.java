package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;

import java.util.Set;

/**
 * Cache key of a value list: firmware release, class S setting and the value suppliers the list is
 * built from. Two keys are equal when all three are equal.
 */
public interface IKeyForValueList extends IBaseKeyForValueList
{
    /**
     * @return <code>true</code> if the list holds the class S values
     */
    boolean classS();

    /**
     * @return the value suppliers the list is built from (empty for lists built without suppliers)
     */
    Set<IAdditionalValuesSupplier> valuesSuppliers();
}
