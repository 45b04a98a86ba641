// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.Color.
package org.bukkit;

public final class Color {

	public static final Color GREEN = fromRGB(0x00, 0x80, 0x00);
	public static final Color RED = fromRGB(0xFF, 0x00, 0x00);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int red, int green, int blue) {
		if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
			throw new IllegalArgumentException("Colour value out of range: " + red + ", " + green + ", " + blue);
		}
		return new Color(red << 16 | green << 8 | blue);
	}

	/**
	 * Bukkit's Color prints in its own format, not as #RRGGBB.
	 */
	@Override
	public String toString() {
		return String.format("#%06X", rgb);
	}
}
