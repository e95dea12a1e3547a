/*
 * Base for suppliers that deliver their data as XML: a subclass fills a fresh DOM document in
 * createXmlData, and getData serializes it indented and without XML declaration into a UTF-8
 * stream. The static helpers addPair and addException build child elements, the latter recording a
 * Throwable with message, type, stack trace and a nested chain of causes.
 */
package de.telranix.pasw.reporterror.spi;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class XMLErrorInfo implements IErrorInfo {

    /**
     * Called with maxDepth 5 from addException, recursion runs 5,4,…,0 and stops at -1, so at most
     * six nested cause elements appear below the top exception; this also ends a cyclic cause
     * chain.
     */
    private static void addExceptionDetailRec(Document doc, Element exEl, Throwable t, int maxDepth) {
        // A null message leaves the element empty, since DOM setTextContent with null adds no text
        // node.
        addPair(doc, exEl, "message", t.getMessage());
        addPair(doc, exEl, "messageLoc", t.getLocalizedMessage());
        addPair(doc, exEl, "type", t.getClass().getName());
        // StackTrace

        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // printStackTrace already lists the causes as "Caused by" sections; the nested cause
        // elements repeat them in structured form.
        t.printStackTrace(printWriter);
        addPair(doc, exEl, "callstack", result.toString());
        if ((t.getCause() != null) && (maxDepth >= 0)) {
            final Element exCauseEl = doc.createElement("cause");
            exEl.appendChild(exCauseEl);
            addExceptionDetailRec(doc, exCauseEl, t.getCause(), maxDepth - 1);
        }
    }

    /**
     * Override this method and create the xml data
     *
     * @param doc
     */
    protected abstract void createXmlData(Document doc);

    @Override
    public InputStream getData() throws Exception {
        //Write to string

        DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
        // A new document per call, so repeated getData calls do not accumulate elements.
        Document doc = docBuilder.newDocument();

        // create transformer
        TransformerFactory transfac = TransformerFactory.newInstance();
        Transformer trans = transfac.newTransformer();
        // Without the declaration the output can be placed inside another XML element.
        trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        trans.setOutputProperty(OutputKeys.INDENT, "yes");

        StringWriter strWriter = new StringWriter();
        StreamResult result = new StreamResult(strWriter);
        // createXmlData must append exactly one root element; DOM refuses a second document
        // element.
        createXmlData(doc);
        DOMSource src = new DOMSource(doc);
        trans.transform(src, result);

        return IOUtils.toInputStream(strWriter.getBuffer().toString(), "UTF-8");
    }

    /**
     * Returns the created element so callers can add attributes or nest an exception below it.
     */
    public static Element addPair(Document doc, Element el, String tagname, String content) {
        Element o = doc.createElement(tagname);
        o.setTextContent(content);
        el.appendChild(o);
        return o;
    }

    public static Element addException(Document doc, Element o, Throwable t) {
        final Element exEl = doc.createElement("exception");
        o.appendChild(exEl);
        addExceptionDetailRec(doc, exEl, t, 5);
        return exEl;
    }

}
