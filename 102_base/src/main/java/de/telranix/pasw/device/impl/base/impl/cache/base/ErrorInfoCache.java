/*
 * Adds a "device_caches.xml" text attachment to the error-report mechanism, listing every cache
 * registered in CacheRegister. The document has a root element with one section for the Guava
 * statistics of each cache and one section for each cache's entries. Each entry is written as its
 * payload's toString and tagged with the translated device id.
 */
package de.telranix.pasw.device.impl.base.impl.cache.base;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.log.MdcTranslator;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import org.openide.util.Lookup;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Part of the error reporting mechanism, where additional report data and
 * log files are gathered, when the user uses the Pasw2 selfmade exception reporting.
 * 
 * Lots of names used from {@link BaseCache}.
 * 
 */
@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class ErrorInfoCache implements IErrorInfoProvider{

	/**
	 * Always returns a one-element list; the XML is built later, when createXmlData is called.
	 */
	@Override
	public List<IErrorInfo> create() {
		IErrorInfo info = new XMLErrorInfoImpl();
		return Arrays.asList(info);
	}
	
	static class XMLErrorInfoImpl extends XMLErrorInfo {
		/**
		 * Writes stats and content of all caches in {@link CacheRegister}
		 * @param doc
		 */
		@Override
		protected void createXmlData(Document doc) {
			// The statistics are written before the contents, so both sections sit under this root
			// element.
			Element el = doc.createElement("root");
			doc.appendChild(el);
			addStats(doc, el);
			addContent(doc, el);
		}

		private void addStats(Document doc, Element el) throws DOMException {
			Element stats = doc.createElement("stats");
			el.appendChild(stats);
			// Iterates the raw map, so the cache order follows hash order and not the sorted order
			// of getAllCachesOrdered. Guava reports zero counts unless a cache was built with
			// recordStats.
			CacheRegister.getCaches().entrySet().stream().forEach((Map.Entry<String, BaseCache<? extends CacheObjectBase>> e) -> {
				 addPair(doc, stats, "cache", e.getValue().getCache().stats().toString()).setAttribute("name", e.getKey());	
			});
		}

		private void addContent(Document doc, Element el) throws DOMException {
			Element contents = doc.createElement("contents");
			el.appendChild(contents);
			CacheRegister.getCaches().entrySet().stream().forEach( (Map.Entry<String, BaseCache<? extends CacheObjectBase>>  e) -> {
				final Element content = doc.createElement("content");
				content.setAttribute("name", e.getKey());
				contents.appendChild(content);
				// This is a live view of the cache, so entries added or evicted while the report
				// is built may or may not appear.
				ConcurrentMap<IDevice, ? extends CacheObjectBase> asMap = e.getValue().asMap();
				asMap.entrySet().stream().forEach(e2 -> {
					String dev = MdcTranslator.forNamespace("uniq-device-id").getTranslation(e2.getKey());
					addPair(doc, content, "entry", e2.getValue().toString()).setAttribute("dev", dev);
				});
			});
		}

		@Override
		public String getFilename() {
			// The fixed name of the attachment inside the error report.
			return "device_caches.xml";
		}

		@Override
		public boolean isText() {
			return true;
		}

		@Override
		public Lookup getLookup() {
			// Returns null, so this error info has no lookup.
			return null;
		}
		
	}
}
