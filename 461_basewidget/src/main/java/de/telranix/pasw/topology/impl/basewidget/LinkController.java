/*
 * Defines the link item type, which combines a text skill and a link skill. The lookup-based
 * factory rebuilds a controller with both skills, while the palette service, listed in the
 * TopologyStatic group, creates a new one and fills its text with the localized not-configured
 * placeholder before returning it. The icon is loaded from link.png in this package through an
 * nbresloc URL.
 */
package de.telranix.pasw.topology.impl.basewidget;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.core.spi.items.IItemControllerFactory;
import de.telranix.pasw.topology.core.spi.items.IItemDescriptor;
import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;
import de.telranix.pasw.topology.impl.base.item.BaseItemController;
import de.telranix.pasw.topology.impl.skill.model.LinkSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.TextSkillModelJaxb;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

/**
 * <p>
 * Telranix: Link. Uses text and link skills.
 * </p>
 */
public class LinkController extends BaseItemController {

    private static final String TYPE = "Telranix/Link";

    public LinkController() {
        super(TYPE);
        registerOurSkills();
    }

    public LinkController(Lookup lkp) {
        super(lkp);
        registerOurSkills();
    }

    /**
     * Called from both constructors after the base constructor has run, so items created from the
     * palette and from a lookup carry the same two skills.
     */
    private void registerOurSkills() {
        getSkillManager().registerSkill(TextSkillModelJaxb.class);
        getSkillManager().registerSkill(LinkSkillModelJaxb.class);
    }


    /**
     * Factory creating link controllers from a lookup.
     */
    public static class ControllerFactory implements IItemControllerFactory {

        @Override
        public IItemController createItem(Lookup lkp) {
            return new LinkController(lkp);
        }
    }

    /**
     * Palette entry for this item type.
     */
    @ServiceProviders({@ServiceProvider(service = ITopologyPaletteEntryService.class), @ServiceProvider(service = IItemDescriptor.class)})
    public static class PaletteService implements ITopologyPaletteEntryService {

        @Override
        public String getTranslatedDescription() {
            return Bundle.Link_Description();
        }

        @Override
        public String getTranslatedName() {
            return Bundle.Link_Title();
        }

        @Override
        public IItemController createItem() {
            LinkController ctrl = new LinkController();
            // Depends on the controller's lookup offering an ITextSkillController after
            // construction; a null result would make the next line throw a NullPointerException.
            ITextSkillController txtCtrl = ctrl.getLookup().lookup(ITextSkillController.class);
            txtCtrl.setText(Bundle.StaticTextNode_NotConfigured());
            return ctrl;
        }

        @Override
        public String getTypeName() {
            return TYPE;
        }

        @Override
        public String getGroup() {
            return "TopologyStatic";
        }

        @Override
        public ImageIcon getIcon() {
            // If the URL cannot be built, the exception is logged at INFO level and null is
            // returned, leaving the palette entry without an icon.
            try {
                return new ImageIcon(new URL("nbresloc:/de/telranix/pasw/topology/impl/basewidget/link.png"));
            } catch (MalformedURLException ex) {
                Logger.getLogger(LinkController.class.getName()).log(Level.INFO, "load of icon", ex);
            }
            return null;
        }
    }
}
