/*
 * Supplies localized reload-type texts from this package's resource bundle through NbBundle; the
 * selection prefix passes the interval name as its single message argument.
 */
package de.telranix.pasw.project.graph.graphsets;

import org.openide.util.NbBundle;

@SuppressWarnings("ConstantNaming")
class Bundle
{
	static String GraphSetReloadType_NO_RELOAD()
	{
		return NbBundle.getMessage(Bundle.class, "GraphSetReloadType.NO_RELOAD");
	}

	/**
	 * @param intervalName Name des Intervals
	 */
	static String GraphSetReloadType_SelectionPrefix(Object intervalName)
	{
		return NbBundle.getMessage(Bundle.class, "GraphSetReloadType.SelectionPrefix", intervalName);
	}

	private void Bundle()
	{
	}
}
