package de.telranix.pasw.topology.ui.desktop.spi.conf;

import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import org.netbeans.api.visual.widget.Widget;

/**
 * Factory service to create specific (device or link) widget which needs to be
 * added to scene. Provider for new widget specific for some topology element
 * type needs to be mark with {@link org.openide.util.lookup.ServiceProvider} as
 * {@link IWidgetFactory}.
 *
 * @see #create(de.telranix.pasw.topology.ui.desktop.spi.widget.IScene) 
 * 
 */
public interface IWidgetFactory {

    /**
     * Create new widget.
     *
     * @param scene {@link IScene} scene for widget.In case when directly view
     * widget get instance to finder methods.
     * @return {@link Widget} created widget.
     */
    Widget create(IScene scene);
}
