package de.telranix.pasw.topology.ui.desktop.base.actions.item;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.items.cookies.IToFrontCookie;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.impl.xml.ItemType;
import de.telranix.pasw.topology.project.api.provider.IProjectCopyProvider;
import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;
import de.telranix.pasw.topology.ui.desktop.base.actions.item.copypaste.CopyPasteProvider;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

/**
 * This action takes items from the internal copy paste buffer and copies/pastes them into the project.
 * In order to isEnabled() update the menu entries.
 */
public class PasteAction extends AbstractAction implements ContextAwareAction {
  private static final int OFFSET_X = 20;
  private static final int OFFSET_Y = 20;

  private final Lookup m_Lookup;
  /**
   * These are set at the start of each paste and read by addItemAndCopySkills, so they must be
   * assigned before the copy loop.
   */
  private Project m_SourceProject;
  private Project m_DestProject;
  private Point m_PasteOffset;

  public PasteAction() {
    this(Utilities.actionsGlobalContext());
  }

  public PasteAction(Lookup lkp) {
    m_Lookup = lkp;
    putValue(NAME, Bundle.PasteAction());
  }

  @Override
  public boolean isEnabled() {
    // Enabled only when a TopologyGraphScene is in the context and that scene is in edit mode.
    return Optional.ofNullable(m_Lookup.lookup(TopologyGraphScene.class)).map(TopologyGraphScene::isEditMode).orElse(false);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TopologyGraphScene topoGraphScene = m_Lookup.lookup(TopologyGraphScene.class);
    ITopology topo = topoGraphScene.getTopology();
    CopyPasteProvider copyPasteProvider = topoGraphScene.getLookup().lookup(CopyPasteProvider.class);
    m_SourceProject = copyPasteProvider.getSourceProject();
    m_DestProject = topo.getLookup().lookup(Project.class);
    // When a paste location is pending, the offset moves the top-left corner of the buffered items
    // onto it. Items with minimum x 100 and y 50, pasted at (300, 200), get offset (200, 150). The
    // location is cleared so it is used only once; otherwise items shift by (20, 20).
    m_PasteOffset = copyPasteProvider.getPasteLocation().map(loc -> {
      copyPasteProvider.setPasteLocation(null);
      // With an empty buffer, this fallback makes the offset exactly (20, 20).
      int minX = copyPasteProvider.getItems().stream().map(item -> item.getLookup().lookup(IPositionSkillController.class)).mapToInt(pos -> (int) pos.getX()).min().orElse((int) loc.getX() - OFFSET_X);
      int minY = copyPasteProvider.getItems().stream().map(item -> item.getLookup().lookup(IPositionSkillController.class)).mapToInt(pos -> (int) pos.getY()).min().orElse((int) loc.getY() - OFFSET_Y);
      return new Point((int) (loc.getX() - minX), (int) (loc.getY() - minY));
    }).orElse(new Point(OFFSET_X, OFFSET_Y));

    HashSet<IItemController> copiedItems = new HashSet<>();
    copyPasteProvider.getItems().stream().forEach(ctrl -> {
      addItemAndCopySkills(ctrl, topo, copiedItems);
    });
    // Select copied items
    topoGraphScene.setSelectedObjects(copiedItems);

    // Put the pasted items into the copy buffer so a further paste is placed relative to them.
    new CopyAction().actionPerformed(null);
  }

  /**
   * Add a new item of the same item class as "ctrl" to the topology and copy its skills.
   * The skill models are matched by their skill class.
   *
   * @param ctrl the item to be copied
   * @param topo into wich the item should be copied
   * @param copied the storage into wich the copies should be put.
   */
  private void addItemAndCopySkills(IItemController ctrl, ITopology topo, HashSet<IItemController> copied) {

    // First add the item to thr topology to have all skills embedded
    ItemType itemType = ctrl.getLookup().lookup(ItemType.class);
    // The item is added first so the copy already carries its own skill controllers to import
    // into.
    IItemController copy = topo.addItem(itemType.getItemClass());
    copied.add(copy);

    // Now copy the skills
    Collection<ISkillController> skillCtrlsOrig = getSkillControllers(ctrl);
    // Source models are grouped by skill class; each copied model imports the single source model
    // of its class.
    Map<String, List<ISkillModel>> modelMap = skillCtrlsOrig.stream().map(sc -> sc.getLookup().lookup(ISkillModel.class)).collect(Collectors.groupingBy(ISkillModel::getSkillClass));
    Collection<ISkillController> skillCtrlsCopy = getSkillControllers(copy);

    // Models are imported before the project copy providers run on the same copied skills.
    skillCtrlsCopy.stream().map(skillCtrl -> skillCtrl.getLookup().lookup(ISkillModel.class)).forEach(model -> {
      String skillClass = model.getSkillClass();
      List<ISkillModel> get = modelMap.get(skillClass);
      // A warning is logged when the class has no source model or several.
      if(get == null || get.size() != 1) {
        Logger.getLogger(PasteAction.class.getName()).log(Level.WARNING, String.format("Error C&P skillClass <%s>. Model not unique!", skillClass));
      }
      if(get == null) {
        return;
      }
      ISkillModel sourceModel = get.get(0);
      model.importOther(sourceModel);
    });

    // Now execute the copy for all IProjectCopyProvider
    skillCtrlsCopy.stream().flatMap(skillCtrl -> skillCtrl.getLookup().lookupAll(IProjectCopyProvider.class).stream()).forEach(prov -> prov.copy(m_SourceProject, m_DestProject));

    // Adjust the position of the copied items
    IPositionSkillController posCtrlOrig = ctrl.getLookup().lookup(IPositionSkillController.class);
    IPositionSkillController posCtrlCopy = copy.getLookup().lookup(IPositionSkillController.class);
    // Using the same offset for every item keeps the pasted group's relative layout.
    posCtrlCopy.setX(posCtrlOrig.getX() + m_PasteOffset.getX());
    posCtrlCopy.setY(posCtrlOrig.getY() + m_PasteOffset.getY());

    copy.getLookup().lookup(IToFrontCookie.class).move();
  }

  /**
   *
   * @param ctrl Item
   * @return skills of the Item
   */
  private static Collection<ISkillController> getSkillControllers(IItemController ctrl) {
    // Returns every skill controller in the item's lookup, possibly none.
    return (Collection<ISkillController>) ctrl.getLookup().lookupAll(ISkillController.class);
  }

  /**
   * Implements ContextAwareAction interface.
   */
  @Override
  public Action createContextAwareInstance(Lookup actionContext) {
    // Each menu gets its own instance, bound to that menu's context.
    return new PasteAction(actionContext);
  }
}
