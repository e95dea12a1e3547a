/*
 * Reads a registry value, by root key, key path and value name, as text or bytes.
 */
package de.telranix.pasw.license.tools;

public interface RegReader {

    public static enum RootKey {

        HKLM, HKCU, HKCR, HKU, HKCC
        ;
    }

    String readKeyString(RootKey key, String Key, String name) throws Exception;

    byte[] readKeyBinary(RootKey rootkey, String key, String name) throws Exception;
}
