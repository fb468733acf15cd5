/*
 * Central settings access. A static initializer loads the bundled ilexue.properties resource once,
 * and that supplies build-time values such as the debug flag, database version, service endpoints
 * and APK name. Per-user values are kept as strings in the private SharedPreferences file named
 * "ilexue": levels, unit name, credentials and flags. Numbers and booleans are converted to and
 * from strings at the setters and getters. Only the preference methods need a Context; the
 * property getters are plain static lookups.
 */
package com.alsatix.ilexue.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.InputStream;
import java.util.Properties;

public class AppConfig
{
    /**
     * Filled once when the class is first used and never written afterwards.
     */
    private static Properties properties = new Properties();

    static {
    	// If the resource is absent, getResourceAsStream returns null and load throws. The
    	// exception is only printed, which leaves the properties empty, so every property getter
    	// then returns null.
    	try {
	        InputStream inputStream = AppConfig.class.getResourceAsStream("/ilexue.properties");
	        properties.load(inputStream);
	        inputStream.close();
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    }
    public static String getAppCacheDir(){
    	// The property is appended with no separator, so its value must supply the leading slash
    	// itself.
    	String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + properties.getProperty("app_cache");
    	return cacheDir;
    }
    public static String getProperty(String key) {
	    return properties.getProperty(key);
    }

    public static boolean isDebug() {
	    return Boolean.parseBoolean(properties.getProperty("debug"));
    }
    /**
     * Signed-out users always get level 1. Signed-in users get the stored value, and an unset key
     * yields "" from getValue, which parseInt rejects, so the result falls back to 0. For example,
     * nothing saved gives 0 and "3" saved gives 3.
     */
    public static int getClassLevel(Context context, boolean loggedIn) {
        int level = 0;
        try {
            level = loggedIn ? Integer.parseInt(getValue(context, "class_level")) : 1;
        }
        catch (NumberFormatException e) {
            // ignore
        }
        return level;
    }
    
    /**
     * Same rules as getClassLevel, for the unit_level key.
     */
    public static int getUnitLevel(Context context, boolean loggedIn) {
        int level = 0;
        try {
            level = loggedIn ? Integer.parseInt(getValue(context, "unit_level")) : 1;
        }
        catch (NumberFormatException e) {
            // ignore
        }
        return level;
    }
    /**
     * Same rules again, for the book_level key.
     */
    public static int getBookLevel(Context context, boolean loggedIn) {
        int level = 0;
        try {
            level = loggedIn ? Integer.parseInt(getValue(context, "book_level")) : 1;
        }
        catch (NumberFormatException e) {
            // ignore
        }
        return level;
    }
    public static boolean setClassLevel(Context context, int level){
    	return saveValue(context, "class_level", String.valueOf(level));
    }
    public static boolean setUnitLevel(Context context, int level){
    	return saveValue(context, "unit_level", String.valueOf(level));
    }
    public static boolean setBookLevel(Context context, int level){
    	return saveValue(context, "book_level", String.valueOf(level));
    }
    public static boolean setUnitName(Context context, String unitName){
    	return saveValue(context, "unit_name", unitName);
    }
    public static String getUnitName(Context context){
    	return getValue(context, "unit_name");
    }
    public static int getDbVersion() {
	    // Throws NumberFormatException when the property is missing or not an integer, because
	    // nothing catches it here.
	    return Integer.parseInt(properties.getProperty("db_version"));
    }

    public static String getWsdl() {
	    return properties.getProperty("wsdl");
    }
    public static String getServiceHost(){
    	return properties.getProperty("service_host");
    }
    public static String getNamespace() {
        return properties.getProperty("namespace");
    }
    public static boolean setUsername(Context context, String username){
    	return saveValue(context, "username", username);
    }
    public static String getUsername(Context context){
    	return getValue(context, "username");
    }
    public static boolean setPassword(Context context, String password){
    	return saveValue(context, "password", password);
    }
    public static String getPassword(Context context){
    	return getValue(context, "password");
    }
    public static boolean setAutoLogin(Context context, boolean autoLogin){
    	return saveValue(context, "auto_login", Boolean.toString(autoLogin));
    }
    public static boolean isAutoLogin(Context context){
    	// A flag that was never set reads as "", which parses to false.
    	return Boolean.parseBoolean(getValue(context, "auto_login"));
    }
    public static boolean setLaunchGuide(Context context){
    	// Only ever stores "true"; no method here writes false to this key.
    	return saveValue(context, "launch_guide", "true");
    }
    public static boolean isLaunchGuide(Context context){
    	return Boolean.parseBoolean(getValue(context, "launch_guide"));
    }
    public static String getApkFilename(){
    	return properties.getProperty("apk_filename");
    }
    /**
     * Writes one string key with a synchronous commit. Returns true unless an exception is thrown,
     * false otherwise.
     */
    private static boolean saveValue(Context context, String key, String value){
        
        try {
            SharedPreferences pref = context.getSharedPreferences("ilexue", 
            		Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    private static String getValue(Context context, String key) {
        // Defaults to "" rather than null, both for unset keys and when reading fails.
        String value = "";
        try {
            SharedPreferences pref = context.getSharedPreferences("ilexue", 
            		Context.MODE_PRIVATE);
            value = pref.getString(key, "");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
