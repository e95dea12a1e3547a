package de.telranix.pasw.database;

/**
 * Is implemented by IDeviceController's that want to provide a namespace.
 * 
 * All further interfaces supporting that this "device type" have 
 * additional properties returning the "real" name space.
 * 
 * @see IDeviceTypeNameSpaceProvider 
 */
public interface IDeviceNameSpaceProvider {

    /**
     * The namespace this provider contributes.
     */
    public String getNameSpace();

}
