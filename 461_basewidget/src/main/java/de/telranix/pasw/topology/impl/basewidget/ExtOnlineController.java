/*
 * Defines the extended online value item type: the factory rebuilds a controller from a lookup,
 * and the palette service creates a new one and describes it under the TopologyOnline group. Each
 * controller registers the extended online value, online value and device skill models, in that
 * order, right after the base constructor, so both construction paths end with the same three
 * skills.
 */
package de.telranix.pasw.topology.impl.basewidget;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.items.IItemControllerFactory;
import de.telranix.pasw.topology.core.spi.items.IItemDescriptor;
import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;
import de.telranix.pasw.topology.impl.base.item.BaseItemController;
import de.telranix.pasw.topology.impl.skill.model.DeviceSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.ExtOnlineValueSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.OnlineValueSkillModelJaxb;

import javax.swing.ImageIcon;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

/**
 * <p>
 * Telranix extended online value
 * </p>
 */
public class ExtOnlineController extends BaseItemController {

    /**
     * Same key returned by getTypeName, so palette-created items match the advertised type.
     */
    private static final String TYPE = "Telranix/ExtOnline";

    public ExtOnlineController() {
        super(TYPE);
        commonConstruct();
    }

    public ExtOnlineController(Lookup lkp) {
        super(lkp);
        commonConstruct();
    }

    private void commonConstruct() {
        getSkillManager().registerSkill(ExtOnlineValueSkillModelJaxb.class);
        getSkillManager().registerSkill(OnlineValueSkillModelJaxb.class);
        getSkillManager().registerSkill(DeviceSkillModelJaxb.class);
    }

    public static class ControllerFactory implements IItemControllerFactory {

        @Override
        public IItemController createItem(Lookup lkp) {
            return new ExtOnlineController(lkp);
        }
    }

    /**
     * Uses the plain online value title and description, and offers no icon, returning null.
     */
    @ServiceProviders({@ServiceProvider(service = ITopologyPaletteEntryService.class), @ServiceProvider(service = IItemDescriptor.class)})
    public static class PaletteService implements ITopologyPaletteEntryService {

        @Override
        public String getTranslatedDescription() {
            return Bundle.OnlineValue_Description();
        }

        @Override
        public String getTranslatedName() {
            return Bundle.OnlineValue_Title();
        }

        @Override
        public IItemController createItem() {
            // Unlike the device entry, sets no size or text, so the new item keeps whatever
            // defaults its skills start with.
            return new ExtOnlineController();
        }

        @Override
        public String getTypeName() {
            return TYPE;
        }

        @Override
        public String getGroup() {
            return "TopologyOnline";
        }

        @Override
        public ImageIcon getIcon() {
            return null;
        }
    }
}
