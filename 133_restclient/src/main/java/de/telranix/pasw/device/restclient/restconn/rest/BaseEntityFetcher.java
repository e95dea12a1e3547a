package de.telranix.pasw.device.restclient.restconn.rest;

import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Base for the REST helpers. It turns an unsuccessful HTTP status into a RestRequestException and
 * closes the response before throwing.
 */
public class BaseEntityFetcher
{
	/**
	 * whether to handle http 404 status handled as fail request or not
	 */
	public enum EHandle404
	{
	    DEFINITELY_EXCPETION,		ALSO_404_IS_SUCESSFULL
	}

	/**
	 * check state of webrequest
	 * @param response
	 * @return http status code, if successful
	 * @throws RestRequestException in case of an unsuccessful http code returned from server
	 */
	protected int checkRequest(Response response)
	        throws RestRequestException
	{
	    return checkRequest(response, EHandle404.DEFINITELY_EXCPETION);
	}

	/**
	 * check state of webrequest
	 * @param response
	 * @return http status code, if successful
	 * @throws RestRequestException in case of an unsuccesful http code returned from server
	 */
	protected int checkRequest(Response response, EHandle404 flavor)
	        throws RestRequestException
	{
	    Response.StatusType statusInfo = response.getStatusInfo();
	    int statusCode = statusInfo.getStatusCode();
	    // SUCCESSFUL covers the whole 2xx family, so 201 or 204 also pass. Callers compare the
	    // returned code to decide whether to read a body.
	    boolean isSuc = Response.Status.Family.SUCCESSFUL.equals(statusInfo.getFamily());
	    boolean isNotFound = Response.Status.NOT_FOUND.getStatusCode() == statusCode;
	    boolean okayForUs;
	    switch(flavor)
	    {
	        case DEFINITELY_EXCPETION:
	            okayForUs = isSuc;
	            break;
	        case ALSO_404_IS_SUCESSFULL:
	            // A 404 here returns its code instead of throwing. Callers that only read on 200
	            // then get null.
	            okayForUs = isSuc || isNotFound;
	            break;
	    default:
	        throw new IllegalStateException("Enum not known "+flavor);
	    }
	    if(!okayForUs)
	    {
	        // only if we have a text entity, try to read it!
	        boolean hasStringEntity = response.hasEntity() && response.getMediaType().isCompatible(MediaType.TEXT_PLAIN_TYPE);
	        // The body must be read before close(). Only plain text is read, because only text
	        // fits the exception message.
	        String respEnt = hasStringEntity ? response.readEntity(String.class) : null;
	        response.close();
	        throw new RestRequestException(statusCode, statusInfo.getReasonPhrase()+" for "+response.toString(), respEnt);
	    }

	    return statusInfo.getStatusCode();
	}

}
