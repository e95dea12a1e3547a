/*
 * Serializes an IUpdateImage as an application/swu request body for JAX-RS. It writes the image's
 * raw bytes unchanged to the output stream, with no framing or encoding.
 */
package de.telranix.pasw.device.pqa.services.tools;

import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

@Provider
@Produces("application/swu")
public class SWUMessageBodyWriter implements MessageBodyWriter<IUpdateImage> {
    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Any IUpdateImage implementation is accepted for any media type; @Produces limits this
        // writer to application/swu.
        return IUpdateImage.class.isAssignableFrom(type);
    }

    @Override
    public void writeTo(IUpdateImage iUpdateImage, Class<?> aClass, Type type, Annotation[] annotations, MediaType mediaType, MultivaluedMap<String, Object> multivaluedMap, OutputStream outputStream) throws IOException, WebApplicationException {
        // The array holds only the bytes between the buffer's position and its limit; the bulk get
        // that follows fills it and advances the position.
        byte[] data = new byte[iUpdateImage.getData().remaining()];
        iUpdateImage.getData().get(data);
        outputStream.write(data);
    }

    @Override
    public long getSize(IUpdateImage iUpdateImage, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // A size of -1 tells the JAX-RS runtime the length is unknown, so the runtime determines
        // the content length itself.
        return -1;
    }
}
