/*
 * Keeps an accessor that is rebuilt from a group id and a config id whenever a property change
 * event carries that config id as its new value. The factory's result replaces the shared
 * accessor. A null result keeps the old accessor and raises the update-failure flag instead.
 */
package de.telranix.pasw.tm.impl.common.proxy;

import java.beans.PropertyChangeEvent;
import java.util.function.BiFunction;

/**
 *
 * Implements a accessor proxy that reloads its accessor when the
 * configuration it is based on changes.
 *
 */
public abstract class AbstractConfigBasedProxyAccessor<A> extends AbstractProxyAccessor<A>
{
    private final String m_GroupId;
    private final String m_ConfigId;
    private final BiFunction<String, String, A> m_Factory;
    
    public AbstractConfigBasedProxyAccessor(String groupId, String configId, BiFunction<String, String, A> factory, A initialValue)
    {
        super(initialValue);
        m_GroupId=groupId;
        m_ConfigId=configId;
        m_Factory=factory;
    }
    
    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        // Only the event's new value is compared. An event whose new value is null or another id
        // is ignored, and the property name plays no part.
        if (m_ConfigId.equals(evt.getNewValue()))
        {
            reloadAccessor();
        }
    }
    
    private void reloadAccessor()
    {
        A newAccessor = m_Factory.apply(m_GroupId, m_ConfigId);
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
