// Stand-in (stubs/) for Bukkit 1.8's org.bukkit.FireworkEffect.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

	public enum Type {
		BALL_LARGE
	}

	private final Type type;
	private final List<Color> colors;
	private final List<Color> fadeColors;
	private final boolean flicker;
	private final boolean trail;

	private FireworkEffect(Builder builder) {
		type = builder.type;
		colors = new ArrayList<>(builder.colors);
		fadeColors = new ArrayList<>(builder.fadeColors);
		flicker = builder.flicker;
		trail = builder.trail;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return type + " colours " + colors + " fade " + fadeColors + (flicker ? " flicker" : "") + (trail ? " trail" : "");
	}

	public static final class Builder {

		private Type type;
		private final List<Color> colors = new ArrayList<>();
		private final List<Color> fadeColors = new ArrayList<>();
		private boolean flicker;
		private boolean trail;

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withFade(Color color) {
			fadeColors.add(color);
			return this;
		}

		public Builder withFlicker() {
			flicker = true;
			return this;
		}

		public Builder withTrail() {
			trail = true;
			return this;
		}

		public FireworkEffect build() {
			// Bukkit's builder starts with type BALL, so only missing colours fail there; here an
			// unset type also throws.
			if (type == null || colors.isEmpty()) {
				throw new IllegalStateException("A firework effect needs a type and a colour");
			}
			return new FireworkEffect(this);
		}
	}
}
