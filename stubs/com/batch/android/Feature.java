// Stand-in for Batch (com.batch.android): Feature, an unlocked feature of a restored offer. The
// stand-in never restores one.
package com.batch.android;

public class Feature {
    private final String reference;

    Feature(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
