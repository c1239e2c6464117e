/*
 * Formats and compares numbers for display. A 0.000001 tolerance decides zero and equality,
 * amounts and prices go through DecimalFormat patterns, and the number words zero to nine are
 * turned into ints. formatQuantity and formatDecimal build on isZero and show nothing for a zero
 * amount.
 */
package com.belleria.cinnamon.util;

import android.content.Context;

import java.text.DecimalFormat;

public class NumberFormatter {

    /**
     * The bounds are strict, so exactly ±0.000001 is not zero; a null amount throws
     * NullPointerException on unboxing.
     */
    public static boolean isZero(Double amount) {
        // Values within 0.000001 of zero count as zero
        if (amount + 0.000001 > 0 && amount - 0.000001 < 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEqual(Double value1, Double value2) {
        // For example, 1.0 and 1.0000005 are equal, while 1.0 and 1.000002 are not.
        return Math.abs(value1 - value2) < 0.000001;
    }

    public static String formatPrice(Context context, double price) {
        return formatPriceWithSpace(context, price, true);
    }

    public static String formatPriceWithSpace(Context context, double price, boolean withSpace) {
        if (withSpace) {
            // The pattern's leading space is literal, so 3.5 becomes the currency symbol, a space,
            // then "3.50".
            DecimalFormat decimalFormat = new DecimalFormat(" 0.00");
            return AppUtils.getCurrencySymbol(context) + decimalFormat.format(price);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return AppUtils.getCurrencySymbol(context) + decimalFormat.format(price);
        }
    }

    public static String formatQuantity(double amount) {
        if (isZero(amount)) {
            return "";
        }
        // At most one decimal: 2.0 gives "2" and 1.26 gives "1.3", while zero gives "" rather than
        // "0".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        return decimalFormat.format(amount);
    }

    public static String formatDecimal(double amount) {
        if (isZero(amount)) {
            return "";
        }
        // At most two decimals: 2.5 gives "2.5", 3.0 gives "3" and 0.333 gives "0.33".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(amount);
    }

    public static int parseNumberWord(String word) {
        // -1 is the result for any word outside "zero" to "nine", which are matched
        // case-insensitively; "Zero" yields 0, so only -1 signals failure.
        int number = -1;

        String lowerWord = word.toLowerCase();
        if (lowerWord.equals("one")) {
            number = 1;
        } else if (lowerWord.equals("two")) {
            number = 2;
        } else if (lowerWord.equals("three")) {
            number = 3;
        } else if (lowerWord.equals("four")) {
            number = 4;
        } else if (lowerWord.equals("five")) {
            number = 5;
        } else if (lowerWord.equals("six")) {
            number = 6;
        } else if (lowerWord.equals("seven")) {
            number = 7;
        } else if (lowerWord.equals("eight")) {
            number = 8;
        } else if (lowerWord.equals("nine")) {
            number = 9;
        } else if (lowerWord.equals("zero")) {
            number = 0;
        }

        return number;
    }

}
