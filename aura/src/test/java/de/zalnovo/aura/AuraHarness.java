package de.zalnovo.aura;

import static org.junit.Assert.assertTrue;

import de.zalnovo.aura.main.Aura;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import org.bukkit.standin.StandInServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs Aura in the stand-in server, as the README's start command does, on empty stats tables;
 * run() feeds console lines and returns what the console printed for them.
 */
public abstract class AuraHarness {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected StandInServer server;
	private ByteArrayOutputStream console;

	@Before
	public void startServer() throws Exception {
		start();
		try (Statement statement = Aura.getInstance().getMySQL().getConnection().createStatement()) {
			statement.executeUpdate("DELETE FROM Stats");
			statement.executeUpdate("DELETE FROM Achievements");
		}
	}

	@After
	public void stopServer() {
		server.shutdown();
	}

	protected void start() throws Exception {
		console = new ByteArrayOutputStream();
		server = new StandInServer(folder.getRoot(), new PrintStream(console, true, "UTF-8"));
		server.enable(getClass().getClassLoader());
	}

	protected void restart() throws Exception {
		server.shutdown();
		start();
	}

	protected File dataFile(String name) {
		return new File(folder.getRoot(), "plugins/Aura/" + name);
	}

	protected String run(String... lines) {
		int from = console.toString(StandardCharsets.UTF_8).length();
		for (String line : lines) {
			server.run(line);
		}
		return console.toString(StandardCharsets.UTF_8).substring(from);
	}

	protected static void assertHas(String output, String... parts) {
		for (String part : parts) {
			assertTrue("missing \"" + part + "\" in:\n" + output, output.contains(part));
		}
	}

	protected static int count(String output, String part) {
		return output.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/** Alice, an op, sets the lobby at x 100, the spectator spawn at x 200 and Spawn-N at x N. */
	protected void setUpArena() {
		run("join Alice", "op Alice", "move Alice 100 64 0", "chat Alice /aura setlobby", "move Alice 200 64 0", "chat Alice /aura setspec");
		for (int id = 1; id <= 12; id++) {
			run("move Alice " + id + " 64 0", "chat Alice /aura setspawn " + id);
		}
	}

	/** Sets up the arena, lets the others join, starts the game and ends in the PvP freeze. */
	protected String startGame(String... others) {
		setUpArena();
		for (String name : others) {
			run("join " + name);
		}
		return run("tick 20", "chat Alice /aura start", "tick 240");
	}
}
