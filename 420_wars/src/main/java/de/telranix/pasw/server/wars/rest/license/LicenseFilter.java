package de.telranix.pasw.server.wars.rest.license;

import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.openide.util.Lookup;

/**
 * The LicenseFilter is a JAX-RS filter that checks for a valid PREMO license of a
 * project. REST api calls below /rest/1/projects/ contain a project. In case this project has not a valid license for
 * EXPERT Edition, a 403 response is returned.
 *
 */
@Provider
public class LicenseFilter implements ContainerRequestFilter {

  /**
   * Finds the project with the given name and checks the
   * license.
   * 
   * @param aProjectName name of the project
   * 
   * @return true in case projects has got a valid license
   */
  private boolean isProjectPremoLicensed(final String aProjectName){
    IProjectListProvider projListProvider = Lookup.getDefault().lookup(
      IProjectListProvider.class);

    Optional<IProject> project = projListProvider.forName(aProjectName);

    // An unknown project counts as unlicensed, and only the EXPERT edition passes.
    boolean isProjectLicensed = project.map(p -> {
      IProjectPremoManager manager = p.getLookup().lookup(IProjectPremoManager.class);

      EPremoEdition edition = manager.getEdition();

      return edition == EPremoEdition.EXPERT;

    }).orElse(false);

    return isProjectLicensed;
  }

  @Override
  public void filter(ContainerRequestContext requestContext) throws IOException {
    // Boolean.valueOf accepts "true" in any case and treats anything else as false. The property
    // is read on each request, so changing it applies to the next call.
    boolean isToggleActive = Boolean.valueOf(System.getProperty("pasw-feature-rest-api-restriction", "false"));

    String urlPath = requestContext.getUriInfo().getAbsolutePath().getPath();

    // Paths under /rest/ that carry no project name pass through unchecked.
    if (isToggleActive && isCustomersRESTEndpoint(urlPath)) {
      Optional<String> projectName = getProjectNameFromPath(urlPath);

      projectName.ifPresent(proj -> checkProjectLicensed(requestContext, proj));
    }
  }

  /**
   * Aborts the request with 403 in case the given project has not a valid license.
   *
   * @param requestContext the current request
   * @param proj name of the project
   */
  private void checkProjectLicensed(ContainerRequestContext requestContext, String proj) {
    if (isProjectPremoLicensed(proj)) {
      Logger.getLogger(LicenseFilter.class.getName()).log(Level.FINE,
        "Project {0} has got a valid license", proj);
    } else {
      Logger.getLogger(LicenseFilter.class.getName()).log(Level.WARNING,
        "Project {0} has not a valid license!", proj);

      // abortWith ends the filter chain, so the resource method never runs for this request.
      requestContext.abortWith(Response.status(Response.Status.FORBIDDEN).build());
    }
  }

  /**
   * Checks if the given url path belongs to the customers REST api.
   * 
   * @param path url path
   * 
   * @return true in case this is a customers REST endpoint
   */
  private boolean isCustomersRESTEndpoint(final String path){
    return path.startsWith("/rest/");
  }

  /**
   * Extracts the project name from the given url path.
   * 
   * @param path url path
   * 
   * @return returns an optional String with the name of the project or an
   * empty optional
   */
  private Optional<String> getProjectNameFromPath(final String path){
    // The lazy group stops at the first slash after the name, so
    // "/rest/1/projects/Demo/onlinevalues" yields "Demo". URI.getPath has already decoded escapes
    // such as %20.
    final Pattern pattern = Pattern.compile("/rest/1/projects/(.+?)/");
    final Matcher matcher = pattern.matcher(path);

    // find() lets the pattern match anywhere in the path, not only at its start.
    return matcher.find() ? Optional.of(matcher.group(1)) : Optional.empty();
  }
}
