package com.belleria.cinnamon.bundle;

class CreateAccountTimeoutRunnable implements Runnable {
    final LoginClickListener clickListener;

    CreateAccountTimeoutRunnable(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.createAccount();
    }
}
