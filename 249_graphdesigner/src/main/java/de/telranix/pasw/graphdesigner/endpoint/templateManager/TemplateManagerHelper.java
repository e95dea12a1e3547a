/*
 * Serializes a list of template preview records to a JSON string with Jackson and wraps it in a
 * 200 response. Both template REST resources use it for their preview lists.
 */
package de.telranix.pasw.graphdesigner.endpoint.templateManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.graphdesigner.spi.templates.TemplatePreviewData;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class TemplateManagerHelper
{
  private static final Logger LOGGER = Logger.getLogger( TemplateManagerHelper.class.getName() );

  public static Response getJsonStringResponseFor( List<TemplatePreviewData> templatePreviewsFromCache )
  {
    Response.ResponseBuilder response;

    try
    {
      ObjectMapper objectMapper = new ObjectMapper();
      String mapToJsonString = objectMapper.writeValueAsString( templatePreviewsFromCache );
      response = Response.ok( mapToJsonString );
    }
    catch (JsonProcessingException ex)
    {
      // On a serialization failure the caller gets 400 with this fixed text as the body, and the
      // Jackson cause goes only to the log.
      String msg = String.format( "Could not convert Dashboard Preview Image List to Json" );
      LOGGER.log( Level.WARNING, msg, ex );
      response = Response.status( Response.Status.BAD_REQUEST ).entity( msg );
      // Throwing ends the call here, so the build below runs only after a successful
      // serialization.
      throw new WebApplicationException( response.build() );
    }

    return response.build();
  }
}
