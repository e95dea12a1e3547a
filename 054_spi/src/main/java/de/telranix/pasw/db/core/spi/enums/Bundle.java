/*
 * Package-private accessors for localized strings. Each method loads its text by a fixed key
 * through NbBundle.getMessage, using the bundle that belongs to this class. DatabaseValue and
 * Timebase call these methods through suppliers, so the labels are resolved when they are
 * requested.
 */
package de.telranix.pasw.db.core.spi.enums;

import org.openide.util.NbBundle;

class Bundle
{
    static String Desc_Events()
    {
        return NbBundle.getMessage( Bundle.class, "Desc.Events" );
    }

    static String Desc_Flags()
    {
        return NbBundle.getMessage( Bundle.class, "Desc.Flags" );
    }

    static String Desc_MeasuringValues()
    {
        return NbBundle.getMessage( Bundle.class, "Desc.MeasuringValues" );
    }

    static String Desc_Sequences()
    {
        return NbBundle.getMessage( Bundle.class, "Desc.Sequences" );
    }

    static String Desc_Transients()
    {
        return NbBundle.getMessage( Bundle.class, "Desc.Transients" );
    }

    static String Disp_Events()
    {
        return NbBundle.getMessage( Bundle.class, "Disp.Events" );
    }

    static String Disp_Flags()
    {
        return NbBundle.getMessage( Bundle.class, "Disp.Flags" );
    }

    static String Disp_MeasuringValues()
    {
        return NbBundle.getMessage( Bundle.class, "Disp.MeasuringValues" );
    }

    static String Disp_Sequences()
    {
        return NbBundle.getMessage( Bundle.class, "Disp.Sequences" );
    }

    static String Disp_Transients()
    {
        return NbBundle.getMessage( Bundle.class, "Disp.Transients" );
    }

    /**
     * The argument is passed to NbBundle as the message's format parameter; Timebase passes 5, 10,
     * 15, 30 or 60.
     */
    static String XMinutes( Object numberOfMinutes )
    {
        return NbBundle.getMessage( Bundle.class, "XMinutes", numberOfMinutes );
    }

    /**
     * The private constructor blocks instances, so the class is used only through its static
     * calls.
     */
    private Bundle()
    {
    }
}
