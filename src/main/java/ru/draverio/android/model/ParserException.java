/*
 * A checked exception for parse failures, made from a message and an ErrorType.
 */
package ru.draverio.android.model;

public class ParserException extends Exception
{
	public ParserException(String message, ErrorType type)
	{
		super(message);
	}
}
