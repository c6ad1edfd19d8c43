/*
 * Declares a class that has no fields and no methods.
 */
package ru.draverio.android.model;

public class Status
{

}
