/*
 * Declares an empty serializable type with no fields or behavior.
 */
package ru.draverio.android.model;

import java.io.Serializable;

public class LogoutResult implements Serializable
{

}
