package de.telranix.pasw.programmingcomm;

import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.License;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.ProgrammPartPluginFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *	Factory für alle programmteile die zum plugin gehören
 *****************************************************************************/
public class PluginFactory implements ProgrammPartPluginFactory {

    /** all programparts in this plugin */
    private final List<IProgramPartSupport> m_Parts = new ArrayList<IProgramPartSupport>(2);

    /**
     * Factory für alle programmteile die zum plugin gehören.
     *****************************************************************************/
    public PluginFactory() {
        // Write part is added before read part, so getProgrammPartSupports yields them in that
        // order.
        m_Parts.add(new GroupModbusWritePart(this));
        m_Parts.add(new GroupModbusReadPart(this));
    }

    /**
     * liefert alle programmparts die es im plugin gibt
     * @return alle programmparts aus diesem plugin
     *****************************************************************************/
    @Override
    public Collection<IProgramPartSupport> getProgrammPartSupports() {
        // Returns the internal list itself, so callers share this plugin's parts.
        return m_Parts;
    }

    /**
     * @return der name des plugin
     *****************************************************************************/
    @Override
    public String getPluginName() {
        return "PASW Programmingconnplugin";
    }

    /**
     * says the plugin that it should managed.
     * @param pm the pluginmanager
     * @return indicates if the plugin is hold or should not be managed
     *****************************************************************************/
    @Override
    public boolean managePlugin(PluginManager pm) {
        // Registers this factory; returning true reports the plugin as managed.
        pm.manageProgrammingPartPlugin(this);

        return true;
    }

    /**
     * Gibt an ob ein licensierbares plugin eine gültige lizenz besitzt
     * @return true plugin is licensed
     * @return false plugin is not licensed
     *****************************************************************************/
    @Override
    public boolean isLicensed() {
        // Both a valid license and this exact module name are required; either missing yields
        // false.
        final License license = PluginManager.getLicense();
        return license.isValid() && license.getModules().contains("GridVis Communication PParts");
    }

}
