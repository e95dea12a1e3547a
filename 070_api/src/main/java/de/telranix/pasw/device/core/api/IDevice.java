package de.telranix.pasw.device.core.api;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;

import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.util.Lookup;

/**
 * <p>This is the API, which is necessary to implement a Device for the PASW
 * application.</p>
 *
 * <p>A concrete device instance (representing a physical device) is
 * created by using a device descriptor. See {@link IDeviceImplProvider},
 * {@link IDeviceCreator} and {@link IDeviceInformation}</p>
 *
 * <p>With the {@link #dependsOn()} Method, a device can be part of a
 * larger setup, composed of multiple devices.<p>
 *
 */
public interface IDevice {

    /**
     * Provides access to the information describing this type of device.
     *
     * @return The information of this device.
     */
    public abstract IDeviceInformation getDeviceInformation();


    /**
     * Provides access to {@link IService}'s created by this device and also 
     * fundamental classes of PASW.
     * 
     * Demo: {@code getLookup().lookup(IDeviceCommunication.class);}
     *
     * @return this devices lookup
     */
    public Lookup getLookup();
    
    /** This is the name that is used for communication purposes by this device.
     * It is used as logger-name.
     */
    public static final String COMMUNICATION_LOGGER_NAME = "de.telranix.pasw.device.Communication";
    
    /**
     * Returns a Lookup of instantiated services that are not accessible as class
     * objects.
     * @return A Lookup containing all instantiated services.
     */
    public Lookup getInstantiatedServicesLookup();
    
        
    /**
     * <p>Returns a device (or null) this device depends on.</p>
     *
     * <p>If a device depends on more than one device null is returned.</p>
     *
     * @return a depending device or null.
     */
    public IDevice dependsOn();
    
    /**
     * Gets the devices depending on this device.<p/>
     * 
     * Note that the depending device is only listed if the device returns it
     * in its {@link #dependsOn()} method!
     * 
     * @return A list of all devices depending on this one or an empty list if
     * nothing is depending on it.
     */
    public List<IDevice> getDependingDevices();
    
    /**
     * Injects the given {@link IService} instance into the service registry.
     * This service will then be the one delivered upon direct service class
     * lookup.
     * 
     * @param serviceClass The serviceclass to inject.
     * @param serviceInstance The instance to inject.
     */
    public void injectService(Class<? extends IService> serviceClass, IService serviceInstance);

    /**
     * <p>Registers a service to this device</p>
     *
     * <p><i>Services are used to give access to functionalities of the device
     * only available for this devicetype.</i></p>
     *
     * @param serviceClass Class of the service.
     * @param implClass The implementation class for the interface.
     */
    public void registerService(Class<? extends IService> serviceClass, Class<? extends IService> implClass);
    
    /**
     * Get a service object of the desired class. If the service is not existing
     * and created yet, a new instance of it is created. If that instance can not
     * be created for any reason, null is returned.<p/>
     * 
     * To cause a creation of a service instance, it has to be registered with
     * {@link #registerService(java.lang.Class, java.lang.Class)}.
     * 
     * @param <A> The service class.
     * @param serviceClass The class of the service to retrieve.
     * @return The instance of the service. Null if the instance can not be 
     * created.
     */
    public <A extends IService> A getService(Class<A> serviceClass);
    
    /**
     * Checks whether a service exists. This does not imply that
     * {@link #getService(java.lang.Class) } returns an instance immediately,
     * it also is useful to know whether a service could be created in any case.
     * 
     * @param <A> The service class.
     * @param serviceClass The class of the service to check.
     * @return True if the service exists, i.e. can be instantiated on demand.
     */
    public <A extends IService> boolean hasService(Class<A> serviceClass);

    /**
     * Returns all {@link IConnectionTypeDescr}s, that are
     * supported by this device and therefore can be created through this devices
     * {@link #getConnectionType(IConnectionTypeDescr)}
     *
     * @return A list of all types of connections that can be used
     * to connect this device.
     */
    public List<IConnectionTypeDescr> getConnectionTypes();

    /**
     * Configures the concrete connection settings (like port, host, serial, ...)
     * used to connect to this device.
     *
     * @param conType The connection to use.
     */
    public void setConnectionType(IConnectionType conType);
    
    /**
     * Returns the connection instance of this device for the given
     * connection descriptor.
     * 
     * @param <A> The {@link IConnectionType} implementation.
     * @param descr The descriptor of the connection.
     * @return The connection instance or null if not available.
     */
    public <A extends IConnectionType> A getConnectionType(IConnectionTypeDescr descr);
    
    /**
     * Gets the currently configured connection used to connect this device.
     * Note that this instance may be changed upon a call to 
     * {@link #setConnectionType(IConnectionType) } and therefore should not be
     * cached.
     * 
     * @return The currently used connection.
     */
    public IConnectionType getConnectionType();


    /**
     * Adds a listener to this Device. It can be
     * used to respond to property changes e.g. on ConnectionState
     * @param listener
     */
    public abstract void addPropertyChangeListener(final PropertyChangeListener listener);
    /**
     * Adds a listener to this Device. It can be
     * used to respond to property changes e.g. on ConnectionState
     * @param propertyName The name of the property to listen on.
     * @param listener
     */
    public abstract void addPropertyChangeListener(final String propertyName,
        final PropertyChangeListener listener);
    /**
     * Removes a listener from this Device.
     * @param listener
     */
    public abstract void removePropertyChangeListener(final PropertyChangeListener listener);
    /**
     * Removes a listener from this Device.
     * @param propertyName
     * @param listener
     */
    public abstract void removePropertyChangeListener(final String propertyName,
        final PropertyChangeListener listener);

    /**
     * Adds a new {@link IServiceListener} to this devices listener list.
     * This new listener will be notified upon service creation and invalidation
     * for the desired service class.
     * 
     * @param serviceClass The service class to listen on.
     * @param serviceListener The new listener to add to the list.
     */
    public void addServiceListener(Class<? extends IService> serviceClass, IServiceListener serviceListener);

    /**
     * Removes a current listener for the given service class from this devices
     * listener list.
     * 
     * @param serviceClass The service class the listener was registered for.
     * @param serviceListener The listener to remove from the list.
     */
    public void removeServiceListener(Class<? extends IService> serviceClass,IServiceListener serviceListener);
}
