package com.example.bexiak.util;

import android.view.View;

public abstract class ForbidClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    void forbidClick(View v) {
    }
}
