package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;
import java.util.function.Supplier;

/**
 * Interface for a device configurations which records different data inside separate memory partitions.
 *
 * This object allows to set percentual sizes for the memory partitions, which
 * need to be in a range of 0..100 percent for each partition and the sum of all
 * partitions also has to be 100%. To get a properly Configuration, applications
 * should use the {@link IConfigurationProcessor} to obtain a valid
 * configuration object.
 *
 */
public interface IMemoryPartitionConfiguration extends IConfigurationItem
{

    /**
     * String used for configuration properties in implementations, using this
     * String as the {@link Property#getKey() key} for a XXX-type property in
     * which the currently chosen configuration shall be saved.
     */
    String PROPERTY_MEMORYSIZE = "MEMORYSIZE";                      //NOI18N

    /**
     * The types to iterate for getPercentMemory. Their percentages must each be 0..100 and must
     * sum to 100.
     */
    Set<DeviceMemoryType> getMemoryTypes();

    /**
     * Percentual value assigned to the chosen memory space partition, range
     * 0..100
     *
     * @param memoryType
     * @return correctly typed element containing percentual value.
     */
    @ElementIteratedBy( method = "getMemoryTypes" )
    Element<Double> getPercentMemory( DeviceMemoryType memoryType );

    /**
     * Enum class representing the possible memory partition types.
     * <p>
     * New enum constants must be added here manually to support new operating
     * modes.
     */
    enum DeviceMemoryType implements IElementContentDisplayer
    {
        /**
         * Labels come from Bundle suppliers, which are evaluated on each getDisplayString call,
         * not once at class load.
         */
        RECORDING( Bundle::MemoryConfig_RecordingMemory ),
        TRANSIENTS( Bundle::MemoryConfig_TransientsMemory ),
        VOLLWELLEN( Bundle::MemoryConfig_VollwellenMemory ),
        EVENTS( Bundle::MemoryConfig_EventMemory ),
        FLAGS( Bundle::MemoryConfig_FlagsMemory );

        private final Supplier<String> m_Translator;

        DeviceMemoryType( Supplier<String> translator )
        {
            m_Translator = translator;
        }

        @Override
        public String getIDString()
        {
            // The ID is the constant name, so renaming a constant changes its ID string.
            return name();
        }

        @Override
        public String getDisplayString()
        {
            // Calls the supplier each time, giving the text as the bundle resolves it at that
            // moment.
            return m_Translator.get();
        }
    }
}
