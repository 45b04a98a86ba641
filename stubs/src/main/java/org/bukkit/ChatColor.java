// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.ChatColor: only the colour code translation.
package org.bukkit;

/**
 * Unlike Bukkit's ChatColor enum, this class has no colour constants.
 */
public final class ChatColor {

	private static final String CODES = "0123456789abcdefklmnor";

	private ChatColor() {
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i < text.length - 1; i++) {
			if (text[i] == altColorChar && CODES.indexOf(Character.toLowerCase(text[i + 1])) >= 0) {
				text[i] = '§';
				text[i + 1] = Character.toLowerCase(text[i + 1]);
			}
		}
		return new String(text);
	}
}
