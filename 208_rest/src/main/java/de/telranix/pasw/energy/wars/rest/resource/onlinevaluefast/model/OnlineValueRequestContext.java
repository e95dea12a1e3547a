/*
 * Holds one online-value request as a mutable reference; the constructor and the setter both store
 * the given object as it is, and nothing here reads into it.
 */
package de.telranix.pasw.energy.wars.rest.resource.onlinevaluefast.model;

public class OnlineValueRequestContext {

    private OnlineValueRequest m_OnlineValueRequest;

    public OnlineValueRequestContext(final OnlineValueRequest p_OnlineValueRequest) {
        m_OnlineValueRequest = p_OnlineValueRequest;
    }

    public OnlineValueRequest getOnlineValueRequest() {
        return m_OnlineValueRequest;
    }

    public void setOnlineValueRequest(final OnlineValueRequest p_OnlineValueRequest) {
        m_OnlineValueRequest = p_OnlineValueRequest;
    }

}
