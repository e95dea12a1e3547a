package de.telranix.pasw.arg.catcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Keeps the program arguments, sets the user dir and then calls the main functions of
 * an optional extra class, of de.telranix.pasw.feature.Main and of the netbeans startup Main.
 *
 */
public class MainClass {
	static private String g_Args[];	

    public static void main(String[] args) throws Exception {
    	// Stored first so getArgs returns this same array while the later mains run.
    	g_Args=args;
    	log("active");
    	setUserdir(args);
    	String extraInit=System.getProperty("arg.catcher.main.class", null);
    	if (extraInit!=null){
    		callMainInClass(extraInit, args);
    	}
    	callMainInClass("de.telranix.pasw.feature.Main",args);    	
    	// Runs last; an exception from an earlier main stops the chain before this is reached.
    	callMainInClass("org.netbeans.core.startup.Main",args);
    }

	private static void setUserdir(String[] args) {
		String userdir=extractUserdir(args);
		if (userdir!=null){
			System.setProperty("pasw.arg.catcher.userdir",userdir);
			log("user dir read and set by cl:"+ MainClass.class.getClassLoader());
		}else{
			log("!! Could not find userdir, logging will not work.");
		}
	}

	/**
	 * Tries to find the user dir
	 * @param args
	 * 
	 * @return null, when notfound
	 */
	private static String extractUserdir(String[] args) {
		String ret=null;
		// The netbeans.user property takes precedence over any --userdir argument.
		String nbHomeFromProps=System.getProperty("netbeans.user");
		if (nbHomeFromProps!=null){
			ret=nbHomeFromProps;
		}else{
			System.out.println("Args found "+args.length);
			for (int i = 0; i < args.length; i++) {
				Object object = args[i];
				System.out.println("Arg:"+i+" = "+object);
				// Scanning continues, so the last --userdir wins; a trailing --userdir with no
				// value is ignored.
				if ("--userdir".equals(object)){
					if (i+1<args.length){
						ret=args[i+1];
					}					
				}
			}
		}
		
		return ret;
	}

	private static void callMainInClass(String className, String[] args) throws ClassNotFoundException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException {
		log("Calling Main "+className);
    	Class<?> c = MainClass.class.getClassLoader().loadClass(className);
    	Method method = c.getMethod( "main", new Class[] {String[].class});
    	// The array is wrapped so it is passed as the single String[] argument rather than spread
    	// as varargs; the receiver is null because main is static.
    	method.invoke(null, new Object[]{args});
	}
    private static void log(String msg) {
		System.out.println(MainClass.class+": "+msg);
	}
    /**
     * Get the args that were given in the call.
     * Other classes shall get access to this. 
     * @return the args or null if main has not been called
	 */
	public static String[] getArgs() {
		return g_Args;
	}

}
