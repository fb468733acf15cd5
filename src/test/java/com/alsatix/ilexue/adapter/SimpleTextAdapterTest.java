/*
 * Exercises the text-row list adapters. SimpleTextAdapter shows BookItem names from the list it
 * was handed, reuses a passed-in row view and swaps lists through setData. TextPopupAdapter shows
 * ClassInfo class names.
 */
package com.alsatix.ilexue.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.TextView;

import com.alsatix.ilexue.entity.BookItem;
import com.alsatix.ilexue.entity.ClassInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleTextAdapterTest {

	private static BookItem item(int id, String name) {
		BookItem item = new BookItem();
		item.setId(id);
		item.setName(name);
		return item;
	}

	@Test
	public void rowsShowTheNamesOfTheKeptListAndRecycledRowsAreReused() {
		Context c = RuntimeEnvironment.getApplication();
		ArrayList<BookItem> items = new ArrayList<BookItem>(Arrays.asList(item(11, "北京市"), item(13, "河北省")));
		SimpleTextAdapter adapter = new SimpleTextAdapter(c, items);
		// A one-element array lets the anonymous observer bump a counter that the test can read
		// afterwards.
		int[] changes = {0};
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changes[0]++;
			}
		});
		assertEquals(2, adapter.getCount());
		assertSame(items.get(1), adapter.getItem(1));
		// The id is the position, not the item's own id of 13.
		assertEquals(1, adapter.getItemId(1));
		TextView row = (TextView) adapter.getView(0, null, null);
		assertEquals("北京市", row.getText().toString());
		// Passing the first row back as convertView returns that same TextView, rebound to the
		// second name.
		assertSame(row, adapter.getView(1, row, null));
		assertEquals("河北省", row.getText().toString());
		// Adding to the caller's list changes the count at once, so the adapter reads the list it
		// was given.
		items.add(item(44, "广东省"));
		assertEquals(3, adapter.getCount());

		adapter.setData(new ArrayList<BookItem>(Arrays.asList(item(1301, "石家庄市"))));
		// setData notifies registered observers exactly once.
		assertEquals(1, changes[0]);
		assertEquals(1, adapter.getCount());
		assertEquals("石家庄市", ((TextView) adapter.getView(0, row, null)).getText().toString());

		ClassInfo grade = new ClassInfo();
		grade.setClassName("高二");
		TextPopupAdapter classes = new TextPopupAdapter(c, new ArrayList<ClassInfo>(Arrays.asList(grade)));
		assertEquals("高二", ((TextView) classes.getView(0, null, null)).getText().toString());
	}
}
