/*
 * A drawer position is passed straight to Page.byIndex, so the pages string array must list its
 * entries in the same order as the Page indices.
 */
package ru.draverio.android;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ru.draverio.android.model.Page;

/**
 * The drawer of {@link Page}s beside the content, which shows the picked page.
 */
public class MainActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ListView drawer = findViewById(R.id.drawer);
		drawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.pages)));
		drawer.setOnItemClickListener((parent, view, position, id) -> showPage(position));
		// After recreation the fragment manager restores the shown fragment itself, so page 0 is
		// put in only on a fresh start.
		if (savedInstanceState == null)
			showPage(0);
		// Runs on every creation, so the check alarm is scheduled whenever the activity is built.
		NotifierService.scheduleRefresh(this);
	}

	private void showPage(int index)
	{
		getFragmentManager().beginTransaction()
				.replace(R.id.content, Page.byIndex(index).createFragment()).commit();
	}
}
