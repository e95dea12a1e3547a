/*
 * Keeps the graph settings (background and foreground color, default frequency, online graph size)
 * for a NetBeans options page and moves them between the preferences and a lazily created
 * GraphPanel. update() reads the preferences into the fields and then lets the panel copy them
 * into its widgets. applyChanges() first lets the panel push its text field and combo box back
 * through the setters, then writes the fields out. After loading, only the setters change the
 * values: each fires a property change named like its preference key and marks the controller as
 * changed. The color buttons call the setters at once, while the other two values reach the
 * controller only in applyChanges().
 */
package de.telranix.pasw.project.graph.settings;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.settings.FrequencyEnum;
import de.telranix.pasw.graph.values.online.OnlineValueList;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.prefs.Preferences;

import javax.swing.JComponent;

import org.netbeans.spi.options.OptionsPanelController;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

/**
 * This class extends the OptionsPanelController for saving graph related 
 * options. The settings are written to the preferences in applyChanges().
 */
public final class GraphOptionsPanelController extends OptionsPanelController {
    
    /**
     * Fallback online graph size, used both as the field's initial value and as the default when
     * the preference key is absent.
     */
    private static final int DEFAULT_SIZE = 2000;
    
    /**
     * Listeners added through addPropertyChangeListener receive both the per-setting events and
     * the PROP_CHANGED and PROP_VALID events from changed().
     */
    private final PropertyChangeSupport m_ChangeSupport =
            new PropertyChangeSupport(this);
    
    /**
     * Initial values equal the defaults passed to the preference reads in update(), so they match
     * what a first load with empty preferences produces.
     */
    private Color m_BackgroundColor = new Color(0xffffff);
    private Color m_ForegroundColor = new Color(0x808080);
    private FrequencyEnum m_FrequencyEnum = FrequencyEnum.HZ_50;
    private int m_OnlineGraphSize = DEFAULT_SIZE;
    
    private GraphPanel m_Panel;
    /**
     * True from the first real setter change until the next update() or applyChanges(); it limits
     * PROP_CHANGED to one event per editing round.
     */
    private boolean m_Changed;
    
    
    @Override
    public void update() {
        
        // Colors and frequency live in the preference node of the module holding Graph, the online
        // size in the node of OnlineValueList's module, so two nodes are read here and written in
        // applyChanges().
        final Preferences prefs = NbPreferences.forModule(Graph.class);
        final int bkgrnd = prefs.getInt("PASW.GraphDefaultBackground",
                0xffffff);
        m_BackgroundColor = new Color(bkgrnd);
        
        final int fgrnd = prefs.getInt("PASW.GraphDefaultForeground", 
                0x808080);
        m_ForegroundColor = new Color(fgrnd);
        
        final String freq = prefs.get("PASW.GraphDefaultFrequency", 
                FrequencyEnum.HZ_50.name());
        // The stored text must be the name of a FrequencyEnum constant; valueOf throws
        // IllegalArgumentException for any other name.
        m_FrequencyEnum = FrequencyEnum.valueOf(freq);
        
        final Preferences onlinePrefs = NbPreferences.forModule(
                OnlineValueList.class);
        m_OnlineGraphSize = onlinePrefs.getInt("PASW.OnlineGraphSize", 
                DEFAULT_SIZE);
        
        
        // The fields must be filled before load(), because load() copies them into the widgets;
        // the flag is then reset so the page starts out unchanged.
        getPanel().load();
        m_Changed = false;
    }
    
    @Override
    public void applyChanges() {
        
        // store() runs first so the text field and combo box values reach the fields through the
        // setters before they are written; it parses the text with Integer.decode, which isValid()
        // has checked through valid().
        getPanel().store();
        
        final Preferences graphPrefs = NbPreferences.forModule(Graph.class);
        // getRGB() includes the alpha byte, so white is stored as 0xFFFFFFFF (-1); new Color(int)
        // in update() ignores those top bits and gives back 255,255,255.
        final int bkgrnd = m_BackgroundColor.getRGB();
        graphPrefs.putInt("PASW.GraphDefaultBackground", bkgrnd);
        
        final int fgrnd = m_ForegroundColor.getRGB();
        graphPrefs.putInt("PASW.GraphDefaultForeground", fgrnd);
        
        graphPrefs.put("PASW.GraphDefaultFrequency", 
                m_FrequencyEnum.name());
        
        final Preferences onlinePrefs = NbPreferences.forModule(
                OnlineValueList.class);
        onlinePrefs.putInt("PASW.OnlineGraphSize", m_OnlineGraphSize);
        
        
        m_Changed = false;
    }
    
    @Override
    public void cancel() {
        // Nothing to discard; update() reloads the stored values.
    }
    
    @Override
    public boolean isValid() {        
        // The only check is whether the online size text parses as an integer.
        return getPanel().valid();
    }
    
    public Color getBackgroundColor() {
        return m_BackgroundColor;
    }
    
    public void setBackgroundColor(Color color) {
        // An equal color is ignored, so picking the same color again neither fires an event nor
        // marks the page changed.
        if(!m_BackgroundColor.equals(color)) {
            Color oldColor = m_BackgroundColor;
            m_BackgroundColor = color;
            
            m_ChangeSupport.firePropertyChange(
                    "PASW.GraphDefaultBackground", 
                    oldColor, color);
            
            changed();
        }
    }
    
    public Color getForegroundColor() {
        return m_ForegroundColor;
    }
    
    public void setForegroundColor(Color color) {
        if(!m_ForegroundColor.equals(color)) {
            Color oldColor = m_ForegroundColor;
            m_ForegroundColor = color;
            
            m_ChangeSupport.firePropertyChange(
                    "PASW.GraphDefaultForeground", 
                    oldColor, color);
            changed();
        }
    }
    
    public FrequencyEnum getFrequency() {
        return m_FrequencyEnum;
    }
    
    public void setFrequency(FrequencyEnum freq) {
        // Enum constants are compared by identity; an unchanged frequency is ignored like an
        // unchanged color.
        if(m_FrequencyEnum != freq) {
            FrequencyEnum oldFreq = m_FrequencyEnum;
            m_FrequencyEnum = freq;
            
            m_ChangeSupport.firePropertyChange(
                    "PASW.GraphDefaultFrequency", 
                    oldFreq, freq);
            changed();
        }
    }
    
    public int getOnlineGraphSize() {
        return m_OnlineGraphSize;
    }
    
    public void setOnlineGraphSize(int size) {
        if(m_OnlineGraphSize != size) {
            int oldSize = m_OnlineGraphSize;
            m_OnlineGraphSize = size;
            
            m_ChangeSupport.firePropertyChange(
                    "PASW.OnlineGraphSize", 
                    oldSize, size);
            changed();
        }
    }
    
    public boolean isChanged() {
        return m_Changed;
    }
    
    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }
    
    @Override
    public JComponent getComponent(Lookup masterLookup) {
        return getPanel();
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener list) {
        m_ChangeSupport.addPropertyChangeListener(list);
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener list) {
        m_ChangeSupport.removePropertyChangeListener(list);
    }
    
    /**
     * Created on first use so that update(), isValid(), applyChanges() and getComponent() all work
     * on one panel, which is built with this controller.
     */
    private GraphPanel getPanel() {
        if (m_Panel == null) {
            m_Panel = new GraphPanel(this);
        }
        return m_Panel;
    }
    
    public void changed() {
        // PROP_CHANGED is fired only on the step from unchanged to changed.
        if (!m_Changed) {
            m_Changed = true;
            m_ChangeSupport.firePropertyChange(
                    OptionsPanelController.PROP_CHANGED, false, true);
        }
        
        // PropertyChangeSupport does not suppress an event whose old and new values are both null,
        // so PROP_VALID reaches listeners on every change and prompts them to ask isValid() again.
        m_ChangeSupport.firePropertyChange(
                OptionsPanelController.PROP_VALID, null, null);
    }
    
}
