/*
 * onCreateView starts the spice manager, wires both buttons and shows the form. For a stored login
 * it then loads the cached profile with the stored password. A sign-in loads the profile from the
 * server with the typed credentials, and only a successful one saves the login and password and
 * reschedules the checks. show toggles between the form and the profile from whether a profile is
 * given.
 */
package ru.draverio.android;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.octo.android.robospice.SpiceManager;

import java.util.HashSet;
import java.util.Set;

import ru.draverio.android.model.Profile;
import ru.draverio.android.network.BaseRequestListener;
import ru.draverio.android.network.ClienDRetrofitSpiceService;
import ru.draverio.android.network.ServerRequest;

/**
 * Not signed in: the sign-in form. Signed in: the profile's name and avatar, and sign-out.
 */
public class ProfileFragment extends Fragment
{
	private final SpiceManager spiceManager = new SpiceManager(ClienDRetrofitSpiceService.class);
	/**
	 * Kept so that the click handlers and show can find child views after onCreateView has
	 * returned.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_profile, container, false);
		spiceManager.start(getActivity());
		// The login is trimmed, but the password is sent exactly as typed, so leading or trailing
		// spaces in it count.
		view.findViewById(R.id.sign_in).setOnClickListener(v -> signIn(
				((TextView) view.findViewById(R.id.login)).getText().toString().trim(),
				((TextView) view.findViewById(R.id.password)).getText().toString()));
		view.findViewById(R.id.sign_out).setOnClickListener(v -> {
			Utils.logout(getActivity());
			// The stored login and password are cleared first, then show(null) hides the profile
			// and brings back the form.
			show(null);
		});
		String login = Utils.getLogin(getActivity());
		// The form stays visible until a profile arrives; if the load fails it stays, with the
		// error in the message view.
		show(null);
		if (login != null)
			load(login, ServerRequest.password(login), 0L);
		return view;
	}

	private void signIn(String login, String password)
	{
		((TextView) view.findViewById(R.id.message)).setText("");
		// Expiry -1 ignores the cache, so the typed password is always checked by the server.
		load(login, password, -1L);
	}

	/**
	 * The profile, cached under the login. A sign-in (expiry -1) loads it from the server and, on
	 * success, stores the login and sets the checks; a signed-in login shows its cached copy.
	 */
	private void load(String login, String password, long expiry)
	{
		ServerRequest<Profile> request = new ServerRequest<>(Profile.class, "profile", login, password);
		spiceManager.execute(request, login, expiry, new BaseRequestListener<Profile>(getActivity())
		{
			@Override
			public void onSuccess(Profile profile)
			{
				// Only a sign-in saves anything; a reload of a stored login leaves the preferences
				// as they are.
				if (expiry < 0)
				{
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					// A set returned by getStringSet must not be changed in place, so it is copied
					// first; adding a login that is already in it changes nothing.
					Set<String> profiles = new HashSet<>(preferences.getStringSet("PROFILES_LIST_KEY", new HashSet<>()));
					profiles.add(login);
					preferences.edit().putString("login", login).putStringSet("PROFILES_LIST_KEY", profiles).apply();
					// The password goes into a private preferences file named after the login,
					// where ServerRequest.password reads it back.
					getActivity().getSharedPreferences(login, Context.MODE_PRIVATE).edit().putString("pass", password).apply();
					// Called after the login is saved, so the checks are set up for the new login.
					NotifierService.scheduleRefresh(getActivity());
				}
				show(profile);
			}

			@Override
			public void onError(String message)
			{
				((TextView) view.findViewById(R.id.message)).setText(message);
			}
		});
	}

	private void show(Profile profile)
	{
		// With a null profile the form is shown and the profile view hidden, and with a profile
		// the other way round.
		view.findViewById(R.id.form).setVisibility(profile == null ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.profile).setVisibility(profile == null ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.name)).setText(profile == null ? "" : profile.getName());
	}
}
