package de.telranix.pasw.topology.impl.consumption;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.items.IItemControllerFactory;
import de.telranix.pasw.topology.core.spi.items.IItemDescriptor;
import de.telranix.pasw.topology.core.spi.items.ITopologyPaletteEntryService;
import de.telranix.pasw.topology.impl.base.item.BaseItemController;
import de.telranix.pasw.topology.impl.consumption.skill.model.HistoricalConsumptionSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.DeviceSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.MaxFractionSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.NameSkillModelJaxb;
import de.telranix.pasw.topology.impl.skill.model.TimerangeSkillModelJaxb;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.openide.util.lookup.ServiceProviders;

/** Controller for the historical consumption component */
public class HistoricalConsumptionController extends BaseItemController {

  /** Component type name */
  private static final String TYPE = "Telranix/HistoricalConsumption"; //NOI18N

  /** Creates component controller and adds component skills models */
  public HistoricalConsumptionController() {
    // Used by the palette. Type is fixed to TYPE, so saved items and palette entries share one
    // type name.
    super(TYPE);
    commonConstruct();
  }

  /**
   * Initializes controller from the given lookup and registers component skills models.
   *
   * @param lkp lookup
   */
  public HistoricalConsumptionController(Lookup lkp) {
    // Used by ControllerFactory. Skills are registered after super(lkp) in both constructors, so
    // both paths end with the same five skill models.
    super(lkp);
    commonConstruct();
  }

  /** Registers component skills models. */
  private void commonConstruct() {
    // AbstractHistoricalConsumptionSkillController looks up the device, name, max-fraction and
    // timerange skill controllers on READY. Dropping a registration here leaves that field null.
    getSkillManager().registerSkill(DeviceSkillModelJaxb.class);
    getSkillManager().registerSkill(HistoricalConsumptionSkillModelJaxb.class);
    getSkillManager().registerSkill(NameSkillModelJaxb.class);
    getSkillManager().registerSkill(MaxFractionSkillModelJaxb.class);
    getSkillManager().registerSkill(TimerangeSkillModelJaxb.class);
  }

  /** Component controller factory. */
  public static class ControllerFactory implements IItemControllerFactory {

    /**
     * Provides new instance of component controller for the given lookup.
     *
     * @param lkp lookup
     * @return new instance of component controller.
     */
    @Override
    public IItemController createItem(Lookup lkp) {
      return new HistoricalConsumptionController(lkp);
    }
  }

  /** Description, name, type and main constructor of component displayed in palette. */
  @ServiceProviders({@ServiceProvider(service = ITopologyPaletteEntryService.class), @ServiceProvider(service = IItemDescriptor.class)})
  public static class PaletteService implements ITopologyPaletteEntryService {

    /**
     * Returns the component description.
     *
     * @return the component description.
     */
    @Override
    public String getTranslatedDescription() {
      return Bundle.HistoricalEnergy_Description();
    }

    /**
     * Returns the component name.
     *
     * @return the component name.
     */
    @Override
    public String getTranslatedName() {
      return Bundle.HistoricalEnergy_Title();
    }

    /**
     * Creates new item controller from palette.
     *
     * @return new item controller.
     */
    @Override
    public IItemController createItem() {
      return new HistoricalConsumptionController();
    }

    /**
     * Returns the component type.
     *
     * @return the component type.
     */
    @Override
    public String getTypeName() {
      // Must stay equal to the TYPE passed to super, so palette entries and created controllers
      // agree on the type.
      return TYPE;
    }

    /**
     * Returns the palette group in which component is located.
     *
     * @return the palette group.
     */
    @Override
    public String getGroup() {
      // Palette group key shared with the other historical components; it is a key, not display
      // text.
      return "TopologyHistorical";
    }

    /**
     * Returns symbol of component displayed in palette.
     *
     * @return symbol of component displayed in palette.
     */
    @Override
    public ImageIcon getIcon() {
      try {
        // nbresloc is the NetBeans resource protocol. A malformed URL is only logged, and the
        // palette then gets a null icon.
        return new ImageIcon(new URL("nbresloc:/de/telranix/pasw/topology/impl/consumption/symbol_sum.png"));
      } catch (MalformedURLException ex) {
        Logger.getLogger(PaletteService.class.getName()).log(Level.INFO, "load of icon", ex);
      }
      return null;
    }
  }
}
