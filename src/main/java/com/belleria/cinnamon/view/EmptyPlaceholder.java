/*
 * Declares nothing beyond an empty package-private constructor.
 */
package com.belleria.cinnamon.view;

class EmptyPlaceholder {

    EmptyPlaceholder() { }

}
