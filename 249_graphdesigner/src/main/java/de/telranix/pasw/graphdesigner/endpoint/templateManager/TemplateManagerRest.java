/*
 * Serves dashboard templates and a list of template previews over REST, both switched off unless a
 * system property enables them. The template endpoint fetches cached JSON from a loader found
 * through the global Lookup and returns it as is. The preview endpoint loads cached previews,
 * fills each with the name, priority, excluded flag and UUID that a template index gives for the
 * request language, optionally drops the excluded ones, and serializes the list with Jackson. The
 * class holds no per-request state, only constants computed when it loads.
 */
package de.telranix.pasw.graphdesigner.endpoint.templateManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.graphdesigner.endpoint.valuewriter.ValueWriterRest;
import de.telranix.pasw.graphdesigner.spi.dashboard.templates.IDashboardTemplateIndex;
import de.telranix.pasw.graphdesigner.spi.dashboard.templates.IDashboardTemplateLoader;
import de.telranix.pasw.graphdesigner.spi.dashboard.templates.IDashboardTemplatePreview;
import de.telranix.pasw.graphdesigner.spi.dashboard.templates.TemplatePreviewData;
import de.telranix.pasw.graphdesigner.spi.dashboard.templates.TemplatePreviewDataFromConfig;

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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.openide.modules.Places;
import org.openide.util.Lookup;

@Path( "templatemanager" )
public class TemplateManagerRest {

    private static final String PREDEFINED_DASHBOARD_TEMPLATES = "dashboardtemplates";
    private static final String PATH_SEPARATOR = File.separator;
    private static final String CLASS_NAME = TemplateManagerRest.class.getName();
    private static final Logger LOGGER = Logger.getLogger( CLASS_NAME );
    private static final File CACHE_DIR = Places.getCacheDirectory();
    /**
     * Resolves to the cache directory, a separator, the folder name and a trailing separator, so a
     * file name can be appended directly.
     */
    private static final String TARGET_PATH = CACHE_DIR.toString() + PATH_SEPARATOR
            + PREDEFINED_DASHBOARD_TEMPLATES + PATH_SEPARATOR;

    /**
     * Boolean.valueOf gives true only for "true" in any letter case, so an unset property
     * (defaulting to "false") or any other text keeps both endpoints answering 404.
     */
    public static Boolean isDashboardTemplatesToggleEnabled() {
        return Boolean.valueOf( System.getProperty( "pasw-feature-dashboard-template-deliver-enable", "false" ) );
    }

    
    @Path( "loadtemplate/{language}/{category}/{filename}" )
    @LoggedIn
    @Produces( MediaType.APPLICATION_JSON )
    @GET
    public Response getTemplate( @PathParam( "language" ) String language,
                                 @PathParam( "category" ) String category,
                                 @PathParam( "filename" ) String filename ) {

        // The disabled case returns a plain 404, while a missing template below throws one, so
        // callers see the same status either way.
        if( Boolean.FALSE.equals( isDashboardTemplatesToggleEnabled() )) {
            return Response.status( Response.Status.NOT_FOUND ).build();
        }

        IDashboardTemplateLoader template = Lookup.getDefault().lookup( IDashboardTemplateLoader.class );
        // The loader takes category before language, unlike the order in the URL path.
        String jsonString = template.getTemplateFromCache( category, language, filename );

        ResponseBuilder response;
        // Both null and empty text count as not found.
        if( !Strings.isNullOrEmpty( jsonString ) ) {
            LOGGER.log( Level.FINE, "dashboard template cache directory: {0}", CACHE_DIR );
            response = Response.ok( jsonString );
            return response.build();
        } else {
            response = Response.status( Response.Status.NOT_FOUND );
            throw new WebApplicationException( response.build() );
        }
    }
    
    
    @Path( "loadimagelist" )
    @LoggedIn
    @Produces( MediaType.APPLICATION_JSON )
    @GET
    public Response getImageList( @QueryParam( value = "language") String language,
                                  @QueryParam(value = "exclude") Optional<Boolean> exclude ) {
        
        if( Boolean.FALSE.equals( isDashboardTemplatesToggleEnabled() )) {
            return Response.status( Response.Status.NOT_FOUND ).build();
        }

        // Cut the language at the first underscore when it ends with an underscore
        String langCrop = null;
        // For example "de_" becomes "de", and "de_DE_" also becomes "de" because the cut is at the
        // first underscore; "de_DE" is kept whole, and a missing language stays null and is passed
        // on as null.
        if(language != null) {
            if(language.endsWith("_")) {
                langCrop = language.substring( 0, language.indexOf("_"));
            } else {
                langCrop = language;
            }
        }
        IDashboardTemplatePreview templatePreview = Lookup.getDefault().lookup( IDashboardTemplatePreview.class );
        List<TemplatePreviewData> loadTemplatePreviewsFromCache = templatePreview.loadTemplatePreviewsFromCache();
        IDashboardTemplateIndex dashboardTemplateIndex = Lookup.getDefault().lookup( IDashboardTemplateIndex.class );
        // The cached preview objects are changed in place, so the full list and the filtered list
        // below both carry the translated data.
        for( TemplatePreviewData templatePreviewData : loadTemplatePreviewsFromCache ) {
            TemplatePreviewDataFromConfig dataFromCfg = dashboardTemplateIndex.getTemplatePreviewDataFromConfig( langCrop, templatePreviewData.getTemplateId() ) ;
            templatePreviewData.setName( dataFromCfg.getTranslatedName() );
            templatePreviewData.setPriority( dataFromCfg.getPriority() );
            templatePreviewData.setExcluded( dataFromCfg.isExcluded() );
            templatePreviewData.setTemplateUuid( dataFromCfg.getTemplateUuid() );
        }
        
        List<TemplatePreviewData> filteredList;
        // An empty Optional counts as false, returning every preview including the excluded ones.
        if( exclude.orElse( false ).booleanValue() ) {
            filteredList = loadTemplatePreviewsFromCache.stream()
                    .filter( element -> !( element.isExcluded() ) )
                    .collect( Collectors.toList() );
        } else {
            filteredList = loadTemplatePreviewsFromCache;
        }
        return getJsonStringResponseFor( filteredList );
    }

    /**
     * Serializes the list to a JSON string with a new ObjectMapper on each call and wraps it in a
     * 200 response.
     */
    private Response getJsonStringResponseFor(List<TemplatePreviewData> templatePreviewsFromCache) {
        ResponseBuilder response;
        try {
            String mapToJsonString = new ObjectMapper().writeValueAsString( templatePreviewsFromCache );
            response = Response.ok( mapToJsonString );
        } catch ( JsonProcessingException ex ) {
            String msg = String.format( "Could not convert Dashboard Preview Image List to Json" );
            LOGGER.log( Level.WARNING, msg, ex );
            // A serialization failure is logged as a warning and ends the request with 400 and the
            // message as body, not with a partial list.
            response = Response.status( Response.Status.BAD_REQUEST ).entity( msg );
            throw new WebApplicationException( response.build() );
        }
        return response.build();
    }
}
