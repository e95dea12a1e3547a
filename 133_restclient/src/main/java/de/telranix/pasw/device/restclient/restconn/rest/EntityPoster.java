/*
 * Sends an entity to a REST resource with a POST request, serialized in the configured media type
 * (XML by default). Only a 2xx answer counts as success, and no response body is returned to the
 * caller.
 */
package de.telranix.pasw.device.restclient.restconn.rest;

import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class EntityPoster extends BaseEntityFetcher
{
    private final MediaType m_MediaType;

    public EntityPoster()
    {
        this(MediaType.APPLICATION_XML_TYPE);
    }

    public EntityPoster(MediaType mediaType)
    {
        m_MediaType = mediaType;
    }

    public <K> void postEntity(JerseyWebResource queryPath, K entity)
            throws IOException
    {
        try
        {
            if(getLogger().isLoggable(Level.FINE))
            {
                getLogger().log(Level.FINE, "POST:{0}", queryPath.getUri().toASCIIString());
            }
            // The Accept header asks for plain text, which matches checkRequest reading a text
            // error body on failure.
            Response postResp = queryPath.request("text/plain").post(Entity.entity(entity, m_MediaType));
            checkRequest(postResp); // throw exception, if not ok!
            // On failure checkRequest has already closed the response, so closing is needed here
            // only on the success path.
            postResp.close();
        } catch(ProcessingException procExc)
        {
            String errMsg = procExc.getMessage();
            Logger.getLogger(EntityPoster.class.getName()).log(Level.WARNING, String.format("error while accessing rest service [%s]", errMsg), procExc);
            throw new IOException(errMsg, procExc);
        }
    }

    private static Logger getLogger()
    {
        return Logger.getLogger(EntityPoster.class.getName());
    }

}
