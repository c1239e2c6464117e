/*
 * Inserts a dash once the promo field reaches 4 or 9 characters while text is being added.
 * beforeTextChanged records whether the edit grows the text, and afterTextChanged acts on that
 * flag.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;

class PromoCodeFormatter implements TextWatcher {
    final PromoCodeClickListener parent;
    boolean inserting;

    PromoCodeFormatter(PromoCodeClickListener parent) {
        this.parent = parent;
        this.inserting = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Typing one character gives count 0 and after 1, so inserting is true. Deleting from 5 to
        // 4 characters leaves it false, so no dash is re-added there.
        if(after > count) {
            inserting = true;
        }
        else {
            inserting = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Adds the dashes of the XXXX-XXXX-XXXX format while typing
    @Override
    public void afterTextChanged(Editable s) {
        // The appended dash fires the watcher again at length 5 or 10, which matches neither
        // check, so exactly one dash is added.
        if(inserting) {
            if(s.length() == 4 || s.length() == 9) {
                s.append("-");
            }
        }
    }
}
