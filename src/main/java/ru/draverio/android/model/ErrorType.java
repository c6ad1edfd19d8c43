/*
 * Kinds of parsing error; UNKNOWN is the only constant.
 */
package ru.draverio.android.model;

public enum ErrorType
{
	UNKNOWN
}
