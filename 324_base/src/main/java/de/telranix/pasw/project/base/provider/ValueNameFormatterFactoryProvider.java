/*
 * Gives value-name formatter factory requests a factory chosen per project: one in the project's
 * lookup is used as is, otherwise the one from the global default lookup. Unlike the comparator
 * provider, this hands the factory itself to the requestor, not something the factory produced.
 * Other request types return false.
 */
package de.telranix.pasw.project.base.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IValueNameFormatterFactoryRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ValueNameFormatterFactoryProvider implements IDataProvider {

  private static final One2OneInstanceHelper<Project, ValueNameFormatterFactoryProvider> HELPER = new One2OneInstanceHelper<>();
  private final Project m_Project;

  private ValueNameFormatterFactoryProvider(final Project project) {
    m_Project = project;
  }

  @Override
  public boolean provide(final IDataRequestor request) {
    final boolean ret = request instanceof IValueNameFormatterFactoryRequestor;
    if (ret) {
      final IValueNameFormatterFactoryRequestor requestor = (IValueNameFormatterFactoryRequestor)request;
      final IValueNameFormatterFactory formatterFacFromProject = m_Project.getLookup().lookup(IValueNameFormatterFactory.class);
      // orElseGet runs the global lookup only when the project has no factory. If neither lookup
      // has one, null reaches the requestor.
      final IValueNameFormatterFactory formatterFacAlways = Optional.ofNullable(formatterFacFromProject)
          .orElseGet(() -> Lookup.getDefault().lookup(IValueNameFormatterFactory.class));
      requestor.setIValueNameFormatterFactory(formatterFacAlways);
    }
    return ret;
  }

  /**
   * Uses the same per-project registration as the other providers: a supplier builds a provider
   * bound to this project when the helper needs one.
   */
  @ProjectServiceProvider(service = {IDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
  public static ValueNameFormatterFactoryProvider oneInstancePerProject(final Project project) {
    return HELPER.get(project, () -> new ValueNameFormatterFactoryProvider(project));
  }
}
