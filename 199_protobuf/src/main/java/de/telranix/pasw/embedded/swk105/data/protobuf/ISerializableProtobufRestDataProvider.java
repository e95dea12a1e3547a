/*
 * Declares a provider that holds a Protobuf message of type M and exposes named Protobuf
 * properties that callers can read, parse from a stream or answer through REST requests. It loads
 * from one file in one format and may store to several format-file pairs. Its lifecycle is
 * reported through State, and the PROPERTY_ constants name properties observable through the
 * inherited property-change support.
 */
package de.telranix.pasw.embedded.swk105.data.protobuf;

import com.google.protobuf.Message;

import de.telranix.pasw.embedded.swk105.shared.beans.IPropertyChangeProvider;
import de.telranix.pasw.embedded.swk105.shared.beans.UnsupportedPropertyException;
import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixIOException;
import de.telranix.pasw.embedded.swk105.shared.rest.RestRequestSimple;
import de.telranix.pasw.embedded.swk105.shared.rest.RestResponseSimple;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

public interface ISerializableProtobufRestDataProvider<M extends Message> extends IPropertyChangeProvider {

    State getState();

    String PROPERTY_STATE = "state";
    
    String PROPERTY_STORED = "stored";
    
    String PROPERTY_TOP = "top";


    Set<String> getProtobufProperties();


    /**
     * The declared UnsupportedPropertyException covers property names this provider does not
     * handle.
     */
    Message getProtobufProperty(String propertyName) throws UnsupportedPropertyException;

    RestResponseSimple<? extends Message> processProtobufProperty(String propertyName, RestRequestSimple<? extends Message> req) throws UnsupportedPropertyException;

    Message parseProtobufProperty(String propertyName, InputStream in) throws TelranixIOException, UnsupportedPropertyException;
    
    ProtobufFormat getLoadFormat();
            
    File getLoadFile();

    /**
     * Storing can target several formats at once, each with its own file, while loading reads a
     * single file in a single format.
     */
    Map<ProtobufFormat, File> getStoreFormatsAndFiles();
        
    void load();

    boolean store() throws TelranixIOException;


    RestResponseSimple<M> processTop(RestRequestSimple<M> req);


    /**
     * Generic over the builder type, so callers get a concrete builder back without casting.
     */
    interface BuilderCreator<B extends Message.Builder> {
        B createValid();
    }


    enum State {
        INIT, LOADING, READY, ERROR
    }
}
