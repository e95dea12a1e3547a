package de.telranix.pasw.topology.ui.desktop.spi.widget;

import java.beans.PropertyChangeListener;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Base interface for base scene to transfer attributes for widgets. Should not
 * be used directly but rather use BaseScene class derived from {@link  ObjectScene}.
 *
 * @see de.telranix.pasw.topology.ui.desktop.widget.BaseTopologyScene
 */
public interface IScene {

    /**
     * Edit mode property.
     */
    String PROP_EDIT_MODE = "EDIT_MODE";

    /**
     * Scene enter the edit mode. In edit mode for example links can be
     * connected.In view same is possible to test connectivity.
     *
     * @return true if this scene is in edit mode
     */
    boolean isEditMode();

    /**
     * Get Implementation to visualization scene.
     *
     * @return {@link Scene} visualization scene.
     */
    Scene getScene();

    /**
     * Find user object for widget on scene.Implementation has to return
     * distinctly user object for uuid to allow re-usage of device specific user
     * object for widget in app model.
     *
     * @param widget widget as {@link Widget} which created by
     * {@link de.telranix.pasw.topology.ui.desktop.spi.conf.IWidgetFactory#create(de.telranix.pasw.topology.ui.desktop.spi.widget.IScene)}
     * @return object as user object of widget.
     */
    Object findObject(Widget widget);

    /**
     * Add listener for scene property events
     *
     * @param listener {@link PropertyChangeListener}
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Remove listener for scene property events
     *
     * @param listener {@link PropertyChangeListener}
     */
    void removePropertyChangeListener(PropertyChangeListener listener);
}
