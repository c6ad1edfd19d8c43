/*
 * Holds an error message and returns it as its string form.
 */
package ru.draverio.android.model;

public class Error
{
	private String message;

	@Override
	public String toString()
	{
		return message;
	}
}
