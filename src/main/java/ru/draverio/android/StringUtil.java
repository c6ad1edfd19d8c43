package ru.draverio.android;

public final class StringUtil
{
	/** Appends the value and the tail to the builder and returns its text. */
	public static String joinInt(StringBuilder builder, int value, String tail)
	{
		return builder.append(value).append(tail).toString();
	}

	public static String joinString(StringBuilder builder, String value, String tail)
	{
		return builder.append(value).append(tail).toString();
	}
}
