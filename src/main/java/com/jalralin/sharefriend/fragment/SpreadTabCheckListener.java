/*
 * Moves the SpreadFragment pager when a tab radio button is checked: the money tab selects page 0
 * and the currency tab selects page 1. Each page is set only if it differs from the current one,
 * and other ids are ignored.
 */
package com.jalralin.sharefriend.fragment;

import android.widget.RadioGroup;

import com.jalralin.wzh.R;

final class SpreadTabCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final SpreadFragment fragment;

  SpreadTabCheckListener(SpreadFragment paramSpreadFragment)
  {
    this.fragment = paramSpreadFragment;
  }

  @Override
  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case R.id.radio_spread_money:
      if (this.fragment.pager.getCurrentItem() != 0)
      {
    	 this.fragment.pager.setCurrentItem(0);
        return;
      }
      break;
    case R.id.radio_spread_currency:
      if (this.fragment.pager.getCurrentItem() != 1)
      {
    	  this.fragment.pager.setCurrentItem(1);
        return;
      }
      break;
    }
  }
}
