/*
 * Builds the security part of an error report as XML. A provider is registered in the NetBeans
 * lookup and returns one entry named security.xml, whose content is written into a DOM document
 * when createXmlData runs. createXmlData creates the root security element and then calls one
 * helper per topic: security lookup contents, security state, current subject, realm factories,
 * realm configuration, active realm and the failsafe exception log. Each helper appends its own
 * child element. The helpers share only the document and the root element, so the call order fixes
 * the order of the children. Exceptions while reading the realm, its configuration or a log lookup
 * item's text are written into the affected element instead of stopping the report.
 */
package de.telranix.pasw.securitycommon.errorreport;

import de.telranix.pasw.configuration.io.PrefixedSaver;
import de.telranix.pasw.configuration.io.XMLConfigIO;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.security.spi.IJanSecLog;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Registers the class as an IErrorInfoProvider service in the default NetBeans lookup, so report
 * code can find it without a direct reference.
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class SecurityInfoSupplier implements IErrorInfoProvider
{
    @Override
    public List<IErrorInfo> create()
    {
        // Each call builds a fresh anonymous XMLErrorInfo and wraps it in an immutable one-element
        // list; the XML itself is produced only when createXmlData is invoked on that entry.
        return Collections.<IErrorInfo>singletonList(new XMLErrorInfo()
        {
            @Override
            public String getFilename()
            {
                return "security.xml";
            }

            @Override
            public Lookup getLookup()
            {
                // No lookup is exposed for this entry; callers get null rather than an empty
                // Lookup.
                return null;
            }

            @Override
            public boolean isText()
            {
                return true;
            }

            @Override
            protected void createXmlData(Document doc)
            {
                // A DOM Document can hold only one root element, so every section written below is
                // nested under this one.
                Element rootElement = doc.createElement("security");
                doc.appendChild(rootElement);

                addLookup(doc, rootElement);
                addSecStateInfo(doc, rootElement);
                addSubjectInfo(doc, rootElement);
                addRealmFactoryInfo(doc, rootElement);
                addRealmConfigInfo(doc, rootElement);
                addRealmInfo(doc, rootElement);
                addLogs(doc, rootElement);
            }

            private void addLogs(Document doc, Element rootElement)
            {
                Element elLogs = doc.createElement("logs");
                rootElement.appendChild(elLogs);
                
                // Writes one log element per entry of the failsafe exception log; an empty log
                // still leaves an empty logs element.
                for (IJanSecLog iJanSecLog : SecurityUtils.getFailsafeLog().getExceptionLog()) {
                    Element elLog = doc.createElement("log");
                    elLogs.appendChild(elLog);
                    elLog.setAttribute("date", String.valueOf(iJanSecLog.getTimestamp()));
                    elLog.setAttribute("type", String.valueOf(iJanSecLog.getType()));
                    elLog.setAttribute("class", String.valueOf(iJanSecLog.getClass().getName()));
                    // Entries that are also Exceptions get their exception data attached first, so
                    // the message text node follows that content inside the log element.
                    if(iJanSecLog instanceof Exception exception){
                        addException(doc, elLog, exception);
                    }
                    elLog.appendChild(doc.createTextNode(iJanSecLog.getMessage()));
                    // Lists everything in the entry's own lookup; the lookup element is written
                    // only when at least one item exists.
                    Collection<? extends Object> allLookupItems = iJanSecLog.getLookup().lookupAll(Object.class);
                    if(!allLookupItems.isEmpty()){
                        Element elLookup = doc.createElement("lookup");
                        elLog.appendChild(elLookup);
                        for (Object obj : allLookupItems)
                        {
                            Element elLookupItem = doc.createElement("item");
                            elLookup.appendChild(elLookupItem);
                            elLookupItem.setAttribute("class", obj.getClass().getName());
                            // toString of an arbitrary lookup object may throw; the exception is
                            // recorded under that item, so the remaining items and log entries are
                            // still written.
                            try{
                                String toString =obj.toString();
                                elLookupItem.appendChild(doc.createTextNode(toString));
                            }catch(Exception e){
                                addException(doc, elLookupItem, e);
                            }
                        }
                    }                   
                }
            }

            private void addRealmConfigInfo(Document doc, Element rootElement)
            {
                Element elRealm = doc.createElement("realm-config");
                rootElement.appendChild(elRealm);

                // The provider comes from the security lookup; any exception in the block below is
                // recorded under realm-config. This includes a NullPointerException when no
                // provider or no current configuration is found.
                ISecurityRealmConfigProvider configProvider = SecurityUtils.getDefault().getLookup()
                        .lookup(ISecurityRealmConfigProvider.class);
                try{
                    XMLConfigIO xmlConfigIO = new XMLConfigIO();
                    IRealmConfiguration realmConfiguration = configProvider.getCurrent();
                    // The configuration is first saved into a separate XML document. The password
                    // values are cleared there before the copy is taken, so only the cleared
                    // version reaches the report.
                    realmConfiguration.save(xmlConfigIO);

                    // passwords of config-items must be removed
                    Collection<? extends IConfigurationItem> allConfigItems =
                        realmConfiguration.getLookup().lookupAll(IConfigurationItem.class);
                    for (IConfigurationItem configItem : allConfigItems)
                    {
                        // A new saver per item scopes clearValue to that item's name as prefix, so
                        // each item's PASSWORD entry is cleared in the shared xmlConfigIO.
                        PrefixedSaver prefixedSaver = new PrefixedSaver(xmlConfigIO);
                        prefixedSaver.setPrefix(configItem.getName());
                        prefixedSaver.clearValue("PASSWORD");
                    }

                    // The saved configuration lives in another Document, so its root is
                    // deep-cloned and adopted into doc; appending a node owned by a different
                    // document fails with a DOM wrong-document error.
                    elRealm.appendChild(doc.adoptNode(xmlConfigIO.getDocument().getDocumentElement().cloneNode(true)));
                }catch(Exception e){
                    addException(doc, elRealm, e);
                }
            }

            private void addRealmInfo(Document doc, Element rootElement)
            {
                Element elRealm = doc.createElement("realm");
                rootElement.appendChild(elRealm);
                try{
                    // Attributes are set only when a realm is registered; otherwise the realm
                    // element stays empty.
                    ISecurityRealm realm = SecurityUtils.getDefault().getLookup()
                            .lookup(ISecurityRealm.class);
                    
                    if(realm != null){
                        elRealm.setAttribute("name", realm.getName());
                        elRealm.setAttribute("type", realm.getActiveRealm().name());
                        // String.valueOf turns a missing RealmState into the text null instead of
                        // failing.
                        elRealm.setAttribute("state", String.valueOf(realm.getLookup().lookup(ISecurityRealm.RealmState.class)));
                    }
                }catch(Exception e){
                    addException(doc, elRealm, e);
                }
            }

            private void addSecStateInfo(Document doc, Element rootElement) throws DOMException
            {
                ISecurityState secState = SecurityUtils.getDefault().getLookup()
                        .lookup(ISecurityState.class);
                // Unlike the other sections, no element at all is written when no security state
                // is registered. The list element and each of its entries both use the name state.
                if (secState != null)
                {
                    Element elStateList = doc.createElement("state");
                    rootElement.appendChild(elStateList);
                    for (ISecurityState.State state : secState.getState())
                    {
                        Element elState = doc.createElement("state");
                        elState.setAttribute("name", state.name());
                        elStateList.appendChild(elState);
                        elState.appendChild(doc.createTextNode(String
                                .valueOf(secState.getStateDescription(state))));
                    }
                }
            }

            private void addSubjectInfo(Document doc, Element rootElement) throws DOMException
            {
                Element elSubject = doc.createElement("subject");
                rootElement.appendChild(elSubject);
                ISubject subject = SecurityUtils.getSubject();
                if(subject != null){
                    elSubject.setAttribute("class", subject.getClass().getName());
                    // String.valueOf writes null for a subject without a principal; without a
                    // subject the element has no attributes.
                    elSubject.setAttribute("principal", String.valueOf(subject.getPrincipal()));
                }
            }

            private void addRealmFactoryInfo(Document doc, Element rootElement)
            {
                Element elSubject = doc.createElement("realm-factories");
                rootElement.appendChild(elSubject);
                
                // Factories come from the global default lookup, not from the security lookup used
                // by the other sections; each yields one factory element with its class and name.
                Collection<? extends ISecurityRealmFactory> lookupAll = Lookup.getDefault().lookupAll(ISecurityRealmFactory.class);
                for (ISecurityRealmFactory iSecurityRealmFactory : lookupAll)
                {
                    Element elFac = doc.createElement("factory");
                    elSubject.appendChild(elFac);
                    elFac.setAttribute("class", iSecurityRealmFactory.getClass().getName());
                    elFac.setAttribute("name", iSecurityRealmFactory.getName());
                }
            }

            private void addLookup(Document doc, Element rootElement)
            {
                Element elSecLookup = doc.createElement("sec-lookup");
                rootElement.appendChild(elSecLookup);

                // Lists every object in the security lookup with its class name and its
                // String.valueOf text.
                Collection<? extends Object> allObjects = SecurityUtils.getDefault().getLookup()
                        .lookupAll(Object.class);
                for (Object object : allObjects)
                {
                    Element elItem = doc.createElement("item");
                    elSecLookup.appendChild(elItem);
                    elItem.setAttribute("class", object.getClass().getName());
                    elItem.setTextContent(String.valueOf(object));
                }
            }
        });
    }
}
