/*
 * Adapts DirectRegReader's static reads to the RegReader interface by mapping HKCU and HKLM to
 * their numeric root handles before each call.
 */
package de.telranix.pasw.license.tools;

public class DirectRegReaderWrapper implements RegReader {

    @Override
    public String readKeyString(RootKey rootKey, String key, String name) throws Exception {
        return DirectRegReader.readString(convertRootKey(rootKey), key, name);
    }

    private static int convertRootKey(RootKey rootKey) {
        int ret = 0;
        switch (rootKey) {
            case HKCU:
                // HKEY_CURRENT_USER handle (0x80000001)
                ret = -2147483647;
                break;
            case HKLM:
                // HKEY_LOCAL_MACHINE handle (0x80000002)
                ret = -2147483646;
                break;
            // HKCR, HKU and HKCC have no mapping here, so any read against them fails before
            // DirectRegReader is called.
            default:
                throw new IllegalStateException("Root key " + rootKey.name() + " not supported.");
        }
        return ret;
    }

    @Override
    public byte[] readKeyBinary(RootKey rootKey, String key, String name) throws Exception {
        return DirectRegReader.readByte(convertRootKey(rootKey), key, name);
    }
}
