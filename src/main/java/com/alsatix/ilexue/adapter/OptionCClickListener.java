package com.alsatix.ilexue.adapter;

import android.view.View;

final class OptionCClickListener
  implements View.OnClickListener
{
  private final int position;
  final SingleChoiceAdapter adapter;

  OptionCClickListener(SingleChoiceAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    // Read before setUserAnswer overwrites it: isFirst is true only when this question had no choice
    // yet, e.g. the first tap.
    boolean isFirst = this.adapter.items.get(this.position).getUserAnswer() == null;
    this.adapter.items.get(this.position).setUserAnswer("C");
    this.adapter.notifyDataSetChanged();

    this.adapter.activity.refreshCountHint(isFirst);
  }
}
