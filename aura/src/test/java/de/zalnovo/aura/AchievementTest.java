/*
 * Checks that achievements land in the Achievements table and that each confirmation appears
 * exactly once. Players are driven by console lines through the harness.
 */
package de.zalnovo.aura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zalnovo.aura.main.Aura;
import de.zalnovo.aura.utils.Achievement;
import de.zalnovo.aura.utils.UUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Test;

/** Achievements are stored in MySQL and confirmed once. */
public class AchievementTest extends AuraHarness {

	/**
	 * Asks Stats directly, so the check reads the database rather than the chat output.
	 */
	private static boolean has(Achievement achievement, String name) {
		return Aura.getInstance().getStats().hasAchievement(achievement, UUIDFetcher.getUUID(name).toString());
	}

	@Test
	public void fairplayIsGrantedForGgAndConfirmedOnce() {
		// Neither "gg wp" nor "GG" unlocks anything; only the final exact "gg" does. The index
		// check proves that the message comes after the "GG" line.
		String out = run("join Alice", "chat Alice gg wp", "chat Alice GG", "chat Alice gg");
		assertEquals(1, count(out, "[Alice] [Aura] Achievement freigeschaltet: Fairplay"));
		assertTrue(out.indexOf("Fairplay") > out.indexOf("> chat Alice GG"));
		assertTrue(has(Achievement.FAIRPLAY, "Alice"));
	}

	@Test
	public void onlyTheFirstKillOfTheRoundEarnsFirstKill() {
		startGame("Bob", "Carol");
		// tick 120 ends the freeze. Carol's kill is the round's second, so she earns nothing.
		String out = run("tick 120", "hit Alice Bob 20", "hit Carol Alice 20");
		assertHas(out, "[Alice] [Aura] Achievement freigeschaltet: Erstes Blut");
		assertTrue(has(Achievement.FIRST_KILL, "Alice"));
		assertFalse(has(Achievement.FIRST_KILL, "Carol"));
	}

	@Test
	public void aDirectPearlHitEarnsJohnCenaAndTheSixtyFourthPearlEnderman() {
		startGame("Bob");
		run("tick 120");
		// The first throw hits no one. The second names Bob as hit, and John Cena must appear only
		// after it.
		String out = run("use Alice 1", "use Alice 1 Bob");
		assertEquals(1, count(out, "Achievement freigeschaltet: John Cena"));
		assertTrue(out.indexOf("John Cena") > out.indexOf("> use Alice 1 Bob"));
		// Overwrites Alice's count to 62, so the next throws make 63, 64 and 65. Only the one
		// reaching 64 may announce Enderman.
		Aura.getInstance().getEnderPearls().put((Player) Bukkit.getOfflinePlayer("Alice"), 62);
		out = run("use Alice 1", "use Alice 1", "use Alice 1");
		assertEquals(1, count(out, "Achievement freigeschaltet: Enderman"));
		assertTrue(has(Achievement.ENDERMAN, "Alice"));
	}
}
