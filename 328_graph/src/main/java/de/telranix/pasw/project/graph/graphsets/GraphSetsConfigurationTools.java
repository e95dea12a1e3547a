package de.telranix.pasw.project.graph.graphsets;

import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;

import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * Hilfsmethoden zum Laden und Speichern in der Konfigurationsdatei
 */
public final class GraphSetsConfigurationTools
{
	private GraphSetsConfigurationTools()
	{
	}

	/**
	 * Sucht nach dem {@link GraphSetReloadType} in einem ConfigurationNode. Schaut auch die Elterelemente nach dem Konfigurationswert durch.
	 *
	 * @param node zu durchsuchendes
	 * @return gefundenes Zeitintervall
	 */
	public static GraphSetReloadType getReloadTypeRecursive(ConfigurationNode node)
	{
		// Stays NO_RELOAD when neither the node nor any ancestor carries the attribute.
		GraphSetReloadType ret = GraphSetReloadType.NO_RELOAD;

		ConfigurationNode  runner = node;

		// Walks from the node up through its parents. The nearest node that has the attribute
		// decides.
		do
		{
			ConfigurationNode attributeNode = ConfigurationTools.getAttributeNode(runner, GraphSetReloadType.getConfName());

			if (attributeNode != null)
			{
				String loadedName = ConfigurationTools.getString(runner, GraphSetReloadType.getConfName(), GraphSetReloadType.NO_RELOAD.name());
				// Old names such as RELOAD_DAY are mapped to the current enum names. Any other
				// value passes through unchanged.
				String reloadVal  = ReloadTypeNameConverter.decodeOldItemName(loadedName).orElse(loadedName);

				ret = GraphSetReloadType.valueOf(reloadVal);

				if (ret == null)
				{
					ret = GraphSetReloadType.NO_RELOAD;
				}

				break;
			}
		}
		while ((runner = runner.getParentNode()) != null);

		return ret;
	}
}
