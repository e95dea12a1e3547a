package de.telranix.pasw.topology.ui.desktop.base.actions.item;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;
import de.telranix.pasw.topology.ui.desktop.base.actions.item.copypaste.CopyPasteProvider;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

/**
 * Copies all selected items to an internal copy paste buffer.
 * Context aware action to support use in menu! In order to isEnabled() update the menu entries.
 */
public class CopyAction extends AbstractAction implements ContextAwareAction {
  private final Lookup m_Lookup;

  public CopyAction() {
    this(Utilities.actionsGlobalContext());
  }

  public CopyAction(Lookup lkp){
    m_Lookup=lkp;
    putValue(NAME, Bundle.CopyAction());

  }
  
  /**
   * Disabled when the context holds no TopologyGraphScene or when the scene is not in edit mode.
   */
  @Override
  public boolean isEnabled(){
    return Optional.ofNullable(m_Lookup.lookup(TopologyGraphScene.class)).map(TopologyGraphScene::isEditMode).orElse(false);
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    TopologyGraphScene topoGraphScene = m_Lookup.lookup(TopologyGraphScene.class);
    Set<IItemController> selectedObjects = (Set<IItemController>) topoGraphScene.getSelectedObjects();
    // Works on a copy, so adding the popup item below does not touch the set the scene returned.
    HashSet<IItemController> hashSet = new HashSet<>(selectedObjects);

    Optional<IItemController> itemCtrl = Optional.ofNullable(m_Lookup.lookup(IItemController.class));
    itemCtrl.ifPresent(ctrl->{
      // Include the item that has the popup menu open when its not part of the selection.
      if(!selectedObjects.contains(ctrl)) {
        hashSet.add(ctrl);
        // The selection is widened so the scene shows exactly what goes into the buffer.
        topoGraphScene.setSelectedObjects(hashSet);
      }
    });

    CopyPasteProvider copyPasteProvider = topoGraphScene.getLookup().lookup(CopyPasteProvider.class);
    ITopology topo = topoGraphScene.getTopology();
    Project project = topo.getLookup().lookup(Project.class);
    // The project is stored with the items; PasteAction later reads it back as the source project.
    copyPasteProvider.setItems(hashSet, project);
  }

  /**
   * Implements ContextAwareAction interface.
   */
  @Override
  public Action createContextAwareInstance(Lookup actionContext) {
    // Each menu gets its own instance, bound to that menu's context.
    return new CopyAction(actionContext);
  }
}
