/*
 * Builds a checkable list-item panel whose content comes from optional behaviour objects in an
 * ITreeNodeDisplayContext's lookup. The constructor reads a title, column properties, a list
 * configuration and extra header components, and applies only those present. The first-column
 * label and the root node are then served from that captured state.
 */
package de.telranix.pasw.configurationitems.ui;

import de.telranix.pasw.configurationitems.spi.IListItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel;
import de.telranix.pasw.treenode.api.ITreeNodeDisplayContext;
import de.telranix.pasw.treenode.api.ITreeNodeDisplayFactory;
import de.telranix.pasw.treenode.api.behavior.ISupportsColumns;
import de.telranix.pasw.treenode.api.behavior.ISupportsExtraHeaderAction;
import de.telranix.pasw.treenode.api.behavior.ISupportsListItem;
import de.telranix.pasw.treenode.api.behavior.ISupportsTitle;

import java.util.Optional;

import javax.swing.JComponent;

import org.openide.nodes.Node;

public class TreeNodeDisplayPanel
extends AbstractCheckableItemPanel<IListItem> {
    
    /**
     * Fixed at construction: the ISupportsTitle value, or "" when the lookup has none.
     */
    private final String m_Title;
    private final ITreeNodeDisplayContext m_CTX;

    public TreeNodeDisplayPanel(ITreeNodeDisplayContext ctx) {
        m_CTX = ctx;
        // apply each optional behavior found in the context's lookup
        m_Title = Optional.ofNullable(ctx.getLookup().lookup(ISupportsTitle.class))
                .map(ISupportsTitle::getTitle)
                .orElse("");
        // The behaviours are applied in a fixed order: columns, then configuration, then header
        // components; each one missing from the lookup is skipped.
        Optional.ofNullable(ctx.getLookup().lookup(ISupportsColumns.class))
                .ifPresent(
                        c -> setProperties(c.getProperties()));
        Optional.ofNullable(ctx.getLookup().lookup(ISupportsListItem.class))
                .ifPresent(c -> setConfiguration(c.getConfig()));
        Optional.ofNullable(ctx.getLookup().lookup(ISupportsExtraHeaderAction.class))
                .ifPresent(c -> addExtraComponentToHeader(c.getComponents()));
    }

    @Override
    protected String getFirstColumnLabel() {
        // The first column header shows the context's title, which may be "".
        return m_Title;
    }
    
    @Override
    public Node getRootNode() {
        // Delegates on every call, so the root node is whatever the context returns at that
        // moment.
        return m_CTX.getRootNode();
    }
    
    public static class ITreeNodeDisplayFactoryPanel
    implements ITreeNodeDisplayFactory {
        
        @Override
        public JComponent create(ITreeNodeDisplayContext ctx) {
            // Each call builds a new panel bound to the given context.
            return new TreeNodeDisplayPanel(ctx);
        }
        
    }
    
}
