/*
 * Click handler that launches the platform speech recognition activity on behalf of a support
 * fragment.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Starts the speech recognizer for the add-item widget of BundleFragment or
 * PantryItemListFragment. The result comes back to the fragment's onActivityResult as request
 * 1003.
 */
class VoiceInputClickListener implements View.OnClickListener {

    final Fragment fragment;

    VoiceInputClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form language model asks for general dictation rather than short command
        // phrases.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Started from the fragment, not its activity, so the result is delivered to the fragment.
        fragment.startActivityForResult(intent, 1003);
    }
}
