/*
 * Gson-based checks of the model classes. Each JSON sample holds only the fields that the asserted
 * getter or toString reads.
 */
package ru.draverio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

import ru.draverio.android.model.Page;
import ru.draverio.android.model.ParserException;
import ru.draverio.android.model.Part;
import ru.draverio.android.model.commands.CompletionType;
import ru.draverio.android.model.commands.ExecuteJSCommand;
import ru.draverio.android.model.webview.Diary;
import ru.draverio.android.model.webview.DiaryPage;
import ru.draverio.android.model.webview.Result;
import ru.draverio.android.model.webview.State;
import ru.draverio.android.model.webview.TabelPart;
import ru.draverio.android.model.webview.UserInfo;

public class ModelsTest
{
	private final Gson gson = new Gson();

	@Test
	public void monthNamesGiveTheirNumbers() throws ParserException
	{
		// Month names map to their calendar numbers, with January as 1.
		assertEquals(9, gson.fromJson("{\"month\": \"Сентябрь\"}", DiaryPage.class).getMonthNumber());
		assertEquals(1, gson.fromJson("{\"month\": \"Январь\"}", DiaryPage.class).getMonthNumber());
		DiaryPage unknown = gson.fromJson("{\"month\": \"сентябрь\"}", DiaryPage.class);
		// A name in lower case is not recognised, so the month lookup is case-sensitive and throws
		// ParserException.
		assertThrows(ParserException.class, unknown::getMonthNumber);
	}

	@Test
	public void textsAndJsonLabels()
	{
		// An empty page list still reports active page 0.
		assertEquals("Diary (active page 0)", new Diary(List.of()).toString());
		assertEquals("Иван (пол м)", gson.fromJson("{\"name\": \"Иван\", \"gender\": \"м\"}", UserInfo.class).toString());
		// A period part's text is its key and name joined by " - ".
		assertEquals("1 - Четверть", gson.fromJson("{\"key\": \"1\", \"name\": \"Четверть\"}", TabelPart.class).toString());
		assertEquals("Вторая", new Part("2", "Вторая").toString());
		// Index 2 is the tabel, matching drawer position 2 in the activity tests.
		assertEquals(Page.TABEL, Page.byIndex(2));
		// The JSON value "ok" maps to State.OK.
		assertEquals(State.OK, gson.fromJson("{\"state\": \"ok\"}", Result.class).getState());
		ExecuteJSCommand command = gson.fromJson("{\"code\": \"x\", \"completionType\": \"js\"}", ExecuteJSCommand.class);
		// The JSON field "code" is what getJs returns.
		assertEquals("x", command.getJs());
		assertEquals(CompletionType.JS, command.getCompletionType());
	}
}
