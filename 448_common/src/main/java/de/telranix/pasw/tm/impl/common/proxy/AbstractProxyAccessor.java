/*
 * Holds the current accessor and an update-failure flag that subclasses share. Both are volatile,
 * so a reload done on an event thread is seen by readers on other threads. The constructor seeds
 * the accessor with the initial value.
 */
package de.telranix.pasw.tm.impl.common.proxy;

import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Abstract basis class for all proxy accessors.
 *
 */
abstract class AbstractProxyAccessor<A> implements PropertyChangeListener
{
    protected volatile A m_Accessor;
    protected volatile boolean m_IsUpdateFailure=false;
    
    public AbstractProxyAccessor(A initialValue)
    { 
        Logger.getLogger(AbstractProxyAccessor.class.getName()).log(Level.FINE, ()->String.format("constructor %s", initialValue));
        m_Accessor=initialValue;
    }
    
    @Override
    public String toString()
    {
        return "{"+getClass().getName()+":"+m_Accessor.toString()+"}";
    }
}
