/*
 * Reads a single entity from a REST resource with a GET request. The status is checked through the
 * inherited checkRequest, and the body is unmarshalled into the requested class. Client-side
 * processing failures are logged and rethrown as IOException, so callers handle one exception type
 * for transport errors.
 */
package de.telranix.pasw.device.restclient.restconn.rest;

import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class EntityFetcher extends BaseEntityFetcher
{

    /**
     * Only a status of exactly 200 leads to reading the body; other successful codes such as 204
     * yield null.
     */
    private static final int STATUSCODE_REQUEST_OK = Response.Status.OK.getStatusCode();

    private final MediaType m_MediaType;

    public EntityFetcher()
    {
        this(MediaType.APPLICATION_XML_TYPE);
    }

    public EntityFetcher(MediaType mediaType)
    {
        m_MediaType = mediaType;
    }

    public <V> V fetchEntity(JerseyWebResource queryPath, Class<V> classToFetch)
            throws IOException
    {
        try
        {
            if(getLogger().isLoggable(Level.FINE))
            {
                getLogger().log(Level.FINE, "GET:{0}", queryPath.getUri().toASCIIString());
            }
            Invocation.Builder request = queryPath.request(m_MediaType);
            Response response = request.get(Response.class);
            // Uses the strict flavor, so any non-2xx status, 404 included, ends in a
            // RestRequestException, and the response is closed inside checkRequest.
            int statusCode = checkRequest(response);
            V result;
            if(statusCode == STATUSCODE_REQUEST_OK)
            {
                result = response.readEntity(classToFetch);
            } else
            {
                // The unread response is closed here because no entity will be consumed.
                response.close();
                result = null;
            }
            return result;
        } catch(ProcessingException procExc)
        {
            String errMsg = procExc.getMessage();
            Logger.getLogger(EntityFetcher.class.getName()).log(Level.WARNING, String.format("error while accessing rest service [%s]", errMsg), procExc);
            throw new IOException(errMsg, procExc);
        }
    }

    private static Logger getLogger()
    {
        return Logger.getLogger(EntityFetcher.class.getName());
    }

}
