/*
 * Reads a list of entities from a REST resource with a GET request and unmarshals it with a
 * GenericType supplied by the caller, so the element type survives erasure. Unlike the
 * single-entity fetcher, the way a 404 is judged can be switched per instance before
 * readEntityList is called.
 */
package de.telranix.pasw.device.restclient.restconn.rest;

import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class EntityListFetcher extends BaseEntityFetcher
{

    private static final int STATUSCODE_REQUEST_OK = Response.Status.OK.getStatusCode();

    /**
     * Strict by default: a 404 throws unless setHowToHandle404 selects ALSO_404_IS_SUCESSFULL.
     */
    private EHandle404 m_HowToHandle404 = EHandle404.DEFINITELY_EXCPETION;

    private final MediaType m_MediaType;

    public EntityListFetcher()
    {
        this(MediaType.APPLICATION_XML_TYPE);
    }

    public void setHowToHandle404(EHandle404 m_HowToHandle404)
    {
        this.m_HowToHandle404 = m_HowToHandle404;
    }

    public EntityListFetcher(MediaType mediaType)
    {
        m_MediaType = mediaType;
    }

    public <K> List<K> readEntityList(JerseyWebResource queryPath, IGenericListCreator<K> genericCreator)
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
            // With ALSO_404_IS_SUCESSFULL a 404 passes the check, but 404 is not 200, so the else
            // branch closes the response and the method returns null instead of a list.
            int statusCode = checkRequest(response, m_HowToHandle404);
            List<K> result;
            if(statusCode == STATUSCODE_REQUEST_OK)
            {
                // The creator supplies the full List<K> type, which a Class object cannot express
                // under erasure.
                result = response.readEntity(genericCreator.createGeneric());
            } else
            {
                response.close();
                result = null;
            }
            return result;
        } catch(ProcessingException procExc)
        {
            String errMsg = procExc.getMessage();
            Logger.getLogger(EntityListFetcher.class.getName()).log(Level.WARNING, String.format("error while accessing rest service [%s]", errMsg), procExc);
            throw new IOException(errMsg, procExc);
        }
    }

    private static Logger getLogger()
    {
        return Logger.getLogger(EntityListFetcher.class.getName());
    }

}
