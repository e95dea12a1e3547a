/*
 * Acknowledge-only action offered with a failed virtual device check. It takes its display name
 * from Bundle, has an empty description, no keys and no values, and call returns true without
 * doing anything else.
 */
package de.telranix.pasw.project.base.state.cycletest;

import de.telranix.pasw.project.api.state.IStateAction;

import java.util.Collection;
import java.util.Collections;

class IAckCycleStateAction implements IStateAction
{
    public IAckCycleStateAction()
    {
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.ActionAckCycleInVirtual_Name();
    }

    @Override
    public String getDescription()
    {
        return "";
    }

    @Override
    public Collection<String> getKeys()
    {
        return Collections.<String>emptySet();
    }

    @Override
    public Object getValue(final String key)
    {
        return null;
    }

    @Override
    public Boolean call() throws Exception
    {
        return true;
    }

}
