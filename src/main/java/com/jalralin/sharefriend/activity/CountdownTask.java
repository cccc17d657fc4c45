/*
 * One tick of the countdown on the activity's vcodeButton. It lowers countdown by one and, while
 * it stays above zero, shows the number and calls startCountdown to schedule the next tick.
 */
package com.jalralin.sharefriend.activity;

final class CountdownTask implements Runnable {
    final ForgetActivity activity;

    CountdownTask(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdown = (-1L + this.activity.countdown);
        if (this.activity.countdown > 0L) {
            this.activity.vcodeButton.setText(String.valueOf(this.activity.countdown));
            this.activity.startCountdown();
        } else {
            this.activity.vcodeButton.setText("获取");
            this.activity.vcodeButton.setEnabled(true);
        }
    }
}
