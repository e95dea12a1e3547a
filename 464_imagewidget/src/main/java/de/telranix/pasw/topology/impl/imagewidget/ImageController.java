/*
 * Topology item controller for the online image widget. Both constructors run the same skill
 * setup, which drops the font and background-colour skills and adds the image, online-value and
 * device skills. A nested factory builds controllers from a Lookup. A palette service, registered
 * for two service interfaces, supplies the localized name and description, the type name, the
 * palette group and the icon.
 */
package de.telranix.pasw.topology.impl.imagewidget;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.items.IItemControllerFactory;
import de.telranix.pasw.topology.core.spi.items.IItemDescriptor;
import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;
import de.telranix.pasw.topology.impl.base.item.BaseItemController;
import de.telranix.pasw.topology.impl.imagewidget.jaxb.ImageSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.BackgroundColorSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.DeviceSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.FontSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.OnlineValueSkillModelJaxb;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

public class ImageController extends BaseItemController {

    public ImageController() {
        // This type name must match the one returned by PaletteService.getTypeName, so both
        // literals have to be changed together.
        super("Telranix/OnlineImage");
        commonConstruct();
    }

    public ImageController(Lookup lkp) {
        super(lkp);
        commonConstruct();
    }

    /**
     * Shared by both constructors, so an item created from the palette and one created from a
     * Lookup end up with the same skills.
     */
    private void commonConstruct() {

        // wir haben keine Schrift
        getSkillManager().unregisterSkill(FontSkillModelJaxb.class);
        
        getSkillManager().unregisterSkill(BackgroundColorSkillModelJaxb.class);
        
        // The image skill holds the error image and the image items that the widget draws.
        getSkillManager().registerSkill(ImageSkillModelJaxb.class);

        //  wir haben ein Messwert abzugeben
        getSkillManager().registerSkill(OnlineValueSkillModelJaxb.class);

        //  wir nutzen ein Messgerät
        getSkillManager().registerSkill(DeviceSkillModelJaxb.class);
    }

    /**
     * Creates controllers through the Lookup constructor, for callers that already have a Lookup
     * for the item.
     */
    public static class ControllerFactory implements IItemControllerFactory {

        @Override
        public IItemController createItem(Lookup lkp) {
            return new ImageController(lkp);
        }

    }

    /**
     * One class is registered under both service interfaces, so a lookup of either type finds the
     * same palette entry.
     */
    @ServiceProviders({@ServiceProvider(service = ITopologyPaletteEntryService.class), @ServiceProvider(service = IItemDescriptor.class)})
    public static class PaletteService implements ITopologyPaletteEntryService {

        @Override
        public String getTranslatedDescription() {
            return Bundle.OnlineImage_Description();
        }

        @Override
        public String getTranslatedName() {
            return Bundle.OnlineImage_Title();
        }

        @Override
        public IItemController createItem() {
            return new ImageController();
        }

        @Override
        public String getTypeName() {
            return "Telranix/OnlineImage";
        }

        @Override
        public String getGroup() {
            return "TopologyOnline";
        }

        @Override
        public ImageIcon getIcon() {
            ImageIcon icon = null;
            try {
                // nbresloc is a NetBeans URL protocol that resolves the path against module
                // resources. If no handler for it is installed, the URL constructor throws, and
                // the icon stays null.
                icon = new ImageIcon(new URL("nbresloc:/de/telranix/pasw/topology/impl/imagewidget/onlineImage.png"));
            } catch (MalformedURLException ex) {
                // The failure is only logged, so callers of getIcon must accept a null icon.
                Logger.getLogger(PaletteService.class.getName()).log(Level.INFO, "load of icon", ex);
            }
            return icon;
        }
    }
}
