package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

/**
 * Unterscheidet, ob mit ValueTypes oder ValueDescriptions gearbeitet wird.
 */
public enum EValuesModeType {

    /**
     * Three cases. Code that branches on this type needs one branch for each.
     */
    ValueTypes, ValueDescriptions, DeviceOwnedValueDescriptions;
}
