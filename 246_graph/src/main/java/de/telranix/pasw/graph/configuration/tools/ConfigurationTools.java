/*
 * Reads typed settings from Apache Commons Configuration node trees and deep-copies such trees.
 * The typed getters find the first attribute with the given name through getAttributeNode, use its
 * value only when it is a String, and otherwise return the caller's default. getChildrenNode does
 * the same first-match lookup for child nodes. copyConfigurationNode walks a tree recursively and
 * builds new HierarchicalConfiguration.Node instances. All methods are static and share no state.
 */
package de.telranix.pasw.graph.configuration.tools;

import java.util.List;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;

public final class ConfigurationTools {

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private ConfigurationTools() {	    
    }   
    
    /**
     * Returns the first child named childrenName, or null when there is none or the first entry is
     * not a ConfigurationNode; later matches are ignored and rootNode must not be null.
     */
    public static ConfigurationNode getChildrenNode(ConfigurationNode rootNode,String childrenName) {
	
	ConfigurationNode result = null;
	
	List childs = rootNode.getChildren(childrenName);
	if (childs != null && (!childs.isEmpty()) && (childs.get(0) instanceof ConfigurationNode)) {	    
	    result = (ConfigurationNode)(childs.get(0));	    
        }
        
        return result;
    }
    
    /**
     * Same first-match rule as getChildrenNode, applied to attributes; the typed getters below
     * depend on it returning null rather than throwing.
     */
    public static ConfigurationNode getAttributeNode(ConfigurationNode rootNode,String attributeName) {
        
        ConfigurationNode result = null;
        
	List attributes = rootNode.getAttributes(attributeName);
	if (attributes != null && (!attributes.isEmpty()) && (attributes.get(0) instanceof ConfigurationNode)) {	    
	    result = (ConfigurationNode)(attributes.get(0)); 
        }
        
        return result;
    }
    
    /**
     * Appends a copy of every attribute and then every child of srcNode to destNode, recursing
     * into attributes as well as children. Each copy is a fresh Node with the same name and value.
     * srcNode's own name and value are not transferred, and existing content of destNode stays in
     * place.
     */
    public static void copyConfigurationNode(ConfigurationNode srcNode,ConfigurationNode destNode) {
			        
        for (int j=0;j < srcNode.getAttributeCount();j++) {
	    
	    ConfigurationNode attr = srcNode.getAttribute(j);
	    ConfigurationNode attrcopy = new HierarchicalConfiguration.Node(attr.getName(),attr.getValue());

	    copyConfigurationNode(attr,attrcopy);
	    destNode.addAttribute(attrcopy);
       }
       
       for (int j=0;j < srcNode.getChildrenCount();j++) {
	    
	    ConfigurationNode child = srcNode.getChild(j);
	    ConfigurationNode childcopy = new HierarchicalConfiguration.Node(child.getName(),child.getValue());

	    copyConfigurationNode(child,childcopy);
            destNode.addChild(childcopy);
       }	
    }            
    
    /**
     * Unlike the numeric getters, an empty string is returned as is rather than replaced by
     * defaultvalue.
     */
    public static String getString(ConfigurationNode rootNode,String attributeName,String defaultvalue) {		
	
	String result = defaultvalue;
	
        ConfigurationNode attrNode = ConfigurationTools.getAttributeNode(rootNode,attributeName);
        if (attrNode != null && (attrNode.getValue() instanceof String)) {
	    String valuestring = (String)attrNode.getValue();
	    if (valuestring != null) {result = valuestring;} 
        }
        
        return result;
    }
    
    /**
     * Falls back to defaultvalue when the attribute is missing, not a String, empty or unparsable,
     * e.g. "2.5" gives 2.5f while "abc" gives the default.
     */
    public static float getFloat(ConfigurationNode rootNode,String attributeName,float defaultvalue) {
	
        float result = defaultvalue;
        
        ConfigurationNode attrNode = ConfigurationTools.getAttributeNode(rootNode,attributeName);
        if (attrNode != null && (attrNode.getValue() instanceof String)) {

            String valuestring = (String)attrNode.getValue();
            if (valuestring != null && (!valuestring.isEmpty())) {

                // The swallowed NumberFormatException is what turns bad text into the default.
                try {result = Float.parseFloat(valuestring);} catch (NumberFormatException e) {}
            }
        }
        
        return result;
    }
    
    /**
     * Integer.parseInt takes no decimals, so "3.0" yields the default, as does text outside the
     * int range.
     */
    public static int getInteger(ConfigurationNode rootNode,String attributeName,int defaultvalue) {
	
        int result = defaultvalue;
        
        ConfigurationNode attrNode = ConfigurationTools.getAttributeNode(rootNode,attributeName);
        if (attrNode != null && (attrNode.getValue() instanceof String)) {

            String valuestring = (String)attrNode.getValue();
            if (valuestring != null && (!valuestring.isEmpty())) {

                try {result = Integer.parseInt(valuestring);} catch (NumberFormatException e) {}
            }
        }
        
        return result;        
    }
    
    /**
     * Same rules as getInteger but with long range, so "3000000000" parses here while getInteger
     * would fall back.
     */
    public static long getLong(ConfigurationNode rootNode,String attributeName,long defaultvalue) {
	
        long result = defaultvalue;
        
        ConfigurationNode attrNode = ConfigurationTools.getAttributeNode(rootNode,attributeName);
        if (attrNode != null && (attrNode.getValue() instanceof String)) {

            String valuestring = (String)attrNode.getValue();
            if (valuestring != null && (!valuestring.isEmpty())) {

                try {result = Long.parseLong(valuestring);} catch (NumberFormatException e) {}
            }
        }
        
        return result;        
    }
    

    /**
     * defaultvalue applies only when the attribute is absent, non-String or empty; any other text
     * except a case-insensitive "true", e.g. "yes", gives false.
     */
    public static boolean getBoolean(ConfigurationNode rootNode,String attributeName,boolean defaultvalue) {

        boolean result = defaultvalue;
        
        ConfigurationNode attrNode = ConfigurationTools.getAttributeNode(rootNode,attributeName);
        if (attrNode != null && (attrNode.getValue() instanceof String)) {

            String valuestring = (String)attrNode.getValue();
            if (valuestring != null && (!valuestring.isEmpty())) {

                result = Boolean.parseBoolean(valuestring);
            }
        }
        
        return result;        
    }

    /**
     * Returns null when the attribute is absent or empty; otherwise the trimmed text must match a
     * constant name exactly, and an unknown name makes Enum.valueOf throw IllegalArgumentException
     * instead of falling back.
     */
    public static <T extends Enum<T>> T getEnumValue(ConfigurationNode rootNode,String attributeName,Class<T> enumclass) {

        T result = null;
        
        ConfigurationNode attrNode = ConfigurationTools.getAttributeNode(rootNode,attributeName);
        if (attrNode != null && (attrNode.getValue() instanceof String)) {

            String valuestring = (String)attrNode.getValue();
            if (valuestring != null && (!valuestring.isEmpty())) {

                result = Enum.valueOf(enumclass,valuestring.trim());
            }
        }
        
        return result;        
    }
     
    
}
