/*
 * The view is built from the shared text layout. Without a login it shows a fixed message and
 * starts no request. Otherwise the fragment's own spice manager runs a DiaryRequest keyed by the
 * login, and the listener writes the diary as indented plain text, or writes the error message in
 * its place.
 */
package ru.draverio.android;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.octo.android.robospice.SpiceManager;

import java.util.Locale;

import ru.draverio.android.model.Diary;
import ru.draverio.android.network.BaseRequestListener;
import ru.draverio.android.network.ClienDRetrofitSpiceService;
import ru.draverio.android.network.DiaryRequest;

/**
 * The signed-in login's diary: each page's title, each day's date, each lesson's subject, room
 * and homework. It is cached under the login, where NotifierService compares it.
 */
public class DiaryFragment extends Fragment
{
	/**
	 * Each fragment owns its own manager, and it is started only when there is a login to load
	 * for.
	 */
	private final SpiceManager spiceManager = new SpiceManager(ClienDRetrofitSpiceService.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_text, container, false);
		TextView text = view.findViewById(R.id.text);
		String login = Utils.getLogin(getActivity());
		// Requests are signed with the password stored for the login, so nothing can be loaded
		// without one.
		if (login == null)
		{
			text.setText(R.string.not_signed_in);
			return view;
		}
		spiceManager.start(getActivity());
		// The request makes one page per URL in the resource array, in array order, and reads the
		// login again itself.
		DiaryRequest request = new DiaryRequest(getResources().getStringArray(R.array.diary_urls));
		// Expiry -1 makes any cached copy count as expired, so the diary is fetched anew on each
		// opening and cached under the login key.
		spiceManager.execute(request, login, -1L, new BaseRequestListener<Diary>(getActivity())
		{
			@Override
			public void onSuccess(Diary diary)
			{
				StringBuilder builder = new StringBuilder();
				for (Diary.Page page : diary.pages)
				{
					builder.append(page.title).append('\n');
					for (Diary.Day day : page.days)
					{
						// Day 3, month 9, year 2026 gives 03.09.2026; Locale.ROOT keeps the digits
						// ASCII whatever the device's locale.
						builder.append(String.format(Locale.ROOT, "%02d.%02d.%d\n", day.dayOfMonth, day.month, day.year));
						// Each lesson becomes a line indented by two spaces; a null homework
						// leaves the text after the colon empty, as in "  Physics (12): ".
						for (Diary.Lesson lesson : day.lessons)
							builder.append("  ").append(lesson.subject).append(" (").append(lesson.room).append("): ")
									.append(lesson.homework == null ? "" : lesson.homework).append('\n');
					}
				}
				text.setText(builder);
			}

			@Override
			public void onError(String message)
			{
				text.setText(message);
			}
		});
		return view;
	}
}
