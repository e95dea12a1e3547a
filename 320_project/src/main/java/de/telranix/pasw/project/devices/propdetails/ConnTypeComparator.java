/*
 * Orders connection types case-insensitively by sort key 0, breaking ties with sort key 1. Types
 * equal on both keys compare as 0.
 */
package de.telranix.pasw.project.devices.propdetails;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.Comparator;

public class ConnTypeComparator implements Comparator<IConnectionType>{

	@Override
	public int compare(IConnectionType connType1, IConnectionType connType2) {
		// Key 0 gives the main group
		int result = connType1.getSortKey(0).compareToIgnoreCase(connType2.getSortKey(0));
		if(result == 0){
			// Key 1 gives the sub group
			result = connType1.getSortKey(1).compareToIgnoreCase(connType2.getSortKey(1));
		}
			
		return result;
	}

}
