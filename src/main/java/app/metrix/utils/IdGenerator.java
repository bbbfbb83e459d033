/*
 * Produces random ids over 62 letters and digits, using one shared SecureRandom.
 */
package app.metrix.utils;

import java.security.SecureRandom;

/**
 * Random ids of letters and digits, for events, parcels and sessions.
 */
public final class IdGenerator {

    public static final IdGenerator INSTANCE = new IdGenerator();

    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final SecureRandom random = new SecureRandom();

    public final String generateId(int length) {
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks each character uniformly, so a 12-character id has 62^12 possible
            // values; a length of 0 gives an empty string.
            id.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return id.toString();
    }
}
