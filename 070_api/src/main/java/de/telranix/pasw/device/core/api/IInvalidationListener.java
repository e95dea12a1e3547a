package de.telranix.pasw.device.core.api;

/**
 * Interface to listen to an {@link IService}s invalidation.
 */
public interface IInvalidationListener {
    
    /**
     * Receives the invalidated service, so one listener can be registered on several services.
     */
    public void invalidated(IService service);
}
