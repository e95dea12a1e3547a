package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.BaseGroupingProgramPart;
import de.telranix.pasw.programming.PartType;

import java.util.Set;

/**
 * Base class to create grouping parts with basic interface
 * implementation.
 * Each customized grouping element should inherit from this class.
 * 
 */
public abstract class AbstractGroupingPart extends BaseGroupingProgramPart {
	/**
	 * Creates an instance.
	 * 
	 * @param types
	 *            All types, for which the grouping part is valid.
	 */
	public AbstractGroupingPart(final Set<PartType> types) {
		// types lists every part type the grouping applies to and is passed straight to
		// BaseGroupingProgramPart.
		super(types);
	}
}
