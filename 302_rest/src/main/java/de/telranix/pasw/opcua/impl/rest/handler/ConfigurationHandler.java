/*
 * Static REST handlers that delete, read, list and save OPC UA server configurations, each scoped
 * to a project. Methods taking a combined id split it with OPCServerConfigIdParser into a project
 * name and a connection address, answer 404 when LookupHelper rejects the project, and pass the
 * work to that project's IOpcUaManager. A ParseException is logged as a warning and becomes 400,
 * while OpcUaBackendException propagates to the caller. When the premo toggle is on, the project's
 * edition and OPC group tag limit restrict saving and project listing.
 */
package de.telranix.pasw.opcua.impl.rest.handler;

import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.helper.OpcPasswordEncryption;
import de.telranix.pasw.opcua.impl.rest.IServerOverview;
import de.telranix.pasw.opcua.impl.rest.ServerOverview;
import de.telranix.pasw.opcua.impl.rest.util.LookupHelper;
import de.telranix.pasw.opcua.impl.rest.util.OPCServerConfigIdParser;
import de.telranix.pasw.premo.api.EPremoLimitType;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProjectListProvider;

import java.text.ParseException;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

import static java.lang.String.format;
import static java.util.logging.Level.WARNING;
import static javax.ws.rs.core.Response.Status.BAD_REQUEST;
import static javax.ws.rs.core.Response.Status.CREATED;
import static javax.ws.rs.core.Response.Status.NO_CONTENT;

public class ConfigurationHandler {
  private final static Logger LOGGER = Logger.getLogger(ConfigurationHandler.class.getName());

  /**
   * Answers 204 after the manager deletes the entry stored under the connection address. Both
   * parse calls run before the project check, so a malformed id yields 400 even for an unknown
   * project.
   */
  public static Response deleteConfiguration(String configIdWithProjName) throws OpcUaBackendException {
    try {
      String projectName = OPCServerConfigIdParser.getProjectName(configIdWithProjName);
      String connectionAddress = OPCServerConfigIdParser.getConnectionAddress(configIdWithProjName);
      if (!LookupHelper.isValidProject(projectName)) {
        return Response.status(Response.Status.NOT_FOUND).build();
      }
      LookupHelper.opcUaManager(projectName).delete(connectionAddress);
      return Response.status(NO_CONTENT).build();
    }
    catch (ParseException e) {
      LOGGER.log(Level.WARNING, format("Could not parse %s, got Exception ", configIdWithProjName), e);
      return Response.status(BAD_REQUEST).build();
    }
  }

  /**
   * The project is checked before the address is parsed, so an unknown project yields 404 without
   * parsing further.
   */
  public static Response readConfiguration(String configIdWithProject) throws OpcUaBackendException {
    try {
      String projectName = OPCServerConfigIdParser.getProjectName(configIdWithProject);
      if (!LookupHelper.isValidProject(projectName)) {
        return Response.status(Response.Status.NOT_FOUND).build();
      }
      String configId = OPCServerConfigIdParser.getConnectionAddress(configIdWithProject);
      JaxbOpcServer configuration = LookupHelper.opcUaManager(projectName).get(configId);
      // Attaches the project's group tag limit for the client; it is -1 when premo is inactive.
      configuration.setTagLimit(getTagLimit(projectName));
      // Puts the project back into the returned configuration's id, the inverse of the removal
      // done when saving.
      OPCServerConfigIdParser.patchConnectionConfigIdAddProject(configuration, projectName);
      // The stored password is never sent back; saveConfiguration treats this empty value as
      // "leave unchanged".
      configuration.setPassword("");
      return Response.ok(configuration).build();
    }
    catch (ParseException e) {
      LOGGER.log(Level.WARNING, format("Could not parse %s, got Exception ", configIdWithProject), e);
      return Response.status(BAD_REQUEST).build();
    }
  }

  /**
   * Gathers server overviews from every ready project into one list sorted by name, returned as a
   * plain list rather than a Response; no project validation or parsing happens here.
   */
  public static List<ServerOverview> readConfigs() {
    return ServerLkp.lookup(IProjectListProvider.class).getAllReadyProjects().stream()
      .map(p -> {
        String projectName = ProjectUtils.getInformation(p).getName();
        IOpcUaManager opcUaManager = LookupHelper.opcUaManager(projectName);
        return OPCServerConfigIdParser.getServerOverviewListFromProject(projectName, opcUaManager);
      })
      .flatMap(Collection::stream)
      .sorted(Comparator.comparing(IServerOverview::name))
      .collect(Collectors.toList());
  }

  public static Response saveConfiguration(JaxbOpcServer configuration) throws OpcUaBackendException {
    try {
      // The project name comes from the posted configuration itself, not from a path parameter.
      String projectName = OPCServerConfigIdParser.getProjectName(configuration);
      if (!LookupHelper.isValidProject(projectName)) {
        return Response.status(Response.Status.NOT_FOUND).build();
      }
      // Runs after the project name has been read and before write, so the manager stores the
      // configuration in its project-free form.
      OPCServerConfigIdParser.patchConnectionConfigRemoveProject(configuration);
      IOpcUaManager opcUaManager = LookupHelper.opcUaManager(projectName);
      if (isPremoActive()) {
        // Only the first group whose tag count exceeds the limit is reported. With a limit of 50,
        // a group of 51 tags gives 412 and nothing is written; a group of exactly 50 passes.
        int tagLimit = getTagLimit(projectName);
        Optional<JaxbGroup> notAllowedGroupOpt = configuration.getGroups().stream().filter(group -> {
          boolean isNotAllowedGroup = false;
          if (group.getTagCount() > tagLimit) {
            isNotAllowedGroup = true;
          }
          return isNotAllowedGroup;
        }).findFirst();
        if (notAllowedGroupOpt.isPresent()) {
          JaxbGroup notAllowedGroup = notAllowedGroupOpt.get();
          // The message is built in a supplier, so formatting happens only when WARNING is
          // loggable.
          LOGGER.log(WARNING,
            () -> format("Group %s[%s] has too much tags[%d]", notAllowedGroup.getName(), notAllowedGroup.getId(),notAllowedGroup.getTagCount()));
          return Response.status(Response.Status.PRECONDITION_FAILED).build();
        }
      }
      /* change the password only when not empty */
      if(!configuration.getPassword().isEmpty()) {
        // A non-empty password is encrypted before storage when OpcPasswordEncryption decides it
        // is needed.
        configuration.setPassword(OpcPasswordEncryption.encryptPasswordIfRequired(configuration.getPassword()));
      }
      opcUaManager.write(configuration);
    } catch (ParseException e) {
      LOGGER.log(Level.WARNING, format("Could not parse %s, got Exception ", configuration.getId()), e);
      return Response.status(BAD_REQUEST).build();
    }
    // 201 is returned for every successful write, whether the configuration is new or replaces
    // one.
    return Response.status(CREATED).build();
  }

  /**
   * With premo active only EXPERT edition projects are listed; otherwise every ready project's
   * name is returned in provider order.
   */
  public static List<String> getProjects() {
    return ServerLkp.lookup(IProjectListProvider.class).getAllReadyProjects().stream()
      .filter(p -> {
        if (isPremoActive()) {
          EPremoEdition edition = p.getLookup().lookup(IProjectPremoManager.class).getEdition();
          return edition == EPremoEdition.EXPERT;
        } else {
          return true;
        }
      })
      .map(p -> ProjectUtils.getInformation(p).getName()).collect(Collectors.toList());
  }

  /**
   * Returns -1 when premo is inactive, otherwise the project's limit for OPC groups.
   */
  private static int getTagLimit(final String projectName) {
    int result = -1;
    if (isPremoActive()) {
      result = LookupHelper.getProject(projectName).getLookup().lookup(IProjectPremoManager.class).getLimitFor(EPremoLimitType.OPC_GROUP);
    }
    return result;
  }

  /**
   * Looked up on every call rather than cached, so each request sees the current toggle state.
   */
  private static boolean isPremoActive() {
    IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
    return toggleProvider.isPremoActive();
  }
}
