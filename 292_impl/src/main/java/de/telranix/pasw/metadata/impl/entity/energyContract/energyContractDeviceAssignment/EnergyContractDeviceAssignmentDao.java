/*
 * Gives the plugin-configuration DAO base class a store for energy-contract device assignments,
 * naming the concrete immutable class and a fixed table name so inherited lookup and delete
 * methods work on that entity type.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IEnergyContractDeviceAssignmentDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

/**
 * Expands the PASW-Plugin-Dao provides the following methods:
 * - lookup and working with EnergyContractDeviceAssignment objects.
 */
public class EnergyContractDeviceAssignmentDao extends AbstractPluginConfigDao<IPersistedEnergyContractDeviceAssignment> implements IEnergyContractDeviceAssignmentDao {

	/**
	 * Table name handed to the base class for all reads and writes of assignments.
	 */
	private static final String TABLE_NAME = "energyContractAssignments";


	public EnergyContractDeviceAssignmentDao(IPluginConfiguration pc) {
		// Passes the concrete class rather than the interface the DAO is typed on.
		super(pc, PersistedEnergyContractDeviceAssignment.class, TABLE_NAME);
	}


}
