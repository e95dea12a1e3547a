package de.telranix.pasw.tm.ui.desktop.common.nodes.children;

import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.ui.desktop.common.TMType;

import java.awt.Image;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

/**
 * Second level of the time management tree structure that holds one single
 * time management configuration group
 */
public class TMGroupNode extends AbstractNode {

    private final TMType m_TMType;

    /**
     * Leaf node named after the group; details must be non-null. The icon comes from the type, so
     * instants and periods look different.
     */
    public TMGroupNode(TMType tmType, ITMDetails details) {
        super(Children.LEAF);
        m_TMType = tmType;
        setDisplayName(details.getGroupName());
    }

    @Override
    public Image getIcon(int type) {
        return m_TMType.getImage();
    }

    @Override
    public Image getOpenedIcon(int type) {
        return m_TMType.getImage();
    }
}
