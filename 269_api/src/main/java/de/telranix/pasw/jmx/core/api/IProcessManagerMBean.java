package de.telranix.pasw.jmx.core.api;

/**
 * JMX exposes this is-getter as the read-only attribute Activated.
 */
public interface IProcessManagerMBean {

    /**
     * Shutdown the NetBeans Runtime
     */
    void shutdown();

    /**
     * Activate the NetBeans Runtime
     */
    void activate(String command);

    void flushNetBeansLog();

    boolean isActivated();
}
