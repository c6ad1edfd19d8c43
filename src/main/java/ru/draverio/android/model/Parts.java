/*
 * Pairs a name with a list of strings, storing both references as given.
 */
package ru.draverio.android.model;

import java.io.Serializable;
import java.util.List;

public class Parts implements Serializable
{
	public String name;
	public List<String> items;

	public Parts(String name, List<String> items)
	{
		this.name = name;
		this.items = items;
	}
}
