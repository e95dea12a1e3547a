package de.telranix.pasw.device.umg503.storage.eventbuffer;

import org.openide.util.NbBundle;

/**
 * Helperklasse für Bundle.properties.
 */
@SuppressWarnings( "ClassWithoutLogger" )
class Bundle
{
    /**
     * Liefert den Text zum Prozessieren des Eventbuffers.
     *
     * @return Text aus Bundle.properties
     */
    static String StorageService_UMG503_ProcessEventBuffer()
    {
        // The key must exist in this package's Bundle.properties; NbBundle throws
        // MissingResourceException otherwise.
        return NbBundle.getMessage( Bundle.class, "StorageService.UMG503.ProcessEventBuffer" );
    }


    /**
     * Liefert den Text zum Lesen des Eventbuffers.
     *
     * @return Text aus Bundle.properties
     */
    static String StorageService_UMG503_ReadEventBuffer()
    {
        return NbBundle.getMessage( Bundle.class, "StorageService.UMG503.ReadEventBuffer" );
    }


    /**
     * Privater Constructor
     */
    private Bundle()
    {
    }

}
