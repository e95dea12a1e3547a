/*
 * Resolves display colors for a project's values, with one manager per project handed out through
 * the static helper in oneInstancePerProject. Transient, event and value colors all come from the
 * same lookup in getColorFor, which reads an IColorSpec from the format context the project
 * supplies for that value. The ValueType overloads first convert the legacy type through the
 * bridge and then take the same path. When no color spec is found, a brightened red is returned
 * and a warning is logged.
 */
package de.telranix.pasw.project.graph;

import de.telranix.pasw.format.core.format.api.specs.IColorSpec;
import de.telranix.pasw.graph.IGraphColorManager;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.awt.Color;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.util.Lookup;

/**
 * Verwaltet die Farben der Werte eines Projekts.
 */
public final class GraphColorManager implements IGraphColorManager {

    /**
     * Shared by every project: it holds managers keyed by Project, and oneInstancePerProject
     * passes the supplier that builds a new one.
     */
    private static final One2OneInstanceHelper<Project, IGraphColorManager> HELPER = new One2OneInstanceHelper<>();
    /**
     * Fallback returned by getColorFor whenever the format context yields no IColorSpec, so
     * callers never receive an empty color.
     */
    private static final Color UNDEFINED_COLOR = Color.RED.brighter();

    private final Project m_Project;
    private final IBridgeValueTypeToIValue m_Bridge;

    private GraphColorManager(Project project) {
        m_Project = project;
        // Taken from the global default lookup rather than the project lookup; only the ValueType
        // overloads use it.
        m_Bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    }

    /**
     * NetBeans calls this factory for projects of the given type to obtain the
     * IGraphComponentService-style project service, so clients reach the manager through the
     * project lookup.
     */
    @ProjectServiceProvider(service = IGraphColorManager.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IGraphColorManager oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new GraphColorManager(project));
    }

    private Color getColorFor(IValue value) {
        // Looked up again on every call, so it uses whatever context provider is currently in the
        // project lookup.
        IValueFormatContextProvider ctxProvider = m_Project.getLookup().lookup(IValueFormatContextProvider.class);
        Optional<Color> color = ctxProvider.forValue(value)
                .lookup(IColorSpec.class)
                .map(IColorSpec::getColor);
        // A missing color is not an error: it is logged at WARNING and the fallback below is used.
        if (!color.isPresent()) {
            Logger.getLogger(GraphColorManager.class.getName()).log(Level.WARNING, "No color defined for");
        }
        return color.orElse(UNDEFINED_COLOR);
    }

    public Color getTransientColor(IValue val) {
        return getColorFor(val);
    }

    public Color getEventColor(IValue val) {
        return getColorFor(val);
    }

    @Override
    public Color getValueColor(IValue val) {
        return getColorFor(val);
    }

    /**
     * Converts the legacy type to an IValue and then uses the IValue path, so both overloads give
     * the same color for the same value.
     */
    public Color getEventColor(ValueType vt) {
        return getEventColor(m_Bridge.importByValueType(vt));
    }

    public Color getTransientColor(ValueType vt) {
        return getTransientColor(m_Bridge.importByValueType(vt));
    }

    @Override
    public Color getValueColor(ValueType vt) {
        return getValueColor(m_Bridge.importByValueType(vt));
    }
}
