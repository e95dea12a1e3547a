package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysSettings;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.LoginGatewayRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PasswordGatewayRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.SerialNumberGatewayRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Standard component list responsible for the connection dialog elements
 * for a so called Aartesys gateway.
 *
 */
public class AartesysComponents {


    /*===========================================================================
    Variablen
    ===========================================================================*/
    private final SerialNumberGatewayRow m_SerenumGatewayRow;
    private final LoginGatewayRow m_LoginGatewayRow;
    private final PasswordGatewayRow m_PasswordGatewayRow;

    /**
     * Built once in the constructor; the order is serial number, login, password, and callers that
     * append this list get the rows in that order.
     */
    private final List<ComponentRow> m_ConnectionSettings;



    /*===========================================================================
    Konstruktor
    ===========================================================================*/
    /**
     * Instanciates a new and empty configuration component list for Aartesys
     * components.
     */
    public AartesysComponents() {
        m_SerenumGatewayRow  = new SerialNumberGatewayRow();
        m_LoginGatewayRow    = new LoginGatewayRow();
        m_PasswordGatewayRow = new PasswordGatewayRow();

        List<ComponentRow> connectionSettings = new ArrayList<>();
        connectionSettings.add(m_SerenumGatewayRow);
        connectionSettings.add(m_LoginGatewayRow);
        connectionSettings.add(m_PasswordGatewayRow);
        // Wrapped so that callers of getConnectionSettingComponents() cannot add or remove rows;
        // they copy it with addAll instead.
        m_ConnectionSettings = Collections.unmodifiableList(connectionSettings);
    }



    /*===========================================================================
    Methoden
    ===========================================================================*/
    /**
     * Returns the configuration components for the Aartesys gateway. These are
     * the gateway serial number, the user name and the password for login
     * process.
     *
     * @return the list of connection setting components, will never be {@code null}
     */
    public List<ComponentRow> getConnectionSettingComponents() {
        return m_ConnectionSettings;
    }

    /**
     * Sets the content of Aartesys gateway displayed in current UI.
     *
     * @param connType
     *            the connection type with the Aartesys data
     */
    public void setConnectionConfig(final IAartesysSettings connType) {
        // connType must not be null. The same row objects are reused and only their elements are
        // replaced, so a list handed out earlier stays valid.
        m_SerenumGatewayRow.setElement(connType.getGatewaySerenumConfig());
        m_LoginGatewayRow.setElement(connType.getGatewayUsernameConfig());
        m_PasswordGatewayRow.setElement(connType.getGatewayPasswordConfig());
    }

}
