/*
 * Holds one class level of a book version with its display name. The name is stored through
 * setClassName but read back through getName.
 */
package com.alsatix.ilexue.entity;

/**
 * 年级: one class level of a book version
 * 
 */
public final class ClassInfo {

	private int bookVersion;
	private int classLevel;
	private String className;

	public int getBookVersion() {
		return bookVersion;
	}

	public void setBookVersion(int bookVersion) {
		this.bookVersion = bookVersion;
	}

	public int getClassLevel() {
		return classLevel;
	}

	public void setClassLevel(int classLevel) {
		this.classLevel = classLevel;
	}

	/**
	 * The class name, shown in the class list.
	 */
	public String getName() {
		return className;
	}

	/**
	 * Sets the value that getName returns; there is no getClassName.
	 */
	public void setClassName(String className) {
		this.className = className;
	}
}
