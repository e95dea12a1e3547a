/*
 * When a project is copied, registers the images used by image skill models again in the
 * destination project's image cache and points the models at the new paths. For each model in the
 * controller's lookup, the error image is copied first and then each image item's path. Each name
 * is resolved to a file path through the source cache, and that path is registered in the
 * destination cache. An IOException is logged as a warning: on an item image it skips only that
 * item, while on the error image it also skips that model's item list.
 */
package de.telranix.pasw.topology.project.impl.provider;

import com.google.common.base.Strings;

import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillController;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillModel;
import de.telranix.pasw.topology.project.api.provider.IProjectCopyProvider;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class CopyProviderOnlineImage implements IProjectCopyProvider {

	private final IImageSkillController m_ImageSkillController;

	private CopyProviderOnlineImage(IImageSkillController ctrl) {
		m_ImageSkillController = ctrl;
	}

	@Override
	public void copy(Project source, Project dest) {
		IImageCacheAccessor sourceICA = source.getLookup().lookup(IImageCacheAccessor.class);
		IImageCacheAccessor destICA = dest.getLookup().lookup(IImageCacheAccessor.class);
		m_ImageSkillController.getLookup()
				.lookupAll(IImageSkillModel.class)
				.stream()
				.forEach((imageSkillModel) -> {
					try {
						String image = imageSkillModel.getErrorImage();
						// A null or empty path means no image is set, so it is left unchanged.
						if (!Strings.isNullOrEmpty(image)) {
							String copyPath = registerImage(image, sourceICA, destICA);
							imageSkillModel.setErrorImage(copyPath);
						}
						copyImageItemList(imageSkillModel, sourceICA, destICA);
					} catch (IOException ex) {
						logWarning(ex);
					}
				});
	}

	private void copyImageItemList(IImageSkillModel imageSkillModel, IImageCacheAccessor sourceICA, IImageCacheAccessor destICA) {
		imageSkillModel.getImageItemList().stream().forEach((imageItemModel) -> {
			try {
				String image = imageItemModel.getImagePath();
				if (!Strings.isNullOrEmpty(image)) {
					String copyPath = registerImage(image, sourceICA, destICA);
					imageItemModel.setImagePath(copyPath);
				}
			} catch (IOException ex) {
				logWarning(ex);
			}
		});
	}

	private void logWarning(IOException ex) {
		Logger.getLogger(CopyProviderOnlineImage.class.getName()).log(Level.WARNING, "Error copying image", ex);
	}

	private String registerImage(String fileNameToCopy, IImageCacheAccessor sourceICA, IImageCacheAccessor destICA) throws IOException {
		// The source name is first turned into its full path in the source cache; whatever the
		// destination cache returns becomes the model's new path.
		return destICA.registerImage(sourceICA.getImagePath(fileNameToCopy).toString());
	}

	/**
	 * Puts this copy provider into each topology lookup, bound to the IImageSkillController found
	 * in that lookup.
	 */
	public static class OnlineValueSkillPropertiesFactoryToLookup implements ITopologyLookupProvider {

		@Override
		public Lookup createAdditionalLookup(Lookup lkp) {
			return Lookups.fixed(new CopyProviderOnlineImage(lkp.lookup(IImageSkillController.class)));
		}

	}

}
