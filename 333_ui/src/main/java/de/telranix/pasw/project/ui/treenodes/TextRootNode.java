package de.telranix.pasw.project.ui.treenodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class TextRootNode extends AbstractNode {

	/**
	 * Instantiates a new text root node (black text).
	 *
	 * @param displayName the display name
	 */
	public TextRootNode(String displayName) {
		// Leaf node: it never has children, so the tree shows no expand handle.
		super(Children.LEAF);
		setIconBaseWithExtension("de/telranix/pasw/project/ui/images/icon_ok.png");
		setDisplayName(displayName);
	}
	
	/* (non-Javadoc)
	 * @see org.openide.nodes.AbstractNode#getHtmlDisplayName()
	 */
	@Override
	public String getHtmlDisplayName() {
		return String.format("<font color=\"#000000\">%s</font><br>", getDisplayName());
	}

	/* (non-Javadoc)
	 * @see org.openide.nodes.Node#getActions(boolean)
	 */
	@Override
	public Action[] getActions( boolean context ) {
		// No actions, so the context menu stays empty.
		return new Action[]{};
	}

	/* (non-Javadoc)
	 * @see org.openide.nodes.AbstractNode#getPreferredAction()
	 */
	@Override
	public Action getPreferredAction() {
		// A null preferred action means double-clicking the node does nothing.
		return null;
	}

}
