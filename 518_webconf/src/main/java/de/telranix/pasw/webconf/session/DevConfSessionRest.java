/*
 * Exposes device-configuration sessions over HTTP under the "webconf" path, with every session
 * kept in one static DevConfSessionManager. The create, update and get endpoints hand requests to
 * the manager and return its results as JSON. The load, save and analytics-report endpoints first
 * look up an existing session and then hold that session's lock while a worker runs on its device
 * and configuration. An unknown session becomes a 400 response: either "Session timed out" text or
 * a thrown WebApplicationException.
 */
package de.telranix.pasw.webconf.session;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.ConfigDevicetypeException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.webconf.loading.DevConfLoadingResult;
import de.telranix.pasw.webconf.loading.core.impl.devicestatereport.DeviceAnalyticsReportWebExecutor;
import de.telranix.pasw.webconf.loading.core.loadsave.LoadWorkerWeb;
import de.telranix.pasw.webconf.loading.core.loadsave.SaveWorkerWeb;
import de.telranix.pasw.webconf.request.SessionRequest;
import de.telranix.pasw.webconf.request.StateUpdateRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.io.IOUtils;

@Path("webconf")
public class DevConfSessionRest {

   /**
    * Static, so every instance of this resource reads and writes the same set of sessions.
    */
   private static final DevConfSessionManager sessionManager = new DevConfSessionManager();

   @POST
   @Path("session/create")
   @Produces({"application/json"})
   @Consumes({"application/json"})
   public Response createSession(SessionRequest sessionRequest) {
      try {
         // An empty Optional becomes the "Session timed out" 400 in getResponseForOptDeviceConfig
         // rather than an exception.
         Optional<DevConfSession> devConfSession = sessionManager.createSession(sessionRequest);
         return getResponseForOptDeviceConfig(devConfSession);
      } catch (CreateConfigurationException ex) {
         // A failed creation is logged with the request and answered as a plain-text 400 that
         // carries the exception message.
         Logger.getLogger(DevConfSessionRest.class.getName()).log(Level.WARNING, "Session create failed for " + sessionRequest.toString(), ex);
         return Response.status(Response.Status.BAD_REQUEST)
                 .header("content-type", MediaType.TEXT_PLAIN)
                 .entity(ex.getMessage())
                 .build();
      }
   }

   @POST
   @Path("state/update")
   @Consumes({"application/json"})
   @Produces({"application/json"})
   public Response updateState(StateUpdateRequest stateUpdateRequest) {
      // Always answers 200, and the validation outcome travels inside the UpdateResult body.
      UpdateResult res = sessionManager.updateSession(stateUpdateRequest);
      return Response.ok(res).build();
   }

   @GET
   @Path("state/get/{sessionId}")
   @Produces({"application/json"})
   @Consumes({"application/json"})
   public Response getState(@PathParam("sessionId") UUID sessionId) {

      // An unknown or expired id gives the same "Session timed out" 400 as a failed create.
      Optional<DevConfSession> devConfSession = sessionManager.getSession(sessionId);
      return getResponseForOptDeviceConfig(devConfSession);
   }

   @POST
   @Path("state/loadConfigFile/{sessionId}")
   @Consumes({"text/plain"})
   @Produces({"application/json"})
   public Response loadConfig(@PathParam("sessionId") UUID sessionId, String text) {
      String className = DevConfSessionRest.class.getName();

      Logger log = Logger.getLogger(className);
      // A missing session throws a 400 here, before any lock is taken.
      DevConfSession devConfSession = getDevConfSessionNullSafe(sessionId, log);

      // Serialises the load with the other lock-holding operations on the same session, and the
      // finally block releases the lock.
      devConfSession.getLock().lock();

      // The body is encoded with the platform default charset.
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(text.getBytes());

      try {
         // The guard skips building the argument array when FINER logging is off.
         boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
         if (isLevelFinerLoggable) {
            log.entering(className, "loadConfig", new Object[]{sessionId, text});
         }

         IDevice device = devConfSession.getDevice();
         IConfiguration config = devConfSession.getConfigLoader().getConfig();

         // The worker reads the uploaded text into the session's configuration for its device.
         LoadWorkerWeb worker = new LoadWorkerWeb(byteArrayInputStream, config, device);

         worker.execute();

         // The worker's collected messages form the 200 JSON body.
         return Response.status(Response.Status.OK).entity(worker.getMessages()).build();
      } catch (ConfigDevicetypeException | ConfigurationException e) {
         log.log(Level.SEVERE, "An error occurred.", e);
         // Both configuration exceptions give the client only a generic 400, and the details go
         // only to the log.
         throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity("An error occurred.").build());
      } finally {
         IOUtils.closeQuietly(byteArrayInputStream);
         devConfSession.getLock().unlock();
      }
   }

   private DevConfSession getDevConfSessionNullSafe(UUID sessionId, Logger log) {

      // The lambda runs only when the session is absent: it logs and builds the 400 exception that
      // orElseThrow throws.
      DevConfSession devConfSession = sessionManager.getSession(sessionId).orElseThrow(() -> {
         String message = "An error occurred. Session could not be initialized.";
         log.log(Level.SEVERE, message);
         return new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity(message).build());
      });

      return devConfSession;
   }

   @GET
   @Path("state/saveConfigFile/{sessionId}")
   @Produces({"text/plain"})
   public Response saveConfig(@PathParam("sessionId") UUID sessionId) {
      String className = DevConfSessionRest.class.getName();

      Logger log = Logger.getLogger(className);
      boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

      if (isLevelFinerLoggable) {
         log.entering(className, "saveConfig", new Object[]{sessionId});
      }

      DevConfSession devConfSession = getDevConfSessionNullSafe(sessionId, log);

      // Taken only after the lookup has succeeded, so a missing session never reaches the unlock
      // in finally.
      devConfSession.getLock().lock();

      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

      try {

         IDevice device = devConfSession.getDevice();

         IConfiguration config = devConfSession.getConfigLoader().getConfig();

         // The worker writes the session configuration into the in-memory buffer, which becomes
         // the download text.
         SaveWorkerWeb worker = new SaveWorkerWeb(config, byteArrayOutputStream, device);
         worker.execute();

         // Decoded with the platform default charset, matching the encoding used when loading.
         String output = new String(byteArrayOutputStream.toByteArray());
         if (isLevelFinerLoggable) {
            log.exiting(className, "saveConfig", output);
         }

         ResponseBuilder response = Response.ok();

         // The download file is named after the device's unique name.
         response
                 .header("Content-Disposition", "attachment;filename=\"" + device.getDeviceInformation().getUniqueName() + "\"")
                 .entity(output);

         return response.build();
      } catch (ConfigurationException e) {
         log.log(Level.SEVERE, "An error occurred.", e);
         throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity("An error occurred.").build());
      } finally {
         IOUtils.closeQuietly(byteArrayOutputStream);
         devConfSession.getLock().unlock();
      }
   }

   private Response getResponseForOptDeviceConfig(Optional<DevConfSession> devConfSession) {
      Response response;
      if (devConfSession.isPresent()) {
         // A present session is answered with its current loading result as the 200 JSON body.
         DevConfLoadingResult deviceConfigRes = devConfSession.get().getDeviceConfig();
         response = Response.ok(deviceConfigRes).build();
      } else {
         response = Response.status(Response.Status.BAD_REQUEST)
                 .header("content-type", MediaType.TEXT_PLAIN)
                 .entity("Session timed out")
                 .build();
      }
      return response;
   }

   @POST
   @Path("state/storeDeviceAnalyticReport/{sessionId}")
   @Consumes({"application/json"})
   @Produces({"application/json"})
   public Response storeDeviceAnalyticReport(@PathParam("sessionId") UUID sessionId, String text) {
      String className = DevConfSessionRest.class.getName();

      Logger log = Logger.getLogger(className);
      DevConfSession devConfSession = getDevConfSessionNullSafe(sessionId, log);

      devConfSession.getLock().lock();

      try {
         boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
         if (isLevelFinerLoggable) {
            log.entering(className, "storeDeviceAnalyticReport", new Object[]{sessionId, text});
         }

         // The executor builds the report text from the session's device information and the
         // posted body.
         String output = new DeviceAnalyticsReportWebExecutor(devConfSession.getDeviceInformation(), text).execute();

         // The report is written to the log at SEVERE level on every call.
         Logger.getLogger(DevConfSessionRest.class.getName()).log(Level.SEVERE, " +++ {0}", output);

         ResponseBuilder response = Response.ok();

         // Offered as an attachment with a fixed file name.
         response
                 .header("Content-Disposition", "attachment;filename=deviceAnalyticsReport.txt")
                 .entity(output);

         return response.build();

      } catch (IOException e) {
         log.log(Level.SEVERE, "An error occurred.", e);
         throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity("An error occurred.").build());
      } finally {
         // Only the lock needs releasing here, since this path opens no stream.
         devConfSession.getLock().unlock();
      }
   }

}
