package de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration;

/**
 * Parameters for a value picked out by a bit pattern rather than a whole register.
 */
public interface IBitValueParams {
    /** bit pattern in respect of logical address */
    public int getBitPattern();
}
