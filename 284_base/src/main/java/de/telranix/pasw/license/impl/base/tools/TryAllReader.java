/*
 * RegReader that asks every RegReader registered in a given Lookup in turn and returns the first
 * non-null result. A reader that throws is logged and skipped, so a single working implementation
 * is enough. String reads are built on the binary read, decoded with the default charset and
 * trimmed.
 */
package de.telranix.pasw.license.impl.base.tools;

import de.telranix.pasw.license.core.api.exception.LicensePartException;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class TryAllReader implements RegReader {

    private static final Logger LOG = Logger.getLogger(TryAllReader.class.getName());

    private final Lookup m_Lookup;

    public TryAllReader(final Lookup lkp) {
        m_Lookup = lkp; 
    }
    
    @Override
    public String readKeyString(RootKey hkey, String key, String name) throws Exception {
        // Trimming strips the whitespace around values, e.g. a value read as " AMD64\r\n" comes
        // back as "AMD64".
        final String ret=new String(readKeyBinary(hkey, key, name), Charset.defaultCharset()).trim();
        LOG.log(Level.FINE, String.format("Read %s:%s:%s=%s",hkey.name(), key, name, ret));
        return ret;                
    }

    @Override
    public byte[] readKeyBinary(RootKey hkey, String key, String name) throws Exception {
        byte[] ret=null;
        // This class is not registered as a RegReader service itself, so the loop only visits the
        // other registered implementations.
        final Collection<? extends RegReader> allRegImpls = m_Lookup.lookupAll(RegReader.class);
        if(allRegImpls.isEmpty()){
            throw new LicensePartException("No RegReader's registered.");
        }
        // Readers are tried in the order the Lookup returns them; a reader returning null does not
        // stop the loop, only a non-null array does.
        for(RegReader regReader:allRegImpls){
            try {
                ret=regReader.readKeyBinary(hkey, key, name);
                if(ret!=null) {
                    break;
                }            
            } catch (Exception e) {
                // Failures are logged at WARNING and swallowed so the next reader gets its turn;
                // the individual exceptions are not part of the final error.
                LOG.log(Level.WARNING,"Reg Implementaion "+regReader.getClass().getName()+ " failed.", e );                
            }               
        }       
        // Reached when every reader threw or returned null; the message reports how many readers
        // were tried.
        if(ret==null){
            throw new LicensePartException(String.format("None of the reg %d readers could read the registry. Please contact our service.", allRegImpls.size()));
        }
        return ret;
    }
    
}
