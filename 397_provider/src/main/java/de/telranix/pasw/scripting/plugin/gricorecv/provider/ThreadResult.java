/*
 * Carries a result or a failure flag from a worker thread back to the thread that joined it; the
 * fields are plain, so reads rely on that join for visibility.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

class ThreadResult {

    private boolean m_ThrowedException = false;
    private Object m_Result;

    public boolean hasThrowedException() {
        return m_ThrowedException;
    }

    public void throwedException() {
        this.m_ThrowedException = true;
    }

    public Object getResult() {
        return m_Result;
    }

    public void setResult(Object result) {
        this.m_Result = result;
    }
}
