/*
 * Serves the translation texts for the REST explorer as a script module. The keys listed in a
 * properties file beside this class are each looked up through the page's getString and written as
 * one JSON object inside a one-element array. That array is returned from a define([],
 * function(){...}) wrapper, so a module loader receives it as the module's value.
 */
package de.telranix.pasw.server.wars;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

import javax.json.Json;
import javax.json.stream.JsonGenerator;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.request.IRequestCycle;
import org.apache.wicket.request.IRequestHandler;
import org.apache.wicket.request.http.WebResponse;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.openide.util.Exceptions;

public class RestexplorerTranslation extends WebPage {
  
    public RestexplorerTranslation(PageParameters pageParameters) {
 
        
        getRequestCycle().scheduleRequestHandlerAfterCurrent(new IRequestHandler() {
            @Override
            public void respond(IRequestCycle irc) {
                // Wird nicht verwendet.
            }

            // The output is produced in detach, while respond is left empty.
            @Override
            public void detach(IRequestCycle irc) {
                
                
                Properties p = new Properties();

                try {
                    try (InputStream resourceAsStream = RestexplorerTranslation.class.getResourceAsStream("RestexplorerTranslation.properties")) {
                        p.load(resourceAsStream);
                    }

                    // Only the key names come from the properties file; each text written below is
                    // fetched by key through getString.
                    Enumeration<String> e =(Enumeration<String>) p.propertyNames();

                    StringWriter writer = new StringWriter();
                    JsonGenerator generator = Json.createGenerator(writer);
                    
                    generator.writeStartArray();
                    {
                        generator.writeStartObject();
                        
                        while (e.hasMoreElements()) {
                            String key = e.nextElement();
                                                        
                            generator.write(key, getString(key));
                        }
                        
                        generator.writeEnd();
                    }
                    generator.writeEnd();
                    
                    WebResponse response = (WebResponse)irc.getResponse();
                    response.setContentType("application/json");

                    generator.flush();
                    // The generated JSON array becomes the return value of the module function.
                    response.write("define([],function(){return " + writer.toString()+ "});");        
                } catch (IOException ex) {
                    // A failed read only prints the stack trace and writes nothing to the
                    // response.
                    Exceptions.printStackTrace(ex);
                }
            }
        });
    }
      
}
