/*
 * Grouping tree node whose displayed text is the resource string that ResourceTool returns for its
 * value.
 */
package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.Values;

import javax.swing.tree.DefaultMutableTreeNode;

public class ValueTreeNode extends DefaultMutableTreeNode {

	private final Values m_Value;

	public ValueTreeNode(Values value) {
		super();
		m_Value = value;
	}

	@Override
	public String toString() {
		return ResourceTool.getResource(m_Value);
	}

}
