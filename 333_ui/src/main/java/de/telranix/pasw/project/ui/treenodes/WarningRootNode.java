package de.telranix.pasw.project.ui.treenodes;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class WarningRootNode extends AbstractNode {
	
	/**
	 * Instantiates a new warning root node (red text).
	 *
	 * @param displayName the display name
	 */
	public WarningRootNode(String displayName) {
		// Leaf node with no children; it only shows a warning line in the tree.
		super(Children.LEAF);
		setIconBaseWithExtension("de/telranix/pasw/project/ui/images/sign_stop.png");
		setDisplayName(displayName);
	}		
	/**
	 * Instantiates a new warning root node (red text) with
	 * description.
	 *
	 * @param displayName the display name
	 * @param description the description
	 */
	public WarningRootNode(String displayName, String description) {
		this(displayName);
		// The description becomes the node's tooltip.
		setShortDescription(description);
	}    	

	/* (non-Javadoc)
	 * @see org.openide.nodes.AbstractNode#getHtmlDisplayName()
	 */
	@Override public String getHtmlDisplayName() {
		// Same markup as TextRootNode but red, so warnings stand out from plain black entries.
		return String.format("<font color=\"#FF0000\">%s</font><br>", getDisplayName());
	}  
	
	/* (non-Javadoc)
	 * @see org.openide.nodes.Node#getActions(boolean)
	 */
	@Override
	public Action[] getActions( boolean context ) {
		// No actions and a null preferred action keep the warning inert: no context menu and no
		// double-click behaviour.
		return new Action[]{};
	}

	/* (non-Javadoc)
	 * @see org.openide.nodes.AbstractNode#getPreferredAction()
	 */
	@Override
	public Action getPreferredAction() {
		return null;
	}	
	
}
