/*
 * Read access to a registry value identified by a root key, a key path and a value name, returned
 * either as a string or as bytes.
 */
package de.telranix.pasw.license.impl.base.tools;

public interface RegReader {

    public enum RootKey {HKLM, HKCU,HKCR,HKU,HKCC}

    public String readKeyString(RootKey key, String keyString, String name) throws Exception;
    
    public byte[] readKeyBinary(RootKey key, String keyString, String name) throws Exception;
}
