package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Interface for a device which has configurable memory sizes.
 */
public interface IMemoryConfiguration extends IConfigurationItem
{

    /**
     * String used for configuration properties in implementations, using this
     * String as the {@link Property#getKey() key} for a XXX-type property in
     * which the currently chosen configuration shall be saved.
     */
    String PROPERTY_MEMORYSIZE = "MEMORYSIZE";

    /**
     * Gets a Set containing all allowed sizes of the memory this configuration
     * object works with.
     *
     * @return A Set with all allowed configuration values.
     */
    Set<MemorySize> getMemorySizes();

    /**
     * Returns a {@link Element} with the currently configured
     * memory size.
     *
     * @return The currently active memory size, represented as a
     *         {@link Element}. Can not return null.
     */
    Element<MemorySize> getMemorySize();

    /**
     * Some MemorySize's may get to problems at higher CompleteRecordTime's. For
     * such sizes this function is expected to return a hint for displaying in
     * the UI. For MemorySize without a hint <code>null</code> is returned.
     *
     * @param memorySize The MemorySize you want to get the hint for.
     * @return The hint or null for no hint.
     *
     */
    String getWarnHint( MemorySize memorySize );

    /**
     * Enum class representing the possible memory sizes.
     * <p>
     * New enum constants must be added here manually to support new operating
     * modes.
     */
    enum MemorySize
    {
        /**
         * Each constant needs a bundle entry "MemoryConfiguration.MemSize.<name>". Without one,
         * toString shows the raw key and logs a warning.
         */
        MEMSIZE5MB,
        MEMSIZE200MB;

        @Override
        public String toString()
        {
            // For MEMSIZE5MB the key is "MemoryConfiguration.MemSize.MEMSIZE5MB".
            String keyI18N = "MemoryConfiguration.MemSize" + "." + name();
            String retI18N;
            try
            {
                retI18N = NbBundle.getMessage( IMemoryConfiguration.class, keyI18N );
            }
            catch( MissingResourceException e )
            {
                // no I18N info available
                retI18N = keyI18N;
                // A missing entry does not fail. It is logged at WARNING on every call, and the
                // key itself is used as the label.
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // Falls back to the key if the lookup returned null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
}
