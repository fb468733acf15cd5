package com.alsatix.ilexue.adapter;

import android.view.View;

final class TestOptionAClickListener
  implements View.OnClickListener
{
  private final int position;
  final TestAdapter adapter;

  TestOptionAClickListener(TestAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v)
  {
    // Read before setUserAnswer: isFirst is true only when this question had no choice yet, e.g. the
    // first tap.
    boolean isFirst = this.adapter.items.get(this.position).getUserAnswer() == null;
    this.adapter.items.get(this.position).setUserAnswer("A");
    this.adapter.notifyDataSetChanged();

    this.adapter.activity.refreshCountHint(isFirst);
  }
}
