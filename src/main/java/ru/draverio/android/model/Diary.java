/*
 * Models a diary as a list of pages; each page holds days, and each day holds lessons with
 * subject, room and homework text. A day also keeps its year, month and day of month, and every
 * getter returns its field directly.
 */
package ru.draverio.android.model;

import java.io.Serializable;
import java.util.List;

public class Diary
{
	public List<Page> pages;
	public int revision;

	public List<Page> getPages()
	{
		return pages;
	}

	public static class Page implements Serializable
	{
		public String title;
		public List<Day> days;

		/** The page's title, which names its dates. */
		public String getDate()
		{
			return title;
		}

		public List<Day> getDays()
		{
			return days;
		}
	}
	public static class Day implements Serializable
	{
		public int year;
		public int month;
		public int dayOfMonth;
		public List<Lesson> lessons;

		public List<Lesson> getLessons()
		{
			return lessons;
		}
	}
	public static class Lesson implements Serializable
	{
		public String subject;
		public String room;
		public String homework;

		public String getSubject()
		{
			return subject;
		}

		public String getHomework()
		{
			return homework;
		}
	}
}
