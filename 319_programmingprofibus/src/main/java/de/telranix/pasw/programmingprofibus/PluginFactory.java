package de.telranix.pasw.programmingprofibus;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.ProgrammPartPluginFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Factory for the Telranix Profibus programming part plugin
 *
 */
public class PluginFactory implements ProgrammPartPluginFactory {

    // list of the parts of the plugin
    private final List<IProgramPartSupport> m_Parts;

    /**
     * constructor
     */
    public PluginFactory() {

        // initialize list
        m_Parts = new ArrayList<IProgramPartSupport>(2);
        // add both parts to the list
        m_Parts.add(new ProfiBusWritePart(this));
        // These parts have no information resolver and therefore no value list. createPart builds
        // the usable instances.
        m_Parts.add(new ProfiBusReadPart(this));
    }

    @Override
    public Collection<IProgramPartSupport> getProgrammPartSupports() {
        // Returns the internal list itself, not a copy.
        return m_Parts;
    }

    @Override
    public String getPluginName() {
        // return the plugin name
        return "PASW Programmingprofibusplugin";
    }

    @Override
    public boolean managePlugin(final PluginManager manager) {
        // Registers this factory with the manager and always reports success.
        manager.manageProgrammingPartPlugin(this);
        return true;
    }

    @Override
    public boolean isLicensed() {
        // Always licensed, matching the empty checkLicense.
        return true;
    }

}
