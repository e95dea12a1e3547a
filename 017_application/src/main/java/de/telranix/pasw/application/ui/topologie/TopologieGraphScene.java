/*
 * Holds a topology graph in a NetBeans Visual Library scene made of four stacked layers. Each node
 * supplies its own widget, which is placed on the main layer. Edges and pins get no widgets. The
 * scene supports zooming, panning, rectangle selection and drops, and pressing Delete removes the
 * selected nodes. A background image can be loaded from a file. setProject builds the actions that
 * getAction returns, and every removed node is closed once its widget is detached.
 */
package de.telranix.pasw.application.ui.topologie;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.topologie.actions.ActionAddDevice;
import de.telranix.pasw.application.ui.topologie.actions.ActionChangeBackground;
import de.telranix.pasw.application.ui.topologie.actions.ActionClearBackground;
import de.telranix.pasw.application.ui.topologie.actions.ActionLayoutGrid;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.Action;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.graph.GraphPinScene;
import org.netbeans.api.visual.graph.layout.GridGraphLayout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.layout.SceneLayout;
import org.netbeans.api.visual.router.RouterFactory;
import org.netbeans.api.visual.widget.EventProcessingType;
import org.netbeans.api.visual.widget.ImageWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

public class TopologieGraphScene extends GraphPinScene<TopologieNode, TopologieEdge, TopologiePin>
{
	/********************************************************************
	 *
	 * Statische Klassen
	 *
	 ********************************************************************/

	public enum Actions
	{
		/**
		 * Keys for m_ActionMap; no key has an action until setProject has run.
		 */
		ChangeBackground,
		AddDevice,
		LayoutGraphGrid,
		ClearBackground,
	};



	/********************************************************************
	 *
	 * Klassenvariablen
	 *
	 ********************************************************************/

	/* actions */
	private final Map<Actions, Action> m_ActionMap = new HashMap<Actions, Action>();

	/* layer */
	private final LayerWidget m_BackgroundLayer = new LayerWidget(this);
	private final LayerWidget m_MainLayer = new LayerWidget(this);
	private final LayerWidget m_ConnectionLayer = new LayerWidget(this);
	private final LayerWidget m_InterractionLayer = new LayerWidget(this);

	/* Graph */
	private final WidgetAction m_MoveAction = ActionFactory.createMoveAction();
	/**
	 * The only child of the background layer; it holds a null image when no background is set.
	 */
	private final ImageWidget m_BackgroundImage;

	/* contents */
	private Project m_Project;
	/**
	 * Set before the image is read, so it keeps the new file even when reading yields no image or
	 * fails.
	 */
	private File m_BackgroundImageFile;



	/********************************************************************
	 *
	 * Constructors
	 *
	 ********************************************************************/

	public TopologieGraphScene()
	{
		// Layers are drawn in the order they are added, from the background at the bottom to the
		// interaction layer on top.
		addChild(m_BackgroundLayer);
		addChild(m_MainLayer);
		addChild(m_ConnectionLayer);
		addChild(m_InterractionLayer);

		m_BackgroundImage = new ImageWidget(this);
		m_BackgroundLayer.addChild(m_BackgroundImage);
		
		RouterFactory.createOrthogonalSearchRouter(m_MainLayer, m_ConnectionLayer);

		// The mouse wheel zooms around the cursor by a factor of 1.4 per step.
		getActions().addAction(ActionFactory.createMouseCenteredZoomAction(1.4));
		getActions().addAction(ActionFactory.createPanAction());
		// The selection rectangle is drawn on the background layer.
		getActions().addAction(ActionFactory.createRectangularSelectAction(this, m_BackgroundLayer));
		getActions().addAction(ActionFactory.createAcceptAction(new TopologieAcceptProvider()));

		// Prior actions see key events before the regular actions. Together with the processing
		// type set on the next line, Delete works while the scene or any focused child widget has
		// focus.
		getPriorActions().addAction(new KeyPressesAction());
		setKeyEventProcessingType(EventProcessingType.FOCUSED_WIDGET_AND_ITS_PARENTS);
	}



	/********************************************************************
	 *
	 * Aktionen
	 *
	 ********************************************************************/

	private class KeyPressesAction extends WidgetAction.Adapter
	{
		@Override
		public State keyReleased(Widget widget, WidgetKeyEvent event)
		{
			if (event.getKeyCode() == KeyEvent.VK_DELETE)
			{
				// Only nodes are collected. They are copied into a new set first, so removing them
				// does not change the set being iterated.
				Set<?> objects = getSelectedObjects();
				Set<TopologieNode> nodes = new HashSet<TopologieNode>();

				for (Object o : objects)
				{
					if (o instanceof TopologieNode)
					{
						nodes.add((TopologieNode) o);
					}
				}

				for (TopologieNode n : nodes)
				{
					removeNode(n);
				}

				validate();
			}
			// The adapter's result is passed on, so the key event is not consumed here.
			return super.keyReleased(widget, event);
		}
	}



	/********************************************************************
	 *
	 * Öffentliche Methoden
	 *
	 ********************************************************************/
	
	public void clearScene()
	{
		// The nodes are copied into an array first, because removeNode changes the collection
		// returned by getNodes.
		TopologieNode[] emptyArray = new TopologieNode[getNodes().size()];
		TopologieNode[] nodes = getNodes().toArray(emptyArray);
		for (TopologieNode node : nodes)
		{
			removeNode(node);
		}
		// Clearing the scene also drops the background image and its file.
		m_BackgroundImage.setImage(null);
		m_BackgroundImageFile = null;
	}
	
	public void setProject(Project newProject)
	{
		m_Project = newProject;
		// The actions are rebuilt for the new project, so getAction returns null before the first
		// call.
		createTelranixActions();
	}


	/**
	 * Ändert das Hintergrundbild im Widget.
	 * 
	 * @param file Neue Datei, die als Hintergrundbild gesetzt wird.
	 */
	public void setBackgroundImage(File file)
	{
		m_BackgroundImageFile = file;
		try
		{
			// A null file, or a file ImageIO cannot decode, gives a null image, which clears the
			// background. On an IOException the old image stays.
			BufferedImage image = file != null ? ImageIO.read(file) : null;
			if (image != null)
			{
				// getView() must already exist, meaning the scene's view has been created. The
				// copy has the same size as the source, for example 800×600.
				Image img = getView().createImage(image.getWidth(), image.getHeight());
				Graphics g = img.getGraphics();
				g.drawImage(image, 0, 0, getView());
				g.dispose();
				
				m_BackgroundImage.setImage(img);
			}
			else
			{
				m_BackgroundImage.setImage(null);
			}
		}
		catch (IOException exIO) {}
	}

	/**
	 * Gibt die gesetzte Hintergrunddatei zurück.
	 * @return gesetzte Hintergrunddatei oder null
	 */
	public File getBackgroundFile()
	{
		return m_BackgroundImageFile;
	}


	public void layoutAsGrid()
	{
		GridGraphLayout topologyLayout = new GridGraphLayout();
		// The checker option places nodes on alternating grid cells.
		topologyLayout.setChecker(true);

		SceneLayout sceneTopologyLayout = LayoutFactory.createSceneGraphLayout(this, topologyLayout);
		// The layout runs once, right away; nodes added later are not arranged.
		sceneTopologyLayout.invokeLayout();

		validate();
	}



	/********************************************************************
	 *
	 * Interne
	 *
	 ********************************************************************/

	@Override
	protected Widget attachNodeWidget(TopologieNode node)
	{
		// Einen Widget holen.
		Widget widget = node.getWidget(this);
		
		// Move-Action für das Widget
		widget.getActions().addAction(m_MoveAction);
		
		// Hover-Action hinzufügen
		widget.getActions().addAction(createWidgetHoverAction());

		// Widget in den Layer einhängen.
		m_MainLayer.addChild(widget);

		// Validating lays out the newly added widget at once.
		validate();
		// GraphPinScene links this returned widget to the node, so the same widget is passed back
		// to detachNodeWidget later.
		return widget;
	}

	@Override
	protected Widget attachEdgeWidget(TopologieEdge edge)
	{
		// Edges get no widget.
		return null;
	}

	@Override
	protected Widget attachPinWidget(TopologieNode node, TopologiePin pin)
	{
		// Pins get no widget either.
		return null;
	}

	/**
	 * No anchors are set, because edges have no widgets.
	 */
	@Override
	protected void attachEdgeSourceAnchor(TopologieEdge edge,
			TopologiePin oldSourcePin, TopologiePin sourcePin)
	{
	}

	@Override
	protected void attachEdgeTargetAnchor(TopologieEdge edge,
			TopologiePin oldTargetPin, TopologiePin targetPin)
	{
	}



	/********************************************************************
	 *
	 * Telranix-Aktionen
	 *
	 ********************************************************************/

	private void createTelranixActions()
	{
		// All four actions are replaced, so none of them keeps the previous project.
		m_ActionMap.clear();

		// Hintergrund ändern
		m_ActionMap.put(Actions.ChangeBackground, new ActionChangeBackground(this));
		
		// Hintergrund löschen
		m_ActionMap.put(Actions.ClearBackground, new ActionClearBackground(this));
		
		// Gerät hinzufügen
		m_ActionMap.put(Actions.AddDevice, new ActionAddDevice(this,m_Project));
		
		// Graph in Grid anordnen.
		m_ActionMap.put(Actions.LayoutGraphGrid, new ActionLayoutGrid(this));
	}

	/**
	 * Gibt die zurzeit verwendete Action zurück.
	 * 
	 * @param id Identifikator der gewünschten Action
	 * @return Action oder null, wenn keine Action gefunden wurde.
	 */
	public Action getAction(Actions id)
	{
		// Returns null until setProject has filled the map.
		return m_ActionMap.get(id);
	}
	
	public void updateLanguage()
	{
		// Only TelranixAction instances can refresh their texts. Other actions keep their labels.
		for (Action action : m_ActionMap.values())
		{
			if (action instanceof TelranixAction)
			{
				((TelranixAction) action).updateLanguage();
			}
		}
	}

	@Override
	protected void detachNodeWidget(TopologieNode node, Widget widget)
	{
		// The widget is detached first, and only then is the node closed. This happens for every
		// removal, both through the Delete key and through clearScene.
		super.detachNodeWidget(node, widget);
		
		node.close();
	}
}
