/*
 * Lists measurement units, each with a stored integer code, a category and a conversion factor.
 * Turns typed text into a unit and units into short names and picker labels. Factors are relative
 * to the unit marked 1 in each category: grams for weight and litres for amount.
 */
package com.belleria.cinnamon.items;

import java.util.ArrayList;
import java.util.List;

public enum Unit {
    NONE(0, UnitCategory.OTHER, 1),
    G(1, UnitCategory.WEIGHT, 1),
    KG(2, UnitCategory.WEIGHT, 1000),
    OZ(3, UnitCategory.WEIGHT, 28.3495),
    LB(4, UnitCategory.WEIGHT, 453.592),
    ML(5, UnitCategory.AMOUNT, 0.001),
    L(6, UnitCategory.AMOUNT, 1),
    FLOZ(7, UnitCategory.AMOUNT, 0.0295735),
    GALLON(8, UnitCategory.AMOUNT, 3.78541);

    /**
     * Mapped back by fromCode; the codes run from 0 to 8 with no gaps.
     */
    private int code;
    private UnitCategory category;
    /**
     * For example, 2 LB is 2 × 453.592 = 907.184 grams, and 500 ML is 500 × 0.001 = 0.5 litres.
     */
    private double factor;

    Unit(int c, UnitCategory category, double factor) {
        this.code = c;
        this.category = category;
        this.factor = factor;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Codes with no match, such as -1 or 9, give NONE.
     */
    public static Unit fromCode(int c) {
        for (Unit u : Unit.values()) {
            if (u.getCode() == c) {
                return u;
            }
        }
        return Unit.NONE;
    }

    /**
     * Matching is exact and case-sensitive, so "KG" or " kg" gives NONE; only lowercased, trimmed
     * text matches. Millilitres alone match by substring: any text containing "millilit", such as
     * "millilitres", gives ML. A null argument throws NullPointerException.
     */
    public static Unit parse(String unitCode) {
        if (unitCode.equals("g") || unitCode.equals("gram") || unitCode.equals("grams")) {
            return G;
        }

        if (unitCode.equals("kg") || unitCode.equals("kgs") || unitCode.equals("kilogram") || unitCode.equals("kilograms")) {
            return KG;
        }

        if (unitCode.equals("oz") || unitCode.equals("ozs") || unitCode.equals("ounce") || unitCode.equals("ounces")) {
            return OZ;
        }

        if (unitCode.equals("lb") || unitCode.equals("lbs") || unitCode.equals("pound") || unitCode.equals("pounds")) {
            return LB;
        }

        if (unitCode.equals("ml") || unitCode.equals("mls") || unitCode.contains("millilit")) {
            return ML;
        }

        if (unitCode.equals("l") || unitCode.equals("liter") || unitCode.equals("liters") || unitCode.equals("litre") || unitCode.equals("litres")) {
            return L;
        }

        if (unitCode.equals("gal") || unitCode.equals("gals") || unitCode.equals("gallon") || unitCode.equals("gallons")) {
            return GALLON;
        }

        if (unitCode.equals("fl oz") || unitCode.equals("floz") || unitCode.equals("fl. oz") || unitCode.equals("fl.oz") || unitCode.equals("fluid ounce")) {
            return FLOZ;
        }

        return NONE;
    }

    /**
     * Offers only the "None" entry and the four weight units, in that order, so list indexes 0 to
     * 4 line up with codes 0 to 4.
     */
    public static List getPickerLabels() {
        List pickerLabels = new ArrayList();
        pickerLabels.add("None");
        pickerLabels.add(G.getLabel());
        pickerLabels.add(KG.getLabel());
        pickerLabels.add(OZ.getLabel());
        pickerLabels.add(LB.getLabel());
        return pickerLabels;
    }

    @Override
    public String toString() {
        switch (this) {
            case G:
                return "g";
            case KG:
                return "kg";
            case OZ:
                return "oz";
            case LB:
                return "lb";
            case ML:
                return "mL";
            case L:
                return "L";
            case FLOZ:
                return "floz";
            case GALLON:
                return "gal";
            case NONE:
                return "units";
        }

        // Reached only if a constant is added without a case in the switch.
        return "default";
    }

    /**
     * Same as toString except that NONE gives the singular "unit" instead of "units".
     */
    public String getShortName() {
        return this == NONE ? "unit" : this.toString();
    }

    public String getLabel() {
        switch (this) {
            case G:
                return "Weight: Gram (g)";
            case KG:
                return "Weight: Kilogram (kg)";
            case OZ:
                return "Weight: Ounce (oz)";
            case LB:
                return "Weight: Pound (lb)";
            case ML:
                return "Amount: Millilitre (mL)";
            case L:
                return "Amount: Litre (L)";
            case FLOZ:
                return "Amount: Fluid Ounce (floz)";
            case GALLON:
                return "Amount: Gallon (gal)";
            case NONE:
                return "Select Unit ...";
        }

        return "default";
    }

    public UnitCategory getCategory() {
        return this.category;
    }

    public double getFactor() {
        return factor;
    }

}
