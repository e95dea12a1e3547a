package de.telranix.pasw.tm.ui.desktop.common.nodes.children;

import de.telranix.pasw.tm.ui.desktop.common.TMType;

import java.util.EnumSet;

import org.netbeans.api.project.Project;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Children for the top/root level of the time management tree structure that
 * holds the basic parent node for each time management configuration group.
 */
public class TMRootNodeChildren extends Children.Keys<TMType> {

    private final Project m_Project;

    public TMRootNodeChildren(Project project) {
        m_Project = project;

        // the first level of the tree only contain the different time management types
        setKeys(EnumSet.allOf(TMType.class));
    }

    @Override
    protected Node[] createNodes(TMType tmType) {
        return TMNode.create(tmType, m_Project)
                .map(node -> new Node[]{node})
                .orElseGet(() -> new Node[0]);
    }
}
