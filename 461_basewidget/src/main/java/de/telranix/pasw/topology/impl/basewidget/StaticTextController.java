/*
 * Defines the static text item type, whose only skill is the text skill. The factory rebuilds a
 * controller from a lookup, and the palette service, grouped under TopologyStatic, builds a new
 * controller and sets its text to the localized not-configured placeholder, so a new item starts
 * with that text. Its icon comes from text.png in this package.
 */
package de.telranix.pasw.topology.impl.basewidget;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.core.spi.items.IItemControllerFactory;
import de.telranix.pasw.topology.core.spi.items.IItemDescriptor;
import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;
import de.telranix.pasw.topology.impl.base.item.BaseItemController;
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
 * Telranix: static text. Uses only a text
 * skill. The text is set in the palette service when
 * an element is created.
 * </p>
 */
public class StaticTextController extends BaseItemController {

    /**
     * Returned by getTypeName and passed to the base class by the no-argument constructor, keeping
     * palette-created items and the palette entry on the same type key.
     */
    private static final String TYPE = "Telranix/Text";

    public StaticTextController() {
        super(TYPE);
        registerOurSkills();
    }

    public StaticTextController(Lookup lkp) {
        super(lkp);
        registerOurSkills();
    }

    /**
     * Registers only the text skill; called from both constructors after the base constructor, so
     * each creation path yields the same skill set.
     */
    private void registerOurSkills() {
        getSkillManager().registerSkill(TextSkillModelJaxb.class);
    }


    /**
     * Factory creating static text controllers from a lookup.
     */
    public static class ControllerFactory implements IItemControllerFactory {

        @Override
        public IItemController createItem(Lookup lkp) {
            return new StaticTextController(lkp);
        }
    }

    /**
     * Palette entry for this item type.
     */
    @ServiceProviders({@ServiceProvider(service = ITopologyPaletteEntryService.class), @ServiceProvider(service = IItemDescriptor.class)})
    public static class PaletteService implements ITopologyPaletteEntryService {

        @Override
        public String getTranslatedDescription() {
            return Bundle.StaticText_Description();
        }

        @Override
        public String getTranslatedName() {
            return Bundle.StaticText_Title();
        }

        @Override
        public IItemController createItem() {
            StaticTextController ctrl = new StaticTextController();
            // The text skill controller must be present in the lookup after construction; a null
            // here would make the next line throw a NullPointerException.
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
            // A malformed URL is logged at INFO and the method falls through to return null, so
            // the entry shows no icon instead of failing.
            try {
                return new ImageIcon(new URL("nbresloc:/de/telranix/pasw/topology/impl/basewidget/text.png"));
            } catch (MalformedURLException ex) {
                Logger.getLogger(StaticTextController.class.getName()).log(Level.INFO, "load of icon", ex);
            }
            return null;
        }
    }
}
