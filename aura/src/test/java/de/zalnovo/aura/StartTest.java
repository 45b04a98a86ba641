/*
 * Checks enabling and shutdown: config and locations files are written, MySQL is connected with
 * both tables made, the BungeeCord channel is registered, and the connection closes on stop. Then
 * it checks that a bad MySQL port leaves the plugin running, and covers the replies of /aura,
 * /aura help and unknown subcommands.
 */
package de.zalnovo.aura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zalnovo.aura.main.Aura;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.junit.Test;

/** Enabling, /aura, /aura help and unknown subcommands. */
public class StartTest extends AuraHarness {

	@Test
	public void enablingWritesTheFilesConnectsMySQLAndRegistersEverything() throws Exception {
		String config = new String(Files.readAllBytes(dataFile("config.yml").toPath()), StandardCharsets.UTF_8);
		assertHas(config, "AURA CONFIGURATION", "Host: localhost", "Database: aura", "MinPlayers: 2", "LobbyServer: Lobby-1");
		assertTrue(dataFile("locations.yml").isFile());
		assertTrue(Aura.getInstance().getMySQL().isConnected());
		// SHOW TABLES lists what the Stats constructor created.
		try (Statement statement = Aura.getInstance().getMySQL().getConnection().createStatement();
				ResultSet tables = statement.executeQuery("SHOW TABLES")) {
			StringBuilder names = new StringBuilder();
			while (tables.next()) {
				names.append(tables.getString(1)).append(' ');
			}
			assertHas(names.toString(), "Stats", "Achievements");
		}
		assertTrue(Bukkit.getMessenger().isOutgoingChannelRegistered(Aura.getInstance(), "BungeeCord"));
		// The lobby countdown runs, and InteractListener hears the nether star.
		assertHas(run("join Alice", "tick 20", "use Alice 0"), "[Alice] ActionBar [Aura] Wartet auf Setup", "Opens \"Achievements\"");
		// Kept before stop, because the check afterwards must look at this same connection object.
		Connection connection = Aura.getInstance().getMySQL().getConnection();
		run("stop");
		assertTrue(connection.isClosed());
	}

	@Test
	public void withMySQLDownThePluginRunsOnAndAnEditedConfigCounts() throws Exception {
		// Saving matters: restart reads config.yml from the same folder, so the new run connects
		// to port 1.
		Aura.getInstance().getConfig().set("MySQL.Port", "1");
		Aura.getInstance().saveConfig();
		restart();
		assertFalse(Aura.getInstance().getMySQL().isConnected());
		// With no connection, check reports not ready and stats answers with the setup notice.
		String out = run("join Alice", "op Alice", "chat Alice /aura check", "chat Alice /aura stats");
		assertHas(out, "MySQL verbunden: Nein", "Spiel startklar: Nein", "Das Spiel wartet noch auf erfolgreiches Setup");
	}

	@Test
	public void auraShowsTheVersionFromPluginYmlToPlayersAndTheConsole() {
		assertHas(run("join Alice", "chat Alice /aura", "aura"),
				"[Alice] [Aura] Aura ist von ExampleAuthor. Version: v1.0 Gib /aura help ein",
				"[Console] [Aura] Aura ist von ExampleAuthor. Version: v1.0 Gib /aura help im Spiel ein");
	}

	@Test
	public void helpListsOnlyTheSubcommandsThePlayerMayUse() {
		String player = run("join Bob", "chat Bob /aura help");
		// A non-op sees only the header and /aura stats, exactly two lines.
		assertEquals(2, count(player, "[Bob]"));
		assertHas(player, "Aura Hilfe", "/aura stats");
		String op = run("join Alice", "op Alice", "chat Alice /aura help");
		assertHas(op, "/aura setlobby", "/aura setspawn <ID>", "/aura deletelobby", "/aura deletespawn <ID>", "/aura setspec",
				"/aura deletespec", "/aura check", "/aura start", "/aura build", "/aura stats");
	}

	@Test
	public void unknownSubcommandsAndWrongArgumentCountsAreNotFound() {
		// setspawn without an ID and check with an extra word both count as not found, like an
		// unknown subcommand.
		String out = run("join Alice", "op Alice", "chat Alice /aura fly", "chat Alice /aura setspawn", "chat Alice /aura check now");
		assertEquals(3, count(out, "Befehl nicht gefunden!"));
	}
}
