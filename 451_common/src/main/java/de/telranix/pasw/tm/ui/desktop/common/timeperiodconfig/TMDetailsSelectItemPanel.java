/*
 * Builds the checkable tree that a configuration panel shows for a list of time-management details
 * items. getRootNode wraps each list item of the inherited m_ConfigItem in a
 * TMDetailsSelectableData and hands these to a tree builder obtained from the default Lookup. The
 * builder makes each leaf a TMDetailsSelectableNode and groups leaves under plain AbstractNodes
 * named by the key each data object returns from getTreeNodeDomain. Both methods cast m_ConfigItem
 * to ITMDetailsListConfigItem, so any other item type throws ClassCastException.
 */
package de.telranix.pasw.tm.ui.desktop.common.timeperiodconfig;

import de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigItem;
import de.telranix.pasw.tm.configuration.api.TMDetailsKind;
import de.telranix.pasw.tm.configuration.api.TMDetailsListItem;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class TMDetailsSelectItemPanel extends AbstractCheckableItemPanel<TMDetailsListItem>
{
    /**
     * Creates new form TMDetailsSelectItemPanel
     */
    public TMDetailsSelectItemPanel( String[] propertyColumns )
    {
        super( propertyColumns );
    }

    /**
     * @see de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel
     */
    @Override
    protected String getFirstColumnLabel()
    {
        // The header is an empty string when there is no config item, when it has no details kind,
        // or when that kind has no plural, because each map step stops at null.
        return Optional.ofNullable( m_ConfigItem )
                        .map( configItem -> (ITMDetailsListConfigItem) configItem )
                        .map( ITMDetailsListConfigItem::getDetailsKind )
                        .map( TMDetailsKind::getPlural )
                        .orElse( "" );
    }

    @Override
    public Node getRootNode()
    {
        // A null config item yields an empty list, so the builder receives no leaves.
        final List<TMDetailsListItem> items = m_ConfigItem == null ? Collections.EMPTY_LIST : m_ConfigItem.getListItems();
        final Stream<TMDetailsSelectableData> map = items.stream()
                        .map( x -> new TMDetailsSelectableData( x, (ITMDetailsListConfigItem) m_ConfigItem ) );
        final List<TMDetailsSelectableData> collect = map.collect( Collectors.toList() );

        final ICommonTreeBuilder<String, TMDetailsSelectableData> builder =
                        Lookup.getDefault().lookup( ICommonTreeBuilder.Factory.class ).createTreeBuilder();
        builder.setLeafs( collect );
        builder.setDomainLeafToLeafNode( TMDetailsSelectableNode::new );
        builder.setDomainTreeCreator( t -> t.getTreeNodeDomain() );
        // Each group key becomes the display name of a plain node that holds that group's
        // children.
        builder.setDomainTreeToNode( ( type, ch ) -> {
            final AbstractNode abstractNode = new AbstractNode( ch );
            abstractNode.setDisplayName( type );
            return abstractNode;
        } );
        return builder.build();

    }

}
