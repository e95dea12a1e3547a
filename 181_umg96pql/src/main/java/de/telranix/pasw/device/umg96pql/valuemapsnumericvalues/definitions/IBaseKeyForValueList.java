package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions;

/**
 * Firmware part of the cache key of a value list: the release the list is filled for.
 */
public interface IBaseKeyForValueList
{
    /**
     * @return the firmware release the value list is filled for
     */
    float fwMaxRelease();
}
