/*
 * Callbacks for a barcode lookup: product details, or a failure.
 */
package com.belleria.cinnamon.util;

import java.util.HashMap;

public interface BarcodeLookupListener {

    void onLookupFailed();

    void onProductFound(HashMap productDetails);

}
