/*
 * RegReader service that hands registry reads to DirectRegReader, converting the RootKey enum to
 * the int value DirectRegReader's static methods take. String and binary reads share the same
 * conversion, so both fail the same way for unsupported roots.
 */
package de.telranix.pasw.license.impl.base.tools;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.license.impl.base.tools.RegReader.class)
public class DirectRegReaderWrapper implements RegReader {

    @Override
    public String readKeyString(RootKey rootKey, String key, String name) throws Exception {
        return DirectRegReader.readString(convertRootKey(rootKey), key, name);
    }

    /**
     * Only HKCU and HKLM have a mapping; HKCR, HKU and HKCC reach the default branch and throw
     * IllegalStateException before DirectRegReader is called. The hex literals exceed
     * Integer.MAX_VALUE as written, so the casts store them as negative ints.
     */
    private static int  convertRootKey(RootKey rootKey){       
        int ret=0;
        switch (rootKey) {
            case HKCU:
                ret=(int) 0x80000001;
                break;            
            case HKLM:
                ret=(int) 0x80000002;
                break;
            default:
                throw new IllegalStateException("Root key "+rootKey.name()+" not supported.");
        }
        return ret;
    }

    @Override
    public byte[] readKeyBinary(RootKey rootKey, String key, String name) throws Exception {
        return DirectRegReader.readByte(convertRootKey(rootKey), key, name) ;
    }
    
}
