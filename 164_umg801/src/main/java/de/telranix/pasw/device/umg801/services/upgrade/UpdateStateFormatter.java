/*
 * Turns an update state into its localized display text by building the key UpdateState.<enum
 * name>.displayname and looking it up in this package's bundle.
 */
package de.telranix.pasw.device.umg801.services.upgrade;

import de.telranix.pasw.device.umg801.opc.model.datatypes.UpdateState;

import org.openide.util.NbBundle;

public class UpdateStateFormatter
{

    public static String format(UpdateState state)
    {
        return NbBundle.getMessage(UpdateStateFormatter.class, "UpdateState."+state.name()+".displayname");
    }
}
