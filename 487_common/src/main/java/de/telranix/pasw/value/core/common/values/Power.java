/*
 * Power value tokens, covering Active, Apparent and Reactive plus their fund variants, identified
 * by constant name in the "Power" namespace.
 */
package de.telranix.pasw.value.core.common.values;

import de.telranix.pasw.value.core.api.lightweight.IValueToken;

public enum Power
        implements IValueToken
{

    Active,
    Apparent,
    Reactive,
    Activefund,
    Reactivefund,
    Apparentfund,
    ;

    @Override
    public String getId()
    {
        return name();
    }

    @Override
    public String getNameSpace()
    {
        return "Power";
    }
}
