/*
 * Empty base type that ShoppingListManager extends; it holds no state.
 */
package com.belleria.cinnamon.base;

public class ListManagerBase {

}
