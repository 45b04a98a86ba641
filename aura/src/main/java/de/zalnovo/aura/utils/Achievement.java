/*
 * Fixed set of achievements, each with a player-facing title and description. Stats stores and
 * looks up each one by its constant name(), so renaming a constant would no longer match rows
 * already saved.
 */
package de.zalnovo.aura.utils;

/**
 * Achievements, die in MySQL gespeichert werden. Das Achievement-Inventar zeigt sie in dieser
 * Reihenfolge.
 */
public enum Achievement {

    FIRST_ROUND("Erste Runde", "Spiele deine erste Runde Aura."),
    FIRST_KILL("Erstes Blut", "Hole den ersten Kill einer Runde."),
    FAIRPLAY("Fairplay", "Schreibe gg in den Chat."),
    JOHN_CENA("John Cena", "Triff einen Spieler direkt mit einer Enderperle."),
    ENDERMAN("Enderman", "Wirf 64 Enderperlen in einer Runde.");

    /**
     * Text shown to players, kept apart from the constant's name() that goes into MySQL.
     */
    private final String name;
    private final String desc;

    Achievement(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
