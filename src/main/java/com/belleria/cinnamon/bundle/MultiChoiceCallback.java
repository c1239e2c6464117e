package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.r;

class MultiChoiceCallback implements r {
  MultiChoiceCallback(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  /**
   * Accepts every selection change; the choices are not read here.
   */
  @Override
  public boolean a(
      h materialDialog, Integer[] integers, CharSequence[] charSequences) {
    return true;
  }
}
