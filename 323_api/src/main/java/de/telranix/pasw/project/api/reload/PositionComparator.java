package de.telranix.pasw.project.api.reload;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Sorts the IReloadHandler in ascending order of their Position.
 *
 */
public class PositionComparator
	implements Comparator<IReloadHandler>, Serializable
{

	@Override
	public int compare(IReloadHandler o1, IReloadHandler o2)
	{
		// Negative when o1 has the lower position, so lower positions sort first.
		return o1.getPosition() - o2.getPosition();
	}
	
}
