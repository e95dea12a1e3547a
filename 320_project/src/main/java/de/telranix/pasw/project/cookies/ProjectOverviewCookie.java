/*
 * Shows a project's entry view through a service found in the global default lookup. The service
 * is looked up only when first needed and kept in m_CurrentService. closeOverview tells that
 * service to close its view and then drops it, so the next getOverview looks the service up again.
 * Each overview operation asserts that it runs on the Swing event dispatch thread, and that single
 * thread is what keeps the unsynchronized cached field consistent. No toolbar is ever offered, and
 * the lookup carries the project and node given to the constructor.
 */
package de.telranix.pasw.project.cookies;

import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**************************************************************************//**
 * Cookie, das auf dem Projektknoten verfuegbar ist und die Einstiegsansicht
 * in das Projekt bereitstellt.
 ******************************************************************************/
public class ProjectOverviewCookie implements IOverviewCookie
{
  private final Project m_Project;
  private final Node m_ProjectNode;
  /**
   * Null until the first successful lookup, and null again after closeOverview.
   */
  private IProjectOverviewService m_CurrentService;

  /**************************************************************************//**
   * Konstruktor.
   *
   * @param project    das zugehoerige Netbeans-Projekt.
   * @param prjNode    der Projektknoten.
   *******************************************************************************/
  public ProjectOverviewCookie(final Project project, final Node prjNode)
  {
    m_Project = project;
    m_ProjectNode = prjNode;
  }

  @Override
  public Project getProject()
  {
    return m_Project;
  }

  @Override
  public JComponent getOverview()
  {
    assert SwingUtilities.isEventDispatchThread();

    final IProjectOverviewService service = getOverviewService();

    // Yields null when no service is registered, so callers must be ready to show nothing.
    return service == null ? null : service.getOverview(m_Project);
  }

  @Override
  public void closeOverview()
  {
    assert SwingUtilities.isEventDispatchThread();
    final IProjectOverviewService service = getOverviewService();

    if (service != null)
    {
      // Asks the service to close first, because after the next line the service is no longer
      // remembered.
      service.closeOverview();
    }

    // Cleared even when no service was found, so a service registered later is picked up on the
    // next call.
    m_CurrentService = null;
  }

  @Override
  public Lookup getLookup()
  {
    // Builds a new fixed lookup on every call, holding just the two objects given to the
    // constructor.
    return Lookups.fixed(m_Project, m_ProjectNode);
  }

  private IProjectOverviewService getOverviewService()
  {
    assert SwingUtilities.isEventDispatchThread();

    if (m_CurrentService == null)
    {
      // If nothing is registered, the field stays null and this lookup is retried on every later
      // call.
      m_CurrentService = Lookup.getDefault().lookup(IProjectOverviewService.class);
    }

    return m_CurrentService;        
  }

  @Override
  public Optional<JComponent> getToolbar()
  {
    //Wir bieten kein Toolbar an
    return Optional.empty();
  }
  
  /**************************************************************************//**
   * Interface fuer ein Service, das fuer ein Projekt eine Einstiegsansicht
   * bereitstellt.
   ******************************************************************************/
  public interface IProjectOverviewService
  {
    /**************************************************************************//**
     * Liefert die Einstiegsansicht fuer das Projekt.
     *******************************************************************************/
    JComponent getOverview(Project project);

    /**************************************************************************//**
     * Schliesst die gerade angezeigte Einstiegsansicht.
     *******************************************************************************/
    void closeOverview();
  }
}
