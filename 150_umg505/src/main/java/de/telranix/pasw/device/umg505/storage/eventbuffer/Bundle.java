/*
 * Supplies localized texts for reading and processing the event buffer, each looked up by key
 * through NbBundle relative to this class.
 */
package de.telranix.pasw.device.umg505.storage.eventbuffer;

import org.openide.util.NbBundle;

class Bundle
{
    static String StorageService_UMG505_ProcessEventBuffer()
    {
        return NbBundle.getMessage(Bundle.class,"StorageService.UMG505.ProcessEventBuffer");
    }

    static String StorageService_UMG505_ReadEventBuffer()
    {
        return NbBundle.getMessage(Bundle.class,"StorageService.UMG505.ReadEventBuffer");
    }

    /**
     * Private so the class is never instantiated; callers use only its static lookups.
     */
    private Bundle()
    {
    }
}
