/*
 * A sorted set of interruption actions whose comparator orders them by enum ordinal, so iteration
 * follows declaration order and equality is decided by ordinal.
 */
package de.telranix.pasw.device.umg507.configuration.digitaloutputs;

import de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration;

import java.io.Serializable;
import java.util.Comparator;
import java.util.TreeSet;

public class InterruptionActionSet extends TreeSet<IShortTermInterruptionConfiguration.InterruptionAction> {

	
	static public class InterruptionActionComparator implements Comparator<IShortTermInterruptionConfiguration.InterruptionAction>, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(IShortTermInterruptionConfiguration.InterruptionAction vt1, IShortTermInterruptionConfiguration.InterruptionAction vt2) {
			// Ordinals are small and non-negative, so the subtraction cannot overflow; a null
			// action throws NullPointerException.
			return vt1.ordinal() - vt2.ordinal();
		}
		
	}
	
	public InterruptionActionSet() {
		super(new InterruptionActionComparator());
	}

}
