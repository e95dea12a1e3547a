/*
 * Imports a topology written as XML in the older format into a live topology. The XML is parsed
 * with XmlBeans, then each item of each page is added to the topology under its converted class
 * name, positioned, and given the page background. Its parameters are gathered into Properties and
 * handed to a converter chosen by that class name, which does the type-specific work through the
 * shared item controller and topology. Calls must come on the topology thread.
 */
package de.telranix.pasw.topology.project.v1importer;

import de.telranix.pasw.application.topology.xml.ItemType;
import de.telranix.pasw.application.topology.xml.PageType;
import de.telranix.pasw.application.topology.xml.ParameterType;
import de.telranix.pasw.application.topology.xml.TopologyDocument;
import de.telranix.pasw.application.topology.xml.TopologyType;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.project.api.importer.IImporterV1;
import de.telranix.pasw.topology.project.v1importer.widget.converter.CommonPropertiesConverter;
import de.telranix.pasw.topology.project.v1importer.widget.converter.DeviceWidgetConverter;
import de.telranix.pasw.topology.project.v1importer.widget.converter.ImageWidgetConverter;
import de.telranix.pasw.topology.project.v1importer.widget.converter.ItemClassConverter;
import de.telranix.pasw.topology.project.v1importer.widget.converter.LinkWidgetConverter;
import de.telranix.pasw.topology.project.v1importer.widget.converter.OnlineValueWidgetConverter;
import de.telranix.pasw.topology.project.v1importer.widget.converter.StaticTextWidgetConverter;

import java.util.Properties;

import org.apache.xmlbeans.XmlException;
import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.lookup.ServiceProvider;

/**
 * Registered in the NetBeans global lookup under IImporterV1, so callers find it there rather than
 * constructing it.
 */
@ServiceProvider(service = IImporterV1.class)
public class Importer implements IImporterV1 {
    @Override
    public void convert(String xml, ITopology topo) {
        Project project = topo.getLookup().lookup(Project.class);
        // Only checked when assertions are enabled; otherwise a call from another thread runs on.
        assert topo.isTopologyThread();
        IConverter converter;
        try {
            // Only this parse throws XmlException, so when it is caught and printed nothing has
            // been added to the topology yet.
            TopologyDocument topoDoc = TopologyDocument.Factory.parse(xml);
            TopologyType topoType = topoDoc.getTopology();
            PageType[] pageArray = topoType.getPageArray();
            for ( PageType pageType : pageArray ) {
                ItemType[] itemArray = pageType.getItemArray();
                // The page background is reapplied for each item of the page, so a page without
                // items sets no background.
                for ( ItemType itemType : itemArray ) {
                    String itemName = itemType.getItemClass();
                    // The item is created before any converter is chosen, so items of unlisted
                    // classes still appear, with only position and background.
                    IItemController ctrl = topo.addItem(
                            ItemClassConverter.convertItemClass(itemName));

                    // first convert position
                    convertPosition(ctrl, itemType);

                    // then convert background
                    convertBackground(project, topo, pageType);

                    // now convert different item types
                    converter = null;
                    ParameterType[] pArray = itemType.getParameterArray();
                    Properties itemProps = new Properties();
                    // A parameter name repeated in one item keeps its last value, since
                    // Properties.put overwrites.
                    for ( ParameterType parameter : pArray ) {
                        itemProps.put(parameter.getName(),
                                parameter.getStringValue());
                    }

                    // Switches on the same converted name passed to addItem; a class that matches
                    // no case leaves converter null and nothing more is done for it.
                    switch (ItemClassConverter.convertItemClass(itemName)) {
                        case "Telranix/Text":
                            converter = new StaticTextWidgetConverter(ctrl,
                                    itemProps);
                            break;
                        case "Telranix/Link":
                            converter = new LinkWidgetConverter(project, ctrl,
                                    itemProps);
                            break;
                        case "Telranix/ExtOnline":
                            converter = new OnlineValueWidgetConverter(project,
                                    ctrl, itemProps);
                            break;
                        case "Telranix/Device":
                            // Device conversion also receives the raw ItemType and the topology,
                            // not just the flattened properties.
                            converter = new DeviceWidgetConverter(project, ctrl,
                                    itemType, itemProps, topo);
                            break;
                        case "Telranix/OnlineImage":
                            converter = new ImageWidgetConverter(project, ctrl,
                                    itemProps, topo);
                            break;
                    }

                    if (converter != null) {
                        converter.convert();
                    }
                }
            }
        } catch (XmlException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * @param itemCtrl the item controller to position
     * @param itemType the ItemType to read the position from
     */
    private void convertPosition(IItemController itemCtrl, ItemType itemType) {
        // Position is read from the ItemType itself, not from the gathered parameters.
        CommonPropertiesConverter commonSkillSetter =
                new CommonPropertiesConverter(itemCtrl, itemType);
        commonSkillSetter.setPosition();
    }

    /**
     * @param project a project to work on
     * @param topo a topology implementation to work on
     * @param pageType the PageType to retrieve the background from
     */
    private void convertBackground(Project project, ITopology topo,
            PageType pageType) {
        CommonPropertiesConverter.setBackground(project, topo, pageType);
    }
}
