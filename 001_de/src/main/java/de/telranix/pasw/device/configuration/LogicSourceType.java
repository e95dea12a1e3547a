/*
 * Lists the logic source kinds and renders each one through a NetBeans resource bundle under
 * LogicSource plus the constant name, for example LogicSource.TRUE.
 */
package de.telranix.pasw.device.configuration;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * LogicSource-types
 *
 */
public enum LogicSourceType
{
    NOTASSIGNED,
    FALSE,
    TRUE,
    DIGITALINPUT,
    UNDERVOLTAGE,
    OVERVOLTAGE,
    OVERCURRENT,
    SCHALTUHR,
    VERGLEICHER,
    DIGITALEMAX,
    PROFIBUS,
    USERDEFINED;

    @Override
    public String toString()
    {
        String keyI18N = "LogicSource." + name() ;
        String retI18N;
        try
        {
            retI18N = NbBundle.getMessage( LogicSourceType.class, keyI18N);
        }
        catch (MissingResourceException ex)
        {
            // A missing key is logged as a warning and the raw key is returned instead of an
            // exception propagating.
            retI18N = keyI18N;
            Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", ex ); // NOI18N
        }
        return (retI18N != null) ? retI18N : keyI18N;
    }

}
