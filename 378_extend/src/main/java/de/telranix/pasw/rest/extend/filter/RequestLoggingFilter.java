/*
 * Logs incoming requests through a logger named "rest.logger." plus the canonical name of the
 * matched resource class, so logging can be tuned per resource. At FINER it passes Logger.entering
 * a text of path parameters, the resource method's annotations, and the request line and headers.
 * At FINEST it also reads the whole request body and puts it back as a fresh stream. Nothing is
 * built when FINER is off.
 */
package de.telranix.pasw.rest.extend.filter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.message.internal.ReaderWriter;

@Provider
public class RequestLoggingFilter implements ContainerRequestFilter {

	@Context
	private ResourceInfo resourceInfo;

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	static final String LOGGER_PREFIX = "rest.logger.";

	@Override
	public void filter(final ContainerRequestContext requestContext) throws IOException {
		// ResponseLoggingFilter computes the same name, so the entering and exiting records of one
		// resource go to one logger.
		String prefixWithClassName = getPrefixedClassNameNullSafe(resourceInfo);
		Logger log = Logger.getLogger(prefixWithClassName);

		if (log.isLoggable(Level.FINER)) {
			String enteringStrg = "";

			enteringStrg += readQueryParameters(requestContext);
			// A separator is appended only when the section added text, so empty sections leave no
			// blank lines.
			enteringStrg = enteringStrg.equals("") ? enteringStrg : enteringStrg + LINE_SEPARATOR;

			enteringStrg += readMethodAnnotations();
			enteringStrg = enteringStrg.equals("") ? enteringStrg : enteringStrg + LINE_SEPARATOR;

			enteringStrg += readRequestHeader(requestContext) + LINE_SEPARATOR;

			// Reading the body is limited to FINEST because it buffers the entire entity in
			// memory.
			if (log.isLoggable(Level.FINEST)) {
				String entity = readEntityStream(requestContext);

				if (null != entity && !entity.trim().isEmpty()) {
					enteringStrg += "----Start Entity Stream ----" + LINE_SEPARATOR;
					enteringStrg += entity;
					enteringStrg += "----End Entity Stream ----";
				}
			}

			// When resourceInfo is null, the method name is recorded as "null-methode".
			log.entering(prefixWithClassName,
					Optional.ofNullable(resourceInfo)
					.map(ResourceInfo::getResourceMethod)
					.map(Method::getName)
					.orElse("null-methode"),
					enteringStrg);
		}
	}

	/**
	 * Example: resource class com.example.Foo gives "rest.logger.com.example.Foo"; a null
	 * ResourceInfo, or a class without a canonical name such as an anonymous class, gives
	 * "rest.logger.unknown".
	 */
	static String getPrefixedClassNameNullSafe(ResourceInfo resourceInfo) {
		return LOGGER_PREFIX + Optional.ofNullable(resourceInfo)
				.map(ResourceInfo::getResourceClass)
				.map(Class::getCanonicalName)
				.orElse("unknown");
	}

	private String readQueryParameters(ContainerRequestContext requestContext) {
		String key;
		List obj;
		String val;

		// Walks the path parameters of the matched URI and records the first value of each; a name
		// with no values is written as "null".
		Iterator iterator = requestContext.getUriInfo().getPathParameters().keySet().iterator();

		String queryParameter = "";

		while (iterator.hasNext()) {
			key = (String) iterator.next();
			obj = requestContext.getUriInfo().getPathParameters().get(key);
			val = null;

			if (null != obj && obj.size() > 0) {
				val = (String) obj.get(0);
			}

			queryParameter += "Query Parameter Name: " + key + ", Value :" + val + LINE_SEPARATOR;
		}
		return queryParameter;
	}

	private String readMethodAnnotations() {
		// Only annotations declared directly on the resource method are listed; an unannotated
		// method gives an empty string.
		Annotation[] annotations = resourceInfo.getResourceMethod().getDeclaredAnnotations();
		String annotationStrg = "";

		if (annotations != null && annotations.length > 0) {
			annotationStrg += "----Start Annotations of resource ----" + LINE_SEPARATOR;

			for (Annotation annotation : annotations) {
				annotationStrg += annotation.toString() + LINE_SEPARATOR;
			}

			annotationStrg += "----End Annotations of resource----";
		}
		return annotationStrg;
	}

	private String readRequestHeader(ContainerRequestContext requestContext) {
		String key;
		String headerVal;

		String headerStrg = "----Start Header Section of request ----" + LINE_SEPARATOR;

		headerStrg += "Method Type :" + requestContext.getMethod() + LINE_SEPARATOR;

		URI absolutePath = requestContext.getUriInfo().getAbsolutePath();

		headerStrg += "URL :" + absolutePath.getRawPath() + LINE_SEPARATOR;

		// Each header name is written once with getHeaderString, which joins repeated values of
		// that header with commas.
		Iterator iterator = requestContext.getHeaders().keySet().iterator();

		while (iterator.hasNext()) {
			key = (String) iterator.next();
			headerVal = requestContext.getHeaderString(key);

			headerStrg += "Header Name: " + key + ", Header Value :" + headerVal + LINE_SEPARATOR;
		}

		headerStrg += "----End Header Section of request ----";

		return headerStrg;
	}

	private String readEntityStream(ContainerRequestContext requestContext) {
		final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		final InputStream inputStream = requestContext.getEntityStream();
		final StringBuilder builder = new StringBuilder();

		try {
			// Copying drains the original entity stream, which can be read only once.
			ReaderWriter.writeTo(inputStream, outStream);

			byte[] requestEntity = outStream.toByteArray();

			if (requestEntity.length == 0) {
				builder.append("");
			} else {
				// The bytes are decoded as UTF-8 whatever charset the request declares.
				builder.append(new String(requestEntity, "UTF-8"));
			}

			// Replacing the drained stream with a buffer over the same bytes lets the message body
			// reader still read the entity after logging.
			requestContext.setEntityStream(new ByteArrayInputStream(requestEntity));
		} catch (IOException ex) {
			// On a read failure the error is logged and an empty string is returned.
			java.util.logging.Logger.getLogger(resourceInfo.getResourceClass().getCanonicalName()).log(Level.SEVERE, ex.getMessage(), ex);
		}

		return builder.toString();
	}
}
