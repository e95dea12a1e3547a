package de.telranix.pasw.securityui.nodes;

import de.telranix.pasw.security.spi.IJanSecLog;
import de.telranix.pasw.security.spi.ISecurityManager;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;

/**
 * Root of node explorer tree
 */
public class LogRootNode extends AbstractNode {

    //do not create a Children.LEAF in this case
    public LogRootNode(ISecurityManager secManager) {
        // Children come from a factory listing every exception log entry.
        this(secManager, new LogNodeFactory(secManager));
    }

    public LogRootNode(ISecurityManager secManager, ChildFactory<IJanSecLog> chf) {
        // true creates the children asynchronously, so a wait node may show until the keys are
        // built.
        super(Children.create(chf, true));
    }
}
