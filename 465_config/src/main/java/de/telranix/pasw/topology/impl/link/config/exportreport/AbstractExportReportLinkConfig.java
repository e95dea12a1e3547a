/*
 * Keeps a report link's file names in two forms: an ArrayList that JAXB binds and an Element
 * wrapper for editing. A listener attached in the constructor copies the Element's value back into
 * the list on each change it reports, and getFilesElement pushes the current list into the Element
 * before returning it.
 */
package de.telranix.pasw.topology.impl.link.config.exportreport;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.topology.impl.link.config.LinkConfiguration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.openide.util.WeakListeners;

@XmlRootElement
public abstract class AbstractExportReportLinkConfig extends LinkConfiguration {

    private final transient PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    private final Element<Collection<String>> m_FilesElement = new Element<>("files", m_PropertyChangeSupport);

    /**
     * The constructor registers only a weak wrapper of this listener, so this field is what keeps
     * it from being garbage collected while the config lives.
     */
    private final AbstractExportReportLinkConfig.PropertyChangeListenerImpl m_ElementChangeListener = new AbstractExportReportLinkConfig.PropertyChangeListenerImpl();

    private ArrayList<String> m_Files = new ArrayList<>();

    public AbstractExportReportLinkConfig() {
        super();
        // Set before the listener is attached, so this starting value never triggers a copy into
        // m_Files.
        m_FilesElement.setValue(Collections.emptyList());
        m_FilesElement.addPropertyChangeListener(WeakListeners.propertyChange(m_ElementChangeListener, m_FilesElement));
    }

    @XmlTransient
    public Element<Collection<String>> getFilesElement() {
        // After setFiles(null) the Element keeps its previous value; otherwise a reported change
        // lets the listener replace m_Files with a fresh copy of the same entries.
        if (m_Files != null) {
            m_FilesElement.setValue(m_Files);
        }
        return m_FilesElement;
    }

    public void setFiles(ArrayList<String> files) {
        m_Files = files;
    }

    public ArrayList<String> getFiles() {
        return m_Files;
    }

    /**
     * Listeners go on the same PropertyChangeSupport that was handed to the Element.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    private  class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Copies the collection so m_Files never shares the instance held by the Element.
            setFiles(new ArrayList<>(m_FilesElement.getValue()));
        }
    }
}
