/*
 * Runs one tick of the registration code button's countdown by decrementing the activity's shared
 * time field.
 */
package com.jalralin.sharefriend.activity;

final class CountdownRunnable
  implements Runnable
{
  final RegisterActivity activity;

  CountdownRunnable(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  public final void run()
  {
    this.activity.time -= 1L;
    // While time is still positive, the number is shown and star() is called again. At zero, the
    // button text is reset and the button is enabled again.
    if (this.activity.time > 0L)
    {
      this.activity.vcodeBtn.setText(String.valueOf(this.activity.time));
      this.activity.star();
      return;
    }
    this.activity.vcodeBtn.setText("获取");
    this.activity.vcodeBtn.setEnabled(true);
  }
}
