/*
 * State action attached to the warning response in the same package. When invoked, it records the
 * user's acknowledgement through the parent driver's setAcked for its project and returns true. It
 * exposes the bundle name, an empty description, no keys and no values.
 */
package de.telranix.pasw.project.base.state.jandbfix;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IStateAction;

import java.util.Collection;
import java.util.Collections;

class IAckJanDbFixAction implements IStateAction
{

    private final IProject m_Project;
    private final JanDbSequenceCheckedResultDisplayerState m_Parent;

    IAckJanDbFixAction(JanDbSequenceCheckedResultDisplayerState aThis, IProject project)
    {
        m_Parent = aThis;
        m_Project = project;

    }

    @Override
    public String getDisplayName()
    {
	return Bundle.IAckJanDbFixAction_Name();
    }

    @Override
    public String getDescription()
    {
	return "";
    }

    @Override
    public Collection<String> getKeys()
    {
	return Collections.emptySet();
    }

    @Override
    public Object getValue(String key)
    {
	return null;
    }

    @Override
    public Boolean call() throws Exception
    {
	// A StorageException from writing the acknowledgement propagates out of call, and true is
	// returned only after the write succeeds.
	m_Parent.setAcked(m_Project);
	return true;
    }
}
