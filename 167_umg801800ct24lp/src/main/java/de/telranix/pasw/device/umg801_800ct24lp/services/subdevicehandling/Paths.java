/*
 * Builds backslash-separated OPC node paths under a module's Maintenance node by formatting a
 * module-relative path into fixed templates; for example, module path Mod1 gives
 * Mod1\Maintenance\Replace and Mod1\Maintenance\Delete.
 */
package de.telranix.pasw.device.umg801_800ct24lp.services.subdevicehandling;

public final class Paths {

	private static final String OPC_PATH_MAINTENANCE = "%s\\Maintenance";
	/**
	 * The method templates extend the maintenance template, so the single %s placeholder stays at
	 * the front.
	 */
	private static final String OPC_PATH_REPLACE_METHOD = OPC_PATH_MAINTENANCE + "\\Replace";
	private static final String OPC_PATH_DELETE_METHOD = OPC_PATH_MAINTENANCE + "\\Delete";
	
	private Paths() {
	}
	
	public static String maintenance(String modulePathRel) {
		return String.format(Paths.OPC_PATH_MAINTENANCE, modulePathRel);
	}
	
	public static String replaceMethod(String modulePathRel) {
		return String.format(Paths.OPC_PATH_REPLACE_METHOD, modulePathRel);
	}
	
	public static String deleteMethod(String modulePathRel) {
		return String.format(Paths.OPC_PATH_DELETE_METHOD, modulePathRel);
	}
	
}
