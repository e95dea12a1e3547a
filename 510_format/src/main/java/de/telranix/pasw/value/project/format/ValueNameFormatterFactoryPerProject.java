/*
 * Supplies one name formatter factory per project and delegates every request to the globally
 * registered factory. Each formatter it returns is wrapped in TariffNameFormatterImpl, which adds
 * a time period group suffix. The wrapper calls back getProject on each format, so this factory's
 * project decides where the time management is found.
 */
package de.telranix.pasw.value.project.format;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Factory for IValueNameFormatterFactory that register one instance per project, that
 * is specific for the project lookup environment.
 *
 */
public class ValueNameFormatterFactoryPerProject implements IValueNameFormatterFactory {

    private final static One2OneInstanceHelper<Project, ValueNameFormatterFactoryPerProject> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;
    private final IValueNameFormatterFactory m_VNF;

    private ValueNameFormatterFactoryPerProject(final Project project) {
        m_Project = project;
        // The global factory is captured once when the project's instance is created; the
        // assertion only checks this when assertions are enabled.
        m_VNF = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        assert m_VNF != null : "IValueNameFormatterFactory should be set global lkp.";
    }

    @Override
    public IValueNameFormatter forValueTypeDefault() {
        // Each call wraps whatever the global factory returns in a new decorator; the same
        // wrapping applies to every style-based method below.
        return decorate(m_VNF.forValueTypeDefault());
    }

    @Override
    public IValueNameFormatter forType(Style style) {
        return decorate(m_VNF.forType(style));
    }

    @Override
    public IValueNameFormatter forValue(Style style) {
        return decorate(m_VNF.forValue(style));
    }

    @Override
    public IValueNameFormatter forValueType(Style valueStyle, Style typeStyle) {
        return decorate(m_VNF.forValueType(valueStyle, typeStyle));
    }

    /**
     * Registered only for projects of the given type; the helper keys instances by project, and
     * the supplier creates one for that project.
     */
    @ProjectServiceProvider(service = {IValueNameFormatterFactory.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ValueNameFormatterFactoryPerProject oneInstancePerProject(final Project project) {

        return HELPER.get(project, () -> new ValueNameFormatterFactoryPerProject(project));
    }

    /**
     * Read by the decorating formatter each time it formats a value with a time period tag; a null
     * here makes that formatting throw.
     */
    public Project getProject() {
        return m_Project;
    }

    /**
     * The argument is simply the delegate, whichever style it was created for, despite its name.
     */
    private IValueNameFormatter decorate(IValueNameFormatter forValueTypeDefault) {
        return new TariffNameFormatterImpl(forValueTypeDefault, this);
    }
}
