/*
 * Serves GraphQL over HTTP and registers the WebSocket subscription endpoint with the server at
 * construction. Static shared objects track device state and clean up orphaned device lists and
 * energy contracts, and init starts them. Each request first gets its bundle locale set. GET and
 * POST are then answered with 401 unless PermissionService reports a login. The configuration
 * comes from the shared GraphQLConfigurationProvider.
 */
package de.telranix.pasw.graphql.servlet;

import de.telranix.pasw.graphql.service.device.observable.ObservableDevicesState;
import de.telranix.pasw.graphql.service.device.observable.ObservableDevicesStateUpdateScheduler;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.observable.ObservableOrphanedDeviceListCleanupScheduler;
import de.telranix.pasw.graphql.service.energyContract.OrphanedEnergyContractCleanupObserver;
import de.telranix.pasw.graphql.service.permission.PermissionService;
import de.telranix.pasw.server.spi.IEndpointRegistration;
import de.telranix.pasw.server.spi.IServer;

import graphql.kickstart.servlet.GraphQLConfiguration;
import graphql.kickstart.servlet.GraphQLHttpServlet;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.websocket.server.ServerEndpointConfig;

import org.openide.util.Lookup;

public class GraphQLServlet extends GraphQLHttpServlet {
  static final Logger LOGGER = Logger.getLogger(GraphQLServlet.class.getName());

  private static final DeviceListDeviceAssignmentService DEVICE_LIST_DEVICE_ASSIGNMENT_SERVICE = new DeviceListDeviceAssignmentService();

  public static final ObservableDevicesState DEVICES_STATE = new ObservableDevicesState(false);
  /**
   * The scheduler is given DEVICES_STATE, so the two work on one shared state object.
   */
  public static final ObservableDevicesStateUpdateScheduler OBSERVABLE_DEVICES_STATE_UPDATE_SCHEDULER = new ObservableDevicesStateUpdateScheduler(DEVICES_STATE);
  public static final ObservableOrphanedDeviceListCleanupScheduler OBSERVABLE_DEVICES_LIST_CLEANUP_SCHEDULER = new ObservableOrphanedDeviceListCleanupScheduler();
  public static final OrphanedEnergyContractCleanupObserver ORPHANED_ENERGY_CONTRACT_CLEANUP_OBSERVER = new OrphanedEnergyContractCleanupObserver();

  public GraphQLServlet() {
    super();
    // Each servlet instance builds a new EndpointConfigurer, and with it a new
    // SubscriptionEndpoint, for this registration.
    final ServerEndpointConfig config = ServerEndpointConfig.Builder
            .create(SubscriptionEndpoint.class, "/subs")
            .configurator(new EndpointConfigurer())
            .build();

    // Requires an IServer in the default Lookup and an IEndpointRegistration in that server's
    // lookup; otherwise construction throws NullPointerException.
    IServer server = Lookup.getDefault().lookup(IServer.class);

    IEndpointRegistration endpointReg = server.getLookup().lookup(IEndpointRegistration.class);
    endpointReg.add("/graphql-ws", config);
  }

  @Override
  public void init() {
    DEVICE_LIST_DEVICE_ASSIGNMENT_SERVICE.keepAssignmentsSynchronizedWithDevices();
    ORPHANED_ENERGY_CONTRACT_CLEANUP_OBSERVER.keepAssignmentsSynchronizedWithDevices();

    // Start the device state updates and the orphaned device list cleanup.
    OBSERVABLE_DEVICES_STATE_UPDATE_SCHEDULER.run();
    OBSERVABLE_DEVICES_LIST_CLEANUP_SCHEDULER.run();
  }


  @Override
  protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    // IMPORTANT: different GraphQL request may use different languages.
    new NbBundleLocaleSetter().filter(req);
    // The locale is set before super.service dispatches to doGet or doPost, so it is in place for
    // the whole dispatched request.
    super.service(req, resp);
  }


  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) {
    if(this.isUserAuthenticatedAndAuthorized()) {
      // An unauthenticated GET receives only the 401 status, with no body.
      super.doGet(req, resp);
    } else {
      resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
    }
  }

  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
    try {
      // Building the wrapper reads the request body. An IOException is logged and answered with a
      // bad request status.
      final GraphQLHttpServletRequestWrapper requestWrapper = new GraphQLHttpServletRequestWrapper(req);

      // A request without a login is answered with an unauthorized status.
      if(this.isUserAuthenticatedAndAuthorized()) {
        // The wrapper, not the original request, is passed on, because building it has already
        // read the original body.
        super.doPost(requestWrapper, resp);
      } else {
        resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      }
    } catch (IOException ex) {
      LOGGER.log(Level.WARNING, "Error while reading request body.", ex);
      resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
    }
  }

  @Override
  protected GraphQLConfiguration getConfiguration() {
    // Every servlet instance returns the same shared configuration, so the schema is built only
    // once.
    return GraphQLConfigurationProvider.getInstance().getConfiguration();
  }


  private boolean isUserAuthenticatedAndAuthorized() {
    // The check is login only: any logged-in user passes, and no permissions are tested.
    if (!PermissionService.isLoggedIn()) {
      LOGGER.log(Level.WARNING, "Access without valid credentials is not yet supported.");
      return false;
    }
    return true;
  }

}
