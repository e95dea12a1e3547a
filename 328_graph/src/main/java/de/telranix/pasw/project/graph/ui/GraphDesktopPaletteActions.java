/*
 * Palette actions for the graph desktop. It offers no import or custom actions, only a preferred
 * action that opens a palette item as a new graph window.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.project.graph.IGraphComponentService;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JInternalFrame;

import org.netbeans.spi.palette.PaletteActions;
import org.openide.util.Lookup;

/**
 * Palatte actions. Responsible for actions to graph components. Method name
 * describes the origin.
 */
public class GraphDesktopPaletteActions extends PaletteActions {

    /**
     * Desktop that builds the new windows and holds them.
     */
    private final GraphDesktopTopComponent m_Desktop;

    /**
     * ctor
     *
     * @param desktop
     */
    GraphDesktopPaletteActions(GraphDesktopTopComponent desktop) {
        this.m_Desktop = desktop;
    }

    @Override
    public Action[] getImportActions() {
        // All four custom action queries return empty arrays rather than null.
        return new Action[0];
    }

    @Override
    public Action[] getCustomPaletteActions() {
        return new Action[0];
    }

    @Override
    public Action[] getCustomCategoryActions(Lookup lkp) {
        return new Action[0];
    }

    @Override
    public Action[] getCustomItemActions(Lookup lkp) {
        return new Action[0];
    }

    @Override
    public Action getPreferredAction(final Lookup lookup) {
        // The service is looked up once, when the action is created, not when it runs.
        final IGraphComponentService srv = lookup.lookup(IGraphComponentService.class);

        return new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // An item without a service gives an action that does nothing.
                if (srv != null) {
                    // A new component is built for the desktop's project, wrapped in an internal
                    // frame and then added to the desktop.
                    JInternalFrame window = m_Desktop.createWindow(srv.getNewGraphComponent(m_Desktop.getProject()));
                    m_Desktop.addWindow(window);
                }
            }
        };
    }
}
