/*
 * Holds subjects, each with a name, teacher, grade strings and a numeric grade that may be null.
 */
package ru.draverio.android.model;

import java.io.Serializable;
import java.util.List;

public class Tabel
{
	public List<Subject> subjects;

	public static class Subject implements Serializable
	{
		public String name;
		public Double grade;
		public String teacher;
		public List<String> grades;
	}
}
