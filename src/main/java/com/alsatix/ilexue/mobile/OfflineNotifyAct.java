/*
 * Only runs BaseAct's creation and sets no layout or views of its own.
 */
package com.alsatix.ilexue.mobile;

import android.os.Bundle;

public class OfflineNotifyAct
extends BaseAct {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
