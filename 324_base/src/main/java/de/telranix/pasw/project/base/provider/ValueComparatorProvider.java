/*
 * Gives value-comparator requests the default comparator of an IValueComparatorFactory. A factory
 * in the project's lookup is preferred, otherwise the one from the global default lookup is used.
 * Requests that do not match return false and are not changed.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueComparatorRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ValueComparatorProvider implements IDataProvider {

  private static final One2OneInstanceHelper<Project, ValueComparatorProvider> HELPER = new One2OneInstanceHelper<>();
  private final Project m_Project;

  private ValueComparatorProvider(final Project project) {
    m_Project = project;
  }

  @Override
  public boolean provide(final IDataRequestor request) {
    final boolean ret = request instanceof IValueComparatorRequestor;
    if (ret) {
      final IValueComparatorRequestor requestor = (IValueComparatorRequestor)request;
      final IValueComparatorFactory compFacFromProject = m_Project.getLookup().lookup(IValueComparatorFactory.class);
      // The project's factory wins when present, so a project can override the global ordering.
      // Only when the project lookup yields null is the global one used, and that one must then
      // exist.
      final IValueComparatorFactory compFacAlways = Optional.ofNullable(compFacFromProject)
          .orElseGet(() -> Lookup.getDefault().lookup(IValueComparatorFactory.class));
      requestor.setIValueComparator(compFacAlways.getDefault());
    }
    return ret;
  }

  /**
   * Registers this factory as an IDataProvider for the given project type. The helper gets a
   * supplier and decides when a new provider for this project is built.
   */
  @ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static ValueComparatorProvider oneInstancePerProject(final Project project) {
    return HELPER.get(project, () -> new ValueComparatorProvider(project));
  }
}
