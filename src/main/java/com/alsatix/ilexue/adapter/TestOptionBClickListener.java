package com.alsatix.ilexue.adapter;

import android.view.View;

import com.alsatix.ilexue.entity.SingleChoiceQuestion;

final class TestOptionBClickListener
  implements View.OnClickListener
{
  private final int position;
  final TestAdapter adapter;

  TestOptionBClickListener(TestAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    // Read before setAnalysis: isFirst is true only when this question had no choice yet, e.g. the
    // first tap.
    boolean isFirst = ((SingleChoiceQuestion)this.adapter.items.get(this.position)).getAnalysis() == null;
    ((SingleChoiceQuestion)this.adapter.items.get(this.position)).setAnalysis("B");
    this.adapter.notifyDataSetChanged();

    this.adapter.activity.refreshCountHint(isFirst);
  }
}
