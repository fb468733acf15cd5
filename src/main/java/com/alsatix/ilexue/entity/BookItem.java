/*
 * Holds one id and name pair from the server's list replies, filled through the setters.
 */
package com.alsatix.ilexue.entity;

/**
 * 名称项: id and name of a book, unit, area, school or feedback type
 * 
 */
public final class BookItem {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
