/*
 * Plays whole rounds through the harness. It covers the five-second PvP freeze after the teleport,
 * the fifteen-minute limit, kills and the win, damage rules, late joiners and spectators, and the
 * end phase before the server stops. startGame leaves the game in WAITFORPVP, and most tests send
 * tick 120 to reach INGAME before fighting. Assertions read the console log, the Manager state,
 * and Stats as saved across a restart.
 */
package de.zalnovo.aura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.Manager.GameState;

import org.bukkit.Bukkit;
import org.junit.Test;

/** The freeze, the game countdown, the fight, late joiners, the rules and the restart. */
public class GameTest extends AuraHarness {

	@Test
	public void theFreezeHoldsPlayersAndPearlsForFiveSeconds() {
		// During the freeze, Bob's move is reverted to his spawn at x 2 and Alice's pearl use is
		// cancelled, so no pearl is thrown.
		String out = startGame("Bob") + run("move Bob 50 64 0", "use Alice 1");
		assertEquals(GameState.WAITFORPVP, Aura.getInstance().getManager().getGameState());
		assertHas(out, "[Bob] Stays at world 2.0 64.0 0.0", "[Event] PlayerInteractEvent cancelled");
		assertFalse(out.contains("Throws an ender pearl"));
		// After 120 ticks, the titles 5 down to 1 have been shown, the same move now teleports
		// Bob, and the pearl flies.
		out = run("tick 120", "move Bob 50 64 0", "use Alice 1");
		assertEquals(GameState.INGAME, Aura.getInstance().getManager().getGameState());
		assertHas(out, "[Bob] Title \"5\" / \"\" (0/20/0)", "[Bob] Title \"1\" / \"\" (0/20/0)", "[Broadcast] [Aura] Viel Glück!", "[Bob] Teleport world 50.0 64.0 0.0", "[Alice] Throws an ender pearl");
	}

	@Test
	public void theGameEndsAfterFifteenMinutes() {
		startGame("Bob", "Carol");
		// tick 18030 covers 15 × 60 × 20 = 18000 ticks plus a margin. Twelve end broadcasts are
		// expected, from 120 seconds down to 1.
		String out = run("tick 120", "hit Bob Alice 20", "tick 18030", "show Alice");
		assertEquals(12, count(out, "[Broadcast] [Aura] Das Spiel endet in"));
		assertHas(out, "Das Spiel endet in 120 Sekunden!", "Das Spiel endet in 1 Sekunde!", "[Broadcast] [Aura] Das Spiel endet nun.",
				"[Alice] HiddenFrom [Bob, Carol]");
		assertHas(run("tick 20"), "Der Server startet in 15 Sekunden neu!");
	}

	@Test
	public void theLastHitterGetsTheKillAndTheLastOneStandingWins() throws Exception {
		startGame("Bob", "Carol");
		// Alice and Carol each deal 10 to Bob, and Carol's hit kills him, so the kill goes to the
		// last hitter. Bob becomes a spectator at x 200, flying in creative and hidden from the
		// living players.
		String out = run("tick 120", "hit Alice Bob 10", "hit Carol Bob 10", "tick 10", "show Bob");
		assertHas(out, "[Broadcast] [Aura] Spieler Bob wurde von Carol getötet.", "[Carol] Sound LEVEL_UP",
				"[Bob] [Aura] Du hast das Spiel nicht gewonnen", "[Bob] [Aura] Kills: 0", "[Bob] Teleport world 200.0 64.0 0.0",
				"[Bob] GameMode CREATIVE, flying true", "ListName ✗ » Bob", "[Bob] HiddenFrom [Alice, Carol]");
		out = run("hit Carol Alice 20", "tick 10");
		assertHas(out, "[Carol] [Aura] Du hast das Spiel gewonnen", "[Carol] [Aura] Kills: 2", "[Carol] [Aura] K/D: 2.0",
				"[Bob] Title \"Carol\" / \"hat Aura gewonnen\" (20/60/20)");
		// restart keeps the database, since only startServer clears the tables, while the plugin's
		// memory starts fresh.
		restart();
		setUpArena();
		out = run("join Bob", "join Carol", "chat Carol /aura stats", "chat Bob /aura stats");
		// These numbers come from MySQL. Carol's 2 kills and 0 deaths print a K/D of 2 through
		// getKD's no-death branch; Bob's 0 kills and 1 death print 0.0.
		assertHas(out, "[Carol] [Aura] Kills: 2", "[Carol] [Aura] Tode: 0", "[Carol] [Aura] K/D: 2", "[Carol] [Aura] Gespielte Spiele: 1",
				"[Carol] [Aura] Gewonnene Spiele: 1", "[Bob] [Aura] Kills: 0", "[Bob] [Aura] Tode: 1", "[Bob] [Aura] K/D: 0.0",
				"[Bob] [Aura] Gespielte Spiele: 1", "[Bob] [Aura] Gewonnene Spiele: 0");
	}

	@Test
	public void pearlsHitForFixedDamageWhileSpectatorsAndTheLobbyDealNone() {
		setUpArena();
		// In the lobby, damage between players is cancelled.
		assertHas(run("join Bob", "hit Alice Bob 5"), "[Event] EntityDamageByEntityEvent cancelled");
		run("join Carol", "tick 20", "chat Alice /aura start", "tick 360");
		// The pearl hit takes Bob from 20 to 16.2 health, a fixed 3.8.
		assertHas(run("use Alice 1 Bob"), "[Bob] Health 16.2");
		run("hit Alice Carol 20", "tick 10");
		// Carol, a spectator after Alice's kill, cannot deal damage.
		assertHas(run("hit Carol Bob 5"), "[Event] EntityDamageByEntityEvent cancelled");
	}

	@Test
	public void whenTheLastTwoDieTogetherTheRoundEndsOnce() {
		startGame("Bob");
		// Alice kills Bob, then dies five ticks later before the round has ended. She receives
		// both the win and the loss message, yet the restart notice appears once and no exception
		// is logged.
		String out = run("tick 120", "hit Alice Bob 20", "tick 5", "die Alice", "tick 40");
		assertHas(out, "[Alice] [Aura] Du hast das Spiel gewonnen", "[Alice] [Aura] Du hast das Spiel nicht gewonnen");
		assertEquals(1, count(out, "Der Server startet in 15 Sekunden neu!"));
		assertFalse(out.contains("Exception"));
	}

	@Test
	public void withOneMinPlayerADeathEndsTheRoundWithoutAWinner() {
		// Only the in-memory config changes, and each test gets a new temporary folder, so no
		// other test sees this setting.
		Aura.getInstance().getConfig().set("Game.MinPlayers", 1);
		startGame("Bob");
		String out = run("tick 120", "hit Alice Bob 20", "tick 30");
		assertHas(out, "[Bob] [Aura] Gewinner konnte nicht gefunden werden", "Der Server startet in 15 Sekunden neu!");
		assertFalse(out.contains("hat Aura gewonnen"));
	}

	@Test
	public void joiningARunningGameMakesASpectatorWhoLeavesSilently() {
		startGame("Bob", "Carol");
		// Dave joins mid-game and becomes a spectator at x 200 with only the return item in slot
		// 4, and no join broadcast is sent.
		String out = run("join Dave", "show Dave");
		assertHas(out, "[Dave] [Aura] Du bist nun Zuschauer!", "[Dave] Teleport world 200.0 64.0 0.0",
				"[Dave] Inventory \"container.inventory\" (36 slots) [4: MAGMA_CREAM:0 x1 \"Zurück zur Lobby\"]");
		assertFalse(out.contains("[Broadcast]"));
		assertFalse(run("quit Dave").contains("[Broadcast]"));
		// A player who leaves the fight no longer counts, so the last one standing still wins.
		assertFalse(run("quit Carol").contains("[Broadcast]"));
		assertHas(run("tick 120", "hit Alice Bob 20", "tick 10"), "[Alice] [Aura] Du hast das Spiel gewonnen");
	}

	@Test
	public void theRulesHoldInEachStateAndForSpectators() {
		setUpArena();
		// In the lobby, drop, explosion, inventory click, hunger and achievement are all cancelled
		// (five), while pickup is allowed.
		String lobby = run("join Bob", "drop Bob 0", "explode", "click Bob 0", "hunger Bob", "achievement Bob", "pickup Bob");
		assertEquals(5, count(lobby, " cancelled"));
		assertHas(lobby, "[Event] PlayerPickupItemEvent allowed");
		run("join Carol", "tick 20", "chat Alice /aura start", "tick 360", "hit Alice Carol 20");
		assertHas(run("show Carol"), "[4: MAGMA_CREAM:0 x1 \"Zurück zur Lobby\"]");
		// Once in game, the living players may click their inventory and get hungry.
		assertHas(run("click Bob 0", "hunger Bob"), "InventoryClickEvent allowed", "FoodLevelChangeEvent allowed");
		run("tick 10", "join Dave");
		// Spectator Carol's click, pickup and chat are cancelled. Her message goes only to the
		// spectators Carol and Dave, not to the living Alice.
		String spectators = run("click Carol 0", "pickup Carol", "chat Carol hallo");
		assertHas(spectators, "[Carol] ✗ » Carol: hallo", "[Dave] ✗ » Carol: hallo", "[Event] AsyncPlayerChatEvent cancelled");
		assertEquals(3, count(spectators, " cancelled"));
		assertFalse(spectators.contains("[Alice] ✗"));
	}

	@Test
	public void afterTheRoundEveryoneReturnsToTheLobbyAndTheServerStops() {
		startGame("Bob");
		run("tick 120", "hit Alice Bob 20", "tick 10");
		// 70 more ticks reach the end phase: everyone is back at the lobby at x 100, Bob gets
		// Erste Runde, five fireworks go off, and damage is cancelled again.
		String out = run("tick 70", "hit Alice Bob 5");
		assertHas(out, "Der Server startet in 15 Sekunden neu!", "[Alice] Teleport world 100.0 64.0 0.0", "[Bob] Teleport world 100.0 64.0 0.0",
				"[Bob] [Aura] Achievement freigeschaltet: Erste Runde", "[World] Firework at world 100.0 64.0 0.0",
				"[Event] EntityDamageByEntityEvent cancelled");
		assertEquals(5, count(out, "[World] Firework"));
		assertEquals(GameState.ENDING, Aura.getInstance().getManager().getGameState());
		// Bob still counts as an in-game player after the round ends.
		assertTrue(Aura.getInstance().getManager().getInGamePlayers().contains(Bukkit.getOfflinePlayer("Bob")));
		// 300 ticks, 15 seconds, bring the stop.
		assertHas(run("tick 300"), "Der Server startet nun neu.", "Stopping the server");
	}
}
