/*
 * Declares the contract for managing OPC UA server configurations held as JaxbOpcServer objects:
 * listing them, fetching one by URL or numeric id, writing, deleting by URL and testing a
 * connection with certificate validation. Device and group lookups return Optional, so callers
 * must handle an empty result. The two String constants name the PropertyChangeEvents for device
 * changes and deletions.
 */
package de.telranix.pasw.opcua.core.api;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.opcua.application.cert.IOpcTestConnectionResultWithCertValidation;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;

public interface IOpcUaManager
{
	/**
	 * PropertyChangeEvent PROP_DEVICE_CHANGED
	 */
	public static final String PROP_DEVICE_CHANGED="PROP_DEVICE_CHANGED";

	/**
	 * PropertyChangeEvent PROP_DEVICE_DELETED
	 */
	public static final String PROP_DEVICE_DELETED = "PROP_DEVICE_DELETED";

	Optional<DeviceInformation> getDeviceForId(String deviceId);

	Optional<DeviceInformation> getGroupDeviceForId(String groupId, String deviceId);

	void	  		write(JaxbOpcServer jaxbOpcServer) throws OpcUaBackendException;

	/**
	 * Testet Verbindung zum OPC Server
	 * @param aRequest OPC Server
	 * @return Verbindungstestergebnis
	 */
	IOpcTestConnectionResultWithCertValidation testConnection( final JaxbOpcServer aRequest);

	List<JaxbOpcServer> list() throws OpcUaBackendException;

	JaxbOpcServer	 	get(String url) throws OpcUaBackendException;

	JaxbOpcServer		get(int serverId) throws OpcUaBackendException;

	/**
	 * The group is looked up within the server given by serverId, and the result is Optional,
	 * while the server lookups return the object directly.
	 */
	Optional<JaxbGroup> getGroup(int serverId, int groupId) throws OpcUaBackendException;

	void 		  		delete(String url) throws OpcUaBackendException;

	/**
	 * Registration takes the device together with its listener, whereas removal takes only the
	 * listener.
	 */
	void addPropertyChangeListenerForDevice(IDevice aListener, PropertyChangeListener aDeviceChangedListener);

    /**
	 * Entferne PropertyChangeListener
	 */
	public void removePropertyChangeListener( final PropertyChangeListener aDeviceDeletedListener);


}
