package de.telranix.pasw.reporting.impl.common.tools;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Datastructure that uses sets as internal data.
 */
public class TypesAndInputs {
	/**
	 * Orders constants alphabetically by name. Names are unique, so distinct constants never
	 * compare as equal.
	 */
	private static final Comparator<Types> ENUMTYPENAME_ORDER = new Comparator<Types>() {
		/**
		 * Compares the names of two {@link Types}.
		 * 
		 * @param type1
		 * @param type2
		 * @return 0, if the names of type1 and type2 are identical. a negative integer if the name of type1 lexicographically precedes the name of type2,
		 * otherwise a positive integer
		 */
		@Override
		public int compare(final Types type1, final Types type2) {
			return type1.name().compareTo(type2.name());
		}
	};
	private final Set<Input> m_Inputs = EnumSet.noneOf(Input.class);
	private final Set<Types> m_Types = new ConcurrentSkipListSet<Types>(ENUMTYPENAME_ORDER);

	/**
	 * Constructor for initializing the sets of Inputs/Types with input parameters. These are added to the eventually
	 * existing content.
	 * @param types
	 * @param inputs
	 */
	public TypesAndInputs(Set<Types> types, Set<Input> inputs) {
		// Elements are copied, so later changes to the argument sets are not reflected. Neither
		// argument may be null, and the skip-list set also rejects null elements.
		m_Types.addAll(types);
		m_Inputs.addAll(inputs);
	}

	/**
	 * Read-only access to types
	 */
	public Set<Types> getTypes() {
		// Unmodifiable view backed by the internal set.
		return Collections.unmodifiableSet(m_Types);
	}

	    /** Read-only access to inputs */
	public Set<Input> getInputs() {
		return Collections.unmodifiableSet(m_Inputs);
	}
}
