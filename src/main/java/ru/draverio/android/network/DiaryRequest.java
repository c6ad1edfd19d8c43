package ru.draverio.android.network;

import com.octo.android.robospice.SpiceRequest;

import java.io.IOException;
import java.util.ArrayList;

import ru.draverio.android.ClienDApplication;
import ru.draverio.android.Utils;
import ru.draverio.android.model.Diary;

/**
 * The diary of a login: one page for each of the server's diary URLs.
 */
public class DiaryRequest extends SpiceRequest<Diary>
{
	private final String[] urls;
	private final String login;

	/** The diary of the signed-in login. */
	public DiaryRequest(String[] urls)
	{
		this(urls, Utils.getLogin(ClienDApplication.appContext));
	}

	public DiaryRequest(String[] urls, String login)
	{
		super(Diary.class);
		this.urls = urls;
		this.login = login;
	}

	@Override
	public Diary loadDataFromNetwork() throws IOException
	{
		Diary diary = new Diary();
		diary.pages = new ArrayList<>();
		for (String url : urls)
			diary.pages.add(ServerRequest.call(url, login, ServerRequest.password(login), null, Diary.Page.class));
		return diary;
	}
}
