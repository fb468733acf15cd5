/*
 * Supplies table names read once from the bundled tables.properties resource. Each getter returns
 * the value for one fixed key, or null if that key or the whole file is missing.
 */
package com.alsatix.ilexue.config;

import java.io.InputStream;
import java.util.Properties;

/**
 * 当前配置对应的表格名
 */
public final class TableConfig {
	private static Properties properties = new Properties();

    static {
        try {
            // Looked up through AppConfig's class, so it resolves through the same classloader;
            // the leading slash makes the path relative to the classpath root.
            InputStream inputStream = AppConfig.class.getResourceAsStream("/tables.properties");
            properties.load(inputStream);
            inputStream.close();
        }
        catch (Exception e) {
            // A failed load is only printed, which leaves the properties empty.
            e.printStackTrace();
        }
    }
    public static String getGrades(){
    	return properties.getProperty("grades");
    }
    public static String getUnitProgrammer(){
    	return properties.getProperty("unitprogrammer");
    }
    public static String getClause(){
    	return properties.getProperty("clause");
    }
    public static String getWords(){
    	return properties.getProperty("words");
    }
    public static String getPicClass(){
    	return properties.getProperty("picclass");
    }
    public static String getVocabulary(){
    	return properties.getProperty("vocabulary");
    }
    public static String getListen(){
    	return properties.getProperty("listen");
    }
    public static String getSingleChoice(){
    	return properties.getProperty("singlechoice");
    }
    public static String getBlanks(){
    	return properties.getProperty("blanks");
    }
    public static String getComposites(){
    	return properties.getProperty("composites");
    }
}
