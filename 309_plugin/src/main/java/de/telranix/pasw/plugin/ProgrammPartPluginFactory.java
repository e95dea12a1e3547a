/*
 * Plug-in factory offering program part supports, which manageProgrammingPartPlugin registers
 * under their unique names.
 */
package de.telranix.pasw.plugin;

import java.util.Collection;

public interface ProgrammPartPluginFactory extends PluginFactory
{

	Collection<IProgramPartSupport> getProgrammPartSupports();
}
