package de.telranix.pasw.device.ui.connection.panelbuild;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.List;

/**
 * This Interface is for creating the components for a connection configuration.
 * This interface has no limitations to the type of Components. The components
 * will be stored in an object, see {@link  ComponentRow} which describes where
 * a Component should be placed.
 * <p>
 * Optionally, the components can have a Language function to set the language,
 * this is only for a better handling and can also be empty.
 * <p>
 * If components choose a other language, a new component can be created or the
 * labels, tooltips, etc. can be set to a new value.
 * <p>
 * Please notice that it is not required to have a different type Token T.
 * Different Generic token can be used to indicate that the components are
 * different for each Connection Type.
 *
 * @param <T>
 *            Type token to indicate that the components must be different for
 *            the selected connection type.
 */
public interface IComponentFactory<T extends IConnectionType> {

    /**
     * T appears in no method signature. It only ties a factory to one connection type, so the
     * lists hold raw ComponentRow.
     */
    public boolean isConnectible();

    /**
     * May do nothing. Each returned ComponentRow also has its own updateLanguage.
     */
    public void updateLanguage();

    /**
     * 
     * Get the List of components which must visible if a connection testing is
     * performed.
     */
    public List<ComponentRow> getCommonHintComponents();

    /**
     * Get all Components for the connection configuration.
     */
    public List<ComponentRow> getConnectionSettingComponents();

    /**
     * Get all Components which a experienced user How configured the connection
     * configuration.
     */
    public List<ComponentRow> getExpertSettingComponents();

    /**
     * closeConfig must return the component to a unused state. so must be
     * closed for writing some configuration.
     */
    public void closeConfig();
}
