/*
 * Keeps one lazily opened OPC UA client per device service and uses it to read node values, look
 * up namespace indexes and turn dot-separated browse paths into node ids. Each public operation
 * first calls makeSureConnected, which reuses a connected client or builds a new one from the
 * device's OPC UA connection settings, runs the subclass hook, and only then stores it in the
 * shared field. Checked library exceptions from these steps are rethrown as IOException.
 * invalidate drops the client, so the next operation connects again.
 */
package de.telranix.pasw.device.opcua.values;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.UaAddress;
import com.prosysopc.ua.UserIdentity;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.client.AddressSpaceException;
import com.prosysopc.ua.client.UaClient;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.ApplicationTools;
import de.telranix.pasw.device.opcua.authent.AuthenticationTools;
import de.telranix.pasw.device.opcua.protocol.ProtocolUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.BrowsePathTarget;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.RelativePathElement;
import com.prosysopc.ua.stack.core.TimestampsToReturn;
import com.prosysopc.ua.stack.transport.security.SecurityMode;

public class BaseOpcConnectService extends BaseService
{

   /**
    * Stays empty until a connection and the doAfterConnect hook have both succeeded; disconnect
    * resets it to empty.
    */
   private Optional<UaClient> m_Client = Optional.empty();

   public BaseOpcConnectService(IDevice som)
   {
      super(som);
   }

   @Override
   public void invalidate()
   {
      super.invalidate();
      // After this, any later connect or read call builds a fresh client, because the field is
      // empty.
      disconnect();
   }

   /**
    * Opens the connection eagerly. URI and service failures get localized text from the resource
    * bundle plus the cause's message; address-space failures keep only the cause's message.
    */
   public void connect() throws IOException
   {
      try
      {
         makeSureConnected();
      } catch (URISyntaxException ex)
      {
         throw new IOException(
               String.format("%s [%s]", org.openide.util.NbBundle.getMessage(BaseOpcConnectService.class, "Device_OPC_WrongUriSyntax"), ex.getMessage()), ex); // NOI18N
      } catch (ServiceException ex)
      {
         throw new IOException(
               String.format("%s [%s]", org.openide.util.NbBundle.getMessage(BaseOpcConnectService.class, "Device_OPC_ConnectionError"), ex.getMessage()), ex); // NOI18N
      } catch (AddressSpaceException ex)
      {
         throw new IOException(ex.getMessage(), ex);
      }
   }

   private synchronized void disconnect()
   {
      Optional<UaClient> client = m_Client;
      // The field is emptied before the old client is closed, so it never holds a client that is
      // being disconnected; with no client this does nothing.
      m_Client = Optional.empty();
      client.ifPresent(UaClient::disconnect);
   }

   private synchronized void makeSureConnected()
         throws URISyntaxException, ServiceException, AddressSpaceException
   {
      // Returns early only when a stored client still reports connected; a stored client that has
      // dropped is replaced by a new one below.
      if (m_Client.filter(UaClient::isConnected).isPresent())
         return;
      final IConnectionTypeOpcUA opcConfig = getConnectionConfig();
      // Protocol, host and port all come from the device's connection settings; ProtocolUtils
      // chooses the protocol from that configuration.
      final UaAddress uaAddress = new UaAddress(
                                          ProtocolUtils.findProtocolType(opcConfig),
                                          opcConfig.getHostName(),
                                          opcConfig.getPortNumber());
      final UaClient client = new UaClient(uaAddress);
      client.setTimeout(opcConfig.getTimeout());
      // Security mode is always NONE here, whatever the configuration holds; only the user
      // identity varies.
      client.setSecurityMode(SecurityMode.NONE);
      final UserIdentity userIdentity = AuthenticationTools.createUserIdentity(opcConfig);
      client.setUserIdentity(userIdentity);
      ApplicationTools.addApplicationIdentity(client);
      client.connect();
      // If the hook fails, the new client is closed and the exception rethrown before the field is
      // set, so the field keeps its previous value and a later call tries again.
      try
      {
         doAfterConnect(client);
      } catch (ServiceException | AddressSpaceException | RuntimeException ex)
      {
         client.disconnect();
         throw ex;
      }
      m_Client = Optional.ofNullable(client);     
   }
   
   // Hook for subclasses, called after a new connection has been established
   protected void doAfterConnect(UaClient client) throws ServiceException, 
                                                     AddressSpaceException
   {}

   private IConnectionTypeOpcUA getConnectionConfig()
   {
      // Throws ClassCastException if the device's connection type is not an OPC UA one.
      return (IConnectionTypeOpcUA) getDevice().getConnectionType();
   }

   public void readValues(List<IOpcValueSetter> values) throws IOException
   {

      try
      {
         makeSureConnected();
         // Node ids are gathered in list order, so result i belongs to setter i; three setters
         // give a three-element request answered at indexes 0 to 2.
         NodeId[] nodesToRead = new NodeId[values.size()];
         for (int i = 0; i < values.size(); i++)
         {
            nodesToRead[i] = values.get(i).getNodeId();
         }
         DataValue[] readResult = m_Client.orElseThrow(() -> new IOException("error reading values by OPC")).readValues(nodesToRead, TimestampsToReturn.Both);
         for (int i = 0; i < values.size(); i++)
         {
            DataValue dataValue = readResult[i];
            // Only values with a good status code reach their setter; any other value leaves that
            // setter unchanged and logs its name at INFO.
            if (dataValue.getStatusCode().isGood())
               values.get(i).setValue(dataValue.getValue());
            else
               Logger.getLogger(BaseOpcConnectService.class.getName()).log(Level.INFO, "Status not good : " + values.get(i).getName());
         }
      } catch (URISyntaxException | ServiceException | AddressSpaceException ex)
      {
         throw new IOException("error reading values by OPC", ex);
      }

   }

   public int getNameSpaceIndex(String schemaName) throws IOException
   {
      try
      {
         makeSureConnected();
         // schemaName is looked up in the server's namespace table, reached through the client's
         // address space.
         return m_Client.orElseThrow(() -> new IOException(String.format("error while evaluation of OPC-namespace-index for schema %s", schemaName))).getAddressSpace().getNamespaceTable().getIndex(schemaName);
      } catch (URISyntaxException | ServiceException | AddressSpaceException ex)
      {
         throw new IOException(String.format("error while evaluation of OPC-namespace-index for schema %s", schemaName), ex);
      }
   }

   public NodeId translateBrowsePathToNodeID(int nameSpaceIndexForDeviceNodes, String myPath) throws IOException
   {
      try
      {
         makeSureConnected();
         UaClient client = m_Client.orElseThrow(() -> new IOException("error reading values by OPC"));
         List<RelativePathElement> browsePath = new ArrayList<>();
         // A path such as "Line.Sensor.Temp" becomes three steps. Each step follows hierarchical
         // references forward, including their subtypes, to the child whose browse name matches
         // the segment in the given namespace index.
         for (String subPath : myPath.split("\\."))
            browsePath.add(new RelativePathElement(Identifiers.HierarchicalReferences,
                                                   false,
                                                   true, new QualifiedName(nameSpaceIndexForDeviceNodes, subPath)));
         AddressSpace addressSpace = client.getAddressSpace();
         
         // Translation starts at the standard Objects folder, so paths are written relative to it.
         BrowsePathTarget[] pathTargets = addressSpace.translateBrowsePathToNodeId(Identifiers.ObjectsFolder,
                                                                                   browsePath.toArray(new RelativePathElement[0]));
         // Only the first target is used. Its expanded id is converted to a plain NodeId through
         // the client's namespace table.
         ExpandedNodeId targetId = pathTargets[0].getTargetId();
         return client.getNamespaceTable().toNodeId(targetId);
      } catch (URISyntaxException | ServiceException | ServiceResultException | AddressSpaceException | StatusException ex)
      {
         throw new IOException("error reading values by OPC", ex);
      }
   }

}
