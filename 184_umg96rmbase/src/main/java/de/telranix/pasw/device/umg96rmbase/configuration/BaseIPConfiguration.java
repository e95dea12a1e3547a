package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ipconfiguration.IIPConfigPort;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.List;
import java.util.Optional;

/**
 * Konfigurationsdaten des Netzwerkadapters
 */
public abstract class BaseIPConfiguration extends AbstractConfigurationItem implements IIPConfiguration {
	
		/* (non-Javadoc)
			* @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#getDisplayName()
			*/
		@Override
		public String getDisplayName() {
			return Bundle.Device_IP();
		}
		
		/**
		 * Item Identifier. Zuordnung eines gespeicherten Wertes beim nächsten Laden
		 */
		public String getSaveID() {
			// Saved values are stored under this ID, so changing it means earlier saved values are
			// no longer found on load.
			return "Device_IP";
		}
		
		/* (non-Javadoc)
			* @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#loadConfig(de.telranix.pasw.device.core.config.api.configuration.IConfigReader, java.util.List)
			*/
		@Override
		public void loadConfig(IConfigReader reader, List<Message> errList) {			
			reader.loadEnumElement(getSaveID(), getAddressMode(), AddressMode.class);			
			reader.loadStringElement(getSaveID(), getDHCPIdentifier());			
			reader.loadStringElement(getSaveID(), getHostName());			
			loadIPAddressElement(reader, getIPAddress());
			loadIPAddressElement(reader, getSubnetMask());
			loadIPAddressElement(reader, getGateway());
			loadIPAddressElement(reader, getNameServer(0));
			for (IIPConfigPort port : getConfigurablePorts()) {
				reader.loadIntegerElement(getSaveID(), getPortSetting(port));
			}
		}
		
		/* (non-Javadoc)
			* @see de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration#saveConfig(de.telranix.pasw.device.core.config.api.configuration.IConfigWriter)
			*/
		@Override
		public void saveConfig(IConfigWriter writer) {
			// Keep this sequence the same as in loadConfig. Every entry shares the one save ID, so
			// a field added or removed here must also be added or removed there.
			writer.saveEnumElement(getSaveID(), getAddressMode());
			writer.saveStringElement(getSaveID(), getDHCPIdentifier());
			writer.saveStringElement(getSaveID(), getHostName());
			saveIPAddressElement(writer, getIPAddress());
			saveIPAddressElement(writer, getSubnetMask());
			saveIPAddressElement(writer, getGateway());
			saveIPAddressElement(writer, getNameServer(0));
			// Ports are written in the order getConfigurablePorts returns them, as loadConfig also
			// reads them.
			for (IIPConfigPort port : getConfigurablePorts()) {
				writer.saveIntegerElement(getSaveID(), getPortSetting(port));
			}
		}
		
		/**
		 * Lädt eine IPAdresse
		 * @param reader Reader aus dem geladen wird
		 * @param element Element das geladen wird
		 */
		private void loadIPAddressElement(IConfigReader reader, Element<IPAddress> element) {
			if (element != null) {
				// With a null default, a missing entry also ends up as an empty IPAddress rather
				// than null.
				String valuestring = reader.loadString(getSaveID(), element.getName(), null);
				element.setValue(createIPAddress(valuestring));
			}
		}
		
		/**
		 * Erzeugt aus einer String darstellung eine {@link IPAddress}.
		 * Ist die IP nicht korrekt wird eine leere {@link IPAddress} geliefert.
		 * @param addressString String darstellung der IPAdresse
		 * @return IPAdresse, nicht null, u.U. als "leer"
		 */
		protected IPAddress createIPAddress(String addressString) {
			// Never returns null: a null, blank or whitespace-only string, or one that
			// checkaddress rejects with null, yields an empty IPAddress. The string is trimmed
			// before checking.
			IPAddress ipaddress = addressString != null && !addressString.trim().isEmpty() ? IPAddress.checkaddress(addressString.trim()) : null;			
			return Optional.ofNullable(ipaddress).orElse(new IPAddress());
		}
		
		/**
		 * Speichert eine IPAdresse
		 * @param writer Writer in den gespeichert wird
		 * @param element Element das geschrieben wird
		 */
		private void saveIPAddressElement(IConfigWriter writer, Element<IPAddress> element) {
			// An absent element or a null value writes nothing. On the next load that element then
			// becomes an empty IPAddress.
			if (element != null && element.getValue() != null) {
				IPAddress ipaddress = element.getValue();
				String valuestring = ipaddress.getAddressString();
				writer.saveString(getSaveID(), element.getName(), valuestring);
			}			
		}
		
	}
