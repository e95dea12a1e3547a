package de.telranix.pasw.topology.impl.basewidget;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.items.IItemControllerFactory;
import de.telranix.pasw.topology.impl.base.item.BaseItemController;

import org.openide.util.Lookup;

/**
 * <p>
 * Controller for items of an unknown type.
 * </p><p>
 * No PaletteService.
 * </p>
 */
public class UnknownTypeController extends BaseItemController {

    /**
     * Registers no skills and offers no palette service.
     */
    public UnknownTypeController() {
        super("UnknownType");
    }

    /**
     * The lookup is kept as given, so an item of an unrecognised type is still held instead of
     * being dropped.
     */
    public UnknownTypeController(Lookup lkp) {
        super(lkp);
    }

    
    /**
     * Provide our own Factory to return our own controller.
     */
    public static class Factory implements IItemControllerFactory {

        @Override
        public IItemController createItem(Lookup lkp) {
            return new UnknownTypeController(lkp);
        }
    }
}
