/*
 * Contributes one root node per project that shows its license state. The keys method turns the
 * manager's current edition and flags into a single container with an id, and node turns that
 * container into a warning or a plain text node; both use the same order of checks. A weakly
 * registered listener calls fireChange on LICENSE_CHANGED so the keys are computed again. No node
 * appears when the feature is inactive or the edition is UNKNOWN.
 */
package de.telranix.pasw.project.ui.premo;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;
import de.telranix.pasw.project.ui.treenodes.TextRootNode;
import de.telranix.pasw.project.ui.treenodes.WarningRootNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * Adds a root node showing the PREMO license state of a project.
 */
public class PremoLicenseStateRootNodeFactory implements NodeFactory, LookupProvider {
   /**
    * Read at class load, then consulted every time a node list is built and every time keys runs.
    */
   private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

   @Override
   public NodeList<?> createNodes(Project prj) {
      return new SourcesNodeList(prj);
   }

   @Override
   public Lookup createAdditionalLookup(Lookup baseContext) {
      // Adds nothing to the project's lookup.
      return Lookups.fixed();
   }

   private static class SourcesNodeList extends ProjectStateNodeList<INodeContainer> {
      /**
       * Kept in a field because the manager gets only a weak wrapper; the listener stays reachable
       * as long as this node list is.
       */
      private final MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

      SourcesNodeList(Project project) {
         super(project);
         // The listener is attached only if the feature is active when the list is built;
         // switching the feature on later leaves this list without change events.
         if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
            final IProjectPremoManager premoManager = project.getLookup().lookup(IProjectPremoManager.class);
            premoManager.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgLstnr, premoManager));
         }
      }

      /**
       * Signaling how to update/create nodes.
       */
      public List<INodeContainer> keys(ProjectState state) {
         // create node container
         if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
            final IProjectPremoManager premoManager = getProject().getLookup().lookup(IProjectPremoManager.class);
            final EPremoEdition edition = premoManager.getEdition();

            NodeContainer.Builder nodeContainerBuilder = NodeContainer.builder().premoManager(premoManager);
            // A list holding one null is returned for UNKNOWN and when the feature is inactive;
            // node turns that null into no node.
            if (edition == EPremoEdition.UNKNOWN) {
               return Collections.singletonList(null);
            } else {
               // The id checks NOT_LICENSED first, then trial, then an assigned commissioning
               // code, and otherwise uses the edition name. Example: a licensed edition in trial
               // gets "TRIAL" even if a commissioning code is also assigned.
               if (edition == EPremoEdition.NOT_LICENSED) {
                  nodeContainerBuilder = nodeContainerBuilder.id(edition.name());
               } else if (premoManager.isTrial()) {
                  nodeContainerBuilder = nodeContainerBuilder.id("TRIAL");
               } else if (premoManager.isCommissioningCodeAssigned()) {
                  nodeContainerBuilder = nodeContainerBuilder.id("COMMISSIONING");
               } else {
                  nodeContainerBuilder = nodeContainerBuilder.id(edition.name());
               }

               return Collections.singletonList(nodeContainerBuilder.build());
            }
         }
         return Collections.singletonList(null);
      }

      /**
       * Creates the specific {@link Node} to the passed {@link INodeContainer}.
       *
       * @param nodeContainer
       *
       * @return a new {@link Node}
       */
      @Override
      public Node node(INodeContainer nodeContainer) {
         // create node
         if (nodeContainer == null) {
            return null;
         }

         final AbstractNode node;
         final IProjectPremoManager premoManager = nodeContainer.premoManager();
         final EPremoEdition edition = premoManager.getEdition();
         // The edition is read again here and may differ from the one keys saw; UNKNOWN still
         // yields no node.
         if (edition == EPremoEdition.UNKNOWN) {
            return null;
         }

         // Same order as keys: NOT_LICENSED, trial and commissioning give a warning node, and any
         // other edition gives a text node with its display name.
         if (edition == EPremoEdition.NOT_LICENSED) {
            node = new WarningRootNode(edition.getDisplayName());
         } else {
            if (premoManager.isTrial()) {
               node = new WarningRootNode(Bundle.PremoLicenseState_Trial());
            } else if (premoManager.isCommissioningCodeAssigned()) {
               node = new WarningRootNode(Bundle.PremoLicenseState_Commissioning());
            } else {
               node = new TextRootNode(edition.getDisplayName());
            }
         }

         // Checked only when assertions are enabled: a node built afresh here must have no
         // children.
         assert node.getChildren().getNodesCount() == 0 : "None cached node return is only allowed for leaf nodes.";
         return node;
      }

      private class MyPropChgLstnr implements PropertyChangeListener {
         @Override
         public void propertyChange(PropertyChangeEvent evt) {
            // Only LICENSE_CHANGED triggers a refresh; every other property name is ignored.
            switch (evt.getPropertyName()) {
               case "LICENSE_CHANGED":
                  fireChange();
                  break;
               default:
            }
         }
      }
   }

   @TelranixStyle
   @Value.Immutable
   public static interface INodeContainer {
      /**
       * The only value in equality: premoManager is marked Auxiliary, so Immutables leaves it out
       * of equals, hashCode and toString, and two containers with the same id compare equal.
       */
      String id();

      @Value.Auxiliary
      IProjectPremoManager premoManager();
   }
}
