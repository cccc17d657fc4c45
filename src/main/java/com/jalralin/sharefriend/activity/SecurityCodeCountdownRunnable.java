/*
 * One tick of the send-code countdown: it decrements host.countdown and either shows the new count
 * and schedules another tick, or restores "获取" and re-enables the button.
 */
package com.jalralin.sharefriend.activity;

final class SecurityCodeCountdownRunnable implements Runnable {
    final SecurityCodeActivity host;

    SecurityCodeCountdownRunnable(SecurityCodeActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.countdown--;
        if (host.countdown > 0) {
            host.sendCodeButton.setText(String.valueOf(host.countdown));
            // Each tick schedules the next through startCountdown, so the chain stops once
            // countdown reaches 0.
            host.startCountdown();
        } else {
            host.sendCodeButton.setText("获取");
            host.sendCodeButton.setEnabled(true);
        }
    }
}
