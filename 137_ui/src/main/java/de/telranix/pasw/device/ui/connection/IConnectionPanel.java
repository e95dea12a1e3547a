package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * an panels that enables the user to configure an {@link IConnectionType}
 */
public interface IConnectionPanel {
    /**
     * sets up the specified {@link IConnectionType} for the device
     *
     * @param device {@link IDevice} to setup
     */
    public void setupConnectionType(final IDevice device);

    /**
     * sets up the GUI whith the specified
     * {@link IConnectionType} connection settings
     *
     * @param type the {@link IConnectionType} to show
     */
    public void setConnectionType(IConnectionType type);

    /**
     * check if the Data is OK, and returns a list with errors
     *
     * @param errList the ErrorList if errors has happen
     */
    void getErrorList(List<String> errList);

    /**
     * listen to changes in the panel
     *
     * @param listener a {@link ChangeListener} to listen
     */
    public void addChangeListener(ChangeListener listener);

    /**
     * delete a {@link ChangeListener}
     *
     * @param listener a {@link ChangeListener}
     */
    public void removeChangeListener(ChangeListener listener);
}
