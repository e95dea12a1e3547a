/*
 * Converts an imported link item by applying text, font, frame, background color and link target
 * from link settings parsed out of the item properties, then resizing the item to fit its text.
 * Each setter looks up one skill controller in the item's lookup and copies the matching settings
 * values into it. The link target becomes one of five link configurations, chosen by the type in
 * the settings.
 */
package de.telranix.pasw.topology.project.v1importer.widget.converter;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.skill.IFrameSkillController;
import de.telranix.pasw.topology.core.skill.ILinkSkillController;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.impl.link.config.LinkConfigBrowseURL;
import de.telranix.pasw.topology.impl.link.config.LinkConfigExecuteFile;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenFile;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenGraphSet;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenTopoPage;
import de.telranix.pasw.topology.impl.skill.tools.SizeCalculator;
import de.telranix.pasw.topology.project.api.ITopologyPathProvider;
import de.telranix.pasw.topology.project.v1importer.ConfigLinkSettings;
import de.telranix.pasw.topology.project.v1importer.IConverter;
import de.telranix.pasw.topology.project.v1importer.settings.converter.LinkWidgetDataConverter;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * Konverter für das Link Widget.
 */
public class LinkWidgetConverter implements IConverter {
	private final Project m_Project;
	/**
	 * Parsed once in the constructor and read by every setter during convert.
	 */
	private final ConfigLinkSettings m_Settings;
	private final IItemController m_ItemCtrl;



	public LinkWidgetConverter(
			Project project,
			IItemController itemCtrl,
			Properties itemProps
	) {
		m_Project = project;
		m_ItemCtrl = itemCtrl;

		m_Settings = LinkWidgetDataConverter.props2LinkSettings(itemProps);
	}



	@Override
	public void convert() {
		setLinkText();
		setFont();
		setFrame();
		setBackgroundColor();
		setLinkProperties();

		// Runs last, so the size follows the same text and font that setLinkText and setFont
		// applied from these settings.
		SizeCalculator.adjustSizeForText(m_ItemCtrl, m_Settings.getText(), m_Settings.getFont());
	}



	private void setLinkProperties() {
		String target = m_Settings.getTarget();
		String mode = m_Settings.getType();
		String params = m_Settings.getParams();

		ILinkSkillController linkCtrl = m_ItemCtrl.getLookup().lookup(ILinkSkillController.class);

		ILinkConfiguration c = null;
		// Looked up for every mode, but only GRAPHSET and TOPOLOGIEPAGE use it to make their paths
		// relative.
		ITopologyPathProvider pathProvider = m_Project.getLookup().lookup(ITopologyPathProvider.class);
		switch (mode) {
			case "URL": {
				// Datei direkt im Browser öffnen
				LinkConfigBrowseURL cfgURL = new LinkConfigBrowseURL();
				cfgURL.setURL(target);
				c = cfgURL;
			}
			break;
			case "EXTERNALFILE": {
				// Datei direkt per Systemaufruf öffnen
				LinkConfigOpenFile cfgFile = new LinkConfigOpenFile();
				cfgFile.setFile(target);
				c = cfgFile;
			}
			break;
			case "EXECUTEABLE": {
				LinkConfigExecuteFile cfgExec = new LinkConfigExecuteFile();
				cfgExec.setFile(target);
				// Only the executable mode carries the extra params setting.
				cfgExec.setParameters(params);
				c = cfgExec;
			}
			break;
			case "GRAPHSET": {
				LinkConfigOpenGraphSet cfgGraph = new LinkConfigOpenGraphSet();

				// Es wird ein Pfad geliefert, welcher abs. ist und mit der Topology eigenen Navigation nicht auswertbar ist.
				// Daher muss der Pfad in einen relativen Pfad umgewandelt werden.
				FileObject graphRoot = pathProvider.getGraphBase();
				// Example: with graph base /p/graphs and target /p/graphs/a/set, the stored graph
				// set becomes a/set. When the target cannot be resolved to a FileObject, the
				// absolute target is stored unchanged.
				FileObject graphSet = FileUtil.toFileObject(new File(target));

				String relativePath = graphSet != null ? FileUtil.getRelativePath(graphRoot, graphSet) : target;

				cfgGraph.setGraphSet(relativePath);
				c = cfgGraph;
			}
			break;
			case "TOPOLOGIEPAGE": {
				// Topologie Seite wird geöffnet
				LinkConfigOpenTopoPage cfgTopo = new LinkConfigOpenTopoPage();

				// Pfad zur Topologie Seite muss relativ zur Topologie Ordnerstruktur sein
				FileObject topoRoot = pathProvider.getTopologyBase();
				FileObject topoPage = FileUtil.toFileObject(new File(target));

				// As for graph sets, a target that cannot be resolved keeps its original path
				// string.
				String relativePath = topoPage != null ? FileUtil.getRelativePath(topoRoot, topoPage) : target;

				cfgTopo.setPage(relativePath);
				c = cfgTopo;
			}
			break;
		}

		// Any type not matched above leaves c null; the item then keeps its existing link config
		// and only a warning is logged.
		if (c == null) {
			Logger.getLogger(LinkWidgetConverter.class.getName()).log(Level.WARNING, String.format("Error converting Link Widget! Type '%s' not found!", mode));
		} else {
			linkCtrl.setConfig(c);
		}
	}



	private void setLinkText() {
		ITextSkillController txtCtrl = m_ItemCtrl.getLookup().lookup(ITextSkillController.class);
		txtCtrl.setText(m_Settings.getText());
	}



	private void setFont() {
		IFontSkillController fontCtrl = m_ItemCtrl.getLookup().lookup(IFontSkillController.class);

		Font font = m_Settings.getFont();
		fontCtrl.setFont(font);

		Color color = m_Settings.getFontColor();
		// The font color is applied separately from the font, on the same font skill.
		fontCtrl.setColor(color);
	}



	private void setFrame() {
		IFrameSkillController frameCtrl = m_ItemCtrl.getLookup().lookup(IFrameSkillController.class);

		Color color = m_Settings.getFrameColor();
		int thinkness = m_Settings.getFrameThickness();

		// Frame color and thickness are copied as they are, with no default applied here.
		frameCtrl.setColor(color);
		frameCtrl.setThinkness(thinkness);
	}



	private void setBackgroundColor() {
		IBackgroundColorSkillController bgColorCtrl = m_ItemCtrl.getLookup().lookup(
						IBackgroundColorSkillController.class
				);

		Color bgColor = m_Settings.getBackgroundColor();
		// The background color comes straight from the parsed settings.
		bgColorCtrl.setColor(bgColor);
	}
}
