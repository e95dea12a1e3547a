package de.telranix.pasw.device.umg507.commons;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Possible hardware options of a <code>IDevice</code>. It is possible that a UMG <code>IDevice</code> supports more than one option at the same time. 
 */
public enum HardwareOptions {
    VER_ETHERNET,
    VER_FLASHDISK,
    VER_ANALOGUEOUTPUTS,
    VER_PROFIBUS,
    VER_EMAX;
    
    @Override
    public String toString(){
        // The key is built from name(), so renaming a constant breaks its translation.
        String keyI18N = "UMG507.HardwareOptions." + this.name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(HardwareOptions.class, keyI18N);
        }catch(MissingResourceException e){
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        return retI18N != null ? retI18N : keyI18N;
    }

    /**
     * Translates the given bit-code to a more readable setoption.
     * @param bitcode the bit code
     * @return a set containing the options given in the bitcode.
     */
    public static Set<HardwareOptions> getOptionSet(final int bitcode){
        // A TreeSet of enum constants iterates in declaration order, so reordering the constants
        // changes the order of the result.
        Set<HardwareOptions> result = new TreeSet<HardwareOptions>();
        // Only the lowest five bits are read; higher bits are ignored. Example: 0x05 gives
        // {VER_ETHERNET, VER_ANALOGUEOUTPUTS}, and 0 gives an empty set.
        if ((bitcode & 0x01) != 0){ //venth
            result.add(VER_ETHERNET);
        }
        if ((bitcode & 0x02) != 0){ //flash
            result.add(VER_FLASHDISK);
        }
        if ((bitcode & 0x04) != 0){ //ANALOG
            result.add(VER_ANALOGUEOUTPUTS);
        }
        if ((bitcode & 0x08) != 0){ //Profibus
            result.add(VER_PROFIBUS);
        }
        if ((bitcode & 0x10) != 0){ //VER_EMAX
            result.add(VER_EMAX);
        }
        return result;
    }
}
