/*
 * Wraps one IDatabaseCreatorFactory as a leaf node that is labelled with the display name of its
 * database type. getType and getDbCreatorFactory hand the type string or the factory back from the
 * node.
 */
package de.telranix.pasw.project.ui.wizard.db;

import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IDatabaseCreatorFactory;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class DbTypeNode extends AbstractNode {

	private final IDatabaseCreatorFactory m_DbCreatorFactory;

	public DbTypeNode(IDatabaseCreatorFactory dcf) {
		super(Children.LEAF);
		m_DbCreatorFactory = dcf;

		EDatabaseInstance dbType = dcf.getType();

		setDisplayName(dbType.getDisplayName());
		setIconBaseWithExtension("de/telranix/pasw/project/ui/resources/database.png");
	}

	public String getType() {
		// Asks the factory for its type on every call instead of storing it.
		return m_DbCreatorFactory.getType().getType();
	}

	public IDatabaseCreatorFactory getDbCreatorFactory() {
		return m_DbCreatorFactory;
	}

}
