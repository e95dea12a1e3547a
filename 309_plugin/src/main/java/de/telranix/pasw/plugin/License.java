/*
 * Checks a signed license block and exposes what it grants. The constructor loads a keystore
 * bundled as a class-path resource. It takes the license certificate from that keystore only after
 * the root certificate's encoding matches the embedded copy and the root's key verifies it. It
 * then splits the input into license text and a Base64 signature and verifies the signature over
 * the text. Only when that check passes is the text parsed as XML by the nested SAX handler, whose
 * id, licensee and module sets are copied into final fields; otherwise those fields hold empty
 * values, and the instance never changes after construction.
 */
package de.telranix.pasw.plugin;

import de.telranix.pasw.tools.base64.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class License
{

	/**
	 * Result of the signature check; every other field depends on it and is empty when it is
	 * false.
	 */
	private final boolean m_Valid;
	/**
	 * License text and signature exactly as split out of the input, with a newline after each kept
	 * line.
	 */
	private final String m_LicenseText;
	private final String m_SignatureText;
	/**
	 * Values of the internalName attribute of each module element, sorted and read-only.
	 */
	private final Set<String> m_Modules;
	/**
	 * Trimmed text content of each module element, sorted and read-only; two modules with the same
	 * text count once.
	 */
	private final Set<String> m_ModuleNames;
	private final String m_LicenseId;
	/**
	 * User name from the license, or the company name when the user is null or empty.
	 */
	private final String m_Licensee;

	// encoded form of the root cert
	private static final byte[] ROOT_FINGER_PRINT = {48, -126, 5, 0, 48, -126, 3, -24, -96, 3, 2, 1, 2, 2, 9, 0, -21, 64, 65, -46, -47, 103, 66, 120, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 4, 5, 0, 48, -127, -80, 49, 11, 48, 9, 6, 3, 85, 4, 6, 19, 2, 100, 101, 49, 15, 48, 13, 6, 3, 85, 4, 8, 19, 6, 72, 101, 115, 115, 101, 110, 49, 15, 48, 13, 6, 3, 85, 4, 7, 19, 6, 76, 97, 104, 110, 97, 117, 49, 33, 48, 31, 6, 3, 85, 4, 10, 19, 24, 74, 97, 110, 105, 116, 122, 97, 32, 101, 108, 101, 99, 116, 114, 111, 110, 105, 99, 115, 32, 71, 109, 98, 72, 49, 11, 48, 9, 6, 3, 85, 4, 11, 19, 2, 69, 75, 49, 36, 48, 34, 6, 3, 85, 4, 3, 19, 27, 74, 97, 110, 105, 116, 122, 97, 32, 101, 108, 101, 99, 116, 114, 111, 110, 105, 99, 115, 32, 71, 109, 98, 72, 32, 67, 65, 49, 41, 48, 39, 6, 9, 42, -122, 72, -122, -9, 13, 1, 9, 1, 22, 26, 99, 104, 114, 105, 115, 116, 105, 97, 110, 46, 115, 116, 111, 108, 122, 64, 106, 97, 110, 105, 116, 122, 97, 46, 100, 101, 48, 30, 23, 13, 48, 52, 49, 50, 50, 48, 49, 51, 48, 48, 53, 54, 90, 23, 13, 51, 50, 48, 53, 48, 55, 49, 51, 48, 48, 53, 54, 90, 48, -127, -80, 49, 11, 48, 9, 6, 3, 85, 4, 6, 19, 2, 100, 101, 49, 15, 48, 13, 6, 3, 85, 4, 8, 19, 6, 72, 101, 115, 115, 101, 110, 49, 15, 48, 13, 6, 3, 85, 4, 7, 19, 6, 76, 97, 104, 110, 97, 117, 49, 33, 48, 31, 6, 3, 85, 4, 10, 19, 24, 74, 97, 110, 105, 116, 122, 97, 32, 101, 108, 101, 99, 116, 114, 111, 110, 105, 99, 115, 32, 71, 109, 98, 72, 49, 11, 48, 9, 6, 3, 85, 4, 11, 19, 2, 69, 75, 49, 36, 48, 34, 6, 3, 85, 4, 3, 19, 27, 74, 97, 110, 105, 116, 122, 97, 32, 101, 108, 101, 99, 116, 114, 111, 110, 105, 99, 115, 32, 71, 109, 98, 72, 32, 67, 65, 49, 41, 48, 39, 6, 9, 42, -122, 72, -122, -9, 13, 1, 9, 1, 22, 26, 99, 104, 114, 105, 115, 116, 105, 97, 110, 46, 115, 116, 111, 108, 122, 64, 106, 97, 110, 105, 116, 122, 97, 46, 100, 101, 48, -126, 1, 34, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 1, 5, 0, 3, -126, 1, 15, 0, 48, -126, 1, 10, 2, -126, 1, 1, 0, -84, 71, 98, -25, 45, 115, 50, 113, 89, 105, 104, -109, -104, 98, 54, 37, -116, 58, 42, -22, -112, 90, -22, 125, 122, 80, 63, -48, 86, -120, 76, 29, -59, -81, 18, -85, -124, -105, -2, 21, -109, 12, 93, -31, -85, 106, 125, 33, -18, -59, 6, 21, -125, 127, 99, -85, 100, -21, -100, -48, -126, 112, -67, -91, -28, -5, -62, -12, -25, 65, 15, -66, 51, -44, 92, 118, 109, -67, -54, 56, -7, -45, -6, -17, 32, 98, -71, -93, 81, 99, 61, -106, 117, -85, 36, 41, -26, -47, -125, -56, 75, 31, 50, -92, -17, -114, -111, 60, -93, 28, -99, -4, -97, -26, 20, 14, 84, 7, -48, -101, -15, -57, -18, 112, -3, 101, -64, 64, 28, 4, -80, -63, -109, 12, 18, -41, 127, 115, 20, 88, -120, 68, -85, -13, -45, 58, 6, 3, 29, -109, 11, 116, -108, 112, -29, -58, -100, 118, 24, 112, 71, -45, 44, 109, -121, -127, -64, -37, 101, -80, 106, 126, -9, -116, -1, 8, -1, -78, 11, 92, 114, -47, 38, -39, -60, 102, -121, -127, 21, -35, -7, -35, 120, -117, 126, 61, -64, -49, -62, 78, 47, 13, 43, -118, 23, -76, -5, 118, 58, 42, -34, -49, -121, 104, -35, -77, -87, 101, 44, -47, -67, -82, 44, 20, -119, 67, 7, -126, 58, -38, 26, -121, -84, 52, 15, -30, 11, 9, -106, -44, 2, 47, -88, -6, 28, -45, 14, 22, 63, -118, 28, 20, -67, 50, -87, -83, 2, 3, 1, 0, 1, -93, -126, 1, 25, 48, -126, 1, 21, 48, 29, 6, 3, 85, 29, 14, 4, 22, 4, 20, -61, 121, 92, -72, 123, 11, 51, -99, -22, -57, -110, -84, 88, 82, -108, 79, 21, -93, -88, 121, 48, -127, -27, 6, 3, 85, 29, 35, 4, -127, -35, 48, -127, -38, -128, 20, -61, 121, 92, -72, 123, 11, 51, -99, -22, -57, -110, -84, 88, 82, -108, 79, 21, -93, -88, 121, -95, -127, -74, -92, -127, -77, 48, -127, -80, 49, 11, 48, 9, 6, 3, 85, 4, 6, 19, 2, 100, 101, 49, 15, 48, 13, 6, 3, 85, 4, 8, 19, 6, 72, 101, 115, 115, 101, 110, 49, 15, 48, 13, 6, 3, 85, 4, 7, 19, 6, 76, 97, 104, 110, 97, 117, 49, 33, 48, 31, 6, 3, 85, 4, 10, 19, 24, 74, 97, 110, 105, 116, 122, 97, 32, 101, 108, 101, 99, 116, 114, 111, 110, 105, 99, 115, 32, 71, 109, 98, 72, 49, 11, 48, 9, 6, 3, 85, 4, 11, 19, 2, 69, 75, 49, 36, 48, 34, 6, 3, 85, 4, 3, 19, 27, 74, 97, 110, 105, 116, 122, 97, 32, 101, 108, 101, 99, 116, 114, 111, 110, 105, 99, 115, 32, 71, 109, 98, 72, 32, 67, 65, 49, 41, 48, 39, 6, 9, 42, -122, 72, -122, -9, 13, 1, 9, 1, 22, 26, 99, 104, 114, 105, 115, 116, 105, 97, 110, 46, 115, 116, 111, 108, 122, 64, 106, 97, 110, 105, 116, 122, 97, 46, 100, 101, -126, 9, 0, -21, 64, 65, -46, -47, 103, 66, 120, 48, 12, 6, 3, 85, 29, 19, 4, 5, 48, 3, 1, 1, -1, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 4, 5, 0, 3, -126, 1, 1, 0, -106, 89, 16, -40, 28, -1, -80, -50, -103, 53, -63, -53, -40, -61, 124, -16, -63, 118, -24, -79, 92, -107, -65, -35, -121, -44, 84, -72, -108, 9, -110, 125, -17, 12, -47, 26, 121, 112, 43, -97, 17, 102, -35, -34, -16, 71, 71, -61, -69, -36, -83, 15, 56, 53, 113, 35, -58, 33, 109, 51, 37, 88, -108, 46, 9, 115, -34, -26, -40, -60, 37, 37, -13, -56, 57, -119, -15, -79, 2, -110, 69, 121, 114, -16, -24, -96, 7, 7, -120, -101, 25, -18, -43, -108, -60, -117, -103, -128, 52, 36, 52, -85, -39, -61, 99, 55, -97, -70, -20, 107, -126, -122, 97, -63, 36, 46, 68, -15, 74, -118, 10, 34, 88, 60, 12, -88, -63, -112, -15, 126, 120, -74, -14, -9, -83, 13, -97, -56, 84, 104, -12, 95, -116, 78, -116, 66, -53, -112, 118, -64, 102, 88, -82, -35, -124, 96, 70, -101, -20, 19, 120, -60, -98, -7, -20, 88, -28, -55, 72, -8, -14, -68, -66, 52, -40, 76, 88, -49, 53, 60, -94, -54, -119, 15, 39, 84, 46, -86, 6, 93, 85, -1, -104, -22, 62, 20, -46, 30, 67, 56, -85, 4, 36, 29, -3, 20, 90, -93, -61, -33, -124, -32, -75, 49, -10, 22, 107, 80, -119, -57, -109, 67, 65, 26, 110, 52, 19, 20, -93, -9, 70, -19, -74, 116, 6, 41, -58, -78, -60, -120, 114, 116, 77, 94, 98, -2, -82, 57, -118, -2, 92, -7, -69, -26, 116, -103};

	/**
	 * Keystore, certificate and crypto failures are thrown instead of producing an instance; a
	 * signature that simply does not match yields an instance whose isValid() is false.
	 */
	public License(String licenseData) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, InvalidKeyException, NoSuchProviderException, SignatureException
	{
		// Password for the bundled keystore; it must match the one the resource was stored with,
		// or load fails.
		char[] password = new char[]
		{
			'P', 'A', 'S', 'S', 'W', 'O', 'R', 'D'
		};
		KeyStore keyStore = setupKeystore(password);
		// Must run after the keystore is loaded; the certificate returned here supplies the public
		// key for the signature check below.
		Certificate certificate = setupCertificate(keyStore);
		String[] parts = exctractParts(licenseData);
		m_LicenseText = parts[0];
		m_SignatureText = parts[1];
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(certificate);
		// The signature is checked over the text's bytes in this charset, so the signer must have
		// encoded the same text, including the newlines that exctractParts adds, in the same way;
		// any other encoding makes verify return false.
		Charset charset = Charset.forName("unicode");
		signature.update(charset.encode(m_LicenseText));
		// verify returns false for a wrong signature, but throws SignatureException when the
		// decoded bytes are not a well-formed signature for this key.
		m_Valid = signature.verify(Base64.decode(m_SignatureText));
		if (isValid())
		{
			LicenseParser licenseParser = new LicenseParser();
			try
			{
				final SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
				// Non-validating, and with external general and parameter entities switched off,
				// so parsing reads only the license text itself.
				saxParserFactory.setValidating(false);
				saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				final SAXParser parser = saxParserFactory.newSAXParser();

				// Parses exactly the text that was verified; a parse error is logged below, and
				// the fields are still filled from whatever the handler collected before the
				// error.
				parser.parse(new InputSource(new StringReader(m_LicenseText)), licenseParser);
			}
			catch (ParserConfigurationException ex)
			{
				Logger.getLogger(License.class.getName()).log(Level.SEVERE, null, ex);
			}
			catch (SAXException ex)
			{
				Logger.getLogger(License.class.getName()).log(Level.SEVERE, null, ex);
			}
			// Example: a user element holding only spaces trims to empty, so the company text is
			// used; the handler starts both at an empty string, so a license with neither element
			// yields an empty licensee.
			m_Licensee = licenseParser.getUser() != null && !licenseParser.getUser().isEmpty() ? licenseParser.getUser() : licenseParser.getCompany();
			m_LicenseId = licenseParser.getLicenseId();
			// The handler's sorted sets are wrapped, not copied, so these views keep alphabetical
			// order; nothing else holds the handler once the constructor returns.
			m_Modules = Collections.unmodifiableSortedSet(licenseParser.getModules());
			m_ModuleNames = Collections.unmodifiableSortedSet(licenseParser.getModuleNames());
		}
		else
		{
			// Invalid licenses get empty strings and empty sets rather than null, so callers can
			// use every getter without a null check.
			m_Licensee = "";
			m_LicenseId = "";
			m_Modules = Collections.emptySet();
			m_ModuleNames = Collections.emptySet();
		}
	}

	public String getLicenseId()
	{
		return m_LicenseId;
	}

	public String getLicensee()
	{
		return m_Licensee;
	}

	public Set<String> getModules()
	{
		return m_Modules;
	}

	public Set<String> getModuleNames()
	{
		return m_ModuleNames;
	}

	/**
	 * Splits the input by counting marker lines that start with -----BEGIN or -----END. Lines
	 * after the first marker go to the license text and lines after the second to the signature;
	 * lines before the first marker or after a third are dropped. Example: BEGIN, a, END, s, BEGIN
	 * gives license text a and signature s, each followed by a newline.
	 */
	private String[] exctractParts(String licenseData) throws IOException
	{
		int block = 0;
		StringBuilder licenseText = new StringBuilder();
		StringBuilder signatureText = new StringBuilder();
		BufferedReader reader = new BufferedReader(new StringReader(licenseData));
		String line = "";
		while ((line = reader.readLine()) != null)
		{
			// Marker lines themselves are never kept; readLine has already stripped carriage
			// return and line feed, and one newline is added back to each kept line.
			if (!(line.startsWith("-----BEGIN") || line.startsWith("-----END")))
			{
				if (block == 1)
				{
					licenseText.append(line);
					licenseText.append('\n');
				}
				else if (block == 2)
				{
					signatureText.append(line);
					signatureText.append('\n');
				}
			}
			else
			{
				block++;
			}
		}
		// Both parts are empty strings when the input has no markers; the constructor always reads
		// both entries.
		return new String[]
			{
				licenseText.toString(), signatureText.toString()
			};
	}

	/**
	 * Reads the root and license certificates by alias and returns the license certificate only
	 * when the root's encoded bytes equal ROOT_FINGER_PRINT exactly; otherwise it returns null.
	 */
	private Certificate setupCertificate(KeyStore keyStore) throws NoSuchAlgorithmException, NoSuchProviderException, CertificateException, InvalidKeyException, KeyStoreException, SignatureException, CertificateEncodingException
	{
		Certificate rootCert = null;
		Certificate gvCert = null;
		rootCert = keyStore.getCertificate("janitzaroot");
		gvCert = keyStore.getCertificate("GridVisLicense");
		byte[] b = rootCert.getEncoded();
		if (Arrays.equals(b, ROOT_FINGER_PRINT))
		{
			// Throws, rather than returning false, when the license certificate was not signed
			// with the root's key, so a mismatched pair aborts the License constructor.
			gvCert.verify(rootCert.getPublicKey());
			return gvCert;
		}
		return null;
	}

	/**
	 * Loads the bundled JKS keystore from the class path; the finally block closes the stream even
	 * when load throws, for example on a wrong password.
	 */
	private KeyStore setupKeystore(char[] password) throws NoSuchAlgorithmException, IOException, KeyStoreException, CertificateException
	{
		KeyStore keyStore = KeyStore.getInstance("JKS");
		InputStream is = getClass().getResourceAsStream("/de/telranix/pasw/plugin/res/license_keystore.jks");
		try
		{
			keyStore.load(is, password);
		}
		finally
		{
			if (is != null)
			{
				is.close();
			}
		}
		return keyStore;
	}

	/**
	 * @return the m_Valid
	 */
	public boolean isValid()
	{
		return m_Valid;
	}

	/**
	 * SAX handler that collects the license id, user, company and the two module sets while the
	 * verified text is parsed; each instance serves one parse.
	 */
	private static class LicenseParser extends DefaultHandler
	{

		private final SortedSet<String> m_Modules;
		private final SortedSet<String> m_ModuleNames;
		private String m_LicenseId = "";
		private String m_User = "";
		private String m_Company = "";
		/**
		 * Character data seen since the last end tag; SAX may deliver one element's text in
		 * several characters calls, so text is appended rather than replaced.
		 */
		private String m_Buffer = "";

		public LicenseParser()
		{
			m_Modules = new TreeSet<String>();
			m_ModuleNames = new TreeSet<String>();
		}

		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
		{
			if ("license".equals(qName))
			{
				// An absent id attribute makes getValue return null, which replaces the empty
				// default.
				m_LicenseId = atts.getValue("id");
			}
			else if ("module".equals(qName))
			{
				// The module's attribute goes into m_Modules at the start tag, and its text goes
				// into m_ModuleNames at the end tag.
				m_Modules.add(atts.getValue("internalName"));
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException
		{
			m_Buffer += String.copyValueOf(ch, start, length);
		}

		@Override
		public void endElement(String namespaceURI, String localName, String qName) throws SAXException
		{
			// Trimming removes the indentation and line breaks that collect between tags; for
			// example, a module whose text is a line break, spaces and Basic is stored as Basic.
			m_Buffer = m_Buffer.trim();
			if ("user".equals(qName))
			{
				m_User = m_Buffer;
			}
			else if ("company".equals(qName))
			{
				m_Company = m_Buffer;
			}
			else if ("module".equals(qName))
			{
				m_ModuleNames.add(m_Buffer);
			}
			// Reset after every end tag, whatever its name, so one element's text never carries
			// into the next.
			m_Buffer = "";
		}

		/**
		 * @return the m_Company
		 */
		public String getCompany()
		{
			return m_Company;
		}

		/**
		 * @return the m_LicenseId
		 */
		public String getLicenseId()
		{
			return m_LicenseId;
		}

		/**
		 * @return the m_Modules
		 */
		public SortedSet<String> getModules()
		{
			return m_Modules;
		}

		public SortedSet<String> getModuleNames()
		{
			return m_ModuleNames;
		}

		/**
		 * @return the m_User
		 */
		public String getUser()
		{
			return m_User;
		}
	}
}
