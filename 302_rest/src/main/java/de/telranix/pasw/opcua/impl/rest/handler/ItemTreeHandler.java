/*
 * Builds the browse tree of an OPC UA server connection and returns it in a Response.
 * createItemTree validates the project and finds the device, then getTreeAsResponse picks one of
 * three shapes: a null path asks TreeCreator for the whole tree, an empty path gives the first
 * level expanded along the configured items, and any other path gives the subtree below it.
 * Tree-building exceptions become a 500 through WebApplicationException.
 */
package de.telranix.pasw.opcua.impl.rest.handler;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.stack.common.ServiceResultException;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.opcua.values.TreeEscaper;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.core.api.tree.IOpcUaTree;
import de.telranix.pasw.opcua.core.api.tree.ITreeNode;
import de.telranix.pasw.opcua.impl.base.tree.SubTreeCreator;
import de.telranix.pasw.opcua.impl.base.tree.TreeCreator;
import de.telranix.pasw.opcua.impl.rest.util.LookupHelper;
import de.telranix.pasw.opcua.impl.rest.util.OPCServerConfigIdParser;

import java.text.ParseException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import static java.lang.String.format;

public class ItemTreeHandler {
  private static final Logger LOGGER = Logger.getLogger(ItemTreeHandler.class.getName());

  /**
   * Answers 204 when the manager has no device for the connection address, and 400 when the
   * combined id cannot be parsed.
   */
  public static Response createItemTree(String configIdWithProjName, String subTreeRootOpcPath) {
    try {
      String projectName = OPCServerConfigIdParser.getProjectName(configIdWithProjName);
      String configId = OPCServerConfigIdParser.getConnectionAddress(configIdWithProjName);

      if (!LookupHelper.isValidProject(projectName))
        return Response.status(Response.Status.NOT_FOUND).build();

      return LookupHelper.opcUaManager(projectName)
        .getDeviceForId(configId)
        .map(di -> getTreeAsResponse(subTreeRootOpcPath, di, projectName, configId))
        .orElse(Response.noContent().build());
    } catch (ParseException e) {
      LOGGER.log(Level.WARNING, format("Could not parse %s, got Exception ", configIdWithProjName), e);
      return Response.status(Response.Status.BAD_REQUEST).build();
    }
  }

  private static Response getTreeAsResponse(String subTreeRootOpcPath, DeviceInformation di, String projectName, String configId) {
    // A disabled device gets 204 without any tree being built.
    if(!di.isEnabled())
      return Response.noContent().build();

    try{
      if (subTreeRootOpcPath != null) {
        // An empty path means the first level below the server root.
        if(subTreeRootOpcPath.isEmpty()) {
          JaxbOpcServer configuration = LookupHelper.opcUaManager(projectName).get(configId);
          List<JaxbGroup> groups = configuration.getGroups();

          // Without configured groups no item paths exist to expand, so the plain first level is
          // returned.
          if(groups.isEmpty()) {
            return getFirstLevelOpcUaSubTree(configId, di)
              .map(t -> Response.ok(t).build())
              .orElse(Response.noContent().build());
          }
          else {
            Optional<IOpcUaTree> treeOpt = getFirstLevelOpcUaSubTree(configId, di);

            if(treeOpt.isPresent()){
              IOpcUaTree tree = treeOpt.get();
              ITreeNode root = tree.getRoot();
              // Expands the tree in place before it is wrapped into the Response.
              initSubTreeWithConfiguredItems(configId, di, groups, root, tree);
            }

            return treeOpt
              .map(t -> Response.ok(t).build())
              .orElse(Response.noContent().build());
          }
        }

        //Not only root, request subtree
        return SubTreeCreator
          .resolveTree(configId, subTreeRootOpcPath, di)
          .map(tree -> Response.ok(tree).build())
          .orElse(Response.noContent().build());
      } else {
        // A null path requests the whole tree at once instead of level by level.
        return TreeCreator
          .resolveTree(configId, di)
          .map(tree -> Response.ok(tree).build())
          .orElse(Response.noContent().build());
      }
    } catch (ServiceException | StatusException | ServiceResultException | OpcUaBackendException ex) {
      // Every checked tree-building failure is turned into a 500 response carried by the
      // exception.
      throw new WebApplicationException("Unable to create the items tree", ex, Response.serverError().build());
    }
  }

  private static Optional<IOpcUaTree> getFirstLevelOpcUaSubTree(final String configId, final DeviceInformation di)
      throws ServiceException, StatusException, ServiceResultException {
    return SubTreeCreator.resolveTree(configId, "", di);
  }

  /**
   * For each configured item, walks the prefixes of its OPC path: with separator "/" the path
   * A/B/C gives A, A/B, A/B/C. At each prefix the matching child of the current node is found; if
   * it is already expanded the walk descends, otherwise its subtree is fetched and grafted onto
   * it. When the child or subtree is missing, the walk stays at the same node and the next, longer
   * prefix is looked up among the same children.
   */
  private static void initSubTreeWithConfiguredItems(final String configId, final DeviceInformation di, final List<JaxbGroup> groups, ITreeNode root, IOpcUaTree tree) throws ServiceException, StatusException, ServiceResultException {
    // Shared by all items, so an ancestor common to several items is fetched from the server only
    // once.
    final Set<String> expandedOpcPaths = new HashSet<>();
    //Iterator over groups
    for (JaxbGroup group : groups) {
      //Iterate over items
      for (JaxbOpcItem item : group.getItemsIncludingSubGroupItems()) {
        //Resolve the correct opc path and subtree to attach it to the root
        final List<String> splitedNodeOpcPath = TreeEscaper.TREE.split(item.getOpcPath());
        String opcPath = null;
        ITreeNode currentRoot = root;
        for (String opcPathPart : splitedNodeOpcPath) {
          //Calculate path
          opcPath = (opcPath == null) ? opcPathPart : String.join(TreeEscaper.TREE.getSeparator(), opcPath, opcPathPart);
          //Check if subtree contains a node with path
          final String finalOpcPath = opcPath;
          final Optional<ITreeNode> firstNodeOpt = currentRoot
            .getNodeList()
            .stream()
            .filter(node -> finalOpcPath.equals(node.getOpcPath()))
            .findFirst();
          if (firstNodeOpt.isPresent() && expandedOpcPaths.contains(opcPath)) {
            currentRoot = firstNodeOpt.get();
            continue;
          }
          //Resolve subtree for path
          //If both exists, then a nested tree has to be added to root tree
          final Optional<IOpcUaTree> subTreeOpt = SubTreeCreator.resolveTree(configId, opcPath, di);
          if (firstNodeOpt.isPresent() && subTreeOpt.isPresent()) {
            //Found matching tree element, add to the parent element
            final IOpcUaTree subTree = subTreeOpt.get();
            final Map<String, String> subTreeOpcPathToNodeIdMap = subTree.getOpcPathToNodeIdMap();
            // Merges the subtree's path-to-node-id entries so the returned tree can map the
            // grafted nodes too.
            tree.getOpcPathToNodeIdMap().putAll(subTreeOpcPathToNodeIdMap);

            final ITreeNode node = firstNodeOpt.get();
            //Set sub tree to node
            node.setNodeList(subTree.getRoot().getNodeList());
            expandedOpcPaths.add(opcPath);

            currentRoot = node;
          }
        }
      }
    }
  }
}
