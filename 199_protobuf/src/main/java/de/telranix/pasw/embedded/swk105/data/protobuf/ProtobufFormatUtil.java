/*
 * Writes Protobuf messages to XML files and merges XML files back into message builders, using the
 * XmlFormat printer and parser. serializeXml validates its arguments, creates missing parent
 * directories, optionally pretty-prints through a DOM parse and an LS serializer, then overwrites
 * the file. deserializeXml reads the whole file in a caller-named charset and merges it into the
 * given builder. Read, parse and formatting failures are reported as ProtobufFormatException.
 */
package de.telranix.pasw.embedded.swk105.data.protobuf;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.XmlFormat;

import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.text.MessageFormat;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSException;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProtobufFormatUtil {
    
    private static final Logger LOGGER = Logging.getInstance().getLogger();
    /**
     * Validator bound to LOGGER; its checks run before serializeXml touches the file system.
     */
    private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);


    public static void serializeXml(File xmlFile, Message message, boolean format) throws ProtobufFormatException {                
        VALIDATE.notNull(xmlFile, "The XML file to serialize to must NOT be NULL!");
        // A missing path is accepted because it is created below; an existing path must be a
        // regular file, not a directory.
        if (xmlFile.exists()) {
            VALIDATE.isTrue(xmlFile.isFile(), false, "The XML file to serialize to is NOT a file!");
        }
        VALIDATE.notNull(message, "The message to serialize must NOT be NULL!");
        
        // getParentFile is null for a bare file name, so directories are created only when a
        // parent path exists; the result of mkdirs is not checked, so a failure surfaces later as
        // an IOException from FileWriter.
        if (!xmlFile.exists() && xmlFile.getParentFile() != null) {
            xmlFile.getParentFile().mkdirs();
        }
        
        // The message is printed once to an XML string; when format is true, that string is parsed
        // and re-serialized with indentation.
        final String xmlString = format ? formatXml(new XmlFormat().printToString(message)) : new XmlFormat().printToString(message);        
		// Opening with append set to false truncates existing content, so the file holds only this
		// message.
		try (final FileWriter fw = new FileWriter(xmlFile, false)) {
            fw.append(xmlString);
            fw.flush();
        } catch (IOException ex) { 
            throw new ProtobufFormatException(MessageFormat.format("Failed to serialize Protobuf message to XML file {0}!", xmlFile), ex, LOGGER); 
        }
    }
    
    // Pretty-prints the XML, keeping the declaration only if the input had one.
    private static String formatXml(String xmlString) throws ProtobufFormatException {                
        try {
            InputSource src = new InputSource(new StringReader(xmlString));
            // Only the root element is passed to the serializer, so the declaration is controlled
            // solely by the xml-declaration parameter set below.
            Node document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(src).getDocumentElement();

            Boolean keepDeclaration = xmlString.startsWith("<?xml");

            DOMImplementationRegistry registry = DOMImplementationRegistry.newInstance();            
            // If the registry returns something that is not a DOMImplementationLS, the cast throws
            // ClassCastException, which the catch below handles.
            DOMImplementationLS impl = (DOMImplementationLS) registry.getDOMImplementation("LS");

            LSSerializer writer = impl.createLSSerializer();
            writer.getDomConfig().setParameter("format-pretty-print", Boolean.TRUE);
            writer.getDomConfig().setParameter("xml-declaration", keepDeclaration);
            writer.getDomConfig().setParameter("well-formed",Boolean.TRUE);

            return writer.writeToString(document);
        }
        catch (ParserConfigurationException | SAXException | IOException | ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException | DOMException | LSException e) {
            throw new ProtobufFormatException("Failed to format XML string!", LOGGER);
        }
    }

    public static void deserializeXml(File xmlFile, String charsetName, Message.Builder builder) throws ProtobufFormatException {
    	String xmlString;
    	try {
    		// The whole file is decoded with charsetName before parsing; an unknown charset name
    		// raises UnsupportedEncodingException, which is an IOException and is therefore
    		// reported as a read failure.
    		xmlString = new String(Files.readAllBytes(xmlFile.toPath()), charsetName);
    	} catch (IOException ex) {
    		throw new ProtobufFormatException(MessageFormat.format("Failed to read serialized protobuf XML file {0}!", xmlFile.getAbsolutePath()), ex, LOGGER);
    	}
    	
    	try {
    	    // With an empty extension registry, extension fields are not recognised; parsed fields
    	    // are merged into whatever the builder already holds rather than replacing it.
    	    new XmlFormat().merge(xmlString, ExtensionRegistry.getEmptyRegistry(), builder);
    	} catch (XmlFormat.ParseException ex) {
    		throw new ProtobufFormatException(MessageFormat.format("Failed to parse serialized protobuf XML file {0}!", xmlFile.getAbsolutePath()), ex, LOGGER);    		    		
    	}
    }
    
   }
