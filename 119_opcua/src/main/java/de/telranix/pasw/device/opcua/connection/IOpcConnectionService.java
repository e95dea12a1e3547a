/*
 * Service contract for OPC UA connections: it hands out a connected UaClient, reports a
 * connectivity test with certificate-validation details, and exposes the getMDC string.
 */
package de.telranix.pasw.device.opcua.connection;

import com.prosysopc.ua.client.UaClient;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.opcua.application.cert.IOpcTestConnectionResultWithCertValidation;

import java.io.IOException;

public interface IOpcConnectionService extends IService
{
	public UaClient connectedClient()	throws IOException;
	public IOpcTestConnectionResultWithCertValidation isConnectable();


	public String getMDC();
}
