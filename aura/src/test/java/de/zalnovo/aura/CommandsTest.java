/*
 * Covers the /aura setup commands issued by an op through chat. It checks both the replies and the
 * stored state: locations.yml on disk, LocationAPI and /aura check. It also covers the start
 * shortcut and the build toggle, judged by event log lines that say whether a block event was
 * cancelled.
 */
package de.zalnovo.aura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.zalnovo.aura.main.Aura;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The setup commands, /aura check, start, build and stats. */
public class CommandsTest extends AuraHarness {

	@Test
	public void setCommandsStoreTheLocationsAcrossARestart() throws Exception {
		String out = run("join Alice", "op Alice", "move Alice 7 65 -3", "chat Alice /aura setlobby", "chat Alice /aura setspec",
				"chat Alice /aura setspawn 12");
		assertHas(out, "Du hast die Lobby erfolgreich gesetzt.", "Du hast den Spectator Spawn erfolgreich gesetzt.",
				"Du hast den Spawn mit der ID 12 erfolgreich gesetzt!");
		// Reads the file on disk, so the saved key Spawn-12 and its coordinates are checked apart
		// from the in-memory state.
		assertHas(new String(Files.readAllBytes(dataFile("locations.yml").toPath()), StandardCharsets.UTF_8), "Spawn-12:", "X: 7.0", "Z: -3.0");
		// restart reloads from the same folder, so check must still see the lobby, the spectator
		// spawn and 1 of 12 spawns.
		restart();
		assertHas(run("join Alice", "op Alice", "chat Alice /aura check"), "Lobby gesetzt: Ja", "Spectator Spawn gesetzt: Ja", "Spawns gesetzt: 1/12");
	}

	@Test
	public void spawnIdsMustBeNumbersUpToTwelve() {
		// 13 is rejected as out of range and "eins" as not a number, for both set and delete. So
		// each error appears twice and no spawn is stored.
		String out = run("join Alice", "op Alice", "chat Alice /aura setspawn 13", "chat Alice /aura setspawn eins",
				"chat Alice /aura deletespawn 13", "chat Alice /aura deletespawn eins", "chat Alice /aura check");
		assertEquals(2, count(out, "Die ID muss unter 13 sein!"));
		assertEquals(2, count(out, "Die ID muss eine Zahl sein!"));
		assertHas(out, "Spawns gesetzt: 0/12");
	}

	@Test
	public void deleteCommandsRemoveWhatIsSetAndTellWhatIsNot() {
		setUpArena();
		// Each delete runs twice: the first removes the location, and the second reports that it
		// is not set.
		String out = run("chat Alice /aura deletelobby", "chat Alice /aura deletespec", "chat Alice /aura deletespawn 3",
				"chat Alice /aura deletelobby", "chat Alice /aura deletespec", "chat Alice /aura deletespawn 3");
		assertHas(out, "Du hast die Lobby erfolgreich gelöscht.", "Du hast den Spectator Spawn erfolgreich gelöscht.",
				"Du hast den Spawn mit der ID 3 erfolgreich gelöscht!", "Die Lobby wurde nicht gesetzt!",
				"Der Spectator Spawn wurde nicht gesetzt!", "Der Spawn mit der ID 3 wurde nicht gesetzt!");
		assertFalse(Aura.getInstance().getLocationAPI().existsLocation("Spawn-3"));
	}

	@Test
	public void checkIsReadyOnlyWithEverySpawn() {
		setUpArena();
		assertHas(run("chat Alice /aura check"), "Lobby gesetzt: Ja", "MySQL verbunden: Ja", "Spawns gesetzt: 12/12", "Spiel startklar: Ja");
		// Removing any one spawn is enough to make the game not ready.
		assertHas(run("chat Alice /aura deletespawn 12", "chat Alice /aura check"), "Spawns gesetzt: 11/12", "Spiel startklar: Nein");
	}

	@Test
	public void startJumpsTheRunningCountdownToEleven() {
		assertHas(run("join Alice", "op Alice", "chat Alice /aura start"), "Das Spiel wartet noch auf erfolgreiches Setup!");
		setUpArena();
		assertHas(run("chat Alice /aura start"), "Es sind nicht genügend Spieler online.");
		// Setup done but only Alice online gives too few players. Once Bob joins, start sets the
		// countdown to 11, seen one second later as Alice's level 11. One more second later, 10 is
		// announced and a second start is refused.
		assertHas(run("join Bob", "tick 20", "chat Alice /aura start", "tick 20", "show Alice"), "Spiel wurde gestartet!", "level 11,");
		assertHas(run("tick 20", "chat Alice /aura start"), "Das Spiel startet in 10 Sekunden!", "Das Spiel wurde bereits gestartet!");
	}

	@Test
	public void buildTogglesWhoMayBreakAndPlaceBlocks() {
		String out = run("join Alice", "op Alice", "break Alice", "chat Alice /aura build", "break Alice", "place Alice",
				"chat Alice /aura build", "place Alice");
		// Each expected string spans several log lines, so it pins the order: the break is
		// cancelled before the first toggle, and the place is cancelled right after the second
		// toggle.
		assertHas(out, "[Event] BlockBreakEvent cancelled\n> chat Alice /aura build\n[Alice] [Aura] Du kannst nun bauen!",
				"[Event] BlockBreakEvent allowed", "[Event] BlockPlaceEvent allowed",
				"Du kannst nun nicht mehr bauen!\n> place Alice\n[Event] BlockPlaceEvent cancelled");
	}
}
