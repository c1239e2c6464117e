package com.belleria.cinnamon.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Checks if two strings are equal, or if both strings are null/blank.
     *
     * @param stringOne the first string to check
     * @param stringTwo the second string to check
     * @return true if the strings are equal or both blank, or false
     */
    public static boolean equalsOrBothBlank(String stringOne, String stringTwo) {

        // Starts true so that two null strings count as equal.
        boolean areEqualOrBlank = true;

        if (stringOne != null || stringTwo != null) { // Only do checks if at least one is non-null

            if (stringOne == null && stringTwo != null) { // If first is null, but second non-null, check if second is blank

                areEqualOrBlank = stringTwo.trim().isEmpty(); // Set true if stringTwo blank

            } else if (stringOne != null && stringTwo == null) { // If second is null, but first non-null, check if first is blank

                areEqualOrBlank = stringOne.trim().isEmpty(); // Set true if stringOne blank

            } else { // Neither is NULL

                // When both strings are non-null, the comparison is exact and case-sensitive, with
                // no trimming.
                areEqualOrBlank = stringOne.equals(stringTwo); // Use existing equals() method

            }

        }

        return areEqualOrBlank;
    }

    /**
     * Capitalizes the first letter of every word in a String
     *
     * @param input the input String
     * @return the input String, with every word capitalized
     */
    public static String capitalizeWords(String input) {
        // Splits on runs of whitespace and rejoins with single spaces, so "hello   world" becomes
        // "Hello World". The input must not be null.
        String[] chunks = input.split("\\s+");
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < chunks.length; i++) {
            // Empty or leading-whitespace input gives an empty first chunk, which adds nothing.
            if (chunks[i].isEmpty()) continue;
            sb.append(Character.toUpperCase(chunks[i].charAt(0)));
            sb.append(chunks[i].substring(1));
            // Puts one space between words and none after the last.
            if (i < chunks.length - 1) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    /**
     * Capitalizes the first letter of every word in a String and lowercases the rest
     *
     * @param input the input String
     * @return the input String, with every word capitalized
     */
    public static String capitalizeWordsLower(String input) {
        // Splits the same way as capitalizeWords, so "hELLO  wORLD" becomes "Hello World".
        String[] chunks = input.split("\\s+");
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < chunks.length; i++) {
            if (chunks[i].isEmpty()) continue;
            sb.append(Character.toUpperCase(chunks[i].charAt(0)));
            sb.append(chunks[i].substring(1).toLowerCase());
            if (i < chunks.length - 1) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    /**
     * Returns true if the string holds any character other than a letter, a digit or a plain
     * space. Null or blank input returns false.
     */
    public static boolean hasSpecialChars(String str) {

        boolean specialCharactersString = false;
        Pattern pattern = null;
        Matcher matcher = null;

        if (str != null && !str.trim().isEmpty()) { // Only check strings that are non-null and not blank

            // The case-insensitive class admits only ASCII letters, so tabs and accented letters
            // count as special.
            pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(str);
            specialCharactersString = matcher.find();

        }

        return specialCharactersString;
    }
}
