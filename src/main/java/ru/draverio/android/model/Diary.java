package ru.draverio.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * NotifierService compares pages, days and lessons by list position, so their order matters.
 */
public class Diary
{
	public List<Page> pages;
	public int revision;
	public static class Page implements Serializable
	{
		public String title;
		public List<Day> days;
	}
	public static class Day implements Serializable
	{
		public int year;
		public int month;
		public int dayOfMonth;
		public List<Lesson> lessons;
	}
	public static class Lesson implements Serializable
	{
		public String subject;
		public String room;
		public String homework;
	}
}
