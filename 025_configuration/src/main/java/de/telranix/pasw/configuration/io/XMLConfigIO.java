/*
 * Keeps configuration values as entry elements with key and value attributes under an entries
 * root, in an in-memory DOM document that serves as both loader and saver. The constructor builds
 * an empty document with that root, and every other method reaches it through getDocumentElement.
 * Reads and writes go through findValueByKey, which scans the root's children and stops at the
 * first matching key. putValue updates or appends, and clearValue detaches. getDocument hands out
 * the live document, so changes made through it show up in the lookups.
 */
package de.telranix.pasw.configuration.io;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * IConfiguration-IO-Implementation for reading and writing lists of values to a
 * XML-file. Uses a dom-Document.
 *
 */
public class XMLConfigIO implements IConfigLoader, IConfigSaver {

	public final static String TAG_ENTRY = "entry";
	public final static String TAG_ENTRIES = "entries";
	public final static String ATTR_VALUE = "value";
	public final static String ATTR_KEY = "key";
	
	private final Document m_Doc;
	
	public XMLConfigIO() throws ParserConfigurationException{
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setAttribute(javax.xml.XMLConstants.ACCESS_EXTERNAL_DTD, "");
        docFactory.setAttribute(javax.xml.XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		Document doc = docBuilder.newDocument();
		m_Doc = doc;
		
		// A newly created document has no root element, so this branch always runs; without it
		// every getDocumentElement() call below would return null.
		if (m_Doc.getDocumentElement() == null) {
			Element rootElement = doc.createElement(TAG_ENTRIES);
			doc.appendChild(rootElement);
		}
	}
	
	public Document getDocument(){
		return m_Doc;
	}
	
	/**
	 * {@inheritDoc} Returns the key-definitions from the saved file. This can be
	 * an empty Set if the file is empty or the format differs from the
	 * implementation expectations.
	 *
	 * @return
	 */
	@Override
	public Set<String> getKeys() {
		NodeList childNodes = m_Doc.getDocumentElement().getChildNodes();
		Set<String> ret = new HashSet<>();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.item(i);
			if (TAG_ENTRY.equals(item.getNodeName())) {
				// This relies on each entry element having a key attribute; the HashSet collapses
				// a key that occurs more than once.
				ret.add(item.getAttributes().getNamedItem(ATTR_KEY).getNodeValue());
			}
		}
		return ret;
	}

	/**
	 * Get the value for the key or <code>default</code> if the key does not
	 * exist.
	 *
	 * @param key consists of [prefix] + KEY
	 * @param defaultValue
	 * @return retrieved value or defaultValue
	 */
	@Override
	public String getValue(String key, String defaultValue) {
		Node node = findValueByKey(key);

		String ret;
		if (node != null) {
			Node namedItem = node.getAttributes().getNamedItem(ATTR_VALUE);
			// An entry without a value attribute counts as missing, so getValue("a", "x") returns
			// "x" both when there is no entry a and when entry a has no value.
			if (namedItem != null && namedItem.getNodeValue() != null) {
				ret = namedItem.getNodeValue();
			} else {
				ret = defaultValue;
			}
		} else {
			ret = defaultValue;
		}
		return ret;
	}

	@Override
	public String getValue(String key) {
		return getValue(key, null);
	}

	@Override
	public void putValue(String key, String value) {

		if (value == null) {
			clearValue(key);
			return;
		}
		Node existing = findValueByKey(key);
		if (existing != null) {
			// The cast holds because findValueByKey only returns nodes named entry, and those are
			// elements.
			Element element = (Element) existing;
			element.setAttribute(ATTR_VALUE, value);
		} else {
			Element newEntry = m_Doc.createElement(TAG_ENTRY);
			newEntry.setAttribute(ATTR_KEY, key);
			newEntry.setAttribute(ATTR_VALUE, value);
			// New keys are appended, so document order follows the order in which keys were first
			// added.
			m_Doc.getDocumentElement().appendChild(newEntry);
		}
	}

	@Override
	public void clearValue(String key) {
		Node existing = findValueByKey(key);
		if (existing != null) {
			existing.getParentNode().removeChild(existing);
		}
	}

	private Node findValueByKey(String key) {

		NodeList childNodes = m_Doc.getDocumentElement().getChildNodes();
		Node ret = null;
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node item = childNodes.item(i);
			// key.equals needs a non-null key. Only direct children of the root are searched, so
			// entries nested deeper are never found.
			if (TAG_ENTRY.equals(item.getNodeName()) && key.equals(item.getAttributes().getNamedItem(ATTR_KEY).getNodeValue())) {
				ret = item;
				break;
			}
		}
		return ret;
	}

}
