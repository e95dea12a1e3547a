package de.telranix.pasw.topology.ui.desktop.project.ui;

import javax.swing.Action;

import org.netbeans.spi.palette.PaletteActions;
import org.openide.util.Lookup;

/**
 * Palette actions of the topology palette. The palette offers no actions of its own: its entries
 * are dragged onto the page, where TopologyDropNodeSupport creates the items.
 */
public class TopologyDesktopPaletteActions extends PaletteActions {

    @Override
    public Action[] getImportActions() {
        // Empty arrays rather than null signal that no extra palette actions are offered.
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

    /**
     * Entries have no double-click action; they are placed by dragging.
     */
    @Override
    public Action getPreferredAction(Lookup lookup) {
        return null;
    }
}
