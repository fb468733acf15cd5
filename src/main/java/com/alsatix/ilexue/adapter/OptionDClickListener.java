package com.alsatix.ilexue.adapter;

import android.view.View;

import com.alsatix.ilexue.entity.SingleChoiceQuestion;

final class OptionDClickListener
  implements View.OnClickListener
{
  private final int position;
  final SingleChoiceAdapter adapter;

  OptionDClickListener(SingleChoiceAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    // Read before setAnalysis overwrites it: isFirst is true only when this question had no choice
    // yet, e.g. the first tap.
    boolean isFirst = ((SingleChoiceQuestion)this.adapter.items.get(this.position)).getAnalysis() == null;
    ((SingleChoiceQuestion)this.adapter.items.get(this.position)).setAnalysis("D");
    this.adapter.notifyDataSetChanged();

    this.adapter.activity.refreshCountHint(isFirst);
  }
}
