/*
 * Defines the device item type and its two entry points: a controller factory that rebuilds a
 * device controller from a lookup, and a palette service that creates a fresh device sized 230 by
 * 230 and supplies its localized name, description, group and icon. Both constructors register the
 * device skill model right after the base constructor, so every device controller carries that
 * skill whichever path built it.
 */
package de.telranix.pasw.topology.impl.basewidget;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.core.spi.items.IItemControllerFactory;
import de.telranix.pasw.topology.core.spi.items.IItemDescriptor;
import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;
import de.telranix.pasw.topology.impl.base.item.BaseItemController;
import de.telranix.pasw.topology.impl.skill.model.DeviceSkillModelJaxb;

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
 * Telranix device
 * </p>
 */
public class DeviceController extends BaseItemController {

    /**
     * Type key used by both the no-argument constructor and getTypeName, so items built from the
     * palette report the same type the palette advertises.
     */
    private static final String TYPE = "Telranix/Device";

    public DeviceController() {
        super(TYPE);
        commonConstruct();
    }

    public DeviceController(Lookup lkp) {
        super(lkp);
        commonConstruct();
    }

    private void commonConstruct() {
        getSkillManager().registerSkill(DeviceSkillModelJaxb.class);
    }

    public static class ControllerFactory implements IItemControllerFactory {

        @Override
        public IItemController createItem(Lookup lkp) {
            return new DeviceController(lkp);
        }
    }

    /**
     * Registered under two service interfaces, so the same class is found both as a palette entry
     * and as an item descriptor.
     */
    @ServiceProviders({@ServiceProvider(service = ITopologyPaletteEntryService.class), @ServiceProvider(service = IItemDescriptor.class)})
    public static class PaletteService implements ITopologyPaletteEntryService {

        @Override
        public String getTranslatedDescription() {
            return Bundle.Device_Description();
        }

        @Override
        public String getTranslatedName() {
            return Bundle.Device_Title();
        }

        @Override
        public IItemController createItem() {
            DeviceController deviceController = new DeviceController();
            // Relies on the lookup holding a position skill controller; it is not among the skills
            // registered here, so it has to come from the base controller, and a null would make
            // the next line throw.
            IPositionSkillController pos = deviceController.getLookup().lookup(IPositionSkillController.class);
            pos.setWidth(230);
            pos.setHeight(230);
            return deviceController;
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
            try {
                return new ImageIcon(new URL("nbresloc:/de/telranix/pasw/topology/impl/basewidget/device.png"));
            } catch (MalformedURLException ex) {
                Logger.getLogger(DeviceController.class.getName()).log(Level.INFO, "load of icon", ex);
            }
            return null;
        }
    }
}
