package de.telranix.pasw.project.devices.propdetails;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.project.devices.DeviceDataNode;

import java.awt.Image;
import java.net.URL;
import java.util.Optional;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.nodes.PropertySupport;
import org.openide.util.ImageUtilities;

/**
 * The state text and icon are fixed in the constructor. Later state changes are not reflected.
 */
public class ConnectionStateProperty extends PropertySupport.ReadOnly<String> {

	private static final String ICON_PATH = "/de/telranix/pasw/project/images/";
	private final Image m_Image;
	private final String m_Translation;

	/**
	 * Determines the current connection state and also generates the appropriate icon.
	 * 
	 * @param name Connection State property name
	 * @param displayName Displayed name of the property in the PropertySheet view
	 * @param shortDescription Description of the property (might display if you hover over it)
	 * @param devInfo DeviceInformation object, that has the device with which the connection
	 * status is generated
	 */
	public ConnectionStateProperty(String name, String displayName, String shortDescription, DeviceInformation devInfo) {
		super(name, String.class, displayName, shortDescription);
		// A missing device, a missing connection type or a non-connectable type all give
		// ConnectionUnknown. devInfo itself must be non-null.
		ConnectionState conState = Optional.ofNullable(devInfo.getDevice())
			.map(IDevice::getConnectionType)
			.filter(IConnectionType::isConnectable)
			.map(IConnectionType::getConnectionState)
			.orElse(ConnectionState.ConnectionUnknown);
		m_Translation = conState.getTranslation();
		String imgres;
		switch (conState) {
		case ConnectionFailed:
			imgres = "icon_error.png";
			break;
		case ConnectionTest:
		case ConnectionUnknown:
			imgres = "icon_question.png";
			break;
		// Both states deliberately share the green icon.
		case Connected:
		case Disconnected:
			imgres = "icon_green.png";
			break;
		// Any other state gets no icon, so getImage returns null.
		default:
			imgres = null;
		}
		Image img;
		if (imgres == null)
			img = null;
		else {
			// The path is absolute and resolved through DeviceDataNode's class.
			URL resource = DeviceDataNode.class.getResource(ICON_PATH + imgres);
			Icon icon = new ImageIcon(resource);
			img = ImageUtilities.icon2Image(icon);
		}
		m_Image = img;
	}

	public Image getImage() {
		return m_Image;
	}

	public String getTranslation() {
		return m_Translation;
	}

	@Override
	public String getValue() {
		return getTranslation();
	}

}
