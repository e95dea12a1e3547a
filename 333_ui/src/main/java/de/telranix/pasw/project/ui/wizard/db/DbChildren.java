/*
 * Builds the list of database-type nodes. The constructor collects each IDatabaseCreatorFactory
 * registered in the default Lookup. addNotify chooses which of those factories become keys, and
 * createNodes turns each key into one DbTypeNode. When AzureOwnDbType reports no support,
 * factories of type MSAzureSQL are left out.
 */
package de.telranix.pasw.project.ui.wizard.db;

import de.telranix.pasw.database.AzureOwnDbType;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IDatabaseCreatorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class DbChildren extends Children.Keys<IDatabaseCreatorFactory> {

	private final List<IDatabaseCreatorFactory> m_DBModulesDir;

	public DbChildren() {
		Collection<? extends IDatabaseCreatorFactory> allDbFacs = Lookup.getDefault()
				.lookupAll(IDatabaseCreatorFactory.class);
		m_DBModulesDir = new ArrayList<>(allDbFacs);
	}

	@Override
	protected void addNotify() {
		List<IDatabaseCreatorFactory> availableDBs = m_DBModulesDir; 
		// The support check runs on each addNotify rather than in the constructor, and the filter
		// builds a new list, so the stored list keeps every factory.
		if(!AzureOwnDbType.isSupported()) {
			availableDBs = m_DBModulesDir.stream()
					.filter(db -> !EDatabaseInstance.MSAzureSQL.equals(db.getType()))
					.collect(Collectors.toList());
		}
		IDatabaseCreatorFactory[] availableDBsArr = availableDBs.toArray(IDatabaseCreatorFactory[]::new);
		setKeys(availableDBsArr);
	}

	@Override
	protected Node[] createNodes(IDatabaseCreatorFactory fo) {

		DbTypeNode resultNode = new DbTypeNode(fo);
		return new Node[] { resultNode };
	}
}
