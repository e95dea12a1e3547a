/*
 * A state action attached to a failed migration response that offers to continue. It carries only
 * a localized display name, with no description or key-value data.
 */
package de.telranix.pasw.reporting.project.migration;

import de.telranix.pasw.project.api.state.IStateAction;

import java.util.Collection;
import java.util.Collections;

@SuppressWarnings("magicnumber")
public class ContinueStateAction implements IStateAction
{
    @Override
    public String getDisplayName()
    {
        return Bundle.Migration_Continue();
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
    public Object getValue(String key)
    {
        return null;
    }

    /**
     * Does no work; returning true is its whole effect.
     */
    @Override
    public Boolean call() throws Exception
    {
        return true;
    }
}
