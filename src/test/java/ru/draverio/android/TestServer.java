package ru.draverio.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.octo.android.robospice.CacheManager;

import diaryserver.DiaryServer;
import ru.draverio.android.model.Profile;
import ru.draverio.android.network.ClienDRetrofitSpiceService;
import ru.draverio.android.network.ServerRequest;

/** The diary server stand-in on the app's port, serving a fresh copy of the sample data. */
final class TestServer
{
	static final Path DATA = Paths.get("target/test-data").toAbsolutePath();
	private static HttpServer server;

	static void start() throws IOException
	{
		if (Files.exists(DATA))
			try (Stream<Path> files = Files.walk(DATA))
			{
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		Path sample = Paths.get("stubs/data");
		try (Stream<Path> files = Files.walk(sample))
		{
			for (Path file : (Iterable<Path>) files::iterator)
				Files.copy(file, DATA.resolve(sample.relativize(file).toString()));
		}
		if (server == null)
			server = DiaryServer.start(DATA, 8080);
	}

	/** Replaces text in a data file, as an edit on the server. */
	static void edit(String file, String text, String replacement) throws IOException
	{
		Path path = DATA.resolve(file);
		Files.writeString(path, Files.readString(path).replace(text, replacement), StandardCharsets.UTF_8);
	}

	/** Signs the logins in as the Profile page leaves them, the first one current. */
	static void signIn(Context context, String... logins) throws Exception
	{
		CacheManager cache = new ClienDRetrofitSpiceService().createCacheManager(ClienDApplication.appContext);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("login", logins[0])
				.putStringSet("PROFILES_LIST_KEY", Set.of(logins)).apply();
		for (String login : logins)
		{
			String password = Files.readString(DATA.resolve(login + "/password")).trim();
			context.getSharedPreferences(login, 0).edit().putString("pass", password).apply();
			cache.store(new ServerRequest<>(Profile.class, "profile", login, password).loadDataFromNetwork(), login);
		}
	}

	/** Runs the main thread until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
