package de.telranix.pasw.device;

import de.telranix.pasw.device.connectiontype.IConnectionType;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * This interface is implemented by all devices.
 *
 */
public interface IDevice {
	/**
	 * This logger can be used to reduce the amount of messages in log files.
	 * Messages passed to this logger are used for the communication and should be
	 * used only log about things like flashing or pin the devices into the
	 * dropdown box.
	 */
	public static final String COMMUNICATION_LOGGER_NAME = "de.telranix.pasw.device.Communication";

	/**
	 *
	 * @return the IDeviceInformation instance for this device.
	 */
	public IDeviceInformation getDeviceInformation();
	/**
	 * @return The lookup for this device
	 */
	public Lookup getLookup();
	/**
	 * Return the IDevice this IDevices depends on
	 * @return the IDevice but not itself
	 */
	public IDevice dependsOn();
	/**
	 * Return the IDevices list which depends on this IDevice
	 * @return the IDevices but not itself
	 */
	public List<IDevice> getDependingDevices();
	/**
	 * Injects a service into this IDevice.
	 * @param toInject
	 * @param newService
	 */
	public void injectService(Class<? extends IService> toInject, IService newService);
	/**
	 * Registers a implementation for a service. If you call getService with register service class, it creates a instance of this class and that instance will return
	 * IService implementation will always also be IService instances!
	 *
	 * @param serviceClass register on this service class
	 * @param serviceImplClass the implementation of the service class
	 */
	public void registerService(Class<? extends IService> serviceClass, Class<? extends IService> serviceImplClass);
	/**
	 * Gets a registered service.
	 * @param <A>
	 * @param service
	 */
	public <A extends IService> A getService(Class<A> service);
	/**
	 * Checks if a registed service exists without having the actual object.
	 * @param <A>
	 * @param service
	 */
	public <A extends IService> boolean hasService(Class<A> service);
	/**
	 * Gets ALL registed ConnectionTypes without having the actual object.
	 */
	public Set<ConnectionTypes> getConnectionTypes();
	public void setConnectionType(IConnectionType conType);
	/**
	 * A is chosen by the caller and is not checked against type. A mismatch fails with
	 * ClassCastException where the result is assigned.
	 */
	public <A extends IConnectionType> A getConnectionType(ConnectionTypes type);
	/**
	 * Returns the connection type that is currently set, unlike the lookup by ConnectionTypes
	 * above.
	 */
	public IConnectionType getConnectionType();
	public void addPropertyChangeListener(PropertyChangeListener listener);
	public void addPropertyChangeListener(String KeyName, PropertyChangeListener listener);
	public void removePropertyChangeListener(PropertyChangeListener listener);
	public void removePropertyChangeListener(String KeyName, PropertyChangeListener listener);
	/**
	 * The listener is told when services registered under serviceClass are created or invalidated.
	 */
	public void addServiceListener(Class<? extends IService> serviceClass, IServiceListener listener);
	public void removeServiceListener(Class<? extends IService> serviceClass, IServiceListener listener);
}
