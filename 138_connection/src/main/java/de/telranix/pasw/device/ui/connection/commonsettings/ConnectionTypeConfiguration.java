package de.telranix.pasw.device.ui.connection.commonsettings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.ConnectionMode;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;

/**
 * This class contains configuration {@link Element Elements} for a connection
 * type and a connection mode value.
 *
 */
public class ConnectionTypeConfiguration {


    /*===========================================================================
    Variablen
    ===========================================================================*/
    private final Element<IConnectionTypeDescr> m_ConnectionTypeEle;
    private final Element<ConnectionMode> m_ConnectionModeEle;



    /*===========================================================================
    Konstruktor
    ===========================================================================*/
    /**
     * Instanciate a new and empty object.
     */
    public ConnectionTypeConfiguration() {
        // Both elements start without a value, so getConnTypeDescr() returns whatever the type
        // element holds until someone sets it.
        m_ConnectionTypeEle = new Element<>("ConnType");
        m_ConnectionModeEle = new Element<>("ConnMode");
    }



    /*===========================================================================
    Methoden
    ===========================================================================*/
    /**
     * This method returns the IConnectionTypeDescr from the connection type
     * configuration.
     *
     * @return The current value of the connection type element
     */
    public IConnectionTypeDescr getConnTypeDescr() {
        // The value is read from the element on each call, so changes made through
        // getConnTypeDescrEle() show up here at once.
        return m_ConnectionTypeEle.getValue();
    }

    /**
     * This method returns the Element container for the IConnectionTypeDescr.
     *
     * @return the Element wit the IConnectionTypeDescr
     *
     * @see #getConnTypeDescr()
     */
    public Element<IConnectionTypeDescr> getConnTypeDescrEle() {
        // Returns the field itself, not a copy, so setting a value on it changes this
        // configuration.
        return m_ConnectionTypeEle;
    }

    /**
     * This method returns the Element container for the ConnectionMode.
     *
     * @return the Element with the {@link ConnectionMode} config
     */
    public Element<ConnectionMode> getConnModeEle() {
        // Same element on every call, so a value set here is what this configuration carries.
        return m_ConnectionModeEle;
    }



}
