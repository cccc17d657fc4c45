/*
 * Keeps the release text within 500 characters and shows how many remain. onTextChanged stores the
 * changed text, and afterTextChanged then updates the counter and trims the text when it is over
 * the limit.
 */
package com.jalralin.sharefriend.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ReleaseTextWatcher
  implements TextWatcher
{
  private int selectionStart;
  private int selectionEnd;
  private CharSequence text;
  final ReleaseActivity activity;

  ReleaseTextWatcher(ReleaseActivity paramReleaseActivity)
  {
    this.activity = paramReleaseActivity;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    // Remaining count = 500 minus the current length, e.g. 480 characters show 20.
    int i = 500 - paramEditable.length();
    this.activity.numText.setText("" + i);
    this.selectionStart = this.activity.contentEdit.getSelectionStart();
    this.selectionEnd = this.activity.contentEdit.getSelectionEnd();
    // drops the character just typed once the text exceeds 500 characters
    if (this.text.length() > 500)
    {
      // Removes the range from one before the selection start up to the selection end. When
      // nothing is selected, that is the character just before the cursor.
      paramEditable.delete(-1 + this.selectionStart, this.selectionEnd);
      int j = this.selectionStart;
      // setText moves the cursor, so the saved start is applied again right after it.
      this.activity.contentEdit.setText(paramEditable);
      this.activity.contentEdit.setSelection(j);
    }
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Stored so that afterTextChanged can check the length of the text this change produced.
    this.text = paramCharSequence;
  }
}
