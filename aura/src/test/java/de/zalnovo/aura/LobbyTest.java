/*
 * Checks the waiting phase. A join teleports the player to the lobby with two items. The countdown
 * is broadcast and pauses when too few players remain. Titles and the kit are handed out at the
 * teleport. The two lobby items act through InteractListener.
 */
package de.zalnovo.aura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.zalnovo.aura.main.Aura;

import org.bukkit.Bukkit;
import org.junit.Test;

/** The lobby, its countdown and its items. */
public class LobbyTest extends AuraHarness {

	/**
	 * Inventory text as the harness's show command prints it: the star in slot 0 and the return
	 * item in slot 8.
	 */
	private static final String LOBBY_ITEMS = "[0: NETHER_STAR:0 x1 \"Achievements\"; 8: MAGMA_CREAM:0 x1 \"Zurück zur Lobby\"]";

	@Test
	public void joiningPlayersWaitInTheLobbyWithTheLobbyItems() {
		setUpArena();
		String out = run("join Bob", "show Bob", "tick 20");
		assertHas(out, "[Bob] Teleport world 100.0 64.0 0.0", "[Broadcast] [Aura] Spieler Bob hat das Spiel betreten.",
				"[Bob] Inventory \"container.inventory\" (36 slots) " + LOBBY_ITEMS, "Das Spiel startet in 120 Sekunden!");
		assertTrue(Aura.getInstance().getManager().getInGamePlayers().contains(Bukkit.getOfflinePlayer("Bob")));
		// Too few players: the countdown waits where it stands.
		out = run("quit Bob", "tick 40", "show Alice");
		// level 120 shows the countdown still at 120 after 40 more ticks.
		assertHas(out, "[Broadcast] [Aura] Spieler Bob hat das Spiel verlassen.", "[Alice] ActionBar [Aura] Wartet auf Spieler", "level 120,");
	}

	@Test
	public void theCountdownAnnouncesTitlesAndSendsEveryoneToASpawnWithTheKit() {
		// The title comes out stripped of its formatting codes and cut to 12 characters: "Aura das
		// Kno".
		Aura.getInstance().getConfig().set("Game.Lobby10SecondTitle-Line1", "&aAura &fdas Knockback-Spiel");
		setUpArena();
		// tick 2420 runs the full 120-second countdown of 2400 ticks plus one second, so 12
		// announcements are expected.
		String out = run("join Bob", "tick 2420", "show Alice");
		assertEquals(12, count(out, "[Broadcast] [Aura] Das Spiel startet in"));
		assertHas(out, "startet in 120 Sekunden", "startet in 90 Sekunden", "startet in 45 Sekunden", "startet in 1 Sekunde!",
				"[Bob] Title \"Aura das Kno\" / \"Plugin by Ex\" (20/40/20)", "Alle werden nun auf die Map teleportiert!",
				"[Alice] Teleport world 1.0 64.0 0.0", "[Bob] Teleport world 2.0 64.0 0.0",
				"[Alice] Inventory \"container.inventory\" (36 slots) [0: STICK:0 x1 enchants {KNOCKBACK=4} flags [HIDE_ENCHANTS]; "
						+ "1: ENDER_PEARL:0 x32; 2: SNOW_BALL:0 x16; 3: PUMPKIN_PIE:0 x20; 4: GOLDEN_APPLE:0 x1; 5: MONSTER_EGG:50 x1; "
						+ "6: POTION:8197 x1; 7: POTION:16386 x1; 8: FISHING_ROD:0 x1]",
				"[Alice] Armour [0: IRON_BOOTS:0 x1 enchants {PROTECTION_FALL=1} flags [HIDE_ENCHANTS]; 1: IRON_LEGGINGS:0 x1; "
						+ "2: IRON_CHESTPLATE:0 x1; 3: IRON_HELMET:0 x1]");
	}

	@Test
	public void theNetherStarShowsTheAchievementsAndTheMagmaCreamConnectsToTheLobbyServer() {
		// "gg" unlocks Fairplay first, so slot 2 shows its description while the locked Erste
		// Runde shows ???. The magma cream then sends Connect with the configured Lobby-1.
		String out = run("join Alice", "chat Alice gg", "use Alice 0", "use Alice 8");
		assertHas(out, "[Alice] Opens \"Achievements\" (27 slots) [0: INK_SACK:8 x1 \"Erste Runde\" lore [ , ???]; ",
				"2: INK_SACK:10 x1 \"Fairplay\" lore [ , Schreibe gg in den Chat.]; ",
				"[Alice] PluginMessage BungeeCord Connect Lobby-1");
	}
}
