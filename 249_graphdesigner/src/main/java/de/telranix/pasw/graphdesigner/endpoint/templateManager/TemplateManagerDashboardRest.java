package de.telranix.pasw.graphdesigner.endpoint.templateManager;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.graphdesigner.spi.templates.TemplatePreviewData;
import de.telranix.pasw.graphdesigner.spi.templates.dashboards.IDashboardTemplateFile;
import de.telranix.pasw.graphdesigner.spi.templates.dashboards.IDashboardTemplatePreview;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.modules.Places;
import org.openide.util.Lookup;

/**
 * REST resource for dashboard templates under "dashboardtemplatemanager". Every endpoint needs a
 * logged-in caller and answers with JSON.
 */
@Path( "dashboardtemplatemanager" )
public class TemplateManagerDashboardRest
{
  private static final String CLASS_NAME = TemplateManagerDashboardRest.class.getName();
  private static final Logger LOGGER = Logger.getLogger( CLASS_NAME );
  /**
   * Resolved once when the class is initialised. It is only used in FINE log output.
   */
  private static final File CACHE_DIR = Places.getCacheDirectory();

  /**
   * Loads the preview data of dashboard templates and returns that as json string
   * 
   * @param language {@link String} - The language the names and description should be returned
   * @param exclude if true only not excluded templates will be returned
   * @return {@link Response} the jsonString response
   */
  @Path( "loadPreviewData" )
  @LoggedIn
  @Produces( "application/json" )
  @GET
  public Response loadTemplatePreviewData( @QueryParam( "language" ) String language,
                                           @QueryParam( value = "exclude" ) Optional<Boolean> exclude )
  {
    IDashboardTemplatePreview dashboardTemplatePreview = Lookup.getDefault().lookup( IDashboardTemplatePreview.class );
    List<TemplatePreviewData> cachedPreviews = dashboardTemplatePreview.getTemplatePreviewDataFromCache( language );
    // An absent or false "exclude" returns the cached list unchanged. Only true drops the entries
    // whose isExcluded() is true.
    List<TemplatePreviewData> filteredList =
      exclude.orElse( false ) ? cachedPreviews.stream().filter( element -> !element.isExcluded() ).collect( Collectors.toList() ) : cachedPreviews;
    return TemplateManagerHelper.getJsonStringResponseFor( filteredList );
  }

  /**
   * Loads the dashboard template from cache directory
   * 
   * @param language {@link String} as the language
   * @param category {@link String} as the category
   * @param filename {@link String} as the name of file
   * @return {@link Response} the jsonString response
   */
  @Path( "loadtemplate/{language}/{category}/{filename}" )
  @LoggedIn
  @Produces( "application/json" )
  @GET
  public Response loadTemplate( @PathParam( "language" ) String language,
                                @PathParam( "category" ) String category,
                                @PathParam( "filename" ) String filename )
  {
    IDashboardTemplateFile template = Lookup.getDefault().lookup( IDashboardTemplateFile.class );
    // The service takes category before language, unlike the path order. Swapping the two here
    // would look up a different template.
    String jsonString = template.getTemplateFromCache( category, language, filename );

    // Null and empty content are treated alike, and both become a 404.
    if (!Strings.isNullOrEmpty( jsonString ))
    {
      LOGGER.log( Level.FINE, "dashboard template cache directory: {0}", CACHE_DIR );
      Response.ResponseBuilder response = Response.ok( jsonString );
      return response.build();
    }
    else
    {
      Response.ResponseBuilder response = Response.status( Response.Status.NOT_FOUND );
      throw new WebApplicationException( response.build() );
    }
  }

  /**
   * Loads a dashboard template from cache by its templateId
   * 
   * @param language {@link String} as the language
   * @param templateId {@link String} as the id of the template
   * @return {@link Response} the jsonString response
   */
  @Path( "loadtemplateextern/{language}/{templateId}" )
  @LoggedIn
  @Produces( "application/json" )
  @GET
  public Response loadTemplateFromExtern( @PathParam( "language" ) String language,
                                          @PathParam( "templateId" ) String templateId )
  {
    // The 404 thrown inside this try is not an IOException, so it passes the catch below
    // unchanged.
    try
    {
      IDashboardTemplateFile template = Lookup.getDefault().lookup( IDashboardTemplateFile.class );
      String jsonString = template.getTemplateFromCacheById( language, templateId );

      if (Strings.isNullOrEmpty( jsonString ))
      {
        Response.ResponseBuilder response = Response.status( Response.Status.NOT_FOUND );
        throw new WebApplicationException( response.build() );
      }
      else
      {
        LOGGER.log( Level.FINE, "dashboard template cache directory: {0}", CACHE_DIR );
        Response.ResponseBuilder response = Response.ok( jsonString );
        return response.build();
      }
    }
    catch (IOException ex)
    {
      // An unreadable template file gets the same 404 as a missing one, so the client cannot tell
      // them apart. Only this log keeps the cause.
      LOGGER.log( Level.WARNING, "Could not resolve Template File", ex );
      Response.ResponseBuilder response = Response.status( Response.Status.NOT_FOUND );
      throw new WebApplicationException( response.build() );
    }
  }
}
