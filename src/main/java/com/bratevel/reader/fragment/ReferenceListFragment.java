/*
 * Lists reference catalogs. onCreateView shows the loading bar and starts LoadListThread on
 * TaskExecutor. ListHandler hides the bar and puts the returned list into a FacultyListAdapter.
 * Tapping a row opens MajorListActivity with that row's url and category id, then applies the
 * app's forward transition.
 */
package com.bratevel.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bratevel.async.TaskExecutor;
import com.bratevel.mobileforhznew.reader.R;
import com.bratevel.reader.adapter.FacultyListAdapter;
import com.bratevel.reader.adapter.OnItemClickListener;
import com.bratevel.reader.data.ImageLoader;
import com.bratevel.reader.model.SearchHint;
import com.bratevel.reader.ui.MajorListActivity;
import com.bratevel.reader.util.ContentRepository;
import com.bratevel.reader.util2.AppPaths;

import java.util.ArrayList;

/**
 * 参考刊物列表
 */
public final class ReferenceListFragment extends Fragment
        implements OnItemClickListener {
    private View rootView;
    private ProgressBar loadingBar;
    private ImageLoader loader;
    /**
     * A Handler with no arguments binds to the looper of the thread that builds the fragment.
     * ListHandler updates the views there.
     */
    Handler handler = new ListHandler(this);

    ListView listView;
    /**
     * Starts empty and is replaced by each loaded list. onItemClick casts its elements to
     * SearchHint.
     */
    ArrayList items;
    FacultyListAdapter adapter;

    ContentRepository dataSource;

    /**
     * Set from getActivity in onCreateView. ListHandler uses it for the adapter, and onItemClick
     * uses it to start activities.
     */
    Context context;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cankao_list, null);
        context = getActivity();
        listView = (ListView) rootView.findViewById(R.id.fragment_cankao_lv);

        items = new ArrayList();
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingbar);
        // Created before the load thread starts, because that thread reads it.
        dataSource = new ContentRepository(context);
        loader = new ImageLoader();
        loader.enablePurgeable();
        loadingBar.setVisibility(View.VISIBLE);
        // Started only after every field the thread and handler touch has been set.
        TaskExecutor.execute(new LoadListThread(this));
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onItemClick(int position) {
        Intent intent = new Intent(context, MajorListActivity.class);
        Bundle bundle = new Bundle();
        // position indexes items, the same list the current adapter was given.
        bundle.putSerializable("url", ((SearchHint) items.get(position)).getUrl());
        bundle.putString("p_id", ((SearchHint) items.get(position)).getCategoryId());
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The cast holds because context comes from getActivity.
        AppPaths.applyForwardTransition((Activity) context);
    }

    public final void hideProgress() {
        loadingBar.setVisibility(View.GONE);
    }

    public final void showEmptyState() {
        loadingBar.setVisibility(View.GONE);
    }
}
