package de.telranix.pasw.project.devices.propdetails.fx.image;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javafx.scene.image.Image;

/**
 * Shows a device's connection state. The state is read again on every call, so the label and icon
 * follow state changes.
 */
public class ConnectionStateLabeledImage extends AbstractLabeledImage {

    private static final Map<ConnectionState, Image> CONNECTION_IMAGE_MAP;
    /**
     * The comparator is shared and stateless, so one instance serves all tables.
     */
    private static final Comparator<ILabeledImage> COMPARATOR = new ConnectionStateComparator();

    static {
        // Test and unknown states map to no icon.
        final Image iconQuestion = null;
        final Image iconOk = ImageLoader.loadImage("OK_alt_16x16.png");
        final Image iconError = ImageLoader.loadImage("forbidden_alt_16x16.png");
        final Map<ConnectionState, Image> connectionImageMap = new LinkedHashMap<>();
        connectionImageMap.put(ConnectionState.Connected, iconOk);
        connectionImageMap.put(ConnectionState.Disconnected, iconOk);
        connectionImageMap.put(ConnectionState.ConnectionFailed, iconError);
        connectionImageMap.put(ConnectionState.ConnectionTest, iconQuestion);
        connectionImageMap.put(ConnectionState.ConnectionUnknown, iconQuestion);
        CONNECTION_IMAGE_MAP = Collections.unmodifiableMap(connectionImageMap);
    }
    private final DeviceInformation m_DeviceInfo;

    public ConnectionStateLabeledImage(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    public static Comparator<ILabeledImage> getComparator() {
        return COMPARATOR;
    }

    /**
     * Unverbundene Geräte und solche, deren Verbindungsstatus unbekannt ist oder
     * gerade getestet wird, zeigen kein Label an (=null).
     *
     * @return den Verbindungsstatus. Es kann null geliefert werden!
     */
    private ConnectionState getConnState() {
        // A missing device or a connection type that is not connectable counts as unknown. Both
        // cases end up with no label.
        final ConnectionState connState = Optional.ofNullable(m_DeviceInfo.getDevice())
                .map(IDevice::getConnectionType)
                .filter(IConnectionType::isConnectable)
                .map(IConnectionType::getConnectionState)
                .orElse(ConnectionState.ConnectionUnknown);
        final boolean connStateIrrelevant = Objects.equals(connState, ConnectionState.ConnectionTest) || Objects.equals(connState, ConnectionState.ConnectionUnknown);
        return connStateIrrelevant? null : connState;
    }

    @Override
    public String getText() {
        // Darf nicht als finale Variable gespeichert werden!
        // Es wird nur ein ConnectionState gespeichert, welcher unter Umständen im Laufe der Zeit den Status ändern muss,
        // und dann wird immer wieder ein falscher Wert angezeigt!
        ConnectionState connstate = getConnState();
        return (connstate == null || connstate == ConnectionState.ConnectionUnknown)? "" : connstate.getTranslation();
    }

    @Override
    public Image getImage() {
        // Darf nicht als finale Variable gespeichert werden!
        // Es wird nur ein ConnectionState gespeichert, welcher unter Umständen im Laufe der Zeit den Status ändern muss,
        // und dann wird immer wieder ein falscher Wert angezeigt!
        ConnectionState connState = getConnState();
        return  connState != null? CONNECTION_IMAGE_MAP.get(connState) : null;
    }

    public static class ConnectionStateComparator implements Comparator<ILabeledImage> {

        @Override
        public int compare(ILabeledImage o1, ILabeledImage o2) {
            // Only for collections of ConnectionStateLabeledImage; any other ILabeledImage throws
            // ClassCastException here.
            ConnectionStateLabeledImage csli1 = (ConnectionStateLabeledImage) o1;
            ConnectionStateLabeledImage csli2 = (ConnectionStateLabeledImage) o2;
            ConnectionState sortMarker1 = csli1.getConnState();
            ConnectionState sortMarker2 = csli2.getConnState();
            // Entries without a shown state (null) sort first. The rest sort by the
            // ConnectionState declaration order.
            return Objects.compare(sortMarker1, sortMarker2, Comparator.nullsFirst(Comparator.naturalOrder()));
        }
    }
}
