/*
 * The view is built from the shared text layout. With a login, the current period is loaded first;
 * each successful load relabels the chooser and replaces its click handler with the new period
 * list, and rewrites the text. Picking an item loads that period through the same path.
 */
package ru.draverio.android;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.octo.android.robospice.SpiceManager;

import ru.draverio.android.model.Parts;
import ru.draverio.android.model.Tabel;
import ru.draverio.android.model.TabelWithParts;
import ru.draverio.android.network.BaseRequestListener;
import ru.draverio.android.network.ClienDRetrofitSpiceService;
import ru.draverio.android.network.ServerRequest;

/**
 * The grades of a period: per subject its teacher, grades and final grade; the chooser, titled
 * by the period list's name, loads another period (its number counts from 1).
 */
public class TabelFragment extends Fragment
{
	/**
	 * Each fragment owns its own manager, and it is started only when there is a login.
	 */
	private final SpiceManager spiceManager = new SpiceManager(ClienDRetrofitSpiceService.class);
	/**
	 * The text view and the chooser are kept as fields because the load callbacks update them
	 * after onCreateView has returned.
	 */
	private TextView text;
	private Button chooser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_text, container, false);
		text = view.findViewById(R.id.text);
		chooser = view.findViewById(R.id.chooser);
		// Without a login the manager is never started and the chooser is left as the layout has
		// it.
		if (Utils.getLogin(getActivity()) == null)
			text.setText(R.string.not_signed_in);
		else
		{
			spiceManager.start(getActivity());
			load(null);
		}
		return view;
	}

	/** The period's tabel, or the server's current one for null. */
	private void load(String period)
	{
		// The login is read again on each load, along with the password stored under it.
		String login = Utils.getLogin(getActivity());
		ServerRequest<TabelWithParts> request = new ServerRequest<>(TabelWithParts.class,
				period == null ? "tabel" : "tabel?period=" + period, login, ServerRequest.password(login));
		// Expiry -1 ignores any cached copy, so each period choice is fetched from the server.
		spiceManager.execute(request, login, -1L, new BaseRequestListener<TabelWithParts>(getActivity())
		{
			@Override
			public void onSuccess(TabelWithParts result)
			{
				Parts parts = result.getParts();
				// The chooser is shown only after a successful load, since both its label and its
				// items come from the result.
				chooser.setVisibility(View.VISIBLE);
				chooser.setText(parts.name);
				chooser.setOnClickListener(v -> new AlertDialog.Builder(getActivity()).setTitle(parts.name)
						.setItems(parts.items.toArray(new String[0]), (dialog, which) -> load(String.valueOf(which + 1)))
						.show());
				StringBuilder builder = new StringBuilder();
				for (Tabel.Subject subject : result.getTabel().subjects)
					builder.append(subject.name).append(" (").append(subject.teacher).append("): ")
							.append(String.join(" ", subject.grades)).append(" = ").append(subject.grade).append('\n');
				// The whole text is replaced, and a failed load replaces it with the error
				// message.
				text.setText(builder);
			}

			@Override
			public void onError(String message)
			{
				text.setText(message);
			}
		});
	}
}
