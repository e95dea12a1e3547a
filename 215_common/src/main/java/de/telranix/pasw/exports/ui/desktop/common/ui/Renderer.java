/*
 * Renders entries of the export selection lists as a new opaque JLabel per call. It handles report
 * creator wrappers, section headers and script elements; values of any other type become an empty
 * padded label. Branded colours distinguish selected from unselected rows. A system property can
 * prefix each entry with a marker showing its kind.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.exports.ui.desktop.common.ui.branding.ColorBranding;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

/**
 * List cell renderer for the export selection lists.
 */
class Renderer extends DefaultListCellRenderer {

    
    /**
     * Read once per renderer instance in the instance initializer, so later branding changes only
     * affect new renderers.
     */
    private final Color m_TextSelectionColor;
    private final Color m_BackgroundSelectionColor;
    private final Color m_TextNonSelectionColor;
    private final Color m_BackgroundNonSelectionColor;

    {

        m_TextSelectionColor = ColorBranding.getCellRendererTextSelectionColor();
        m_BackgroundSelectionColor = ColorBranding.getCellRendererBackgroundSelectionColor();
        m_TextNonSelectionColor = ColorBranding.getCellRendererTextNonSelectionColor();
        m_BackgroundNonSelectionColor = ColorBranding.getCellRendererBackgroundNonSelectionColor();
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean selected, boolean expanded) {
        
        boolean debugPrefixType = false;
        // The property is read on every call; any case of "true" makes Boolean.valueOf return true
        // and adds "(R!) " or "(E!) " before the name.
        String debugProp = System.getProperty("pasw-debug-rewi-show-type", "false");
        if(Boolean.valueOf(debugProp)){
            debugPrefixType = true;
        }
        
        JLabel r;
        // A new label is built on each call instead of configuring this renderer, so none of the
        // list's default styling applies; setOpaque is needed for the background colours to be
        // painted.
        r = new JLabel();
        r.setOpaque(true);
        
        if (value instanceof ReportCreatorWrapper) {
            ReportCreatorWrapper wrapper = (ReportCreatorWrapper) value;
            
             wrapper.getCreator().getReWiProperties();
            String prefix = debugPrefixType ? "(R!) ": "";
            String displayName = resolveDisplayName(wrapper.getCreator().getReWiProperties(), wrapper.getCreator().getName());
            r.setText(prefix + displayName);
            
            r.setToolTipText(wrapper.getCreator().getDescription());
            
            // An unlicensed creator shows "Name (text)" with the NotLicensed bundle text and is
            // disabled; its colours are not set, so a selected unlicensed row is not highlighted.
            if(!wrapper.getCreator().isLicensed()){
                r.setText(String.format("%s (%s)", r.getText(), Bundle.NotLicensed()));
                r.setEnabled(false);
            }else if (selected) {
                r.setBackground(m_BackgroundSelectionColor);
                r.setForeground(m_TextSelectionColor);
            } else {
                r.setBackground(m_BackgroundNonSelectionColor);
                r.setForeground(m_TextNonSelectionColor);
            }
        } else if (value instanceof HeaderWrapper) {
            HeaderWrapper headerWrapper = (HeaderWrapper) value;
            // Headers are bold and underlined through HTML, always use the unselected background
            // and ignore the selected flag.
            r.setText(String.format("<html><b><u>%s</u></b></html>", headerWrapper.toString()));
            r.setBackground(m_BackgroundNonSelectionColor);
        } else if (value instanceof IScriptConfigurationItem.GridVisScriptElement) {

            IScriptConfigurationItem.GridVisScriptElement scriptElement = (IScriptConfigurationItem.GridVisScriptElement) value;
            
            // The element's own toString is the fallback name, passed through the same new-tag
            // rule as report creators.
            String displayName = resolveDisplayName(scriptElement.getGridVisScript().getReWiProperties(), scriptElement.toString());
             String prefix = debugPrefixType ? "(E!) ": "";
            r.setText(prefix+displayName);
            
            if (selected) {

                r.setBackground(m_BackgroundSelectionColor);
                r.setForeground(m_TextSelectionColor);
            } else {
                r.setBackground(m_BackgroundNonSelectionColor);
                r.setForeground(m_TextNonSelectionColor);
            }

        }
        // A 5-pixel padding is applied to every label, including those for unrecognised values.
        r.setBorder(new EmptyBorder(5, 5, 5, 5));
        return r;
    }
    
    private String resolveDisplayName(IDataExportProperties reWiProps, String name){
         // The tag is appended only when the properties exist and report isNew: a name N marked as
         // new becomes "N " followed by the tag, and null properties leave N unchanged.
         String dispName = (reWiProps != null && reWiProps.isNew()) ? String.format("%s %s", name, IDataExportProperties.getTagForNew()) : name;
         return dispName;
    }
}
