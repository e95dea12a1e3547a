/*
 * A text widget that opens a link when it is clicked with the left mouse button while the scene is
 * not in edit mode. Text drawing comes from StaticTextWidget. The constructor adds a mouse action
 * and notifyDettached removes it again. The cursor shows whether a click will open the link.
 * FactoryInjector puts a WidgetFactory into an extra lookup built from the item's controller, and
 * that factory builds one LinkWidget for each scene. An IOException from opening the link is shown
 * in a dialog.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.link;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.ILinkSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.ui.desktop.base.widgets.statictext.StaticTextWidget;
import de.telranix.pasw.topology.ui.desktop.spi.conf.IWidgetFactory;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;
import de.telranix.pasw.ui.ExceptionDisplayPanel;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.IOException;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;
import org.openide.DialogDisplayer;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class LinkWidget extends StaticTextWidget {

    /**
     * Added to the action chain in the constructor; notifyDettached removes it and clears this
     * field.
     */
    private MouseAction m_MouseAction = new MouseAction();

    public LinkWidget(final IItemController controller, final IScene scene)  {
        super(controller,scene);
        getActions().addAction(m_MouseAction);
    }


    @Override
    public void notifyAttached() {
        super.notifyAttached();
    }

    @Override
    public void notifyDettached() {
        // Taking the action out of the chain stops any later press from opening the link once the
        // widget is detached.
        getActions().removeAction(m_MouseAction);
        m_MouseAction = null;

        super.notifyDettached();
    }

    @Override
    protected void onEditModeChange() {
        super.onEditModeChange();

        // Uses the same condition as mousePressed: the hand cursor appears exactly when a left
        // click would open the link.
        setCursor(getTopoGraphScene().isEditMode() ? Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) : Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public static class FactoryInjector implements ITopologyLookupProvider  {


        @Override
        public Lookup createAdditionalLookup(final Lookup lookup) {
            // The factory is bound to the IItemController found in the given lookup, and
            // Lookups.fixed wraps that single factory in an unmodifiable lookup.
            return Lookups.fixed(  new WidgetFactory(lookup.lookup(IItemController.class)) );
        }

    }

    private final class MouseAction extends WidgetAction.Adapter {

        @Override
        public State mousePressed(final Widget widget, final WidgetMouseEvent event) {
            // The adapter's default state is kept and returned unchanged, so opening the link does
            // not alter how the press is passed on to other actions.
            final State result = super.mousePressed(widget,event);

            //TODO: Special Icon

            if( event.getButton() == MouseEvent.BUTTON1 && !getTopoGraphScene().isEditMode() ) {
                // Reached only for BUTTON1 outside edit mode; the link skill controller is looked
                // up from the item's lookup on every press.
                try {
                    //TODO: Skill "Open Link" with Lookup information ...
                    final ILinkSkillController ctrl    = getController().getLookup().lookup(ILinkSkillController.class);
                    //TODO: How to pass information to open?
                    ctrl.getOpener().open();
                } catch (final IOException ex) {
                    // notifyLater queues the error dialog, so the mouse handler returns without
                    // waiting for the dialog.
                    DialogDisplayer.getDefault().notifyLater( ExceptionDisplayPanel.asDialog( ex ) );
                }
            }

            return result;
        }

    }

    public static class WidgetFactory implements IWidgetFactory {

        private final IItemController   m_Controller;

        public WidgetFactory(final IItemController controller) {
            m_Controller    = controller;
        }


        @Override
        public Widget create(final IScene scene) {
            // Each call builds a new widget for the given scene, and every widget from this
            // factory shares one controller.
            return new LinkWidget(m_Controller, scene);
        }

    }


}
