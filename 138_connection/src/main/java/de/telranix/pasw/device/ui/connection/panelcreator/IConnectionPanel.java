package de.telranix.pasw.device.ui.connection.panelcreator;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * This Interface is for creating the components for a connection configuration.
 * <p>
 * The components will be stored in an object, see {@link ComponentRow} which
 * describes where a Component should be placed. This interface has no
 * limitations to the type of Components used. However, to enhance the look and
 * feel within the UI, it is recommended to use standard Swing component like
 * drop-down boxes, text areas, etc.
 * <p>
 * Optionally, the components can have a language function to set the language,
 * this is only for a better handling and can also be empty.
 * <p>
 * If components choose a other language, a new component can be created or the
 * labels, tooltips, etc. can be set to a new value.
 */
public interface IConnectionPanel {

    /**
     * IConnPanelCreator requires setupConnectionType to be called on a newly created panel, so
     * this panel should not be used before then. As with any Swing component, change it only on
     * the event dispatch thread.
     */
    public JPanel getPanel();

    /**
     * Function to initialize according to a specific connection type. To do
     * this, the correct connection type must be read from the device, which
     * also determines the panel of the connection type. If the connection type
     * is null, set a default connection type.
     * <p>
     * @param dev
     *            the device of which the connection type should be change to
     *            the configured connection type (not set by this method).
     */
    public void setupConnectionType(IDevice dev);

    /**
     * Function to change the panel to be displayed
     * <p>
     * @param connectionType the connection type to set.
     */
    public void setConnectionType(IConnectionType connectionType);

    /**
     * closeConfig must return the component to a unused state. so must be
     * closed for writing some configuration.
     */
    public void closeConfig();

    /**
     * Implementation must fill value validation errors to given list.
     *
     * @param errorList
     *            List to store errorTexts in
     */
    public void getErrorList(List<String> errorList);

    /**
     * add a ChangeListener for the connection type configurations panels.
     */
    public void addChangeListener(ChangeListener cl);

    /**
     * remove a ChangeListener for the connection type configurations panels.
     */
    public void removeChangeListener(ChangeListener cl);
}
