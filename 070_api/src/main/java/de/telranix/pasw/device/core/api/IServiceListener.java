package de.telranix.pasw.device.core.api;

/**
 * Interface for listeners on service creation and invalidation.
 */
public interface IServiceListener {
    
    /**
     * The service has been instanciated.
     * 
     * @param service The service.
     */
    public void serviceCreated(IService service);
    
    /**
     * The service has been invalidated.
     * 
     * @param service The service.
     */
    public void serviceInvalidated(IService service);
}
