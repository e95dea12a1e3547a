package de.telranix.pasw.device.core.connection.api.connectiontype;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentValue;

import java.util.Set;

/**
 * The REST client connection type. It's used to connect to newer Telranix devices,
 * like the UMG804.
 * Implementing interfaces should provide options to set the host URL and the Project Name.
 * 
 */
public interface IConnectionTypeRestClient extends IConnectionType {

    ///// Host /////

    /**
     * Return the current host string. It will not return the actual config element but the String of its content.
     */
    String getHostURLString();

    /**
     * Return the current host string config.
     *
     *  It is intended to switch into {@link de.telranix.pasw.configuration.Configuration} and change the host via UI.
     */
    Element<String> getHostURLStringConfig();

    ///// Project Name /////

    /**
     * Return the current project name. It will not return the actual config element but the String of its content.
     */
    String getProjectName();

    /**
     * Return the current project name config.
     *
     *  It is intended to switch into {@link de.telranix.pasw.configuration.Configuration} and change the Project name via
     *  UI.
     */
    Element<String> getProjectNameConfig();

    ///// Device Path Ident /////

    /**
     * Returns a set of supported IdentItems of the current device.
     * The IdentItem implement {@link de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentItem}
     * which is inheriting {@link de.telranix.pasw.configuration.IElementContentDisplayer}, so a proper name
     * of the item can be shown via {@link de.telranix.pasw.configuration.IElementContentDisplayer#getDisplayString()}
     * 
     * The first element of the HashSet should provide a default IdentItem for the current device.
     *
     * <b>Note:</b> The HashSet has to be final and has to remain final, so its first value will be used as default value.
     * The first will be used when switching to a new device and will also be the default when resetting the connection.
     */
    Set<IRestIdentItem> getSupportedDevicePathIdent();

    /**
     * @return The currently selected IdentItem of the current device connection
     */
    IRestIdentItem getSelectedIdentItem();

    /**
     * Return the config element holding the currently selected IdentItem of the current device connection.
     */
    Element<IRestIdentItem> getSelectIdentItemConfig();

    /**
     * Return the identValue for the given IdentItem.
     *
     * @throws IllegalArgumentException if the given IdentItem is not in the selected type of the connection.
     */
    IRestIdentValue getDevicePathIdent(IRestIdentItem restIdentItem);

    /**
     * Return the identValue for the current IdentItem Type from this connection.
     */
    IRestIdentValue getDevicePathIdent();

    /**
     * Return the current device path ident string config.
     *
     *  It is intended to switch into {@link de.telranix.pasw.configuration.Configuration} and change the device path
     *  Ident String via UI.
     */
    Element<String> getDevicePathIdentConfig();
}
