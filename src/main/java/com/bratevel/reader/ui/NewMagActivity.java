/*
 * Shows a grid of magazines passed in through the launching intent's "list" extra and opens
 * MagazineDetailActivity for the tapped one. The same list is given to GridAdapter and used for
 * lookups in onItemClick, so a grid position indexes it directly.
 */
package com.bratevel.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.GridAdapter;
import com.bratevel.reader.adapter.OnGridItemClickListener;
import com.bratevel.reader.util2.AppPaths;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：新上线板块，显示新上线的期刊
 */
public class NewMagActivity extends Activity implements OnGridItemClickListener {

    /**
     * gridView
     */
    private GridView gridView;
    private GridAdapter adapter;

    /**
     * 数据源
     */
    private ArrayList magazineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmag);

        ((TextView) findViewById(R.id.topbar_tv_title)).setText("新上线杂志期刊");

        findViewById(R.id.topbar_iv_back).setOnClickListener(new NewMagCloseListener(this));
        gridView = (GridView) findViewById(R.id.menu_personal_center_newmag_gridview);
        // Precondition: the caller must supply a Serializable ArrayList under "list", since
        // getExtras is dereferenced without a check.
        magazineList = (ArrayList) getIntent().getExtras().getSerializable("list");

        // The activity is passed both as the context and as the OnGridItemClickListener that
        // receives tap positions.
        adapter = new GridAdapter(this, NewMagActivity.this);
        adapter.setItems(magazineList);
        gridView.setAdapter(adapter);

    }

    @Override
    public final void onItemClick(int positon) {
        Intent intent = new Intent();
        intent.setClass(this, MagazineDetailActivity.class);
        // Each element is cast to Serializable so it can travel to the detail screen under the
        // "bean" key.
        intent.putExtra("bean", (Serializable) magazineList.get(positon));
        startActivity(intent);
        AppPaths.applyForwardTransition(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so every way of closing this screen plays the back
        // transition.
        AppPaths.applyBackTransition(this);
    }
}
