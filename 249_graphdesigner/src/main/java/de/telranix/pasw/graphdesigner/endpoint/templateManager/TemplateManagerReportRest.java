/*
 * Serves report templates over REST under reporttemplatemanager: a list of preview data and the
 * JSON content of a single template. Each request looks up the matching template service through
 * the default Lookup, reads from that service's cache, and wraps the result in a response. The
 * preview list goes through TemplateManagerHelper for JSON conversion, while a template string is
 * returned as is.
 */
package de.telranix.pasw.graphdesigner.endpoint.templateManager;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.graphdesigner.spi.templates.TemplatePreviewData;
import de.telranix.pasw.graphdesigner.spi.templates.reports.IReportTemplateFile;
import de.telranix.pasw.graphdesigner.spi.templates.reports.IReportTemplatePreview;

import java.io.File;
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

@Path( "reporttemplatemanager" )
public class TemplateManagerReportRest
{
  private static final String CLASS_NAME = TemplateManagerReportRest.class.getName();
  private static final Logger LOGGER = Logger.getLogger( CLASS_NAME );
  /**
   * Used only in the FINE log line of loadTemplate; it does not affect which file is read.
   */
  private static final File CACHE_DIR = Places.getCacheDirectory();

  @Path( "loadPreviewData" )
  @LoggedIn
  @Produces( "application/json" )
  @GET
  public Response loadTemplatePreviewData( @QueryParam( "language" ) String language,
                                           @QueryParam( value = "exclude" ) Optional<Boolean> exclude )
  {
    IReportTemplatePreview reportTemplatePreview = Lookup.getDefault().lookup( IReportTemplatePreview.class );
    List<TemplatePreviewData> cachedPreviews = reportTemplatePreview.getTemplatePreviewDataFromCache( language );
    // A missing exclude parameter counts as false, so the full cached list is returned; only
    // exclude=true drops entries whose isExcluded() is true.
    List<TemplatePreviewData> filteredList =
      exclude.orElse( false ) ? cachedPreviews.stream().filter( element -> !element.isExcluded() ).collect( Collectors.toList() ) : cachedPreviews;
    return TemplateManagerHelper.getJsonStringResponseFor( filteredList );
  }

  @Path( "loadtemplate/{language}/{category}/{filename}" )
  @LoggedIn
  @Produces( "application/json" )
  @GET
  public Response loadTemplate( @PathParam( "language" ) String language,
                                @PathParam( "category" ) String category,
                                @PathParam( "filename" ) String filename )
  {
    IReportTemplateFile template = Lookup.getDefault().lookup( IReportTemplateFile.class );

    // The service takes category, language, filename in this order, which differs from the order
    // of the path segments.
    String jsonString = template.getTemplateFromCache( category, language, filename );

    // A null or empty string is answered with 404, thrown as a WebApplicationException instead of
    // returned.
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
}
