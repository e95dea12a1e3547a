package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Konfiguration für die Speichergröße des Geräts.<br>
 */
public interface IMemoryConfiguration extends IConfigurationItem {

    /**
     * Die wählbaren Speichergrößen.
     *
     */
    public enum MemorySize {
        MEMSIZE5MB,
        MEMSIZE200MB;
        @Override
        public String toString () {
            // For example, MEMSIZE200MB gives "MemoryConfiguration.MemSize.MEMSIZE200MB". The
            // shown size text comes from the bundle unless that key is missing.
            String keyI18N = "MemoryConfiguration.MemSize." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( IMemoryConfiguration.class, keyI18N );
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // A null message is treated like a missing key, so a label is always returned.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
    /**
     * PROPERTY_MEMORYSIZE.
     */
    public static final String PROPERTY_MEMORYSIZE = "MEMORYSIZE";

    /**
     * Liefert die Verfuegbaren Speichergrößen beim Geraet.
     * @return Set of Device MemorySizes.
     */
    public Set<MemorySize> getMemorySizes ();

    /**
     * Liefert die eingestellte Speichergröße.
     * @return Size of the Memory.
     */
    public Element<MemorySize> getMemorySize ();

    /**
     * Liefert den Warnhinweis für die angegebene Speichergröße.
     * @param memorySize
     * @return The Hint-String.
     */
    public String getWarnHint (MemorySize memorySize);


}
