package de.telranix.pasw.topology.project.v1importer.widget.converter;

/**
 * Konverter zwischen den Item Class Namen der alten Topology und der neuen. 
 */
public class ItemClassConverter {
	
	/**
	 * Maps old node class names to the item type names used for the new topology, such as
	 * "Telranix/ExtOnline" passed to addItem. Unknown names throw IllegalArgumentException, and a
	 * null name throws NullPointerException from the string switch.
	 */
	public static String convertItemClass(String oldName) 
	{
		String newName = null;
		
		switch (oldName) {
			case "de.telranix.pasw.topology.nodes.StaticTextNode":
				newName = "Telranix/Text";
				break;
			case "de.telranix.pasw.topology.nodes.LinkNode":
				newName = "Telranix/Link";
				break;	
			case "de.telranix.pasw.topology.nodes.OnlineValueNode":
				newName = "Telranix/ExtOnline";
				break;
			case "de.telranix.pasw.topology.nodes.DeviceNode":
				newName = "Telranix/Device";
				break;
			case "de.telranix.pasw.topology.imagewidget.ImageNode":
				newName = "Telranix/OnlineImage";
				break;
			default: 
				throw new IllegalArgumentException("Unknown Topology Widget detected!");
		}
		
		return newName;
	}
}
