// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.Sound: the sounds Aura plays.
package org.bukkit;

public enum Sound {
	NOTE_PLING, NOTE_BASS, LEVEL_UP
}
