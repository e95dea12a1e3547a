/*
 * Shows all selected flag nodes together in one new graph. It takes the project and graph service
 * from the first node's lookups, collects the flag from every node and adds a single FlagsAdder
 * for all of them, synchronously and without opening a multi-view window.
 */
package de.telranix.pasw.project.graph.ui.browser.actions;

import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.graph.adder.FlagsAdder;
import de.telranix.pasw.project.graph.ui.browser.FlagNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;

public class ShowFlagInGraph implements ActionListener {

          private final List<FlagNode> m_Context;

          public ShowFlagInGraph(List<FlagNode> context) {
                    this.m_Context = context;
          }

          @Override
          public void actionPerformed(ActionEvent ev) {
                    // At least one node is required, because get(0) throws
                    // IndexOutOfBoundsException on an empty list.
                    FlagNode firstNode = m_Context.get(0);
                    Project project = firstNode.getLookup().lookup(Project.class);
                    IGraphService graphService = project.getLookup().lookup(IGraphService.class);

                    List<de.telranix.pasw.database.values.Flag> flags = new ArrayList<>(100);

                    for (FlagNode flagNode : m_Context) {
                              flags.add(flagNode.getFlag());
                    }

                    // For example, three nodes give the title "3 Flags", and a single node gives
                    // that node's own title.
                    String title = flags.size() > 1 ? flags.size() + " Flags" : firstNode.getTitle();
                    Graph graph = graphService.createGraph(title);
                    IGraphManager manager = graph.getManager();
                    manager.addPainter(new FlagsAdder(flags));
          }
}
