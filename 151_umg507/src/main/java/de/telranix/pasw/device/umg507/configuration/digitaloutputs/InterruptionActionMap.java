/*
 * Fixes the generic types of a HashMap from each interruption type to the element holding its set
 * of actions; the constructor only sets the initial capacity.
 */
package de.telranix.pasw.device.umg507.configuration.digitaloutputs;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration;

import java.util.HashMap;
import java.util.Set;

public class InterruptionActionMap extends HashMap<IShortTermInterruptionConfiguration.InterruptionType, Element<Set<IShortTermInterruptionConfiguration.InterruptionAction>>> {

	public InterruptionActionMap(int size) {
		super(size);
	}

}
