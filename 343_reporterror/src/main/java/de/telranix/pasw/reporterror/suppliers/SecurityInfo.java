/*
 * Produces one text XML attachment named "SystemInfo.xml" describing the maximum key lengths that
 * the JCE policy allows for a fixed set of cipher names. The anonymous XMLErrorInfo routes
 * createXmlData to addSecurityInfo, which writes one keyLength element per cipher and a final
 * KeyLengthStatus summary. The position value orders this provider among the other registered
 * ones.
 */
package de.telranix.pasw.reporterror.suppliers;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Gather information about the maximum allowed cipher key lengths
 */
@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class, position = 300)
public class SecurityInfo implements IErrorInfoProvider
{
	@Override
    public List<IErrorInfo> create() {
        IErrorInfo info = new XMLErrorInfo() {
            @Override
            public String getFilename() {
		      return "SystemInfo.xml";
            }
            
            public Lookup getLookup() {
		      return null;
            }
            
            @Override
            public boolean isText() {
		      return true;
            }
            
            protected void createXmlData(Document doc) {
		      SecurityInfo.this.addSecurityInfo(doc);
		      
	        }
        };

	
        // The returned list is fixed-size and holds this single entry.
        return Arrays.asList(info);
    }

	/**
	 * Make  an XML Dump for all Securityrelevant infos
	 */
	private void addSecurityInfo(Document doc) 
	{
		
		Element parentNode = doc.createElement("security-info");
		// A DOM document accepts only one root element, so the document passed in must still be
		// empty.
		doc.appendChild(parentNode);
		
		
		// name=>maximum value to consider a warning
        Map<String, Integer> crypto_permissions = new HashMap<>();
        crypto_permissions.put("DES", 64);
        crypto_permissions.put("DESede", null);
        crypto_permissions.put("RC2", 128);
        crypto_permissions.put("RC4", 128);
        crypto_permissions.put("RC5", 128);
        crypto_permissions.put("RSA", null);
		
        // Here we collect problems
        List<String> shortCiphers = new LinkedList<>();		
		
		// HashMap gives no fixed iteration order, so the order of keyLength elements and of names
		// in the status text can differ between runs.
		for (Map.Entry<String, Integer> cipher : crypto_permissions.entrySet()) {
			try  {
				int systemAllowedKeyLength = Cipher.getMaxAllowedKeyLength(cipher.getKey());


				// Every cipher gets a keyLength element with a name attribute, for example
				// name="RC4" with value 2147483647 when the policy is unlimited.
				XMLErrorInfo.addPair(doc, parentNode, "keyLength", String.valueOf(systemAllowedKeyLength)).setAttribute("name", cipher.getKey());

				if ((cipher.getKey() == null) || (cipher.getValue() == null)) {
					continue;
				}
				
				// The limit is inclusive: if DES is capped at exactly 64 bits, 64 <= 64 and DES is
				// listed as too short.
				if (systemAllowedKeyLength <= cipher.getValue()) {
					shortCiphers.add(cipher.getKey());
				}	
			} catch (NoSuchAlgorithmException ex) {
				// An unknown algorithm still yields a keyLength entry, with an empty value and the
				// exception details nested under it, and is never counted as short.
				Element addPair = XMLErrorInfo.addPair(doc, parentNode, "keyLength", "");
				addPair.setAttribute("name", cipher.getKey());
				XMLErrorInfo.addException(doc, addPair , ex);

			}
        }
		
		if (shortCiphers.isEmpty()) {
			XMLErrorInfo.addPair(doc, parentNode , "KeyLengthStatus", "All ok");
		} else {
			// The list prints in List.toString form, for example "too short: [DES, RC2]".
			XMLErrorInfo.addPair(doc, parentNode , "KeyLengthStatus", "too short: " + shortCiphers);
		}
	}
	
}
