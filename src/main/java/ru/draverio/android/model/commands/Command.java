/*
 * Marker interface with no methods, implemented by OpenUrlCommand and ExecuteJSCommand; callers
 * must cast to the concrete type to read any command data.
 */
package ru.draverio.android.model.commands;

public interface Command {
}
