/*
 * Profile data that Gson fills from the server's JSON; only the name is held.
 */
package ru.draverio.android.model;

public class Profile
{
	private String name;

	public String getName()
	{
		return name;
	}
}
