/*
 * Carries one result object plus a flag that stays true once throwedException sets it, since
 * nothing here clears it.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

class ThreadResult
{

    private boolean m_ThrowedException = false;
    private Object m_Result;

    public boolean hasThrowedException()
    {
        return m_ThrowedException;
    }

    public void throwedException()
    {
        m_ThrowedException = true;
    }

    public Object getResult()
    {
        return m_Result;
    }

    public void setResult( Object result )
    {
        m_Result = result;
    }
}
