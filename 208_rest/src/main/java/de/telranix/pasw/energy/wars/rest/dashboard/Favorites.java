/*
 * Serves the favorites list over REST: GET returns the stored favorite ids as a JSON array of
 * id/name objects, and the two POST paths add or remove one id. Each method first checks a
 * favorite-dashboard permission through the looked-up security helper, then builds a new
 * FavoritesBackend, which reads and writes the persisted list directly instead of going through
 * its cache. Add and delete turn a StorageException into a RuntimeException, while the read lets
 * it propagate.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.dashboard.DashboardPermission;
import de.telranix.pasw.energy.security.dashboard.favorite.FavoriteDashboardPermission;

import java.io.StringWriter;
import java.text.Collator;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.AuthorizationException;

@Path("favorites")
public class Favorites
{

  public Favorites()
  {

  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public String getAllFavorites() throws StorageException
  {
    // The logger and its FINER check are rebuilt on each call, and entering and exiting are logged
    // only when FINER is enabled.
    final String CLASSNAME = Favorites.class.getName();
    final Logger LOG = Logger.getLogger(CLASSNAME);
    final boolean IS_LOGGABLE = LOG.isLoggable(Level.FINER);

    // Names are compared with the server locale's collator at SECONDARY strength, so case
    // differences are ignored while accent differences still affect the order.
    final Collator COLLATOR = Collator.getInstance(ServerLkp.lookup(ILocaleProvider.class).getLocale());
    COLLATOR.setStrength(Collator.SECONDARY);

    if (IS_LOGGABLE)
    {
      LOG.entering(CLASSNAME, "getAllFavorites");
    }

    // Check permission
    ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(FavoriteDashboardPermission.READ);

    // Generate JSON-Array for response
    JsonArrayBuilder jArrayBuilder = Json.createArrayBuilder();

    // Ids pass through three steps: ids the current Shiro subject may not read as a dashboard are
    // dropped, the rest are sorted by dashboard name with an unknown name treated as empty, and
    // only ids whose name is found are emitted.
    new FavoritesBackend()
                    .getFavorites()
                          .stream()
                          .filter(id -> SecurityUtils.getSubject().isPermitted(DashboardPermission.READ.forId(id).getPermission()))
                          .sorted((f1, f2) -> COLLATOR.compare(
                                          DashboardResource.getNameById(f1).orElse(""),
                                          DashboardResource.getNameById(f2).orElse("")))
                          .forEach(id ->
                          {
                            // The name is looked up again here, and an id without a name, sorted
                            // to the front as empty, is left out; favorites x (no name) and b
                            // (named Beta) yield the single object {id b, name Beta}.
                            Optional<String> optName = DashboardResource.getNameById(id);
                            if (optName.isPresent())
                            {
                              JsonObjectBuilder obj = Json.createObjectBuilder();
                              obj.add("id", id);
                              obj.add("name", optName.get());
                              jArrayBuilder.add(obj);
                            }
                          });

    StringWriter stringWriter = new StringWriter();

    // Try-with-resources closes the JSON writer so the whole array is flushed into the
    // StringWriter before it is read below.
    try (JsonWriter writer = Json.createWriter(stringWriter))
    {
      writer.write(jArrayBuilder.build());
    }

    String res = stringWriter.toString();
    if (IS_LOGGABLE)
    {
      LOG.exiting(CLASSNAME, "getAllFavorites", res);
    }

    return res;
  }


  /**
   * Adds the given id to the favorites.
   *
   * @param favoriteId ID of the favorite to be added
   * @throws AuthorizationException if the permission check fails
   */
  @POST
  @Path("add/{id}")
  @Consumes(MediaType.APPLICATION_JSON)
  public void addFavorite(@PathParam("id") String favoriteId) throws AuthorizationException
  {
    final String CLASSNAME = Favorites.class.getName();
    final Logger LOG = Logger.getLogger(CLASSNAME);
    final boolean IS_LOGGABLE = LOG.isLoggable(Level.FINER);

    if (IS_LOGGABLE)
    {
      LOG.entering(CLASSNAME, "addFavorite", favoriteId);
    }

    // Check permission
    ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(FavoriteDashboardPermission.UPDATE);

    FavoritesBackend backend = new FavoritesBackend();

    try
    {
      // Adding an id that is already present leaves the stored list unchanged, and the exiting log
      // is skipped when storage fails.
      backend.setFavorite(favoriteId);

      if (IS_LOGGABLE)
      {
        LOG.exiting(CLASSNAME, "addFavorite");
      }
    }
    catch (StorageException ex)
    {
      throw new RuntimeException("Could not add favorite", ex);
    }
  }

  @POST
  @Path("delete/{id}")
  @Consumes(MediaType.APPLICATION_JSON)
  public void deleteFavorite(@PathParam("id") String favoriteId) throws AuthorizationException
  {
    final String CLASSNAME = Favorites.class.getName();
    final Logger LOG = Logger.getLogger(CLASSNAME);
    final boolean IS_LOGGABLE = LOG.isLoggable(Level.FINER);

    if (IS_LOGGABLE)
    {
      LOG.entering(CLASSNAME, "deleteFavorite", favoriteId);
    }

    // Check permission
    ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(FavoriteDashboardPermission.UPDATE);

    FavoritesBackend backend = new FavoritesBackend();

    try
    {
      // Deleting an id that is not stored is a no-op, not an error.
      backend.deleteFavorite(favoriteId);

      if (IS_LOGGABLE)
      {
        LOG.exiting(CLASSNAME, "deleteFavorite");
      }
    }
    catch (StorageException ex)
    {
      throw new RuntimeException("Could not delete favorite", ex);
    }
  }

}
