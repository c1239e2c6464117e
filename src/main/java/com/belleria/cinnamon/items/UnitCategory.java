/*
 * Groups units by what they measure: weight, amount, or neither.
 */
package com.belleria.cinnamon.items;

public enum UnitCategory {
    WEIGHT, AMOUNT, OTHER;

}
