/*
 * Sorts the children of a node index alphabetically by display name, ignoring case. The sort
 * UPDATE permission is first checked against the project of the first child. A SwingWorker then
 * computes the new positions in the background and applies them with Index.reorder on the event
 * thread. Failures are printed and shown in a localized error dialog.
 */
package de.telranix.pasw.project.customtrees.cookies.impl;

import de.telranix.pasw.project.customtrees.cookies.IRearrangeTreeCookie;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.securityproject.permissions.CustomTreeFolderSortPermission;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.nodes.Index;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

public class SortAlphabeticalCookie implements IRearrangeTreeCookie {

  private final Index m_Index;

  public SortAlphabeticalCookie(Index index) {
    m_Index = index;
  }

  @Override
  public void rearrangeTree() {
    try {
      Node[] nodes = m_Index.getNodes();
      // An empty index needs no sorting and has no first node to take the project from, so nothing
      // is checked or run.
      if (nodes.length > 0) {
        Project project = nodes[0].getLookup().lookup(Project.class);
        ProjectSecurity.of(project).checkPermission(CustomTreeFolderSortPermission.UPDATE);
        new SortWorker().execute();
      }
    } catch (AuthorizationException ex) {
      SecurityUtils.getFailsafeLog().log(ex);
    }
  }

  @Override
  public String getDisplayName() {
    return ResourceTool.getResource("CustomTree.SortAlphabetical");
  }

  private class NameComparator implements Comparator<Node> {

    @Override
    public int compare(Node node1, Node node2) {
      // Null nodes and null display names count as the empty string, so they sort first.
      String name1 = ((node1 != null) && (node1.getDisplayName() != null)) ? node1.getDisplayName() : "";
      String name2 = ((node2 != null) && (node2.getDisplayName() != null)) ? node2.getDisplayName() : "";
      return name1.compareToIgnoreCase(name2);
    }
  }

  private class SortWorker extends SwingWorker<int[], Void> {

    @Override
    protected int[] doInBackground() {
      Node[] nodes = m_Index.getNodes();
      List<Node> nodeList = new ArrayList<>(Arrays.asList(nodes));
      // The sort is stable, so nodes with names that are equal ignoring case keep their current
      // relative order.
      Collections.sort(nodeList, new NameComparator());
      // Builds the permutation for reorder, where entry i is the sorted position of the i-th
      // original node. For example, display names b, A, c sort to A, b, c and give 1, 0, 2.
      int[] newPos = new int[nodeList.size()];
      for (int i = 0; i < newPos.length; ++i) {
        newPos[i] = nodeList.indexOf(nodes[i]);
      }
      return newPos;
    }

    @Override
    protected void done() {
      super.done();
      try {
        int[] newPos = get();
        // The reorder is applied here on the event thread, and only after the background
        // computation succeeded.
        m_Index.reorder(newPos);
      } catch (InterruptedException ex) {
        Exceptions.printStackTrace(ex);
        String errMsg = ExceptionMessageHandler.genErrMessage(ex, ResourceTool.getResource("CustomTree.ErrorSorting"));
        ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
      } catch (ExecutionException ex) {
        Exceptions.printStackTrace(ex);
        String errMsg = ExceptionMessageHandler.genErrMessage(ex, ResourceTool.getResource("CustomTree.ErrorSorting"));
        ExceptionMessageHandler.showErrMessage(ResourceTool.getResource("PASW.Error"), errMsg);
      }
    }
  }
}
