package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

/**
 * Holds a ready flag that starts false and, once setReady is called, stays true.
 */
class StartStoreWatch {

    boolean m_IsReady = false;

    public boolean isReady() {
        return m_IsReady;
    }

    public void setReady() {
        m_IsReady = true;
    }

}
