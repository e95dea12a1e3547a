/*
 * JAX-RS resource under "alarm-list" whose GET endpoints report on the server's ready projects.
 * Each request looks its services up anew through ServerLkp, so the class holds no state between
 * calls. The alarms endpoint goes from each project's lookup to its database manager, then its
 * database, then its alarm persistence, and counts alarms that are neither acknowledged nor back
 * to normal.
 */
package de.telranix.pasw.rest.alarm.list;

import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;

import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;

@Path("alarm-list")
public class AlarmList {

  /**
   * The UTF-8 charset is declared so the umlauts in the reply are encoded as UTF-8.
   */
  @GET
  @Produces(MediaType.TEXT_PLAIN + "; charset=UTF-8")
  public String ex() {
    return "List of alarms17:08 öäü" + Bundle.key();
  }

  @GET
  @Path(value = "projects")
  @Produces(MediaType.APPLICATION_JSON)
  public String projects() {
    IProjectList projectList = ServerLkp.lookup(IProjectList.class);
    // With no ready projects the join yields an empty string; otherwise names come out as, for
    // example, "a,b".
    return projectList.getAllReadyProjects().stream()
            .map(t -> t.getProjectDirectory().getName())
            .collect(Collectors.joining(","));
  }

  @GET
  @Path(value = "alarms")
  @Produces(MediaType.APPLICATION_JSON)
  public String projectsAlarms() {
    return ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream()
            .map(p -> {
              final IDatabaseManager dbm = p.getLookup().lookup(IDatabaseManager.class);
              final IDatabase db = dbm.getLookup().lookup(IDatabase.class);
              final IPersistenceManagerAlarm alarmPersistence = db.getLookup().lookup(IPersistenceManagerAlarm.class);
              try {
                // Both criteria are false, so only alarms still unacknowledged and not back to
                // normal are counted.
                return "Found " + alarmPersistence.getCriteriaBuilder()
                        .andAcknowledge(false)
                        .andBackToNormal(false)
                        .fetcher().fetch().size()
                        + " open Alarms for project " + p.getProjectDirectory().getName();
              } catch (CriteriaException ex) {
                // A failure in any one project ends the stream, so no partial list is returned.
                throw new WebApplicationException("Failed to read", ex);
              }
            }).collect(Collectors.joining(","));
  }

  @GET
  @Path(value = "unicode")
  @Produces(MediaType.APPLICATION_JSON)
  public String uni() {
    // The escaped quotes make the body a JSON string literal.
    return "\"öäü\"";
  }

  @GET
  @Path(value = "security")
  @Produces(MediaType.APPLICATION_JSON)
  public String sec() {
    // String concatenation turns a null locale into the text "null".
    return "" + ServerLkp.lookup(ILocaleProvider.class).getLocale();
  }
}
