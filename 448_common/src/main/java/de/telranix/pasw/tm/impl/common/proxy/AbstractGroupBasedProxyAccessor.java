/*
 * Works like the config-based proxy but is keyed by the group id alone: an event whose new value
 * equals the group id makes the factory rebuild the accessor. A null result from the factory
 * leaves the previous accessor in place and sets the update-failure flag, while a successful
 * rebuild clears it.
 */
package de.telranix.pasw.tm.impl.common.proxy;

import java.beans.PropertyChangeEvent;
import java.util.function.Function;

/**
 * The Class AbstractGroupBasedProxyAccessor.
 *
 * @param <A> the generic type
 */
public abstract class AbstractGroupBasedProxyAccessor<A> extends AbstractProxyAccessor<A>
{
    private final String m_GroupId;
    private final Function<String, A> m_Factory;
    
    public AbstractGroupBasedProxyAccessor(String groupId, Function<String, A> factory, A initialValue)
    {
        super(initialValue);
        m_GroupId=groupId;
        m_Factory=factory;
    }
    
    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        if (m_GroupId.equals(evt.getNewValue()))
        {
            reloadAccessor();
        }
    }
    
    private void reloadAccessor()
    {
        A newAccessor = m_Factory.apply(m_GroupId);
        if (newAccessor != null) 
        {
            m_Accessor = newAccessor;
            m_IsUpdateFailure = false;
        }
        else
        {
            m_IsUpdateFailure = true;
        }
    }
}
